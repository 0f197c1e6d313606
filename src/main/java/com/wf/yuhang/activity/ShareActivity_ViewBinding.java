/*
 * Connects ShareActivity's annotated fields to views found by id under a source view and sends
 * back-arrow taps to backClick() through DebouncingOnClickListener. unbind() nulls every field and
 * removes that listener, and throws if called a second time.
 */
package com.wf.yuhang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    /**
     * Kept so unbind() can remove the back arrow's listener.
     */
    private View view7f0800bb;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // Uses the window's decor view as the root to search for ids.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the ivHeadBack field and the click method, so its description
        // names both.
        view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'backClick'");
        target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
        view7f0800bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick(p0);
            }
        });
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        // No cast here, since the vHeadLine field is a plain View.
        target.vHeadLine = Utils.findRequiredView(source, R.id.v_head_line, "field 'vHeadLine'");
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.lyLoadMain = Utils.findRequiredViewAsType(source, R.id.ly_load_main, "field 'lyLoadMain'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // target is nulled on the first call, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeadBack = null;
        target.tvHeadTitle = null;
        target.vHeadLine = null;
        target.pbLoading = null;
        target.ivError = null;
        target.lyLoadMain = null;

        // The listener is removed before the stored view reference is dropped.
        view7f0800bb.setOnClickListener(null);
        view7f0800bb = null;
    }
}
