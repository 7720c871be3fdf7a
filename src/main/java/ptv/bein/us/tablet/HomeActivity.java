/*
 * Customizes the shared tablet home screen by picking the fragment for each menu entry. When the
 * current fragment implements ForceLanguage and the switch did not come from the menu, home, news
 * and VOD use Spanish variants. Standings and results switch to Spanish variants without the menu
 * check, and the spinner gets a three-entry Spanish list. Live navigation reuses a visible "Live"
 * fragment or else goes through SlidingMenuItemClick. Back presses reach the Live fragment first,
 * and every sliding-menu click ends by refilling the spinner adapter from getSpinnerItems.
 */
package ptv.bein.us.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galvimex.andbein.abstracts.CategoryInterface;
import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.bo.SpinnerItem;
import com.galvimex.andbein.data.DataService;

import java.util.ArrayList;

import ptv.bein.us.R;
import ptv.bein.us.fragment.EPGFragment;
import ptv.bein.us.fragment.FeedsInSpanishTabletFragment;
import ptv.bein.us.fragment.HomeCategoryTabletFragment;
import ptv.bein.us.fragment.HomeFootLiveScoreTabletFragment;
import ptv.bein.us.fragment.HomeTabletFragment;
import ptv.bein.us.fragment.TabletNewsInSpanishFragment;
import ptv.bein.us.fragment.TabletResultsInSpanishFragment;
import ptv.bein.us.fragment.TabletStandingsInSpanishFragment;
import ptv.bein.us.fragment.TabletVODInSpanishFragment;
import ptv.bein.us.fragment.live.LiveFragment;

