/*
 * Interface the Application object implements so that helpers can reach the shared
 * VideoCastManager; it also holds a volume step.
 */
package com.galvimex.andbein.chromecast;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

public interface ChromeCastApplicationInterface {

    public static final double VOLUME_INCREMENT = 0.05;
    
    public VideoCastManager getCastManager();
}
