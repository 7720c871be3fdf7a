package com.galvimex.asyncimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * An image view that loads its picture from a URL (Picasso: memory and disk cache, request
 * cancelled when the view is reused). The default image shows while loading, when the load fails
 * and when there is no URL. A transformation, when set, is applied to every loaded picture. While
 * paused (e.g. during a list fling) the view's pending load waits.
 * XML: defaultSrc (drawable) and url (string).
 */
public class AsyncImageView extends ImageView {

    protected String mUrl;
    protected int mDefaultResId;
    protected Transformation mTransformation;
    protected boolean mPaused;

    public AsyncImageView(final Context context) {
        super(context);
    }

    public AsyncImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView, defStyle, 0);
        mDefaultResId = a.getResourceId(R.styleable.AsyncImageView_defaultSrc, 0);
        final String url = a.getString(R.styleable.AsyncImageView_url);
        a.recycle();
        if (mDefaultResId != 0) {
            setImageResource(mDefaultResId);
        }
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Starts loading url into this view; an empty or null url shows the default image.
     */
    public void setUrl(final String url) {
        mUrl = url;
        load();
    }

    public void setDefaultImageResource(final int resId) {
        mDefaultResId = resId;
        if (TextUtils.isEmpty(mUrl)) {
            setImageResource(resId);
        }
    }

    /**
     * Applies to the next setUrl, and to the current one when it is reloaded.
     */
    public void setTransformation(final Transformation transformation) {
        mTransformation = transformation;
    }

    public void setPaused(final boolean paused) {
        if (mPaused == paused) {
            return;
        }
        mPaused = paused;
        final Picasso picasso = Picasso.with(getContext());
        if (paused) {
            picasso.pauseTag(this);
        } else {
            picasso.resumeTag(this);
        }
    }

    protected void load() {
        final Picasso picasso = Picasso.with(getContext());
        if (TextUtils.isEmpty(mUrl)) {
            picasso.cancelRequest(this);
            if (mDefaultResId != 0) {
                setImageResource(mDefaultResId);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        final RequestCreator request = picasso.load(mUrl).tag(this);
        if (mDefaultResId != 0) {
            request.placeholder(mDefaultResId).error(mDefaultResId);
        } else {
            request.noPlaceholder();
        }
        if (mTransformation != null) {
            request.transform(mTransformation);
        }
        request.into(this);
    }
}
