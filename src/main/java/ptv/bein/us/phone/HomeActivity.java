/*
 * Phone version of the home screen. It keeps all navigation from the tablet home activity it
 * extends and only overrides the factory methods, so each section is built as a phone fragment,
 * passing the inherited category id mCatId where the fragment takes one. Several factories check
 * the inherited mCurrentFrag. If it implements ForceLanguage, the language-specific variants of
 * news, VOD, results, standings and home are built, and news and VOD get that fragment's language.
 * For news, VOD and home this applies only when the request did not come from the sliding menu.
 * goToLive and accountChanged pass events on to the live or pulse fragment when one is current.
 */
package ptv.bein.us.phone;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.fragments.HomeCategoryPhoneFragment;
import com.galvimex.andbein.fragments.PhonePulseFragment;
import com.galvimex.andbein.fragments.PhoneXtraLiveFragment;
import com.galvimex.andbein.fragments.fr.PhoneReplayFragment;
import com.galvimex.andbein.fragments.opta.PhoneResultsFragment;
import com.galvimex.andbein.fragments.opta.PhoneStandingsFragment;

import ptv.bein.us.R;
import ptv.bein.us.fragment.FeedsInSpanishFragment;
import ptv.bein.us.fragment.HomeCategorySchedulePhoneFragment;
import ptv.bein.us.fragment.HomePhoneFragment;
import ptv.bein.us.fragment.PhoneEPGFragment;
import ptv.bein.us.fragment.PhoneNewsGridFragment;
import ptv.bein.us.fragment.PhoneNewsGridSpanishFragment;
import ptv.bein.us.fragment.PhoneResultInSpanishFragment;
import ptv.bein.us.fragment.PhoneStandingsInSpanishFragment;
import ptv.bein.us.fragment.PhoneVODGridFragment;
import ptv.bein.us.fragment.PhoneVODGridSpanishFragment;
import ptv.bein.us.fragment.live.PhoneLiveFragment;

public class HomeActivity extends ptv.bein.us.tablet.HomeActivity {

    @Override
    protected Fragment getXtraLive(Match match, final int id) {
        return PhoneXtraLiveFragment.newInstance(match, id);
    }

    @Override
    protected Fragment getFootLeagueLiveScore(int id) {
        // League live scores use the generic category fragment, while getFootLiveScore uses the
        // schedule fragment.
        return HomeCategoryPhoneFragment.newInstance(mCatId, id);
    }

    @Override
    protected Fragment getFootLiveScore(final int id) {
        return HomeCategorySchedulePhoneFragment.newInstance(mCatId, id);
    }

    @Override
    protected Fragment getHomeHandBallCategory(final int menuLayoutId) {
        return HomeCategoryPhoneFragment.newInstance(mCatId, menuLayoutId);
    }

    @Override
    protected Fragment getHomeCategory(final int menuLayoutId) {
        return HomeCategoryPhoneFragment.newInstance(mCatId, menuLayoutId);
    }

    @Override
    protected Fragment getHomeScheduleCategory(final int menuLayoutId) {
        return HomeCategorySchedulePhoneFragment.newInstance(mCatId, menuLayoutId);
    }

    @Override
    protected Fragment getNewsFragment(final int id, final boolean fromSlidingMenu) {
        // Moving on from inside a screen that forces a language keeps that language by handing it
        // to the new grid. Choosing the section from the sliding menu always opens the default
        // grid.
        if (!fromSlidingMenu && mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return PhoneNewsGridSpanishFragment.newInstance(mCatId, id, ((ForceLanguage) mCurrentFrag).getLanguage());
        }
        return PhoneNewsGridFragment.newInstance(mCatId, id);
    }

    @Override
    protected Fragment getVODFragment(final int id, final boolean fromSlidingMenu) {
        if (!fromSlidingMenu && mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return PhoneVODGridSpanishFragment.newInstance(mCatId, id, ((ForceLanguage) mCurrentFrag).getLanguage());
        }
        return PhoneVODGridFragment.newInstance(mCatId, id);
    }

    @Override
    protected Fragment getResultsFragment(int id) {
        // Unlike news and VOD, this does not check where the request came from, and the variant
        // gets only the id, with no language argument.
        if (mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return PhoneResultInSpanishFragment.newInstance(id);
        }
        return PhoneResultsFragment.newInstance(id);
    }

    @Override
    protected Fragment getReplayFragment(int id) {
        // The replay category id comes from a string resource, not from mCatId.
        return PhoneReplayFragment.newInstance(getString(R.string.replay_category_id), id);
    }

    @Override
    protected Fragment getEPGFragment() {
        return PhoneEPGFragment.newInstance();
    }

    @Override
    protected Fragment getHomeFragment() {
        return HomePhoneFragment.newInstance();
    }

    @Override
    protected Fragment getHomeFragment(final int id, final boolean fromSlidingMenu) {
        // Home opened from a language-forcing screen shows the feeds variant, built for the
        // inherited mRibbonMenuId rather than the id argument.
        if (!fromSlidingMenu && mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return getFeedsInSpanishFragment(mRibbonMenuId);
        }
        return getHomeFragment();
    }

    @Override
    protected Fragment getStandingsFragment(int id) {
        if (mCurrentFrag != null && mCurrentFrag instanceof ForceLanguage) {
            return PhoneStandingsInSpanishFragment.newInstance(id);
        }
        return PhoneStandingsFragment.newInstance(id);
    }

    @Override
    protected Fragment getPulseFragment(int itemId) {
        return PhonePulseFragment.newInstance(mCatId, itemId);
    }

    @Override
    protected Fragment getLiveFragment() {
        // mChannelName is stored by goToLive before it opens the live section through the menu, so
        // the new fragment starts on that channel.
        return PhoneLiveFragment.newInstance(mChannelName, mIsFromChromeCast);
    }

    @Override
    public void goToLive(String code) {
        // When the fragment tagged Live is visible, it is cast to PhoneLiveFragment and switched
        // to the new channel in place. Otherwise the code is stored first and the live menu item
        // is triggered.
        Fragment frag = getSupportFragmentManager().findFragmentByTag("Live");
        if (frag != null && frag.isVisible()) {
            ((PhoneLiveFragment) frag).setChannelName(code, mIsFromChromeCast);
        } else {
            mChannelName = code;
            SlidingMenuItemClick(R.id.ribbon_menu_bein_live);
        }
    }

    @Override
    public void accountChanged() {
        // Only the pulse fragment reacts to account changes; with any other current fragment,
        // nothing happens.
        if (mCurrentFrag instanceof PhonePulseFragment) {
            ((PhonePulseFragment) mCurrentFrag).accountChanged();
        }
    }

    @Override
    protected Fragment getFeedsInSpanishFragment(final int id) {
        return FeedsInSpanishFragment.newInstance(id);
    }
}
