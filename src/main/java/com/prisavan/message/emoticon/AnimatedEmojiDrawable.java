/*
 * AnimationDrawable that animates inside a TextView span rather than through a normal drawable
 * callback. Frame changes go through selectDrawable, which records the current index. scheduleSelf
 * then uses that index to post the next frame change on the TextView after that frame's duration,
 * and invalidates the view so the new frame is drawn. Once stop() runs, scheduling stops for good.
 */
package com.prisavan.message.emoticon;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AnimatedEmojiDrawable extends AnimationDrawable {
	
    /**
     * Set on every selectDrawable call, so getDuration in scheduleSelf reads the duration of the
     * frame now showing.
     */
    private int frameIndex = -1;   // 处于FrameIndex位置的图片
    private boolean stopped = false;
	private TextView	textView;
	
	public AnimatedEmojiDrawable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        super.invalidateDrawable(who);
    }

    // 不调用super，由TextView负责重绘并延时切换下一帧
    @Override
    public void scheduleSelf(Runnable what, long when) {
        // Without this check, a stopped drawable would keep posting itself to the view forever.
        if (!stopped) {
            textView.postInvalidate();      // even when not visible!
            // Posting this drawable as a Runnable makes AnimationDrawable.run advance to the next
            // frame after the current frame's delay.
            textView.postDelayed(this, getDuration(frameIndex));
        }
    }

    @Override
    public boolean selectDrawable(int index) {
        frameIndex = index;
        return super.selectDrawable(index);
    }

    
    @Override
    public void stop() {
    	
        super.stop();
        // Set after super.stop; from then on scheduleSelf does nothing, so the animation cannot
        // restart itself.
        stopped = true;
    }

}
