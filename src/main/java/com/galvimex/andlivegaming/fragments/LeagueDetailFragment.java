/*
 * Shows one league: its name in the header and a ViewPager whose adapter each subclass supplies,
 * plus an options menu to invite Facebook friends, delete the league or open the modify screen.
 * Inviting runs in three stages joined by the selectedIds field. The Facebook requests dialog
 * yields the chosen Facebook ids, GET_ALL_FRIENDS_NSAPI returns the app's users, and users whose
 * facebook_id metadata matches are sent in ADD_GAMERS_PRIVATE_LEAGUE. Deletion asks for
 * confirmation and then issues DELETE_LEAGUE. A progress dialog covers the delete and add
 * requests, and every request callback dismisses it.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.bo.Metadata;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.utils.ZoomOutPageTransformer;
import com.galvimex.utils.Utils;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class LeagueDetailFragment extends NetcoDataFragment {

    /**
     * Single progress dialog reused by showProgressDialog and closed by dismiss.
     */
    protected ProgressDialog mProgressDialog;
    protected TextView numLeague;
    protected PageIndicator mIndicator;
    protected ViewPager mViewPager;
    protected PagerAdapter mPagerAdapter;
    /**
     * League on screen; it comes from the "league" argument or later from setLeague, and every
     * menu action checks it for null first.
     */
    protected League mLeague;
    /**
     * Facebook ids chosen in the requests dialog; the dialog callback writes them before
     * GET_ALL_FRIENDS_NSAPI is issued, and the success handler reads them when that request
     * returns.
     */
    private List<String> selectedIds;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Util.switchViewSwitcher(this);

        numLeague = (TextView) findViewById(R.id.header);

        // A missing "league" argument shows the no_result view, and the pager stays empty until
        // setLeague supplies a league.
        if (getArguments() != null && getArguments().containsKey("league")) {
            mLeague = (League) getArguments().getParcelable("league");

            if (mLeague != null) {
                numLeague.setText(mLeague.name);
            }
        } else {
            if (getView() != null) {
                findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);

        ZoomOutPageTransformer.setTransformer(mViewPager);

        // The pager adapter is only created once a league is known.
        if (mLeague != null)
            setPager();
    }

    /**
     * The first call creates the subclass adapter and binds the indicator to the pager; later
     * calls only notify the existing adapter. As long as mPagerAdapter stays set,
     * createViewPagerAdapter runs once per fragment instance.
     */
    private void setPager() {
        if (mPagerAdapter == null) {
            mPagerAdapter = createViewPagerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
            mIndicator.setViewPager(mViewPager);
        } else {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    protected abstract PagerAdapter createViewPagerAdapter();

    public void setLeagueName(final String name) {
        numLeague.setText(name);
    }

    /**
     * The pager is made visible even for a null league, but the header, the adapter and no_result
     * are only updated when the league is non-null.
     */
    public void setLeague(final League league) {
        mLeague = league;
        findViewById(R.id.viewPager).setVisibility(View.VISIBLE);
        if (mLeague != null) {
            numLeague.setText(mLeague.name);
            setPager();
            if (getView() != null) {
                findViewById(R.id.no_result).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverses setLeague: shows no_result, resets the header to the upper-cased standing label and
     * hides the pager. Does nothing once the view is gone.
     */
    public void setNoResult() {
        if (getView() != null) {
            findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.header)).setText(getString(R.string.gc_standing).toUpperCase());
            findViewById(R.id.viewPager).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // R.bool.is_tablet picks between two menu resources; the DELETE_LEAGUE success branch
        // reads the same flag.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            inflater.inflate(R.menu.menu_lg_modify_league_tablet, menu);
        } else {
            inflater.inflate(R.menu.menu_lg_modify_league, menu);
        }
    }

    /**
     * True only when a Facebook session is active and opened; otherwise the invite action does
     * nothing.
     */
    public boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return (session != null && session.isOpened());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The three menu ids below are reported as handled even when mLeague is null or the user
        // is not logged in; only other ids go to the superclass.
        boolean result = true;
        if (item.getItemId() == R.id.menuAddPeople) {
            if (mLeague != null)
                // select your facebook friends
                if (isLoggedIn())
                    sendRequestDialog();
        } else if (item.getItemId() == R.id.menuDeleteLeague) {
            if (mLeague != null) {
                // Delete League
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getResources().getString(R.string.gc_attention));
                alert.setMessage(getResources().getString(R.string.gc_confirm_delete_content));
                alert.setPositiveButton(getString(R.string.gc_popup_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Cancelable, so the user can stop waiting on the delete.
                        showProgressDialog(true);

                        // Checked again because setLeague can change mLeague while the
                        // confirmation dialog is open.
                        if (mLeague != null)
                            loadRequest(LiveGamingService.WORKER_TYPE.DELETE_LEAGUE,
                                    RequestManagerHelper.deleteLeague(mLeague.id));

                        dialog.cancel();
                    }
                });

                alert.setNegativeButton(getString(R.string.gc_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });

                alert.show();
            }
        } else if (item.getItemId() == R.id.menuModifyLeague) {
            if (mLeague != null) {
                Bundle data = new Bundle();
                // Uses the same "league" key that onViewCreated reads.
                data.putParcelable("league", mLeague);
                IntentActionHelper.startModifyLeagueActivity(getActivity(), data);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_league_detail, container, false);
    }

    /**
     * A dialog that is already showing is reused, and only its cancelable flag changes. Example:
     * if the cancelable delete dialog is still up when showProgressDialog(false) runs for adding
     * gamers, that same dialog becomes non-cancelable.
     */
    private void showProgressDialog(final boolean isCancelable) {
        if (mProgressDialog == null || !mProgressDialog.isShowing())
            mProgressDialog = Utils.showProgressDialog(getActivity());
        mProgressDialog.setCancelable(isCancelable);
    }

    public void dismiss() {
        try {
            // Exceptions while dismissing are caught and ignored, so a dialog whose window is
            // already gone does not crash a request callback.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestFinishedSuccess(final LiveGamingService.WORKER_TYPE type, final Bundle resultData) {
        // Every success closes the progress dialog before the result is handled.
        dismiss();
        switch (type) {
            case GET_ALL_FRIENDS_NSAPI: {
                dismiss();
                ArrayList<User> users = resultData.getParcelableArrayList("result");
                if (users != null && users.size() > 0) {
                    // Stage 2 : we have the list of all friends in NSAPI, cross with selectedIds to get the gamers Ids
                    ArrayList<String> gamersIds = new ArrayList<String>();    // that will regroup all gamers_ids
                    // run into all users
                    for (User user : users) {
                        // Get his facebook id in metadata
                        String facebook_id = "";
                        // If a user has several facebook_id entries, the last one wins; users
                        // without one keep the empty string and are skipped.
                        for (Metadata metadata : user.metadata) {
                            if (metadata.key.equals("facebook_id")) {
                                facebook_id = metadata.value;
                            }
                        }
                        // check with selectedIds if we have this facebookId
                        if (facebook_id != null && facebook_id.length() > 0) {
                            // The user's id is added once per equal entry in selectedIds. Example:
                            // selectedIds ["11","22"] with user A having facebook_id "11" and user
                            // B having "33" gives gamersIds [A._id].
                            for (String stringId : selectedIds) {
                                if (stringId.equals(facebook_id)) {
                                    gamersIds.add(user._id);
                                }
                            }
                        }
                    }

                    // Stage 3 : add these gamers to the private league
                    if (gamersIds.size() > 0) {
                        // Non-cancelable while gamers are added; the success or error callback of
                        // ADD_GAMERS_PRIVATE_LEAGUE dismisses it. No request is sent when nothing
                        // matched.
                        showProgressDialog(false);
                        // then add these gamers to the league
                        loadRequest(LiveGamingService.WORKER_TYPE.ADD_GAMERS_PRIVATE_LEAGUE,
                                RequestManagerHelper.addGamers(gamersIds, mLeague));
                    }
                }
                break;
            }
            case ADD_GAMERS_PRIVATE_LEAGUE:
                dismiss();
                // nothing else to do here
                break;
            case DELETE_LEAGUE:
                dismiss();
                // getBoolean returns false when "result" is missing, which is reported the same
                // way as a failed delete.
                Boolean result = resultData.getBoolean("result");
                if (result) {
                    //close the league detail activity and send back to my leagues
                    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                    // On phones the hosting activity is finished; on tablets
                    // IntentActionHelper.removeLeague is called instead and the activity stays
                    // open.
                    if (isTablet == false)
                        getActivity().finish();
                    else
                        IntentActionHelper.removeLeague(getActivity());

                    //Toast message sucessfully deleted
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_msg_sucess_league_deletion),
                            Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_connexion_error),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final LiveGamingService.WORKER_TYPE type, final Bundle resultData) {
        // Errors also close the progress dialog first; failures of ADD_GAMERS_PRIVATE_LEAGUE and
        // of other request types show no message.
        dismiss();
        switch (type) {
            case GET_ALL_FRIENDS_NSAPI:
                Toast.makeText(getActivity(), getResources().getString(R.string.gc_connexion_error),
                        Toast.LENGTH_LONG).show();
                break;
            case DELETE_LEAGUE:
                dismiss();
                Toast.makeText(getActivity(), getResources().getString(R.string.gc_connexion_error),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Opens the Facebook requests dialog for the active session with an invitation message, the
     * app id and a store link; its completion callback starts stage 2.
     */
    private void sendRequestDialog() {
        Bundle params = new Bundle();
        params.putString("message", getString(R.string.gc_game_connect));
        params.putString("app_id", getString(R.string.facebook_id));
        // gc_link_playstore is a format string that receives this app's package name.
        params.putString("data", String.format(getString(R.string.gc_link_playstore),
                getActivity().getApplicationContext().getPackageName()));

        WebDialog requestsDialog = (
                new WebDialog.RequestsDialogBuilder(getActivity(),
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error != null) {
                            if (error instanceof FacebookOperationCanceledException) {
                                Toast.makeText(getActivity().getApplicationContext(),
                                        R.string.gc_request_cancelled,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(),
                                        R.string.gc_connexion_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // get all friends ids (that are the Ids in facebook.com)
                            try {
                                // Replaced on each successful completion, so earlier selections
                                // are dropped.
                                selectedIds = new ArrayList<String>();
                                for (String key : values.keySet()) {
                                    // Every result key whose name contains "to" is treated as a
                                    // recipient id.
                                    if (key.contains("to")) {
                                        selectedIds.add(values.getString(key));
                                    }
                                }

                                for (String key : selectedIds) {
                                    Log.d("Pep", key);
                                }

                                // if there are some friends, go to the stage 2
                                if (selectedIds.size() > 0)
                                    // stage 2 : get all friends from NSAPI
                                    loadRequest(LiveGamingService.WORKER_TYPE.GET_ALL_FRIENDS_NSAPI, null);

                                // The toast depends only on the "request" entry, whether or not
                                // stage 2 was started above.
                                String requestId = values.getString("request");
                                if (requestId != null) {
                                    Toast.makeText(getActivity().getApplicationContext(),
                                            R.string.gc_request_sent,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(),
                                            R.string.gc_request_cancelled,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception while reading the dialog result is shown as a
                                // cancelled request.
                                Toast.makeText(getActivity().getApplicationContext(),
                                        R.string.gc_request_cancelled,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .build();
        requestsDialog.show();
    }

}
