/*
 * Binds UserInfoFragment's name field and wires nine clickable rows to its handler methods, then
 * undoes all of it on unbind. Each row is looked up by id and stored in its own field so unbind
 * can reach it. Each row is given a DebouncingOnClickListener that passes the clicked view to the
 * matching fragment method. unbind clears the target, then the name field, then removes each
 * listener and drops each stored view.
 */
package com.wf.yuhang.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.yuhang.R;

public class UserInfoFragment_ViewBinding implements Unbinder {


    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private UserInfoFragment target;
    /**
     * The row views are kept only so unbind can remove their listeners; the fragment itself never
     * reads them.
     */
    private View downloadView;
    private View attentionView;
    private View collectView;
    private View myPaperView;
    private View letterView;
    private View suggestView;
    private View changePwdView;
    private View privacyView;
    private View logoutView;

    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;
        // Throws if tv_user_name is missing or is not a TextView; the quoted text names the field
        // in that error.
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameView'", TextView.class);
        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the handler
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.mine_download, "method 'toDownload'");
        downloadView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // starts the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDownload(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_attention, "method 'toFocus'");
        attentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFocus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_collect, "method 'toCollection'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCollection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_MyPaper, "method 'toCallForPaper'");
        myPaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCallForPaper(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_letter, "method 'toLetter'");
        letterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLetter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_suggest, "method 'toSuggest'");
        suggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSuggest(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_changePWD, "method 'toResetPassword'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toResetPassword(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_privacy, "method 'toPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrivacy(p0);
            }
        });
        // The logout row is wired the same way; its handler clears the stored user and posts
        // LOGOUT.
        view = Utils.findRequiredView(source, R.id.mine_logout, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        // Guards against running twice, since the row fields below are dereferenced without null
        // checks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.userNameView = null;
        // Each listener holds a reference to the fragment, so it is removed before the view is
        // dropped, and a row that outlives the binding no longer calls into the fragment.
        downloadView.setOnClickListener(null);
        downloadView = null;
        attentionView.setOnClickListener(null);
        attentionView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        myPaperView.setOnClickListener(null);
        myPaperView = null;
        letterView.setOnClickListener(null);
        letterView = null;
        suggestView.setOnClickListener(null);
        suggestView = null;
        changePwdView.setOnClickListener(null);
        changePwdView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
