/*
 * Full-screen popup menu offering remark, star and delete actions for a contact, and reporting the
 * choice to a ContactsMenuListener. The constructor inflates the layout and relabels the star
 * button for an already starred contact. It sizes the inner panel to four fifths of the screen
 * width and installs ContactsMenuTouchListener so that a tap outside the panel closes the popup.
 */
package com.prisavan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

public class ContactsMenuPopup extends PopupWindow implements View.OnClickListener {
	/**
	 * 弹出窗口中的三个按钮
	 */
	private View remarkButton, starButton, deleteButton;
	View contentView;
	private ContactsMenuListener listener;
	private boolean starStat;
	/**
	 * The context is cast to Activity to read the display size, so it must be an Activity.
	 */
	public ContactsMenuPopup(Context context,boolean starStat,ContactsMenuListener listener) {
		super(context);
		this.starStat = starStat;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		contentView = inflater.inflate(R.layout.contacts_menu, null);

		// 获取弹出窗口中的三个按钮
		remarkButton = contentView.findViewById(R.id.btn_remark);
		starButton = contentView.findViewById(R.id.btn_star);
		deleteButton = contentView.findViewById(R.id.btn_delete);
		TextView starText = (TextView) contentView.findViewById(R.id.tv_star);
		if (starStat) {
			//说明是已收藏的用户
			starText.setText(context.getResources().getString(R.string.menu_star_remove));
		}

		// 将OnClickListener应用到Button上
		remarkButton.setOnClickListener(this);
		starButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// 设置PopupWindow的内容区
		setContentView(contentView);


		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 控制内容区的宽度
		int width = displayMetrics.widthPixels * 4 / 5;
		// On a 1080-pixel-wide screen the panel gets 1080 * 4 / 5 = 864 pixels; multiplying before
		// dividing keeps the integer result accurate.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.findViewById(R.id.pop_layout).setLayoutParams(params);

		// 设置窗口的大小，填充全屏
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);

		this.setFocusable(true);

		// 设置背景半透明
		this.setBackgroundDrawable(new ColorDrawable(0x7f000000));

		// 点击内容区以外时关闭窗口
		contentView.setOnTouchListener(new ContactsMenuTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the popup closes even when no listener is set.
		dismiss();
		if (listener == null) {
			return;
		}
		switch (v.getId())
		{
			case R.id.btn_remark:
				listener.onRemark();
				break;
			case R.id.btn_star:
				// The reported state is the inverse of the starting one: a starred contact yields
				// onStar(false), matching the remove label set in the constructor.
				listener.onStar(!starStat);
				break;
			case R.id.btn_delete:
				listener.onDelete();
				break;
		}
	}
}