public class HomeActivity extends com.galvimex.andbein.tablet.HomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle resultData) {
        super.onRequestFinishedSuccess(workerType, resultData);
    }

    @Override
    protected Fragment getHomeFragment(int ribbonId, boolean fromMenu) {
        // A switch from the menu always gets HomeTabletFragment; otherwise a ForceLanguage current
        // fragment keeps the user in the Spanish feed.
        if (!fromMenu && mCurrentFrag != null) {
            if (mCurrentFrag instanceof ForceLanguage) {
                // This passes mRibbonMenuId rather than the ribbonId argument.
                return getFeedsInSpanishFragment(mRibbonMenuId);
            }
        }
        return HomeTabletFragment.newInstance();
    }

    @Override
    protected Fragment getLiveFragment() {
        // Reads mChannelName, which goToLive stores before it triggers the live menu item.
        return LiveFragment.newInstance(mChannelName, mIsFromChromeCast);
    }

    @Override
    public void goToLive(String channelName) {
        // If a visible fragment is tagged "Live", only its channel changes and no new fragment is
        // built; otherwise the channel is stored and the live ribbon item is selected.
        final Fragment liveFragment = getSupportFragmentManager().findFragmentByTag("Live");
        if (liveFragment != null && liveFragment.isVisible()) {
            ((LiveFragment) liveFragment).setChannelName(channelName, mIsFromChromeCast);
        } else {
            mChannelName = channelName;
            SlidingMenuItemClick(R.id.ribbon_menu_bein_live);
        }
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;

        // Any fragment tagged "Live", visible or not, is cast to LiveFragment and gets the first
        // chance to consume Back; the activity handles it only when that returns false.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("Live");
        if (fragment != null) {
            consumed = ((LiveFragment) fragment).onBackPressed();
        }

        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    protected Fragment getEPGFragment() {
        return EPGFragment.newInstance();
    }

    @Override
    protected Fragment getHomeCategory(int ribbonId) {
        // The two-argument form is used for categories; getHomeScheduleCategory passes an extra
        // true.
        return HomeCategoryTabletFragment.newInstance(mCatId, ribbonId);
    }

    @Override
    protected Fragment getHomeScheduleCategory(int ribbonId) {
        return HomeCategoryTabletFragment.newInstance(mCatId, ribbonId, true);
    }

    @Override
    protected Fragment getFootLeagueLiveScore(int ribbonId) {
        // The two-argument form is used for league scores; getFootLiveScore passes an extra true.
        return HomeFootLiveScoreTabletFragment.newInstance(mCatId, ribbonId);
    }

    @Override
    protected Fragment getFootLiveScore(int ribbonId) {
        return HomeFootLiveScoreTabletFragment.newInstance(mCatId, ribbonId, true);
    }

    @Override
    protected Fragment getFeedsInSpanishFragment(int ribbonId) {
        return FeedsInSpanishTabletFragment.newInstance(ribbonId);
    }

    @Override
    protected Fragment getNewsFragment(int ribbonId, boolean fromMenu) {
        // Only a switch that did not come from the menu inherits the Spanish context, and the
        // language reported by the current fragment is passed on.
        if (!fromMenu && mCurrentFrag != null) {
            if (mCurrentFrag instanceof ForceLanguage) {
                final String language = ((ForceLanguage) mCurrentFrag).getLanguage();

                return TabletNewsInSpanishFragment.newInstance(mCatId, ribbonId, language);
            }
        }
        return super.getNewsFragment(ribbonId, fromMenu);
    }

    @Override
    protected Fragment getVODFragment(int ribbonId, boolean fromMenu) {
        // Same rule as news: a non-menu switch from a ForceLanguage fragment opens the Spanish VOD
        // list in that fragment's language.
        if (!fromMenu && mCurrentFrag != null) {
            if (mCurrentFrag instanceof ForceLanguage) {
                return TabletVODInSpanishFragment.newInstance(mCatId, ribbonId,
                        ((ForceLanguage) mCurrentFrag).getLanguage());
            }
        }
        return super.getVODFragment(ribbonId, fromMenu);
    }

    @Override
    protected Fragment getStandingsFragment(int ribbonId) {
        // Unlike news and VOD, no fromMenu check is made, so a ForceLanguage current fragment
        // always selects the Spanish variant.
        if (mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return TabletStandingsInSpanishFragment.newInstance(ribbonId);
        }
        return super.getStandingsFragment(ribbonId);
    }

    @Override
    protected Fragment getResultsFragment(int ribbonId) {
        if (mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return TabletResultsInSpanishFragment.newInstance(ribbonId);
        }
        return super.getResultsFragment(ribbonId);
    }

    @Override
    protected ArrayList<SpinnerItem> getSpinnerItems() {
        // The Spanish list wins over the rugby check below.
        final boolean isSpanish = mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage;

        if (isSpanish) {
            final ArrayList<SpinnerItem> mSpinnerItemList = new ArrayList<>();
            mSpinnerItemList.add(new SpinnerItem(getString(R.string.item_spanish_home),
                    R.drawable.menu_en_espanol));
            mSpinnerItemList.add(new SpinnerItem(getString(R.string.item_spanish_news),
                    R.drawable.action_bar_menu_news));
            mSpinnerItemList.add(new SpinnerItem(getString(R.string.menu_vod_bein),
                    R.drawable.action_bar_menu_vod));
            return mSpinnerItemList;
        }

        // TextUtils.equals returns false when only one side is null, so a fragment with a null
        // category id falls through to the default items.
        if (mCurrentFrag instanceof CategoryInterface) {
            final String catId = ((CategoryInterface) mCurrentFrag).getCategoryId();
            if (TextUtils.equals(catId, getString(R.string.rugby_category_id))) {
                final ArrayList<SpinnerItem> mSpinnerItemList = new ArrayList<>();
                mSpinnerItemList
                        .add(new SpinnerItem(getString(R.string.menu_home), R.drawable.menu_home));
                mSpinnerItemList.add(new SpinnerItem(getString(R.string.menu_news_bein),
                        R.drawable.action_bar_menu_news));
                mSpinnerItemList.add(new SpinnerItem(getString(R.string.menu_vod_bein),
                        R.drawable.action_bar_menu_vod));
                return mSpinnerItemList;
            }
        }

        // Every other fragment gets the base class's spinner entries.
        return super.getSpinnerItems();
    }

    @Override
    public boolean SlidingMenuItemClick(int ribbonId, boolean fromSlidingMenu) {
        // The spinner is rebuilt only after the base class handles the click, so getSpinnerItems
        // sees whatever mCurrentFrag that click left.
        final boolean slidingMenuItemClick = super.SlidingMenuItemClick(ribbonId, fromSlidingMenu);

        // While the action bar spinner adapter does not exist yet, the refresh is skipped.
        if (mActionBarSpinnerAdapter != null) {
            mActionBarSpinnerAdapter.setData(getSpinnerItems());
        }

        return slidingMenuItemClick;
    }
}
