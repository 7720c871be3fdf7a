/*
 * A dialog built from TwitterCacheHelper.getAccounts, showing each account as "@" plus its screen
 * name, in stored order. Each of its three actions first changes the stored state, then finds the
 * host, dismisses itself and tells the host: accountChanged after selectAccount,
 * startAuthentication for another account, and accountsRemoved after removeAllAccounts. The host
 * is the parent fragment if it implements TwitterConnexionInterface, otherwise the activity if it
 * does; if neither does, no one is told.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A dialog listing the accounts signed in on this device: picking one makes it current, and it
 * offers to add another account or to sign them all out. The host hears of it through
 * TwitterConnexionInterface.
 */
public class TwitterMultiAccountFragment extends DialogFragment {

    public static TwitterMultiAccountFragment newInstance() {
        return new TwitterMultiAccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setTitle(R.string.twitter_dialog_choisir_un_compte_twitter);
        }
        View view = inflater.inflate(R.layout.dialog_twitter_multi_account, container, false);
        // Final so the click listener can map a clicked position back to its JSONObject; names is
        // built from it in the same order, so positions match.
        final ArrayList<JSONObject> accounts = TwitterCacheHelper.getAccounts(getActivity());
        ArrayList<String> names = new ArrayList<String>();
        for (JSONObject account : accounts) {
            names.add("@" + account.optString(TwitterCacheHelper.SCREEN_NAME));
        }
        ListView list = (ListView) view.findViewById(R.id.accounts_list);
        // Each row is inflated from item_twitter_account, with the name placed in its account
        // view.
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_twitter_account, R.id.account, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                TwitterCacheHelper.selectAccount(getActivity(), accounts.get(position));
                // Looked up before dismiss(), while the dialog still has its parent and activity.
                TwitterConnexionInterface host = getConnexionHost();
                dismiss();
                if (host != null) {
                    host.accountChanged();
                }
            }
        });
        view.findViewById(R.id.other_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterConnexionInterface host = getConnexionHost();
                dismiss();
                if (host != null) {
                    host.startAuthentication();
                }
            }
        });
        view.findViewById(R.id.deconnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored account and the stored user, not just the current account.
                TwitterCacheHelper.removeAllAccounts(getActivity());
                TwitterConnexionInterface host = getConnexionHost();
                dismiss();
                if (host != null) {
                    host.accountsRemoved();
                }
            }
        });
        return view;
    }

    private TwitterConnexionInterface getConnexionHost() {
        // A parent fragment that implements the interface takes precedence over the activity.
        Fragment parent = getParentFragment();
        if (parent instanceof TwitterConnexionInterface) {
            return (TwitterConnexionInterface) parent;
        }
        return getActivity() instanceof TwitterConnexionInterface ? (TwitterConnexionInterface) getActivity() : null;
    }
}
