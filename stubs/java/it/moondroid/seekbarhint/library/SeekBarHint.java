// Stand-in for the SeekBarHint library (SeekBarHint): a SeekBar that, while dragged, shows above its
// thumb the text its hint listener gives for the current progress.
package it.moondroid.seekbarhint.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarHint extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    /** Gives the hint text for a progress value. */
    public interface OnSeekBarHintProgressChangeListener {

        String onHintTextChanged(SeekBarHint seekBarHint, int progress);
    }

    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private OnSeekBarHintProgressChangeListener mProgressChangeListener;
    private TextView mHintView;
    private PopupWindow mHintPopup;

    public SeekBarHint(Context context) {
        super(context);
        init(context);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBarHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setOnSeekBarChangeListener(this);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.WHITE);
        mHintView.setBackgroundColor(0xCC000000);
        final int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        mHintView.setPadding(2 * pad, pad, 2 * pad, pad);
        mHintPopup = new PopupWindow(mHintView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    public void setOnProgressChangeListener(OnSeekBarHintProgressChangeListener listener) {
        mProgressChangeListener = listener;
    }

    private void updateHint(int progress) {
        if (mProgressChangeListener != null) {
            mHintView.setText(mProgressChangeListener.onHintTextChanged(this, progress));
        }
        mHintView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int thumbX = getPaddingLeft() + (getMax() > 0 ? (int) ((long) width * progress / getMax()) : 0);
        final int x = thumbX - mHintView.getMeasuredWidth() / 2;
        final int y = -getHeight() - mHintView.getMeasuredHeight();
        if (mHintPopup.isShowing()) {
            mHintPopup.update(this, x, y, -1, -1);
        } else if (getWindowToken() != null) {
            mHintPopup.showAsDropDown(this, x, y);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mHintPopup.isShowing()) {
            updateHint(progress);
        }
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        updateHint(getProgress());
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHintPopup.dismiss();
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHintPopup.dismiss();
        super.onDetachedFromWindow();
    }
}
