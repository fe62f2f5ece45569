/*
 * Draws a round check box: a ring split into a solid and a faded arc, an inner disc filled at
 * opacity `alpha`, and a tick path whose drawn length is `progress`. onLayout derives the tick
 * geometry from the width, and onDraw paints ring, disc, then tick. setCheckedAnimated either sets
 * alpha, sweepAngle and progress directly and invalidates, or starts a 500 ms ValueAnimator that
 * hands this view and derived lengths to a listener object. Clicks go to a ToggleClickListener
 * built around this view.
 */
package com.prisavan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.app.res.R;

public class AnimCheckBox extends View {

	private final String tag = AnimCheckBox.class.getSimpleName();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF boxRect = new RectF();
	private RectF innerRect = new RectF();
	private Path tickPath = new Path();
	/**
	 * Used in onLayout to place the tick's start point relative to the ring radius.
	 */
	private final double sin27 = Math.sin(Math.toRadians(27));
	private final double sin63 = Math.sin(Math.toRadians(63));
	private int strokeWidth;
	private int radius;
	private float offsetX, offsetY, startOffset;
	private int viewSize;
	private float trackStart;

	private float trackEnd;

	private float trackLength;

	boolean checked = true;
	/**
	 * Pixels travelled along the tick; 0 draws no tick, and the checked resting value is
	 * trackLength + trackStart - offsetY.
	 */
	float progress;
	int alpha = 0xff;
	/**
	 * Degrees of ring drawn at full opacity from 202°; the remaining 360 - sweepAngle is drawn
	 * faded.
	 */
	float sweepAngle;
	private OnCheckedChangeListener listener;

	private final int animDuration = 500;

	private int strokeColor = Color.BLUE;

	private int fillColor = Color.WHITE;

	private final int defaultSizeDp = 40;

