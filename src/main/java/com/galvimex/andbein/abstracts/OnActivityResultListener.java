package com.galvimex.andbein.abstracts;

import android.content.Intent;

/**
 * Receives the activity results forwarded by NetcoDataActivity and NetcoDataUpActivity.
 */
public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
