/*
 * Phone version of the live screen. It inflates its own layout and, instead of the tablet's
 * schedule and channel fragments, adds one EPG channel fragment and an ads fragment. The EPG
 * fragment reports picked channels back through onChannelSelected into setChannelName, and
 * setChannelName in turn keeps the EPG fragment on the current channel. Rotation is left free
 * while the fragment is attached and set back to portrait on detach.
 */
package ptv.bein.us.fragment.live;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.fragments.fr.PhoneLiveEPGChannelFragment;

import ptv.bein.us.R;

public class PhoneLiveFragment extends LiveFragment implements PhoneLiveEPGChannelFragment.OnChannelSelectedListener {
    /**
     * Kept so setChannelName can point the EPG at a new channel.
     */
    private com.galvimex.andbein.fragments.usa.PhoneLiveEPGChannelFragment mPhoneLiveEPGChannelFragment;

    public static Fragment newInstance(String channelName) {
        return newInstance(channelName, false);
    }

    public static Fragment newInstance(String channelName, boolean isFromChromecast) {
        Bundle args = new Bundle();
        args.putString("channelId", channelName);
        args.putBoolean("param_is_from_chromecast", isFromChromecast);

        PhoneLiveFragment fragment = new PhoneLiveFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_phone_live, container, false);
    }

    @Override
    protected boolean disableRotation() {
        return false;
    }

    /**
     * Unlike the base method, this does not check getView. If a "SCHEDULE" fragment already
     * exists, it is fetched and the listener is bound again, so channel picks still reach this
     * instance after recreation. The base fields for the schedule and channel fragments stay null
     * here.
     */
    @Override
    protected void initFragments() {
        final FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentByTag("SCHEDULE") == null) {
            final FragmentTransaction ft = fm.beginTransaction();
            mPhoneLiveEPGChannelFragment = getEpgChannelFragment();
            mPhoneLiveEPGChannelFragment.setOnChannelSelectedListener(this);
            ft.replace(R.id.containerSchedule, mPhoneLiveEPGChannelFragment, "SCHEDULE");
            ft.commitAllowingStateLoss();
        } else {
            // The fragment tagged "SCHEDULE" must be of the usa PhoneLiveEPGChannelFragment type,
            // or this cast throws.
            mPhoneLiveEPGChannelFragment = (com.galvimex.andbein.fragments.usa.PhoneLiveEPGChannelFragment) fm.findFragmentByTag("SCHEDULE");
            mPhoneLiveEPGChannelFragment.setOnChannelSelectedListener(this);
        }

        if (fm.findFragmentByTag("AdsLive") == null) {
            final FragmentTransaction ft = fm.beginTransaction();
            mLiveAdsFragment = LiveAdsFragment.newInstance(mChannelName);
            ft.replace(R.id.containerAdsLive, mLiveAdsFragment, "AdsLive");
            ft.commitAllowingStateLoss();
        }
    }

    private com.galvimex.andbein.fragments.usa.PhoneLiveEPGChannelFragment getEpgChannelFragment() {
        return com.galvimex.andbein.fragments.usa.PhoneLiveEPGChannelFragment.newInstance(mChannelName, mChannels);
    }

    @Override
    public void setChannelName(String channelName) {
        setChannelName(channelName, false);
    }

    /**
     * The old name is captured before super runs, because super overwrites mChannelName. For
     * example, going from "A" to "B" updates the EPG, while choosing "A" again skips the update.
     */
    @Override
    public void setChannelName(String channelName, boolean mFromChromecast) {
        String oldChannelName = mChannelName;

        super.setChannelName(channelName, mFromChromecast);

        // Update EPG
        if (!channelName.equals(oldChannelName) && mPhoneLiveEPGChannelFragment != null) {
            mPhoneLiveEPGChannelFragment.setChannelName(channelName);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rotation is unlocked while the fragment is attached. onDetach then requests portrait
        // after super.onDetach.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Goes through setChannelName, so picking the current channel again only sends the change
     * broadcast and the ads update.
     */
    @Override
    public void onChannelSelected(String channelName) {
        setChannelName(channelName);
    }
}
