/*
 * Connects JournalHomeFragment's view fields to views in an inflated layout and later clears them.
 * The constructor looks up each of the twelve views by id in source and stores it in the matching
 * fragment field. unbind sets those same fields to null, and the fragment's response callbacks
 * rely on that when they check a view for null before using it.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class JournalHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    private JournalHomeFragment target;

    public JournalHomeFragment_ViewBinding(JournalHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has a
        // different type. The quoted field name goes into that error message.
        target.literatureCurrentBar = Utils.findRequiredViewAsType(source, R.id.pb_literatureCurrent, "field 'literatureCurrentBar'", ProgressBar.class);
        target.rankOfBrowseBar = Utils.findRequiredViewAsType(source, R.id.pb_rankOfBrowse, "field 'rankOfBrowseBar'", ProgressBar.class);
        target.rankOfReadBar = Utils.findRequiredViewAsType(source, R.id.pb_rankOfRead, "field 'rankOfReadBar'", ProgressBar.class);
        target.rankOfCitedBar = Utils.findRequiredViewAsType(source, R.id.pb_rankOfCited, "field 'rankOfCitedBar'", ProgressBar.class);
        target.literatureCurrentNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_literatureCurrent_noData, "field 'literatureCurrentNoDataText'", TextView.class);
        target.rankOfBrowseNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_rankOfBrowse_noData, "field 'rankOfBrowseNoDataText'", TextView.class);
        target.rankOfReadNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_rankOfRead_noData, "field 'rankOfReadNoDataText'", TextView.class);
        target.rankOfCitedNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_rankOfCited_noData, "field 'rankOfCitedNoDataText'", TextView.class);
        target.literatureCurrentRecycler = Utils.findRequiredViewAsType(source, R.id.rv_literatureCurrent, "field 'literatureCurrentRecycler'", RecyclerView.class);
        target.rankOfBrowseRecycler = Utils.findRequiredViewAsType(source, R.id.rv_rankOfBrowse, "field 'rankOfBrowseRecycler'", RecyclerView.class);
        target.rankOfReadRecycler = Utils.findRequiredViewAsType(source, R.id.rv_rankOfRead, "field 'rankOfReadRecycler'", RecyclerView.class);
        target.rankOfCitedRecycler = Utils.findRequiredViewAsType(source, R.id.rv_rankOfCited, "field 'rankOfCitedRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JournalHomeFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment reference is dropped before its fields are cleared.
        this.target = null;

        // After these assignments, any network callback that is still pending finds null views and
        // skips its null-checked visibility updates.
        target.literatureCurrentBar = null;
        target.rankOfBrowseBar = null;
        target.rankOfReadBar = null;
        target.rankOfCitedBar = null;
        target.literatureCurrentNoDataText = null;
        target.rankOfBrowseNoDataText = null;
        target.rankOfReadNoDataText = null;
        target.rankOfCitedNoDataText = null;
        target.literatureCurrentRecycler = null;
        target.rankOfBrowseRecycler = null;
        target.rankOfReadRecycler = null;
        target.rankOfCitedRecycler = null;
    }
}
