/*
 * Bottom popup with take-photo, pick-photo and cancel buttons. Both photo buttons share the
 * caller's click listener, which tells them apart by view id, while cancel dismisses the popup
 * through DismissClickListener. The window spans the full width at content height, uses the
 * AnimBottom animation and closes on a lift above the panel via PictureMenuTouchListener.
 */
package com.prisavan.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calvator.fangtoo1.R;

public class PictureMenuPopup extends PopupWindow {
    private Button cancelButton, takePhotoButton, pickPhotoButton;
    View contentView;
    public PictureMenuPopup(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popuppicturemenu, null);

        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new DismissClickListener(this));
        pickPhotoButton.setOnClickListener(listener);
        takePhotoButton.setOnClickListener(listener);

        // 设置PopupWindow的内容区
        setContentView(contentView);

        // 设置窗口的大小，宽度填满
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable, the popup takes key focus from the window beneath it.
        this.setFocusable(true);
        // 设置弹出动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置背景半透明
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));

        // 点击内容区上方时关闭窗口
        contentView.setOnTouchListener(new PictureMenuTouchListener(this));
    }
}
