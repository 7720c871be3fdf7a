package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

/**
 * Phone variant of the news details screen: one pager page per article, with its own layout and
 * loader animation.
 */
public class PhoneNewsDetailsFragment extends NewsDetailsFragment {

    public static Fragment newInstance(Articles article) {
        PhoneNewsDetailsFragment frag = new PhoneNewsDetailsFragment();
        Bundle b = new Bundle();
        // Same key as the parent reads back in onCreate.
        b.putParcelable("result", article);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_news_details_phone, container, false);
    }

    @Override
    protected void setLoaderAnimation(View parentView) {
        ActivityHelper.startLoaderAnimation(parentView);
    }
}
