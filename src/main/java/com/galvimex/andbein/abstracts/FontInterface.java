package com.galvimex.andbein.abstracts;

import android.graphics.Typeface;

/**
 * Implemented by the Application: gives the app's fonts. A null typeface means the default one.
 */
public interface FontInterface {

    Typeface getTypeFaceBold();

    Typeface getTypeFaceNormal();

    Typeface getTypeFaceThin();
}
