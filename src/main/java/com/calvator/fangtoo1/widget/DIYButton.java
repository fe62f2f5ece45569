/*
 * Draws a button with a bitmap icon centred horizontally along its top edge and the button's own
 * text shifted down beneath it. The icon comes from an "icon" attribute in a custom namespace,
 * falling back to R.drawable.btn1, and setIcon replaces it and redraws.
 */
package com.calvator.fangtoo1.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvator.fangtoo1.R;

/**
 * 可以带icon的button，icon显示在顶部居中
 * DiyButton
 *
 */
public class DIYButton extends Button {
    @Override
    protected void onDraw(Canvas canvas) {
        // For example, width 100 and icon width 40 give x = 30. The translate before super.onDraw
        // moves the text down by half the height minus the text size, e.g. 60 - 30 = 30 for height
        // 120 and text size 30.
        int x = (int) ((getMeasuredWidth() - bitmap.getWidth()) >> 1);//x轴居中
        int y = 0;//固定为y轴 0即可
        canvas.drawBitmap(bitmap, x, y, null);
        canvas.translate(0, (getMeasuredHeight()>>1) - (int)getTextSize());

        super.onDraw(canvas);
    }

    private Bitmap bitmap;
    final String namespace = "http://www.codeoem.com/widget";
    private int resourceId = 0;
    public DIYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);

        //根据属性，使用我们自定义的属性。
        resourceId = attrs.getAttributeResourceValue(namespace, "icon", R.drawable.btn1);
        bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        //以后要是没有就使用默认的
    }



    public void setIcon(Bitmap bitmap){
        this.bitmap = bitmap;
        invalidate();
    }

    public void setIcon(int resourceId){
        this.bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        invalidate();
    }

}
