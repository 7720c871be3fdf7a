/*
 * Drives a pay-TV provider sign-in through the AccessEnabler library, then registers the result
 * with the app's own account services. Each AccessEnabler result reaches the activity as a handler
 * message whose op_code selects an entry of messageHandlers. The flow goes: set the requestor,
 * pick a provider in a picker activity, sign in on the provider's page in the WebView, read the
 * user id metadata and wait for two authorization replies. It then runs four loadRequest steps
 * (login, account details, add products, sync), and the last success closes the screen with
 * RESULT_OK. The token list and the reply counter are shared across these steps and are reset on
 * each successful authentication status.
 */
package ptv.bein.us.phone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnablerException;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;
import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.usa.AdobePassResource;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.helpers.PrefsHelper;

import java.net.URLDecoder;
import java.util.ArrayList;

import ptv.bein.us.NetcoApplication;
import ptv.bein.us.R;
import ptv.bein.us.adobepass.AccessEnablerDelegate;
import ptv.bein.us.adobepass.crypto.SignatureGenerator;

public class LoginActivity extends NetcoDataUpActivity {

    /**
     * Both are assigned from string resources in onCreate. setRequestorId reads PRODUCTION_URL, so
     * it must run after that assignment.
     */
    public static String PRODUCTION_URL;
    public static String STAGING_URL;

    public static final String KEY_USER_ID = "userID";

    private static final int REQUEST_CODE_MVPD_PICKER_ACTIVITY = 1;
    private static final int REQUEST_CODE_REGISTER_ACCOUNT = 2;

    public static final String REQUESTOR_ID = "BEINSPORT";

    /**
     * Passed to SignatureGenerator both when signing the requestor id and when decrypting
     * encrypted user metadata.
     */
    public static final int SIGNING_CREDENTIAL_KEY_SIZE = 2048;

    public static final int MAX_RESOURCE_COUNT = 2;

    /**
     * Created during activity construction, so it runs messages on the main looper, where views
     * may be touched. The op_code in each message's data bundle is used directly as an index into
     * messageHandlers.
     */
    private final Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            final Bundle bundle = msg.getData();
            final int op_code = bundle.getInt("op_code");

