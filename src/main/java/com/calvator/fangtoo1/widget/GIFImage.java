/*
 * Plays an animated image decoded with android.graphics.Movie from a raw resource, chosen either
 * by the first attribute of the GIFView styleable or by setD. Each onDraw picks the frame for the
 * time since the first draw, wrapped by the movie's duration, and calls invalidate so drawing
 * repeats continuously. Nothing is drawn while d is 0, and the ImageView's own drawing is not
 * invoked.
 */
package com.calvator.fangtoo1.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calvator.fangtoo1.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 显示GIF图片
 * 用户在XML文件中配置D属性<GIFImage
 * android:d="@drawable/gin1"/>
 */

public class GIFImage extends ImageView {
    private int d;
    private Movie mMovie;


    private long mMovieStart;
    private double dur;

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
        mMovie = decodeRaw(d);
        dur = mMovie.duration();
        // A zero duration would give the modulo in onDraw no period, so 150 ms is used instead.
        if(dur == 0){
            dur = 150;
        }
    }

    public GIFImage(Context context) {
        super(context);
    }

    public GIFImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr=context.obtainStyledAttributes(attrs, R.styleable.GIFView);
        d=arr.getResourceId(0, 0);
        arr.recycle();
        if (d!= 0) {
            mMovie = decodeRaw(d);
            dur = mMovie.duration();
            if(dur == 0){
                dur = 150;
            }
        }
    }

    public GIFImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Closes the resource stream in a finally block after decoding, ignoring any failure to close.
     */
    private Movie decodeRaw(int id) {
        InputStream is = getResources().openRawResource(id);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (d != 0) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) { // first time
                mMovieStart = now;
            }
            if (mMovie != null) {
                // For example, 1000 ms since the first draw with a 400 ms duration gives frame
                // time 200.
                int relTime = (int)((now - mMovieStart) % dur);
                mMovie.setTime(relTime);
                mMovie.draw(canvas, 0, 0);
                invalidate();
            }
        }
    }
}
