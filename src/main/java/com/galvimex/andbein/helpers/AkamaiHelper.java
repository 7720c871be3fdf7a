/*
 * Adds an hdnea edge-auth token to a media URL with the Akamai token generator, but only while
 * akamai_enabled is set. The key comes from the akamai_token resource and the token covers every
 * path (acl "*") for 1200 seconds. Its start time is shifted by the offset stored in PrefsHelper
 * plus 5 seconds.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.akamai.edgeauth.AkamaiTokenConfig;
import com.akamai.edgeauth.AkamaiTokenGenerator;
import com.galvimex.andbein.master.R;

public final class AkamaiHelper {

	public static final String HDNEA = "hdnea";
	public static final String HDNTS = "hdnts";
	private static final String TOKEN = "";
	
	private AkamaiHelper() {

	}

    /**
     * An empty url or a disabled flag returns the url unchanged. A failure while generating is
     * printed and the url is returned as rewritten so far.
     */
    public static String getTokenizedUrl(Context context, String url) {
        Resources res = context.getResources();
        final boolean isEnabled = res.getBoolean(R.bool.akamai_enabled);
		if (!TextUtils.isEmpty(url) && isEnabled) {
			final String tokenString = res.getString(R.string.akamai_token);
			final AkamaiTokenConfig conf = new AkamaiTokenConfig();

			try {
				conf.setKey(tokenString);
				conf.setEarlyURLEncoding(false);
				final Uri uri = Uri.parse(url);
				final String acl = "*";
				conf.setAcl(acl);
				final long window = 1200; // 20 minutes

				conf.setWindow(window);
				final long acquisitionWindow = 5;
				final long timeOffset = PrefsHelper.getAkamaiOffset(context);
				conf.setTimeOffset(timeOffset + acquisitionWindow);
				final String token = AkamaiTokenGenerator.generateToken(conf);

				// No query gives "?hdnea=token"; a query without hdnea appends "&hdnea=token"; an
				// existing hdnea value is replaced.
				if (uri.getQueryParameterNames().size() != 0) {
					final String oldToken = uri.getQueryParameter(HDNEA);
					if (!TextUtils.isEmpty(oldToken)) {
						// Token is present
						final String stringToFind = HDNEA + "=";
						final int lastIndex = url.lastIndexOf(stringToFind);

						// The token value ends at the next & or at the end of the url
						final int endofTokenIndex = url.indexOf("&", lastIndex);

						final String oldTokenString;
						if (endofTokenIndex == -1) {
							oldTokenString = url.substring(lastIndex
									+ stringToFind.length());
						} else {
							oldTokenString = url.substring(lastIndex
									+ stringToFind.length(), endofTokenIndex);
						}

						// replace swaps every occurrence of the old value's text anywhere in the
						// URL, not only the parameter.
						url = url.replace(oldTokenString, token);
					} else {
						url = url + "&" + HDNEA + "=" + token;
					}
				} else {
					url = url + "?" + HDNEA + "=" + token;
				}
			} catch (final Exception e){
				e.printStackTrace();
			}
		}
		return url;
	}


}
