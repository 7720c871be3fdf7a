/*
 * Draws a pie chart of ArcValue slices into an offscreen bitmap and copies that bitmap onto the
 * view's canvas on each onDraw. setData stores the list and sums the absolute values into total.
 * drawArc turns each value into a sweep angle, drawHole clears a disc in the middle, drawValues
 * places each slice's name outside the ring, and drawCenterText writes up to two lines inside the
 * hole. drawArc fills the shared sweep list that drawValues then reads, so that order must hold.
 * mPhaseX and mPhaseY, driven by animateXY, control how many labels appear and how far the slices
 * sweep, while updateData eases values towards a new list.
 */
package com.galvimex.andbein.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galvimex.andbein.bo.view.ArcValue;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * {@link View} that represents a set of {@link ArcValue} as a circle chart.
 */
public class MatchCenterPieView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint mValuePaint = new Paint(Paint.DITHER_FLAG);
    private Paint mRenderPaint = new Paint(Paint.DITHER_FLAG);
    protected Paint mInfoPaint = new Paint(Paint.DITHER_FLAG);

    /**
     * The view that holds all circle chart dimensions info
     */
    private RectF mContentRect = new RectF();

    /**
     * The circleBox holds only circle chart dimensions info
     */
    private RectF mCircleBox = new RectF();

    /**
     * Percentage of the pie radius cleared by drawHole; 50 removes the inner half.
     */
    private float mHoleRadiusPercent = 50f;
    private Paint mHolePaint = new Paint(Paint.DITHER_FLAG);

    private Paint mCenterTextPaint1 = new Paint(Paint.DITHER_FLAG);
    /**
     * Filled in onDraw once the final text sizes are set; drawCenterText uses the ascent for line
     * spacing.
     */
    private Paint.FontMetricsInt mCenterText1FontMetrics = new Paint.FontMetricsInt();
    private Paint mCenterTextPaint2 = new Paint(Paint.DITHER_FLAG);
    private Paint.FontMetricsInt mCenterText2FontMetrics = new Paint.FontMetricsInt();

    /**
     * A centre line is drawn only when its flag is set and its string is non-empty.
     */
    private boolean mDrawCenterText1 = false;
    private boolean mDrawCenterText2 = false;

    private String mCenterText1 = "";
    private String mCenterText2 = "";

    /**
     * phase of all pie-animation
     */
    protected float mPhaseY = 1f;
    /**
     * Both phases run from 0 to 1 during animateXY; at 1 the chart is drawn in full.
     */
    protected float mPhaseX = 1f;

    /**
     * Kept by reference; setData and updateData write startAngle, oldValue and value straight into
     * these objects.
     */
    private ArrayList<ArcValue> mArcValues;

    /**
     * Sum of absolute values rebuilt by setData; each slice sweeps its share of 360 degrees of
     * this sum.
     */
    private float total;
    /**
     * Sweep angles in degrees, one per arc, rebuilt by drawArc on every draw.
     */
    private ArrayList<Float> sweep;
    private DisplayMetrics mMetrics;

    /**
     * The whole chart is drawn here so that the CLEAR in drawHole removes pixels only from this
     * bitmap, letting whatever lies under the view show through the hole.
     */
    private Bitmap mDrawBitmap;
    private Canvas mDrawCanvas;
    private Paint mDrawPaint;

    public MatchCenterPieView(Context context) {
        super(context);
        init(context);
    }

    public MatchCenterPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchCenterPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        prepareContentRect();
    }

    /**
     * Reallocates the offscreen bitmap at the new size; onDraw creates one itself only if this has
     * not yet run.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mDrawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        mDrawCanvas = new Canvas(mDrawBitmap);

        prepareContentRect();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Centres a square whose half-side is a third of the shorter view side, so the pie's diameter
     * is two thirds of that side; a 300 by 600 view gives a half-side of 100 and a 200 by 200 box
     * around (150, 300), leaving room for labels outside the ring.
     */
    protected void prepareContentRect() {
        mContentRect.set(0, 0, getWidth(), getHeight());
        float circleSquareHalfSize = Math.min(mContentRect.width(), mContentRect.height()) / 3;
        PointF center = new PointF(mContentRect.centerX(), mContentRect.centerY());
        mCircleBox.set(center.x - circleSquareHalfSize, center.y - circleSquareHalfSize, center.x + circleSquareHalfSize, center.y
                + circleSquareHalfSize);
    }

    /**
     * Forces software rendering on Honeycomb and later and caches the display metrics used by
     * convertDpToPixel.
     */
    private void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Scales by density against the 160 dpi baseline, so 26 dp at 480 dpi gives 78 px; without
     * metrics the dp value is returned unchanged.
     */
    private float convertDpToPixel(float dp) {
        if (mMetrics != null) {
            return dp * (mMetrics.densityDpi / 160f);
        }
        return dp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mDrawPaint = new Paint(Paint.DITHER_FLAG);
        mDrawPaint.setAntiAlias(true);
        // Cleared because drawArc appends one entry per arc on every frame and drawValues reads
        // them by index.
        sweep = new ArrayList<Float>();
        mRenderPaint.setAntiAlias(true);
        mRenderPaint.setStyle(Paint.Style.FILL);

        // init info paint
        mInfoPaint.setAntiAlias(true);
        mInfoPaint.setColor(Color.WHITE);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);

        // init value paint
        mValuePaint.setAntiAlias(true);
        mValuePaint.setTextSize(convertDpToPixel(26));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        mHolePaint.setAntiAlias(true);

        mCenterTextPaint1.setAntiAlias(true);
        mCenterTextPaint1.setTextSize(convertDpToPixel(26));
        mCenterTextPaint1.setTextAlign(Paint.Align.CENTER);

        mCenterTextPaint2.setAntiAlias(true);
        mCenterTextPaint2.setTextSize(convertDpToPixel(26));
        mCenterTextPaint2.setTextAlign(Paint.Align.CENTER);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These sizes replace the dp sizes set above; the font metrics are read after this.
        mValuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, metrics));
        mInfoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
        mCenterTextPaint1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
        mCenterTextPaint2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
        mCenterTextPaint1.getFontMetricsInt(mCenterText1FontMetrics);
        mCenterTextPaint2.getFontMetricsInt(mCenterText2FontMetrics);

        // With no data, a centred placeholder message is drawn straight onto the view canvas and
        // the bitmap is not used.
        if (mArcValues == null || mArcValues.size() == 0) {
            canvas.drawText(getResources().getString(R.string.utils_no_results), getWidth() / 2, getHeight() / 2, mInfoPaint);
            return;
        }

        // Fallback for a draw that happens before onSizeChanged has created the bitmap.
        if (mDrawBitmap == null || mDrawCanvas == null) {
            mDrawBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mDrawCanvas = new Canvas(mDrawBitmap);
        }

        // The bitmap keeps the previous frame, so it must be cleared before repainting.
        mDrawBitmap.eraseColor(android.graphics.Color.TRANSPARENT);

        float circleSquareHalfSize = Math.min(mContentRect.width(), mContentRect.height()) / 3;
        PointF center = new PointF(mContentRect.centerX(), mContentRect.centerY());
        mCircleBox.set(center.x - circleSquareHalfSize, center.y - circleSquareHalfSize, center.x + circleSquareHalfSize, center.y
                + circleSquareHalfSize);

        // The hole must be cut after the slices and before the centre text, which sits inside the
        // hole and would otherwise be erased.
        drawArc();
        drawHole();
        drawValues();
        drawCenterText();

        canvas.drawBitmap(mDrawBitmap, 0, 0, mDrawPaint);
    }

    /**
     * Slices start at 270 degrees, the top of the circle, and run clockwise. Values 3 and 1 give a
     * total of 4 and sweeps of 270 and 90. Each sweep and the running angle are scaled by mPhaseY,
     * so at a phase of 0.5 the slices cover half the circle.
     */
    private void drawArc() {
        float angle = 270;

        for (int i = 0; i < mArcValues.size(); i++) {
            ArcValue arc = mArcValues.get(i);
            mRenderPaint.setColor(arc.color);
            sweep.add(Math.abs(360 * arc.value / total));
            mDrawCanvas.drawArc(mCircleBox, angle, sweep.get(i) * mPhaseY, true, mRenderPaint);
            angle += Math.abs(sweep.get(i) * mPhaseY);
        }
    }

    /**
     * Each label sits at the middle of its slice on a circle four thirds the pie radius, outside
     * the ring. Angles are measured clockwise from the top, so x adds a sine and y subtracts a
     * cosine, matching drawArc's start at 270. With a radius of 90 the labels lie 120 px from the
     * centre.
     */
    private void drawValues() {
        mRenderPaint.setStyle(Paint.Style.FILL);

        PointF center = new PointF(mCircleBox.centerX(), mCircleBox.centerY());
        float r = Math.min(mCircleBox.width() / 2f, mCircleBox.height() / 2f);
        float circleRadius = r / 3.0f;
        float diameter = r + circleRadius;

        float angle = 0;
        // mPhaseX limits how many labels appear: with four arcs and a phase of 0.5, only the first
        // two are drawn.
        for (int i = 0; i < mArcValues.size() * mPhaseX; i++) {
            ArcValue arc = mArcValues.get(i);

            // A zero value has a zero sweep, so skipping the angle update leaves the later labels
            // in place.
            if (arc.value == 0) {
                continue;
            }

            float radians = (float) Math.toRadians(angle + sweep.get(i) / 2);
            float sin = (float) (center.x + diameter * Math.sin(radians * mPhaseY));
            float cos = (float) (center.y - diameter * Math.cos(radians * mPhaseY));

            mDrawCanvas.drawText(arc.name, sin, cos, mValuePaint);
            angle += Math.abs(sweep.get(i) * mPhaseY);
        }
    }

    /**
     * CLEAR makes the covered pixels fully transparent; at 50 percent and a radius of 100, the
     * hole has a radius of 50.
     */
    private void drawHole() {
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        float radius = Math.min(mCircleBox.width() / 2f, mCircleBox.height() / 2f);
        PointF center = new PointF(mCircleBox.centerX(), mCircleBox.centerY());
        mDrawCanvas.drawCircle(center.x, center.y, radius / 100 * mHoleRadiusPercent, mHolePaint);
    }

    private void drawCenterText() {
        PointF center = new PointF(mCircleBox.centerX(), mCircleBox.centerY());
        int textOffset = Math.abs(mCenterText1FontMetrics.ascent);

        // With both lines shown, the first baseline sits a fifth of its ascent above the centre
        // and the second a full ascent below it.
        if (mDrawCenterText1 && !TextUtils.isEmpty(mCenterText1) &&
                mDrawCenterText2 && !TextUtils.isEmpty(mCenterText2)) {
            int textOffset2 = Math.abs(mCenterText2FontMetrics.ascent);

            // text1 and text2 at the same time
            mCenterTextPaint1.setColor(Color.WHITE);
            // Both paints are set to white whenever both lines show, replacing any colour set
            // through the colour setters.
            mCenterTextPaint2.setColor(Color.WHITE);
            mDrawCanvas.drawText(mCenterText1, center.x, center.y - textOffset * 0.2f, mCenterTextPaint1);
            mDrawCanvas.drawText(mCenterText2, center.x, center.y + textOffset2, mCenterTextPaint2);
        } else if (mDrawCenterText1 && !TextUtils.isEmpty(mCenterText1)) {
            //only text1
            mDrawCanvas.drawText(mCenterText1, center.x, center.y + textOffset / 4, mCenterTextPaint1);
        } else if (mDrawCenterText2 && !TextUtils.isEmpty(mCenterText2)) {
            //only text2
            mDrawCanvas.drawText(mCenterText2, center.x, center.y + textOffset / 4, mCenterTextPaint2);
        }
    }

    /**
     * Flags and strings are read only in onDraw, so changes appear at the next invalidate.
     */
    public void isDrawCenterText1(boolean bool) {
        mDrawCenterText1 = bool;
    }

    public void setCenterText1(String text) {
        mCenterText1 = text;
    }

    public void setCenterText1Color(int color) {
        mCenterTextPaint1.setColor(color);
    }

    public void setTypefaceCenterText1(Typeface tf) {
        mCenterTextPaint1.setTypeface(tf);
    }

    public void isDrawCenterText2(boolean bool) {
        mDrawCenterText2 = bool;
    }

    public void setCenterText2(String text) {
        mCenterText2 = text;
    }

    public void setCenterText2Color(int color) {
        mCenterTextPaint2.setColor(color);
    }

    public void setTypefaceCenterText2(Typeface tf) {
        mCenterTextPaint2.setTypeface(tf);
    }

    /**
     * Stores the list by reference and rebuilds total from absolute values. startAngle receives
     * the running sum of earlier values, not degrees: values 3, 1 and 2 give 0, 3 and 4 with a
     * total of 6. Must run before drawing or updateData.
     */
    public void setData(ArrayList<ArcValue> data) {
        mArcValues = data;
        total = 0;

        for (int i = 0; i < mArcValues.size(); i++) {
            ArcValue arc = mArcValues.get(i);

            if (i == 0) {
                arc.startAngle = 0;
            } else {
                arc.startAngle = total;
            }

            total += Math.abs(arc.value);
        }
    }

    /**
     * Moves the current values towards those in list over 5000 ms at a constant rate, so a value
     * going from 10 to 20 reads 15 halfway through. list is read by index against mArcValues, so
     * it must not be longer, and its own items are left unchanged.
     */
    public void updateData(final ArrayList<ArcValue> list) {
        total = 0;

        for (int i = 0; i < mArcValues.size(); i++) {
            ArcValue arc = mArcValues.get(i);
            arc.oldValue = arc.value;

            if (i == 0) {
                arc.startAngle = 0;
            } else {
                arc.startAngle = total;
            }

            total += Math.abs(arc.value);
        }

        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.setDuration(5000);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Floored at 0.01, so even the first frame moves values by one percent.
                float progress = Math.max(valueAnimator.getAnimatedFraction(), 0.01f);

                for (int i = 0; i < list.size(); i++) {
                    ArcValue newArc = list.get(i);
                    ArcValue oldArc = mArcValues.get(i);
                    float result = newArc.value - oldArc.oldValue;
                    oldArc.value = oldArc.oldValue + result * progress;
                }
                // The total follows the moved values.
                setData(mArcValues);
                postInvalidate();
            }
        });
        va.start();
    }

    /**
     * Invalidates on each frame of whichever animator animateXY registered this view with.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    /**
     * This is the phase that influences the animation on the y axis.
     *
     * @param phase
     */
    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    /**
     * This is the phase that influences the animation on the x axis.
     *
     * @param phase
     */
    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    /**
     * ObjectAnimator reaches setPhaseY and setPhaseX through the property names phaseY and phaseX,
     * so those setter names must stay. Only the longer animator triggers redraws, which covers the
     * whole run; when the durations are equal, the Y animator does.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimatorY = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        mAnimatorY.setDuration(durationMillisY);
        mAnimatorY.addListener(mAnimatorListenerAdapter);

        mAnimatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        mAnimatorX.setDuration(durationMillisX);
        mAnimatorX.addListener(mAnimatorListenerAdapter);

        if (durationMillisX > durationMillisY) {
            mAnimatorX.addUpdateListener(this);
        } else {
            mAnimatorY.addUpdateListener(this);
        }

        mAnimatorX.start();
        mAnimatorY.start();
    }

    private ObjectAnimator mAnimatorX;
    private ObjectAnimator mAnimatorY;

    /**
     * Uses a hardware layer while an animator runs and resets the layer type when it ends; with
     * both animators sharing this adapter, whichever ends first does the reset.
     */
    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    };
}
