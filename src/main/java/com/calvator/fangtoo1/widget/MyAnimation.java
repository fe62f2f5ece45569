/*
 * Builds translate animations whose end triggers a subclass hook. setTranslateAnimation returns a
 * new 200 ms AnimationSet that holds the view at its end position, and doSomethingEnd runs when it
 * finishes.
 */
package com.calvator.fangtoo1.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 动画
 *
 */
public abstract class MyAnimation {
    public MyAnimation(){
    }
    public AnimationSet setTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        AnimationSet animationSet=new AnimationSet(true);

        // Every coordinate is a fraction of the parent's size, so fromX 0 and toX 1 move the view
        // by one full parent width.
        TranslateAnimation translateAnimation=new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                fromX,
                Animation.RELATIVE_TO_PARENT,
                toX,
                Animation.RELATIVE_TO_PARENT,
                fromY,
                Animation.RELATIVE_TO_PARENT,
                toY);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(200);
        // Without fill after, the view would jump back to its start when the 200 ms end.
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doSomethingEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animationSet;
    }

    public abstract void doSomethingEnd();


}
