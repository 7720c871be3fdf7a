/*
 * Image view for avatars that reads an optional border size from the LGImageViewBorder styleable
 * and installs an AvatarImageProcessor built with that size as its image transformation. Each
 * constructor runs initAttrs after the superclass constructor, so mBorderSize is set before
 * initImageProcessor passes it to the processor.
 */
package com.galvimex.andlivegaming.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.galvimex.andlivegaming.R;
import com.galvimex.asyncimageview.AsyncImageView;

public class AvatarAsyncImageView extends AsyncImageView {

    /**
     * Border size in pixels from the borderSize attribute; it stays 0 when the view is built from
     * code or the attribute is absent.
     */
    public float mBorderSize;

    public AvatarAsyncImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public AvatarAsyncImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public AvatarAsyncImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(
                    attrs, R.styleable.LGImageViewBorder
            );
            if (attributes != null) {
                mBorderSize = attributes.getDimension(
                        R.styleable.LGImageViewBorder_borderSize, 0
                );
                attributes.recycle();
            }
        }
        // Runs even when attrs is null, so a view built from code still gets a processor, with a
        // zero border.
        initImageProcessor(attrs);
    }

    protected void initImageProcessor(final AttributeSet attributeSet) {
        this.setTransformation(new AvatarImageProcessor(getContext(), mBorderSize));
    }

}
