package com.galvimex.signing.workers;

import android.content.Context;

/** The signing defaults the app's resources hold. */
final class SigningDefaults {

    private SigningDefaults() {
    }

    /** The app's string nsapi_client_id, or null when it has none. */
    static String getClientId(final Context context) {
        final int id = context.getResources().getIdentifier("nsapi_client_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
