/*
 * Connects SearchActivity's annotated fields to views found by id under a source view and routes
 * taps on the search text and the back arrow to search() and backClick() through
 * DebouncingOnClickListener, which damps rapid repeat taps. unbind() reverses all of it and may
 * run only once.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wf.yuhang.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Kept so unbind() can remove the listener set on the search text view.
     */
    private View view7f0801ff;
    /**
     * Kept so unbind() can remove the listener set on the back arrow.
     */
    private View view7f0800bb;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root to search for ids.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails with an exception whose message carries the description string given
        // here.
        target.etSearchWord = Utils.findRequiredViewAsType(source, R.id.et_searchWord, "field 'etSearchWord'", EditText.class);
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
        target.lvRefresh = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'lvRefresh'", SmartRefreshLayout.class);
        target.spSearchType = Utils.findRequiredViewAsType(source, R.id.sp_searchType, "field 'spSearchType'", Spinner.class);
        // One lookup serves both the field and the click method, so its description names both.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'search'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view7f0801ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search(p0);
            }
        });
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.lyLoadMain = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'lyLoadMain'", ConstraintLayout.class);
        // The back arrow has no field in SearchActivity, only a click method.
        view = Utils.findRequiredView(source, R.id.iv_head_back, "method 'backClick'");
        view7f0800bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchWord = null;
        target.rvMain = null;
        target.lvRefresh = null;
        target.spSearchType = null;
        target.tvSearch = null;
        target.pbLoading = null;
        target.ivError = null;
        target.lyLoadMain = null;

        // Listeners are removed before the view references are dropped.
        view7f0801ff.setOnClickListener(null);
        view7f0801ff = null;
        view7f0800bb.setOnClickListener(null);
        view7f0800bb = null;
    }
}
