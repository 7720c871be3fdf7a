/*
 * Shows the latest news of one category in a swipeable pager with a dot indicator; tapping an
 * article opens its detail screen. getRequestBundle builds the request from the category id,
 * adding a language when the parent fragment implements ForceLanguage. The request is sent when
 * the view is created, by auto-refresh, and again on resume after a pause. On success the first
 * five articles fill the pager.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.fr.articles.ArticlesResult;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.NewsPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class NewsFragment extends NetcoDataFragment implements View.OnClickListener {

	protected String mCatId;
	protected int mRibbonId;

	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private NewsPagerAdapter mPagerAdapter;

	private ArticlesResult mResult;

	public static Fragment newInstance(String catId, int id) {
		Bundle b = new Bundle();
		b.putString("categoryId", catId);
		b.putInt("ID", id);
		NewsFragment frag = new NewsFragment();
		frag.setArguments(b);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mCatId = getArguments().getString("categoryId");
			// The ribbon id defaults to -1 when absent; with no arguments at all, mCatId stays
			// null.
			mRibbonId = getArguments().getInt("ID", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_home_news, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ActivityHelper.startLoaderAnimation(view);
		// onRequestFinishedSuccess uses mPagerAdapter and mIndicator, so both must be set before
		// any result is delivered.
		makeRequest();
		addAutoRefresh();

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPagerAdapter = new NewsPagerAdapter(this);
		mViewPager.setAdapter(mPagerAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
		mIndicator.setViewPager(mViewPager);

		TextView header = (TextView) findViewById(R.id.header);
		// Under a ForceLanguage parent the header shows the item_spanish_news string instead of
		// its default text.
		if (header != null && this.getParentFragment() != null &&
				this.getParentFragment() instanceof ForceLanguage) {
			header.setText(R.string.item_spanish_news);
		}
	}

	protected void makeRequest() {
		loadRequest(DataService.WORKER_TYPE.FR_GET_NEWS, getRequestBundle());
	}

	protected void addAutoRefresh() {
		addAutoRefresh(getRequestBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()),
				DataService.WORKER_TYPE.FR_GET_NEWS);
	}

	private Bundle getRequestBundle() {
		// Asks for the news with arguments 1 and 5 and the category id.
		Bundle b = RequestManagerHelper.getNewsBundle(1, 5, mCatId);

		// Same ForceLanguage check as the header; the parent's language is sent under the key
		// "lang".
		if (this.getParentFragment() != null &&
				this.getParentFragment() instanceof ForceLanguage) {
			b.putString("lang", ((ForceLanguage) this.getParentFragment()).getLanguage());
		}
		return b;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads news when returning from a pause; the first resume relies on the request from
		// onViewCreated.
		if (mHasBeenPaused) {
			makeRequest();
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle resultData) {
		switch (type) {
		case FR_GET_NEWS:
			mResult = resultData.getParcelable("result");
			if (mResult != null) {
				ArrayList<Articles> topData = new ArrayList<Articles>();
				ArrayList<Articles> data = new ArrayList<Articles>();
				// Articles are split in order: the first five go to the pager and the rest to
				// data. For example, 8 articles give 5 pages and 3 left over.
				for (Articles article : mResult.articles) {
					if (topData.size() < 5) {
						topData.add(article);
					} else {
						data.add(article);
					}
				}
				mPagerAdapter.setData(topData);
				mIndicator.notifyDataSetChanged();
				mIndicator.requestLayout();
				// With 0 or 1 page the indicator is hidden; INVISIBLE keeps its space in the
				// layout.
				if (mPagerAdapter.getCount() <= 1) {
					mIndicator.setVisibility(View.INVISIBLE);
				} else {
					mIndicator.setVisibility(View.VISIBLE);
				}
				Util.switchViewSwitcher(this);
			} else {
				Util.setNoResults(this);
			}
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData) {
		switch (type) {
		case FR_GET_NEWS:
			Util.setNoResults(this);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks before any result has arrived are ignored.
		if (mResult != null) {
			// The clicked view's tag must hold the Integer position of the article in
			// mResult.articles, which is passed on with the full list and the ribbon id.
			Integer adapterPosition = (Integer) v.getTag();
			startActivity(IntentActionHelper.getNewsDetailsIntent(getActivity(), mResult.articles,
					adapterPosition, mRibbonId));
		}
	}
}
