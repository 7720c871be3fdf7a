/*
 * Shows a list of Mvpd entries handed in by the caller and returns the one the user taps.
 * setContentView builds the layout from getLayoutId and attaches an adapter to an empty list. It
 * then fills that list by deserializing each string from the "mvpd_data" list inside the
 * EXTRA_MVPD_DATA bundle, and refreshes the adapter. A tap returns the chosen Mvpd under
 * RESULT_MVPD with RESULT_OK, and the home button finishes with RESULT_CANCELED.
 */
package ptv.bein.us.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.data.DataService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ptv.bein.us.R;
import ptv.bein.us.adobepass.entity.MvpdListItem;

public class MvpdPickerActivity extends NetcoDataUpActivity {

    /**
     * Key of the Bundle extra the caller must supply; that bundle must hold a string list under
     * "mvpd_data", one serialized Mvpd per entry.
     */
    public final static String EXTRA_MVPD_DATA = "extra_mvpd_data";
    /**
     * Key under which the picked Mvpd is put in the result intent.
     */
    public final static String RESULT_MVPD = "result_mvpd";

    @Override
    protected void setContentView() {
        setContentView(getLayoutId());

        final ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter wraps this same list instance, so items added to it below appear once
        // notifyDataSetChanged runs.
        final List<MvpdListItem> mvpdList = new ArrayList<MvpdListItem>();
        final MvpdAdapter adapter = new MvpdAdapter(this, R.layout.list_item_mvpd, mvpdList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(mOnItemClickListener);

        // getBundleExtra returns null when the extra is absent, and this chained call then throws
        // before the try block is reached.
        final List<String> mvpdData = getIntent().getBundleExtra(EXTRA_MVPD_DATA)
                .getStringArrayList("mvpd_data");

        // A failure on any entry ends the loop there: earlier entries stay in the list, later ones
        // are skipped, and the exception is dropped.
        try {
            for (final String item : mvpdData) {
                mvpdList.add(new MvpdListItem(Mvpd.deserialze(item)));
            }
        } catch (Exception e) {
        }

        // Required because the items were added after setAdapter; without it the list view keeps
        // showing zero rows.
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read through the parent AdapterView, so the position maps to the same
            // list the adapter shows.
            final MvpdListItem mvpdListItem = (MvpdListItem) parent.getItemAtPosition(position);
            final Intent data = new Intent().putExtra(RESULT_MVPD, mvpdListItem.getMvpd());

            // The caller receives this code and intent in onActivityResult.
            setResult(RESULT_OK, data);
            finish();
        }
    };

    /**
     * Results from the data service are ignored on this screen.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    /**
     * Overridden by the tablet subclass to swap the layout while keeping the list wiring.
     */
    protected int getLayoutId() {
        return R.layout.layout_phone_pick_mvpd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        // The home (up) button counts as a cancel; any other item goes to the superclass.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                setResult(RESULT_CANCELED);
                finish();
                consumed = true;
            }
        }

        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    /**
     * Renders each row as the Mvpd display name plus its logo.
     */
    private static class MvpdAdapter extends ArrayAdapter<MvpdListItem> {

        /**
         * Layout resource inflated for each new row.
         */
        private int mResourceId;

        public MvpdAdapter(Context context, int resource, List<MvpdListItem> objects) {
            super(context, resource, objects);
            mResourceId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as-is; only a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(mResourceId, parent, false);
            }
            final MvpdListItem item = getItem(position);

            final TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(item.getMvpd().getDisplayName());

            final ImageView logoIv = (ImageView) convertView.findViewById(R.id.icon);
            // Picasso loads the logo asynchronously, fits it to the ImageView bounds and keeps its
            // aspect ratio; loading into a recycled view replaces that view's earlier request.
            Picasso.with(getContext())
                    .load(item.getMvpd().getLogoUrl())
                    .fit()
                    .centerInside()
                    .into(logoIv);

            return convertView;
        }
    }
}
