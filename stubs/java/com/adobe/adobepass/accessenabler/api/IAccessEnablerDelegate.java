// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.api;

import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

/**
 * What the {@link AccessEnabler} answers, called on its own worker thread. Statuses are
 * {@link AccessEnabler#ACCESS_ENABLER_STATUS_SUCCESS} or {@link AccessEnabler#ACCESS_ENABLER_STATUS_ERROR}.
 */
public interface IAccessEnablerDelegate {

    /** Answers {@link AccessEnabler#setRequestor}. */
    void setRequestorComplete(int status);

    /** Answers getAuthentication (when signed in) and getAuthenticationToken, and follows logout. */
    void setAuthenticationStatus(int status, String errorCode);

    /** A granted authorization for a resource: the token holds its {@code <ttl>} in ms. */
    void setToken(String token, String resourceId);

    /** A refused or failed authorization, e.g. {@link AccessEnabler#USER_NOT_AUTHORIZED_ERROR}. */
    void tokenRequestFailed(String resourceId, String errorCode, String errorDescription);

    /** The provider currently chosen (null when none). */
    void selectedProvider(Mvpd mvpd);

    /** Asks the app to let the user pick a provider, then call setSelectedProvider. */
    void displayProviderDialog(ArrayList<Mvpd> mvpds);

    /** A page to show: the provider's sign-in page (".../authenticate/saml...") or a logout URL. */
    void navigateToUrl(String url);

    void sendTrackingData(Event event, ArrayList<String> data);

    /** Answers getMetadata; result is null when there is no such metadata. */
    void setMetadataStatus(MetadataKey key, MetadataStatus result);

    /** The resources, of those asked about, the user may play. */
    void preauthorizedResources(ArrayList<String> resources);
}
