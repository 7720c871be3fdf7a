/*
 * Sets the button's alpha from its enabled and pressed states each time its drawable state
 * changes.
 */
package com.galvimex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows its pressed and disabled states by fading.
 */
public class AlphaButton extends Button {

    /**
     * Full opacity when enabled and not pressed; the other two values are fractions of it.
     */
    public static final float ALPHA_NORMAL = 1f;
    public static final float ALPHA_PRESSED = 0.6f;
    public static final float ALPHA_DISABLED = 0.4f;

    public AlphaButton(final Context context) {
        super(context);
    }

    public AlphaButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed, so a disabled button stays at 0.4 even while touched.
        if (!isEnabled()) {
            setAlpha(ALPHA_DISABLED);
        } else if (isPressed()) {
            setAlpha(ALPHA_PRESSED);
        } else {
            setAlpha(ALPHA_NORMAL);
        }
    }
}
