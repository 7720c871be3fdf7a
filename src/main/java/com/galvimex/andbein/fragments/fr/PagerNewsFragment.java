/*
 * Shows a swipeable carousel of articles for one category, with a header image and title and a
 * circle page indicator. The factory methods pack the category id, ribbon id, title, header
 * drawable and an optional limit into the arguments, and onCreate reads them back. onViewCreated
 * fills in the header, starts the first load and the auto refresh, then wires the ViewPager and
 * indicator. onRequestFinishedSuccess keeps the ArticlesResult in mResult and hands its articles
 * to the adapter, and onClick later reads that same mResult to open the detail screen. The initial
 * load, auto refresh and reload on resume all use the request bundle from getRequestParamsBundle.
 */
package com.galvimex.andbein.fragments.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.articles.ArticlesResult;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.VideosPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class PagerNewsFragment extends NetcoDataFragment implements View.OnClickListener {

	protected CirclePageIndicator mIndicator;

	protected ViewPager mViewPager;

	protected VideosPagerAdapter mPagerAdapter;

	protected ArticlesResult mResult;
	protected String mCatId;

	public static final String FR = "fr";
	protected int mLimit;
	protected LinearLayout mLinear;
	protected int mRibbonId;
	protected int mDrawableId;
	/**
	 * Set only in France, when the ribbon maps to the Champions League and the nissan view exists;
	 * handleResult then keeps the indicator hidden whatever the page count.
	 */
	protected boolean mIsNissan = false;

	public static Fragment newInstance(final String title, String catId, int drawableId) {
		// Passes -1 as ribbon id, the same default onCreate uses when the key is absent; no
		// "limit" key is stored, so onCreate falls back to 5.
		return newInstance(title, catId, -1, drawableId);
	}

	public static Fragment newInstance(final String title, String catId, int ribbonId, int drawable) {
		Bundle bundle = new Bundle();
		bundle.putString("categoryId", catId);
		bundle.putInt("ID", ribbonId);
		bundle.putString("title", title);
		bundle.putInt("DRAWABLEID", drawable);

		PagerNewsFragment fragment = new PagerNewsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Like the four-argument factory, but also stores "limit", which becomes the page size of the
	 * news request.
	 */
	public static Fragment newInstance(final String title, String catId, int ribbonId, int drawable, int limit) {
		Bundle bundle = new Bundle();
		bundle.putString("categoryId", catId);
		bundle.putInt("ID", ribbonId);
		bundle.putString("title", title);
		bundle.putInt("limit", limit);
		bundle.putInt("DRAWABLEID", drawable);

		PagerNewsFragment fragment = new PagerNewsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mCatId = getArguments().getString("categoryId");
			mRibbonId = getArguments().getInt("ID", -1);
			mDrawableId = getArguments().getInt("DRAWABLEID", -1);
			// The limit defaults to 5 when a factory without a limit was used, and
			// getRequestParamsBundle passes it to getNewsBundle.
			mLimit = getArguments().getInt("limit", 5);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_pager_news, parent, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		ImageView imageKo = (ImageView) v.findViewById(R.id.pager_news_header_image);

		if (getArguments() != null) {
			// The title argument is applied first; when the ribbon id maps to a league, the block
			// below overwrites this header text with the league name.
			final TextView tv = (TextView) findViewById(R.id.header);
			final String title = getArguments().getString("title");
			if (tv != null && !TextUtils.isEmpty(title)) {
				tv.setText(title);
			}
		}

		// The request starts before the adapter and indicator exist, so they must be assigned
		// before onRequestFinishedSuccess reaches handleResult.
		ActivityHelper.startLoaderAnimation(v);
		makeRequest();
		addAutoRefresh();

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPagerAdapter = getPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
		mLinear = (LinearLayout) findViewById(R.id.linear);
		// The indicator is bound after the adapter is set, so it reads the pager's adapter from
		// the start.
		mIndicator.setViewPager(mViewPager);

		AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(mRibbonId);
		if (league != null) {
			if (imageKo != null)
				imageKo.setImageResource(league.getDrawableId());
			final TextView tv = (TextView) findViewById(R.id.header);
			if (tv != null) {
				tv.setText(league.getName(getActivity()));
				if (AppHelper.isFrance()) {
					View vNissan = findViewById(R.id.nissan);
					// The Champions League is detected by comparing localized league names, and
					// only when AppHelper.isFrance() holds.
					if (league.getName(getActivity())
							.equals(AppSettings.LEAGUES.FOOT_CHAMPIONS_LEAGUE.getName(getActivity()))) {
						if (vNissan != null) {
							mIsNissan = true;
							vNissan.setVisibility(View.VISIBLE);
							mIndicator.setVisibility(View.GONE);
						}
					} else if (vNissan != null) {
						vNissan.setVisibility(View.GONE);
						mIndicator.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (mDrawableId != -1) {
			if (imageKo != null)
				imageKo.setImageResource(mDrawableId);
		}
	}

	protected void addAutoRefresh() {
		addAutoRefresh(getRequestParamsBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()),
				DataService.WORKER_TYPE.FR_GET_ARTICLES_OR_VIDEOS);
	}

	protected VideosPagerAdapter getPagerAdapter() {
		return new VideosPagerAdapter(this);
	}

	protected void makeRequest() {
		loadRequest(DataService.WORKER_TYPE.FR_GET_ARTICLES_OR_VIDEOS, getRequestParamsBundle());
	}

	protected Bundle getRequestParamsBundle() {
		// Always asks for page 1 with mLimit items of mCatId; when the parent fragment is a
		// ForceLanguage, its language is added under "lang".
		final Bundle bundle = RequestManagerHelper.getNewsBundle(1, mLimit, mCatId);
		if (getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
			final ForceLanguage forceLanguageParent = (ForceLanguage) getParentFragment();
			bundle.putString("lang", forceLanguageParent.getLanguage());
		}
		return bundle;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only after a real pause, so the first resume does not repeat the request already
		// sent from onViewCreated.
		if (mHasBeenPaused) {
			makeRequest();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle result) {
		switch (workerType) {
		case FR_GET_VIDEOS:
		// Both worker types share this branch, so PagerVideosFragment, which sends FR_GET_VIDEOS,
		// reuses the same result handling.
		case FR_GET_ARTICLES_OR_VIDEOS:

			mResult = (ArticlesResult) result.getParcelable("result");
			if (mResult != null) {
				handleResult();
				Util.switchViewSwitcher(this);
			} else {
				// A null result is shown as "no results", the same as a failed request.
				Util.setNoResults(this);
			}
			break;
		default:
			break;
		}
	}

	protected void handleResult() {
		mPagerAdapter.setData(mResult.articles);
		mIndicator.notifyDataSetChanged();
		mIndicator.requestLayout();

		// With zero or one article, for example a single story, paging dots would be useless and
		// are hidden.
		if (mPagerAdapter.getCount() <= 1 || mIsNissan) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle result) {
		switch (workerType) {
		case FR_GET_VIDEOS:
		case FR_GET_ARTICLES_OR_VIDEOS:
			Util.setNoResults(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (mResult != null) {
			// The page position comes from the clicked view's tag, read as an Integer.
			final Integer position = (Integer) v.getTag();
			final Intent intent = IntentActionHelper.getNewsDetailsIntent(getActivity(), mResult.articles, position,
					mRibbonId);

			if (getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
				// The flag is set whenever the parent is a ForceLanguage, whatever language it
				// returns.
				intent.putExtra("is_spanish", true);
			}

			startActivity(intent);
		}
	}
}
