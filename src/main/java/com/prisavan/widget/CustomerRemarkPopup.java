/*
 * Full-screen popup that shows a customer's name, phone number and remark, with buttons to edit
 * the remark or dial the number. The constructor stores the customer fields and fills only the
 * non-blank ones into the layout. It sizes the inner panel to nine tenths of the screen width and
 * installs RemarkPopupTouchListener to close the popup on taps outside the panel. onClick
 * dismisses the popup and then either opens CustomerRemarkActivity with the stored fields or
 * starts the dialer.
 */
package com.prisavan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisavan.activity.CustomerRemarkActivity;
import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;

public class CustomerRemarkPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView nameView, telView, remarkView;
    private Button remarkButton;
    private ImageView callButton;
    View contentView;
    private long customerId;
    private String customerName, customerTel, customerRemark,cid;

    /**
     * The context must be an Activity: it is cast to read display metrics and is later used to
     * start activities.
     */
    public CustomerRemarkPopup(Context context, long customerId,String cid, String customerName, String customerTel, String customerRemark) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.customerId = customerId;
        this.cid = cid;
        this.customerName = customerName;
        this.customerTel = customerTel;
        this.customerRemark = customerRemark;

        contentView = inflater.inflate(R.layout.popwin_customer_remark, null);

        nameView = (TextView) contentView.findViewById(R.id.tv_name);
        telView = (TextView) contentView.findViewById(R.id.tv_tel);
        remarkView = (TextView) contentView.findViewById(R.id.tv_remark);
        remarkButton = (Button) contentView.findViewById(R.id.btn_remark);
        callButton = (ImageView) contentView.findViewById(R.id.iv_remark_call);

        // Blank values leave the layout's own text in place rather than clearing it.
        if (!CommonUtil.isBlank(customerName)) {
            nameView.setText(customerName);
        }
        // The call button is shown only when there is a non-blank number to dial.
        if (!CommonUtil.isBlank(customerTel)) {
            telView.setText(customerTel);
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }
        if (!CommonUtil.isBlank(customerRemark)) {
            remarkView.setText(customerRemark);
        }
        remarkButton.setOnClickListener(this);
        callButton.setOnClickListener(this);

        // 设置PopupWindow的内容区
        setContentView(contentView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 控制内容区的宽度
        int width = displayMetrics.widthPixels * 9 / 10;
        // For example, a 1080-pixel-wide screen gives a panel of 1080 * 9 / 10 = 972 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.pop_layout).setLayoutParams(params);

        // 设置窗口的大小，填充全屏
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);

        this.setFocusable(true);

        // 设置背景半透明
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));

        // 点击内容区以外时关闭窗口
        contentView.setOnTouchListener(new RemarkPopupTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before either action is started.
        dismiss();
        switch (v.getId())
        {
            case R.id.btn_remark:
                Intent intent = new Intent(context, CustomerRemarkActivity.class);
                // The remark screen receives the stored values under the keys mark_name,
                // mark_content, mark_tel, cust_id and cid.
                Bundle bundle = new Bundle();
                bundle.putString("mark_name", customerName);
                bundle.putString("mark_content", customerRemark);
                bundle.putString("mark_tel", customerTel);
                bundle.putLong("cust_id", customerId);
                bundle.putString("cid",cid);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.iv_remark_call:
                // A null number stops here, because replace below cannot be called on null.
                if (customerTel == null) {
                    return;
                }
                // Hyphens are stripped, so 12-34 is dialed as 1234; a result that
                // CommonUtil.isBlank rejects is not dialed.
                String tel = customerTel.replace("-", "");
                if (!CommonUtil.isBlank(tel)) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent phoneIntent =  new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                    context.startActivity(phoneIntent);
                }
                break;
        }
    }
}
