// Stand-in for the MaterialShowcaseView library (MaterialShowcaseView): an overlay over the activity that
// dims everything in the mask colour except a circle around the target view, shows a text, and goes
// away when touched (if set so).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final TextView mContentView;
    private View mTarget;
    private int mDelay;
    private boolean mDismissOnTouch;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        mMaskPaint.setColor(0xDD000000);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        final int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        mContentView.setPadding(pad, pad, pad, pad);
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mTarget != null) {
            final int[] target = new int[2];
            final int[] self = new int[2];
            mTarget.getLocationInWindow(target);
            getLocationInWindow(self);
            final float cx = target[0] - self[0] + mTarget.getWidth() / 2f;
            final float cy = target[1] - self[1] + mTarget.getHeight() / 2f;
            mMaskPath.addCircle(cx, cy, Math.max(mTarget.getWidth(), mTarget.getHeight()) * 0.75f,
                    Path.Direction.CW);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    /**
     * Unlike the library, whose hide fades the overlay out by default before removing it, this
     * stub removes it from its parent at once.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Unlike the library, which fades the overlay in by default, this stub adds it to the decor
     * view without any animation once the delay has passed.
     */
    private void show(final Activity activity) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }, mDelay);
    }

    public static class Builder {

        private final Activity mActivity;
        private final MaterialShowcaseView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            mView.mMaskPaint.setColor(maskColour);
            return this;
        }

        public Builder setContentText(int resId) {
            mView.mContentView.setText(resId);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            mView.mDelay = delayMillis;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            mView.mDismissOnTouch = dismissOnTouch;
            return this;
        }

        public MaterialShowcaseView show() {
            mView.show(mActivity);
            return mView;
        }
    }
}
