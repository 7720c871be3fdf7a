// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.models;

import java.io.Serializable;

/** The answer to a metadata request. */
public class MetadataStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Serializable userMetadataResult;
    private final boolean encrypted;

    public MetadataStatus(final Serializable userMetadataResult, final boolean encrypted) {
        this.userMetadataResult = userMetadataResult;
        this.encrypted = encrypted;
    }

    public Object getUserMetadataResult() {
        return userMetadataResult;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
