/*
 * Runs the two-step OAuth sign-in by running the same OAuthTokenWorker twice. The first run, with
 * an empty bundle, yields a request token: it is kept in mRequestToken and put into the authorize
 * URL loaded in the WebView. The second run starts when the WebView reaches the callback URL; it
 * sends that token plus the verifier and yields the account's token and secret. A null result from
 * either run ends the screen through onFailure.
 */
package com.galvimex.twitternetcolib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.workers.OAuthTokenWorker;
import com.galvimex.twitternetcolib.workers.WorkerTask;

/**
 * The sign-in screen: gets a request token, shows the service's authorize page, and on its
 * callback trades the verifier for the account's access token. The account is then stored and
 * made current, and the screen finishes with result code 1 (0 when the sign-in failed or was left).
 */
public class TwitterConnexionActivity extends Activity {

    public static final int RESULT_ACCOUNT_CHANGED = 1;

    protected ViewSwitcher mSwitcher;
    protected WebView mWebView;
    /**
     * The result of the first worker run; it stays null until that run returns, and a callback
     * seen before then is handled like a denial.
     */
    private Bundle mRequestToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_twitter_connexion);
        setTitle(R.string.twitter_connexion_activity_title);
        mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages under the callback URL are never loaded, because the activity handles them
                // itself; any other URL stays in the WebView.
                if (url.startsWith(OAuthTokenWorker.getCallbackUrl(TwitterConnexionActivity.this))) {
                    onCallback(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        // Set first so that leaving with Back, or failing, reports RESULT_CANCELED; only a stored
        // account replaces it.
        setResult(RESULT_CANCELED);
        new WorkerTask(new OAuthTokenWorker(this), new Bundle(), new WorkerTask.Callback() {
            @Override
            public void onWorkerFinished(Bundle result) {
                if (result == null) {
                    onFailure();
                    return;
                }
                mRequestToken = result;
                mWebView.loadUrl(Uri.parse(getString(R.string.authorize_url)).buildUpon()
                        .appendQueryParameter(OAuthTokenWorker.OAUTH_TOKEN, result.getString(OAuthTokenWorker.OAUTH_TOKEN))
                        .build().toString());
                // Shows the switcher's second child once the authorize page starts loading.
                mSwitcher.setDisplayedChild(1);
            }
        }).execute();
    }

    private void onCallback(Uri callback) {
        String verifier = callback.getQueryParameter(OAuthTokenWorker.OAUTH_VERIFIER);
        if (verifier == null || mRequestToken == null) {
            // denied
            finish();
            return;
        }
        // Goes back to the first child while the access token is fetched.
        mSwitcher.setDisplayedChild(0);
        // Works on a copy, so adding the verifier leaves the kept request token bundle unchanged.
        Bundle params = new Bundle(mRequestToken);
        params.putString(OAuthTokenWorker.OAUTH_VERIFIER, verifier);
        new WorkerTask(new OAuthTokenWorker(this), params, new WorkerTask.Callback() {
            @Override
            public void onWorkerFinished(Bundle result) {
                if (result == null) {
                    onFailure();
                    return;
                }
                // A missing screen_name is stored as an empty string.
                TwitterCacheHelper.addAccount(TwitterConnexionActivity.this, result.getString("screen_name", ""),
                        result.getString(OAuthTokenWorker.OAUTH_TOKEN), result.getString(OAuthTokenWorker.OAUTH_TOKEN_SECRET));
                setResult(RESULT_ACCOUNT_CHANGED);
                finish();
            }
        }).execute();
    }

    private void onFailure() {
        // The guard keeps a second failure, or one arriving after finish, from showing another
        // toast.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.connexion_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
