/*
 * Variant of PagerNewsFragment that loads videos instead of articles. It keeps the parent's view
 * setup, result handling and click handling, and changes only the request. makeRequest and
 * addAutoRefresh both send FR_GET_VIDEOS with a bundle fixed at five items.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

public class PagerVideosFragment extends PagerNewsFragment {

	public static Fragment newInstance(final String title, String catId) {

		return newInstance(title, catId, -1, R.drawable.ic_video);
	}

	/**
	 * No "limit" is stored, and none is needed, because getRequestBundle ignores mLimit.
	 */
	public static Fragment newInstance(final String title, String catId, int ribbonId, int drawableIdLeft) {
		Bundle bundle = new Bundle();
		bundle.putString("categoryId", catId);
		bundle.putString("title", title);
		bundle.putInt("ID", ribbonId);
		bundle.putInt("DRAWABLEID", drawableIdLeft);

		PagerVideosFragment fragment = new PagerVideosFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void makeRequest() {
		loadRequest(DataService.WORKER_TYPE.FR_GET_VIDEOS, getRequestBundle());
	}

	@Override
	protected void addAutoRefresh() {
		addAutoRefresh(getRequestBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()),
				DataService.WORKER_TYPE.FR_GET_VIDEOS);
	}

	private Bundle getRequestBundle() {
		// Page 1 with five items whatever mLimit holds; a ForceLanguage parent adds its language
		// under "lang", as in the parent class.
		final Bundle bundle = RequestManagerHelper.getNewsBundle(1, 5, mCatId);
		if (getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
			final ForceLanguage forceLanguageParent = (ForceLanguage) getParentFragment();
			bundle.putString("lang", forceLanguageParent.getLanguage());
		}
		return bundle;
	}

}
