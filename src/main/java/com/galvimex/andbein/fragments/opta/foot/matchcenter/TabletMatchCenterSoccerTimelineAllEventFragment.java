/*
 * Lists commentary messages with their time and text. The commentary comes from the arguments or
 * from setData and is kept until onViewCreated builds the adapter; setData then fills it. Two
 * hooks let subclasses change what is shown: getRowLayoutId picks the row layout, and getMessages
 * picks which messages of the commentary appear.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * Every comment of the live commentary (F13), latest first, with its match time.
 */
public class TabletMatchCenterSoccerTimelineAllEventFragment extends NetcoDataFragment {

    protected Commentary mCommentary;
    protected ListView mListView;
    protected ArrayListAdapter<Commentary.Message> mAdapter;

    public static Fragment newInstance(Commentary commentary) {
        return setArguments(new TabletMatchCenterSoccerTimelineAllEventFragment(), commentary);
    }

    /**
     * Shared by the subclasses' newInstance, so every variant stores the commentary under the key
     * that onCreate reads.
     */
    protected static Fragment setArguments(Fragment fragment, Commentary commentary) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("COMMENTARY", commentary);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a commentary given through setData before onCreate from being
        // replaced by the arguments.
        if (mCommentary == null && getArguments() != null) {
            mCommentary = getArguments().getParcelable("COMMENTARY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_soccer_timeline_events, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) findViewById(R.id.list);
        // The adapter starts with no list, and setData below fills it. getLayoutId defers to
        // getRowLayoutId so that subclasses choose the row layout.
        mAdapter = new ArrayListAdapter<Commentary.Message>(null) {
            @Override
            public int getLayoutId() {
                return getRowLayoutId();
            }

            @Override
            public View doGetView(int position, View row, ViewGroup parent, Commentary.Message item) {
                ((TextView) row.findViewById(R.id.time)).setText(item.time);
                ((TextView) row.findViewById(R.id.comment)).setText(item.comment);
                return row;
            }
        };
        mListView.setAdapter(mAdapter);
        // Called even with a null commentary, which yields the no-results state.
        setData(mCommentary);
    }

    protected int getRowLayoutId() {
        return R.layout.item_match_center_timeline_event;
    }

    /**
     * Only called with a non-null commentary; overridden to show the main events only.
     */
    protected ArrayList<Commentary.Message> getMessages(Commentary commentary) {
        return commentary.message;
    }

    /**
     * A new commentary; before the view exists it is kept for it.
     */
    public void setData(Commentary commentary) {
        mCommentary = commentary;
        // Until onViewCreated builds the adapter, the commentary is only stored.
        if (mAdapter == null) {
            return;
        }
        final ArrayList<Commentary.Message> messages = commentary == null ? null : getMessages(commentary);
        // The list is replaced before the check, so old rows are cleared even when the new list is
        // null or empty.
        mAdapter.setData(messages);
        if (messages == null || messages.isEmpty()) {
            Util.setNoResults(this);
        } else {
            Util.switchViewSwitcher(this);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}
