/*
 * Shows one CameraView for each camera of a LiveEvent and tracks which one is selected.
 * setLiveEvent inflates the layout again, collects every CameraView by its camera code, and then
 * links each camera of the event to a view through mMapNames, which turns a camera name into that
 * code. Views with no camera stay invisible. The initial selection and every later click mark the
 * view as viewed and activated, post a CameraClickEventMessage on the default EventBus, and call
 * the optional listener.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.galvimex.andbein.bo.xtralive.Camera;
import com.galvimex.andbein.bo.xtralive.LiveEvent;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MulticamView extends FrameLayout {

    /**
     * Keyed by camera code; a view whose code has two parts is stored under both.
     */
    private Map<String, CameraView> mCameras;
    private Map<String, String> mMapNames;
    private LiveEvent mLiveEvent;
    private OnCameraClickedListener mOnCameraClickedListener;

    /**
     * Only views bound in bindCameras get this listener, so the cast holds and the tag is the
     * Camera set there. Clearing every activation first leaves just the clicked view activated.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            removeSelection();
            CameraView view = (CameraView) v;
            view.setViewed(true);
            view.setActivated(true);
            Camera camera = (Camera) v.getTag();
            EventBus.getDefault().post(new EventBusHelper.CameraClickEventMessage(camera));
            if (mOnCameraClickedListener != null) {
                mOnCameraClickedListener.onCameraClicked(camera);
            }
        }
    };

    public MulticamView(Context context) {
        super(context);
        mCameras = new HashMap<String, CameraView>();
        mMapNames = new HashMap<String, String>();
        mapingCameraName();
    }

    public MulticamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameras = new HashMap<String, CameraView>();
        mMapNames = new HashMap<String, String>();
        mapingCameraName();
    }

    public MulticamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCameras = new HashMap<String, CameraView>();
        mMapNames = new HashMap<String, String>();
        mapingCameraName();
    }

    /**
     * Keys must match Camera.getName() exactly, including case; a camera whose name is missing
     * here finds no view and is never shown.
     */
    private void mapingCameraName() {
        mMapNames.put("main", "1");
        mMapNames.put("closeup", "2");
        mMapNames.put("pitch", "3");
        mMapNames.put("16m_left", "4");
        mMapNames.put("16m_right", "5");
        mMapNames.put("highbeh_left", "6");
        mMapNames.put("low_left", "7");
        mMapNames.put("low_right", "8");
        mMapNames.put("rev_high", "9");
        mMapNames.put("beauty", "10");
        mMapNames.put("rev_bench", "11");
        mMapNames.put("highbeh_right", "16");
        mMapNames.put("6m_left", "19");
        mMapNames.put("6m_right", "20");
        mMapNames.put("stad_aerial", "21");
        mMapNames.put("rev_left", "22");
        mMapNames.put("rev_right", "23");
        mMapNames.put("s_low_left", "31");
        mMapNames.put("s_low_right", "32");
        mMapNames.put("Multilateral", "36");
    }

    /**
     * Old views and codes are dropped before inflating again, so the map never points at detached
     * views. Views are collected, then bound, then one is selected; set the click listener
     * beforehand to receive the initial selection.
     */
    public void setLiveEvent(final LiveEvent liveEvent) {
        removeAllViews();
        mCameras.clear();

        mLiveEvent = liveEvent;

        LayoutInflater.from(getContext()).inflate(R.layout.view_multicam, this);
        extractCameraViews(this);
        bindCameras(liveEvent);
        selectFirst(liveEvent);
        requestLayout();
    }

    /**
     * Prefers the camera named Multilateral, then main, then the first in the list; an empty list
     * selects nothing and notifies no one.
     */
    private void selectFirst(final LiveEvent liveEvent) {
        if (liveEvent.getCams().size() > 0) {
            Camera camera = Stream.of(liveEvent.getCams()).filter(new Predicate<Camera>() {
                @Override
                public boolean test(Camera value) {
                    return TextUtils.equals(value.getName(), "Multilateral");
                }
            }).findFirst().orElse(null);

            if (camera == null) {
                camera = Stream.of(liveEvent.getCams()).filter(new Predicate<Camera>() {
                    @Override
                    public boolean test(Camera value) {
                        return TextUtils.equals(value.getName(), "main");
                    }
                }).findFirst().orElse(liveEvent.getCams().get(0));
            }
            CameraView cameraView = mCameras.get(mMapNames.get(camera.getName()));
            // the camera may have no matching view in the layout
            if (cameraView != null) {
                cameraView.setViewed(true);
                cameraView.setActivated(true);
            }

            if (mOnCameraClickedListener != null) {
                mOnCameraClickedListener.onCameraClicked(camera);
            }

            EventBus.getDefault().post(new EventBusHelper.CameraClickEventMessage(camera));
        }
    }

    /**
     * Cameras whose names have no code, or whose code has no view, are skipped.
     */
    private void bindCameras(final LiveEvent liveEvent) {
        for (Camera camera : liveEvent.getCams()) {
            CameraView view = mCameras.get(mMapNames.get(camera.getName()));
            if (view != null) {
                view.setVisibility(VISIBLE);
                view.setOnClickListener(mClickListener);
                view.setTag(camera);
            }
        }
    }

    private void removeSelection() {
        Stream.of(mCameras.values()).forEach(new Consumer<CameraView>() {
            @Override
            public void accept(CameraView value) {
                value.setActivated(false);
            }
        });
    }

    /**
     * Walks the tree depth first and hides each CameraView until bindCameras shows it. A code such
     * as a;b registers the view under both a and b, using only the first two parts. A later view
     * with the same code replaces the earlier one.
     */
    private void extractCameraViews(final ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CameraView) {
                final CameraView camera = (CameraView) child;
                camera.setVisibility(View.INVISIBLE);
                String cameraCode = camera.getCameraCode();
                if (cameraCode.contains(";")) {
                    mCameras.put(cameraCode.split(";")[0], camera);
                    mCameras.put(cameraCode.split(";")[1], camera);
                } else {
                    mCameras.put(cameraCode, camera);
                }
            } else if (child instanceof ViewGroup) {
                extractCameraViews((ViewGroup) child);
            }
        }
    }

    /**
     * The listener is held until replaced; passing null stops the callbacks.
     */
    public void setOnCameraClickedListener(
            final OnCameraClickedListener onCameraClickedListener) {
        mOnCameraClickedListener = onCameraClickedListener;
    }

    public interface OnCameraClickedListener {
        void onCameraClicked(final Camera camera);
    }
}
