/*
 * Holds a camera's name and video URL, read from one entry of an event's camera list or rebuilt
 * from a parcel. Both values stay private behind getters.
 */
package com.galvimex.andbein.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One camera angle of a LiveEvent: its name ("main", "closeup", "Multilateral"... as MulticamView
 * maps them) and the video URL played when it is picked.
 */
public class Camera implements Parcelable {

    private static final String NAME = "name";
    private static final String VIDEO_URL = "video_url";

    private final String name;
    private final String videoUrl;

    /**
     * Missing keys give empty strings, so getName and getVideoUrl never return null for a camera
     * built from JSON.
     */
    public Camera(JSONObject json) {
        name = json.optString(NAME);
        videoUrl = json.optString(VIDEO_URL);
    }

    /**
     * Reads the name and then the URL, the order writeToParcel writes them; swapping either side
     * exchanges the two values.
     */
    protected Camera(Parcel in) {
        name = in.readString();
        videoUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(videoUrl);
    }

    public static final Parcelable.Creator<Camera> CREATOR = new Parcelable.Creator<Camera>() {
        public Camera createFromParcel(Parcel in) {
            return new Camera(in);
        }

        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };
}
