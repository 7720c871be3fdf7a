// Stand-in for the Cast Companion Library (MiniController): the small "now casting" bar as a View that
// layouts may inflate. Nothing is ever cast here, so the cast manager keeps it hidden.
package com.google.android.libraries.cast.companionlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MiniController extends RelativeLayout {

    /** Told when the user acts on the bar. */
    public interface OnMiniControllerChangedListener {

        void onPlayPauseClicked(View view);
    }

    private OnMiniControllerChangedListener mListener;

    public MiniController(Context context) {
        super(context);
    }

    public MiniController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMiniControllerChangedListener(OnMiniControllerChangedListener listener) {
        mListener = listener;
    }

    /** Clears the listener if it is the one given. */
    public void removeOnMiniControllerChangedListener(OnMiniControllerChangedListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }
}
