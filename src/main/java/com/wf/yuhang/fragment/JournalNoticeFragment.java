/*
 * Shows a journal's notices as a clickable list of titles. loadData reads the journal id,
 * initPaper fetches the notices through the Retrofit API service on the io scheduler, and on the
 * main thread builds a CommonRecyclerAdapter that reloadPaper attaches to the list before fading
 * out the loading overlay. The adapter is kept on the fragment, so a later loadData reattaches it
 * without another request; an error or an empty reply leaves the error image showing instead.
 */
package com.wf.yuhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.response.Notice;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.JumpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JournalNoticeFragment extends BaseFragment {

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.rv_main)
    RecyclerView mainView;

    /**
     * Null until a non-empty reply arrives; its presence is what skips the network request in
     * initPaper.
     */
    CommonRecyclerAdapter<Notice> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journal_notice;
    }

    @Override
    public void loadView() {
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives -1, which is sent to the request as is.
            int qkId = bundle.getInt("qkId", -1);
            initPaper(qkId);
        } else {
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }
    }

    private void initPaper(int journalId) {
        // An adapter from an earlier view means the data is already loaded; only the list view is
        // set up again.
        if (adapter != null) {
            reloadPaper();
        } else {
            RetrofitUtils.getApiServiceImpl().getJournalNotice(journalId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Notice>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<Notice> notices) {
                            // A reply after the fragment is detached is dropped and adapter stays
                            // null, so a later loadData requests again.
                            if (getContext() != null) {
                                // The reply is used only if it has at least one element and the
                                // first is non-null; otherwise the error state is shown without
                                // going through ErrorManager.
                                if (notices != null && notices.size() > 0
                                        && notices.get(0) != null) {
                                    // Each row uses the shared item layout and shows only the
                                    // notice title.
                                    adapter = new CommonRecyclerAdapter<Notice>(getContext(),
                                            R.layout.item_journal_home_normal, notices) {
                                        @Override
                                        protected void convert(CommonRecyclerViewHolder holder, Notice notice, int position) {
                                            holder.setText(R.id.tv_title, notice.getTitle());
                                        }
                                    };
                                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            // The notice id is read from the adapter's list at the
                                            // clicked position.
                                            JumpUtils.jumpToNoticeDetailActivity(getContext(),
                                                    adapter.getDatas().get(position).getFid());
                                        }

                                        @Override
                                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            return false;
                                        }
                                    });
                                    // adapter is assigned before this call because reloadPaper
                                    // passes the field to setAdapter.
                                    reloadPaper();
                                } else {
                                    // The bound views are checked for null because unbind clears
                                    // them when the view is destroyed.
                                    if (loadingBar != null) {
                                        loadingBar.setVisibility(View.GONE);
                                    }
                                    if (loadErrorImg != null) {
                                        loadErrorImg.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorManager.unifiedError(e);
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }
                            if (loadErrorImg != null) {
                                loadErrorImg.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void reloadPaper() {
        // Attaching only when the list has no adapter keeps the divider from being added twice to
        // the same view.
        if (mainView != null && mainView.getAdapter() == null) {
            mainView.setLayoutManager(new LinearLayoutManager(getContext()));
            mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            mainView.setAdapter(adapter);
            if (loadMainLayout != null) {
                Animation fade = AnimationUtils.loadAnimation(getContext(),
                        R.anim.exit_alpha);
                // fillAfter holds the faded end state so the overlay does not reappear when the
                // animation ends.
                fade.setFillAfter(true);
                loadMainLayout.startAnimation(fade);
            }
        }
    }
}
