package com.galvimex.andlivegaming.views;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvimex.andlivegaming.R;
import com.squareup.picasso.Transformation;

/**
 * Avatar transformation of AvatarAsyncImageView: a round picture framed by a ring of the view's
 * borderSize (px) in the profile border colour.
 */
public class AvatarImageProcessor implements Transformation {

    private final RoundedTransformation rounded;
    private final float borderSize;

    public AvatarImageProcessor(final Context context, final float borderSize) {
        this.borderSize = borderSize;
        this.rounded = new RoundedTransformation(Integer.MAX_VALUE, Math.round(borderSize),
                context.getResources().getColor(R.color.lg_profile_image_border));
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        return rounded.transform(source);
    }

    @Override
    public String key() {
        return "avatar(" + borderSize + ")";
    }
}
