/*
 * Connects JournalSubjectFragment's five view fields to views in its layout by id, and clears them
 * again. The constructor looks up each id in source and throws if a view is missing or has the
 * wrong type. unbind sets the fields to null, so the fragment's later callbacks must check them.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.R;

public class JournalSubjectFragment_ViewBinding implements Unbinder {

    private JournalSubjectFragment target;

    public JournalSubjectFragment_ViewBinding(JournalSubjectFragment target, View source) {
        this.target = target;
        target.loadMainLayout = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'loadMainLayout'", ConstraintLayout.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
        target.loadErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'loadErrorImg'", ImageView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.ly_main, "field 'refreshView'", SmartRefreshLayout.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mainView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JournalSubjectFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loadMainLayout = null;
        target.loadingBar = null;
        target.loadErrorImg = null;
        target.refreshView = null;
        target.mainView = null;
    }
}