	public AnimCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = 2;
		initAttributes(attrs);
	}

	private int dpToPx(int dp){
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int)(density * dp);
	}


	/**
	 * Styled attributes are read by index: 0 as the stroke dimension, 1 as the stroke colour, 2 as
	 * the fill colour; absent ones keep the defaults.
	 */
	private void initAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AnimCheckBox);
			strokeWidth = (int) ta.getDimension(0, dpToPx(strokeWidth));
			strokeColor = ta.getColor(1, strokeColor);
			fillColor = ta.getColor(2, fillColor);
			ta.recycle();
		} else {
			strokeWidth = dpToPx(strokeWidth);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
		setOnClickListener(new ToggleClickListener(this));
	}

	/**
	 * drawBox leaves the paint in FILL style with fillColor and the disc alpha, so drawTick must
	 * restore the stroke settings before drawing the path.
	 */
	private void resetPaint(){
		paint.setAlpha(0xff);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
	}

	private void resetStrokePaint(){
		paint.setAlpha(0xff);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	private void drawBox(Canvas canvas){
		resetStrokePaint();
		// The second arc has a negative sweep, running backwards from 202° to close the circle;
		// e.g. sweepAngle 90 gives 90° solid and 270° faded.
		canvas.drawArc(boxRect, 202, sweepAngle, false, paint);
		applyTrackPaint();
		canvas.drawArc(boxRect, 202, sweepAngle - 360, false, paint);
		applyFillPaint();
		canvas.drawArc(innerRect, 0, 360, false, paint);
	}

	/**
	 * Progress is read as an x distance in three phases: the short 45° leg grows toward the knee
	 * at (viewSize*2/3 - offsetX, viewSize*2/3); then the long leg rises to the upper right; past
	 * trackLength both ends shift by the excess, so the tail slides along the short leg while the
	 * tip keeps extending.
	 */
	private void drawTick(Canvas canvas){
		if (progress != 0){
			resetPaint();
			tickPath.reset();
			if (progress <= (viewSize * 2 / 3 - offsetX - offsetY)){
				tickPath.moveTo(offsetY, offsetY + offsetX);
				tickPath.lineTo(offsetY + progress, offsetY + offsetX + progress);
			}else if(progress <= trackLength){
				tickPath.moveTo(offsetY, offsetY + offsetX);
				tickPath.lineTo(viewSize * 2 / 3 - offsetX, viewSize * 2 / 3);
				tickPath.lineTo(offsetY + progress, 
						viewSize * 2 / 3 - (progress - (viewSize * 2 / 3 - offsetX - offsetY)));	
			}else{
				float delta = (progress - trackLength);
				tickPath.moveTo(offsetY + delta, offsetY + offsetX + delta);
				tickPath.lineTo(viewSize * 2 / 3 - offsetX,  viewSize * 2 / 3);
				tickPath.lineTo(offsetY + trackLength + delta , viewSize * 2 / 3 - (trackLength - (viewSize * 2 / 3 - offsetX - offsetY) + delta));	
			}
			canvas.drawPath(tickPath, paint);
		}
	}

	private void applyTrackPaint(){
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(strokeColor);
		paint.setAlpha(0x40);
	}

	private void applyFillPaint(){
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		paint.setAlpha(alpha);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBox(canvas);
		drawTick(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewSize = getWidth();
		// Geometry uses only the width and assumes the square size onMeasure sets; e.g. width 100
		// and stroke 4 give radius 46, offsetX ≈ 24.1, offsetY ≈ 7.0, trackStart ≈ 20.8 and
		// trackLength ≈ 57.5.
		radius = (getWidth() - 2 * strokeWidth) / 2;
		boxRect.set(strokeWidth, strokeWidth, viewSize - strokeWidth, viewSize - strokeWidth);
		innerRect.set(boxRect);
		innerRect.inset(strokeWidth / 2, strokeWidth / 2);
		offsetX = (float) (viewSize/ 2 - (radius * sin27 + (radius - radius * sin63)));
		offsetY = (float) (radius * (1 - sin63)) + strokeWidth / 2;
		startOffset = 0;
		trackStart = (float) (offsetY + 0.33f * (viewSize * 2 / 3 - offsetX));
		trackEnd = (float) (startOffset + 0.38f * (viewSize / 3 + offsetX));
		trackLength = viewSize - (trackStart + trackEnd);
		// With those numbers a checked box rests at 71.3, past trackLength, so it is drawn in the
		// third phase with its tail slid in by 13.8.
		progress = checked ? (trackLength + trackStart - offsetY) : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wsVal = MeasureSpec.getSize(widthMeasureSpec);  
		int hsVal = MeasureSpec.getSize(heightMeasureSpec); 
		// Only when both dimensions are AT_MOST does the 40 dp default apply, less margins; this
		// cast needs the parent's layout params to be MarginLayoutParams.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST){
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)getLayoutParams();
			wsVal = hsVal = Math.min(dpToPx(defaultSizeDp) - lp.leftMargin - lp.rightMargin, dpToPx(defaultSizeDp) - lp.bottomMargin - lp.topMargin);
		}
		// Padding is taken off the measured size itself, so 80 px with 5 px padding on each side
		// measures 70.
		int wsize = wsVal - getPaddingLeft() - getPaddingRight();
		int hsize = hsVal - getPaddingBottom() - getPaddingTop();
		final int size = Math.min(wsize, hsize);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setChecked(boolean checked){
		setCheckedAnimated(checked, true);
	}

	public void setCheckedAnimated(boolean checked, boolean animate){
		if (checked != this.checked){
			this.checked = checked;
			if (animate){
				animateToggle();
			}else{
				if (this.checked){
					alpha =  0xff;
					sweepAngle = 0;
					progress =  (trackLength + trackStart - offsetY);
				}else{
					alpha = 0;
					sweepAngle = 360;
					progress = 0 ;
				}
				invalidate();
			}
			// The listener fires right after the change, before any animation has finished.
			if (listener != null){
				listener.OnCheckedListener(this.checked);
			}
		}
	}

	private void animateToggle() {
		this.clearAnimation();
		if (checked){
			animateCheck();
		}else{
			animateUncheck();
		}
	}

	private void animateUncheck() {
		ValueAnimator va = new ValueAnimator();
		// Passes the full tick length, the fraction taken by the sliding tail, and 360 over the
		// rest; about 71.3, 0.19 and 447 in the example.
		float tickLength = (trackLength + trackStart - offsetY);
		float intTickLength = (trackStart - offsetY);
		float delta = (intTickLength) / tickLength;
		va.setFloatValues(0, 1);
		va.addUpdateListener(new UncheckAnimationListener(this,
				tickLength, delta, 360 / (1 - delta)));
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.setDuration(animDuration).start();
	}

	private void animateCheck() {
		ValueAnimator va = new ValueAnimator();
		float tickLength = trackLength + trackStart - offsetY;
		// Here the fraction is trackLength over the full tick, about 0.81, giving 360 / 0.81 ≈
		// 447.
		float delta = trackLength / tickLength;
		va.setFloatValues(0, 1);
		va.addUpdateListener(new CheckAnimationListener(this,
				tickLength, delta , 360 / delta));
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.setDuration(animDuration).start();
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
		this.listener = listener;
	}
}
