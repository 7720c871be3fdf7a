package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ptv.bein.us.R;

/**
 * Phone ticker: the US live programs in the phone layout, whatever the device class.
 */
public class PhoneTickerFragment extends TickerFragment {

    public static Fragment newInstance() {
        return new PhoneTickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_ticker_phone, container, false);
    }
}