            messageHandlers[op_code].handle(bundle);
        }
    };

    public interface MessageHandler {
        void handle(Bundle bundle);
    }

    /**
     * The order is the op_code mapping. Index 0 handles the requestor result, 1 the authentication
     * status, 2 a token, 3 a failed token request, 5 the provider list, 6 a URL to open, 7
     * tracking data and 8 metadata. Slots 4 and 9 ignore their messages.
     */
    private MessageHandler messageHandlers[] = {
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleSetRequestor(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleSetAuthnStatus(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleSetToken(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleSetTokenRequestFailed(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                // do nothing
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleDisplayProviderDialog(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleNavigateToUrl(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleSendTrackingData(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                handleSetMetadataStatus(bundle);
            }
        },
        new MessageHandler() {
            @Override
            public void handle(Bundle bundle) {
                // do nothing
            }
        }
    };

    private AccessEnabler accessEnabler;
    /**
     * Built around the handler, so AccessEnabler callbacks arrive as handler messages; it is
     * attached to AccessEnabler in onCreate.
     */
    private AccessEnablerDelegate delegate = new AccessEnablerDelegate(handler);
	private ViewSwitcher mViewSwitcher;
	private WebView mWebView;
    /**
     * Holds the latest provider list, which is forwarded to the picker activity.
     */
    private Bundle mProviderListBundle = new Bundle();
    /**
     * Counts authorization replies, whether success or failure, since the last successful
     * authentication status. handleToken uses it to pick the next step.
     */
    private int mCheckAuthenticationCount = 0;
    /**
     * Resources with their token TTLs in seconds. They are saved and sent for sync once the
     * add-products request succeeds.
     */
    private ArrayList<AdobePassResource> mResourceIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);

        STAGING_URL = getResources().getString(R.string.sp_url_staging);
        PRODUCTION_URL = getResources().getString(R.string.sp_url_production);

        accessEnabler = NetcoApplication.getAccessEnablerInstance();
        // With no AccessEnabler instance, the screen closes before the delegate is set or any call
        // is made on it.
        if(accessEnabler == null) {
            finish();
            return;
        }
        accessEnabler.setDelegate(delegate);
        // Starts the chain; the outcome returns as the op_code 0 message handled by
        // handleSetRequestor.
        setRequestorId();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void setContentView() {
        setContentView(getLayoutId());

		mViewSwitcher = (ViewSwitcher)findViewById(R.id.view_switcher);
		mWebView = (WebView)findViewById(R.id.web_view);
		// The provider sign-in pages that handleNavigateToUrl loads here run with JavaScript
		// enabled.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		ActivityHelper.startLoaderAnimation(mViewSwitcher);

        findViewById(R.id.text_select_provider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the provider choice, then requests authentication 200 ms later through a
                // new main-thread Handler. handleSetRequestor runs the same sequence for status 1.
                accessEnabler.setSelectedProvider(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accessEnabler.getAuthentication();
                    }
                }, 200);
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.layout_phone_login;
    }

    @Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle bundle) {
	}

    private void setRequestorId() {
        String requestorId = REQUESTOR_ID;
        try {
            final ArrayList<String> spUrls = new ArrayList<String>();
            final String spUrl = PRODUCTION_URL;
            spUrls.add(spUrl);

            // The requestor id is signed with a 2048-bit credential. If AccessEnabler throws, the
            // exception is only printed and no requestor is registered.
            String signature = SignatureGenerator.getInstance(getResources(), SIGNING_CREDENTIAL_KEY_SIZE).generateSignature(requestorId);
            accessEnabler.setRequestor(requestorId, signature, spUrls);
        } catch (AccessEnablerException e) {
            e.printStackTrace();
        }
    }

    private void handleSetRequestor(Bundle bundle) {
        int status = bundle.getInt("status");

        // Only status 1 moves on to authentication; 0 leaves the screen waiting, and any other
        // value throws.
        switch (status) {
            case 0:
                break;

            case 1:
                accessEnabler.setSelectedProvider(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accessEnabler.getAuthentication();
                    }
                }, 200);
                break;

            default: throw new RuntimeException("setRequestor(): Unknown status code.");
        }
    }

    private void handleNavigateToUrl(Bundle bundle) {
        String urlString = bundle.getString("url");
        if(!TextUtils.isEmpty(urlString)) {
            // Only URLs containing the sign-in path after their first character are shown. History
            // is cleared so the back/forward list starts with this page, and the ViewSwitcher
            // moves to child 1, the WebView.
            if(urlString.indexOf("/authenticate/saml") > 0) {
				mWebView.clearHistory();
				mWebView.loadUrl(urlString);
				mViewSwitcher.setDisplayedChild(1);
            } else if(urlString.indexOf("/logout") > 0) {

            }
        }
    }

    private void handleDisplayProviderDialog(Bundle bundle) {
        // deep-copy the bundle to keep the data
        mProviderListBundle = new Bundle(bundle);
        // The copy stays in mProviderListBundle, which selectProvider sends to the picker.
        selectProvider();
    }

    private void selectProvider() {
        Intent mvpdPickerIntent = IntentActionHelper.getMvPdSelectProviderIntent(this);
        mvpdPickerIntent.putExtra("extra_mvpd_data", mProviderListBundle);
        // The picker's answer returns to onActivityResult under REQUEST_CODE_MVPD_PICKER_ACTIVITY.
        startActivityForResult(mvpdPickerIntent, REQUEST_CODE_MVPD_PICKER_ACTIVITY);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_MVPD_PICKER_ACTIVITY: {
			if (resultCode == RESULT_OK) {
				// Clearing the WebView cache and all cookies before selecting the provider means
				// its sign-in page opens without an earlier session.
				mWebView.clearCache(true);
				CookieSyncManager.createInstance(this);
				CookieManager cm = CookieManager.getInstance();
				cm.removeAllCookie();

				// The chosen provider's id is saved in preferences and handed to AccessEnabler so
				// authentication continues with it.
				Mvpd mvpd = (Mvpd)data.getSerializableExtra("result_mvpd");
				String providerId = mvpd.getId();
				PrefsHelper.saveUsaProviderId(getApplicationContext(), providerId);
				accessEnabler.setSelectedProvider(providerId);
			} else {
				// A cancelled pick clears the saved provider and closes the screen without setting
				// a result.
				PrefsHelper.saveUsaProviderId(getApplicationContext(), null);
				accessEnabler.setSelectedProvider(null);
				finish();
			}
			} break;
			// This is the return from the account-creation screen, opened when the login request
			// reports error -1. On success the login request is sent again.
			case REQUEST_CODE_REGISTER_ACCOUNT: {
                if (resultCode == RESULT_OK) {
                    login();
                } else {
                    // canceling
                    finish();
                }
            } break;
		}
	}

    /**
     * Called when the WebView reaches the redirect URL. It switches back to the loader child and
     * asks for the authentication token, whose outcome comes back through the handler.
     */
    private void handleSuccessLogin() {
        mViewSwitcher.setDisplayedChild(0);
        accessEnabler.getAuthenticationToken();
    }

    private void handleSendTrackingData(Bundle bundle) {
        int eventType = bundle.getInt("event_type");
    }

    private void handleSetAuthnStatus(Bundle bundle) {
        int status = bundle.getInt("status");
        String data = bundle.getString("err_code");

        // Status 1 resets the reply counter and the token list so that token collection starts
        // afresh, then asks for the user id metadata. Status 0 stops here, and any other value
        // throws.
        switch (status) {
            case 0:
                break;
            case 1:
                mCheckAuthenticationCount = 0;
                mResourceIds.clear();
                requestMetadata();
                break;
            default:
                throw new RuntimeException("setAuthnStatus(): Unknown status code.");
        }
    }

    private void handleSetToken(Bundle bundle) {
        String resourceId = bundle.getString("resource_id");
        String token = bundle.getString("token");

        // The TTL is read from the token itself; see getTtl.
        int ttl = getTtl(token);
        mResourceIds.add(new AdobePassResource(resourceId, ttl));
        handleToken(true);
    }

    private void requestMetadata() {
        // Key 3 is the number handleSetMetadataStatus switches on; the argument names the user
        // metadata field to read.
        MetadataKey key = new MetadataKey(3);
        key.addArgument(new SerializableNameValuePair("user_metadata_name", KEY_USER_ID));
        accessEnabler.getMetadata(key);
    }

    /**
     * The success flag is not consulted. The first reply of either kind requests authorization for
     * a second resource id, and the second reply starts the account login with whatever
     * mResourceIds holds. For example, a token for REQUESTOR_ID gives count 1 and the second
     * check; a failure for the second resource then gives count 2 and login with one stored
     * resource. Each later reply calls login again.
     */
    private void handleToken(boolean success) {
        ++mCheckAuthenticationCount;
        if (mCheckAuthenticationCount == 1) {
            accessEnabler.checkAuthorization("BEINSPORTSPA");
        } else if (mCheckAuthenticationCount > 1) {
            login();
        }
    }

    /**
     * Reads the number between the first <ttl> and </ttl> tags and divides it by 1000, so
     * <ttl>7200000</ttl> gives 7200. It returns 0 when the token is empty, a tag is missing or the
     * text does not parse as an integer.
     */
    private int getTtl(String token) {
        int ttl = 0;
        if (!TextUtils.isEmpty(token)) {
            int start = token.indexOf("<ttl>");
            int end = token.indexOf("</ttl>");
            if (start > -1 && end > -1) {
                String sTtl = token.substring(start + "<ttl>".length(), end);
                try {
                    ttl = Integer.parseInt(sTtl);
                    ttl /= 1000;
                } catch (Exception e) {

                }
            }
        }
        return ttl;
    }

    private void handleSetTokenRequestFailed(Bundle bundle) {
        String resourceId = bundle.getString("resource_id");
        // A failed request still counts as a reply, so the flow moves on with only the tokens
        // already stored.
        handleToken(false);
    }

    private void handleSetMetadataStatus(Bundle bundle) {
        MetadataKey key = (MetadataKey)bundle.getSerializable("key");
        MetadataStatus result = (MetadataStatus)bundle.getSerializable("result");

        if(key == null) {
            return;
        }

        // Only key 3, the user id request built by requestMetadata, is acted on; other keys are
        // ignored.
        switch(key.getKey()) {
            case 3:
                String paramName = key.getArgument("user_metadata_name");
                String paramValue = null;
                boolean isEncrypted = false;
                Object valueObj = null;
                if(result != null && result.getUserMetadataResult() != null) {
                    isEncrypted = result.isEncrypted();
                    valueObj = result.getUserMetadataResult();
                    // Encrypted values are decrypted with the same SignatureGenerator credential.
                    // If decryption throws, paramValue stays null and null is saved as the user
                    // id.
                    if (isEncrypted) {
                        try {
                            paramValue = SignatureGenerator.getInstance(getResources(), SIGNING_CREDENTIAL_KEY_SIZE).decryptCiphertext((String)valueObj);
                        } catch (AccessEnablerException e) {

                        }
                    }
                }

                // The saved user id is the decrypted text when the value is encrypted, otherwise
                // the raw value's toString. With no result, null is saved.
                if (TextUtils.equals(paramName, KEY_USER_ID)) {
                    String value = null;
                    if(valueObj != null) {
                        value = valueObj.toString();
                    }
                    value = isEncrypted ? paramValue : value;
                    PrefsHelper.saveUsaUserId(getApplicationContext(), value);
                }

                // Whatever the metadata outcome, authorization for REQUESTOR_ID is requested next,
                // which starts the two-reply count in handleToken.
                String requestorId = REQUESTOR_ID;
                accessEnabler.checkAuthorization(requestorId);
                break;

            default:
                break;
        }
    }

	/**
	 * Lets the WebView load every URL itself by returning false. It only watches for the redirect
	 * URL, compared against the URL-decoded constant, which marks the end of the provider sign-in.
	 */
	private class MyWebViewClient extends WebViewClient {
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals(URLDecoder.decode(AccessEnabler.ADOBEPASS_REDIRECT_URL))) {
				handleSuccessLogin();
			}
            return false;
        }
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The WebView is paused and resumed together with the activity.
		mWebView.onPause();
	}

    /**
     * Starts the app-side chain; each step's result arrives in onRequestFinishedSuccess.
     */
    private void login() {
        loadRequest(DataService.WORKER_TYPE.SSO_USA_LOGIN, null);
    }

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle) {
		// The steps run strictly in order: login, account details, add products, then a sync built
		// from mResourceIds, ending with RESULT_OK. A failed account-details step only shows a
		// toast and the chain stops there.
		switch (type) {
            case SSO_USA_LOGIN: {
				boolean result = bundle.getBoolean("RESULT", false);
				if (result) {
                    loadRequest(DataService.WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS, null);
				} else {
					int errorCode = bundle.getInt("ERROR_CODE", 0);
					// -1 opens account creation, whose result comes back to onActivityResult. -11
					// shows its message and cancels the screen. Any other code shows a message,
					// logs out of the provider and restarts authentication 200 ms later, which
					// runs the whole handler chain again.
					if (errorCode == -1) {
						Intent intent = IntentActionHelper.getUsaCreateAccountIntent(LoginActivity.this);
						startActivityForResult(intent, REQUEST_CODE_REGISTER_ACCOUNT);
					} else {
						Toast.makeText(this, getErrorMessage(errorCode), Toast.LENGTH_LONG).show();
                        if(errorCode == -11) {
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            // log out of the provider and restart authentication
                            accessEnabler.logout();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    accessEnabler.getAuthentication();
                                }
                            }, 200);
                        }
                    }
                }
            } break;

            case SSO_FR_ACCOUNT_DETAILS: {
			    boolean result = bundle.getBoolean("RESULT", false);
                if(result) {
                    loadRequest(DataService.WORKER_TYPE.SSO_USA_ADD_PRODUCTS, null);
                } else {
                    loginError();
                }
            } break;

            case SSO_USA_ADD_PRODUCTS: {
                PrefsHelper.saveUsaResources(getApplicationContext(), mResourceIds);
                Bundle syncTveBundle = RequestManagerHelper.getSyncTveBundle(mResourceIds);
                loadRequest(DataService.WORKER_TYPE.SSO_USA_SYNC_FROM_TVE, syncTveBundle);
            } break;

            case SSO_USA_SYNC_FROM_TVE: {
                loginSuccess();
            } break;
		}
	}

	/**
	 * Every code not listed here gets the connection message, including 0, which is what
	 * ERROR_CODE defaults to when absent.
	 */
	private String getErrorMessage(int errorCode) {
		String message = null;
		switch (errorCode) {
            case -150:
                message = getString(R.string.ap_login_error_150);
                break;

            case -151:
                message = getString(R.string.ap_login_error_151);
                break;

            case -152:
                message = getString(R.string.ap_login_error_152);
                break;

            case -11:
                message = getString(R.string.player_error_message_2);
                break;

            default:
                message = getString(R.string.ap_check_internet);
                break;
		}
		return message;
	}

    /**
     * Only shows a toast; the screen stays open.
     */
    protected void loginError() {
        Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show();
    }

	private void loginSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mWebView.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button cancels the sign-in and closes the screen.
		if (item != null && item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
        return super.onOptionsItemSelected(item);
	}
}
