/*
 * Shows a journal's back issues as a list of years, each row holding clickable issue tags.
 * loadData takes the journal id from the arguments and starts a network request unless an adapter
 * already exists. The first non-empty response builds the adapter once, and reloadJournalBackIssue
 * attaches it to the list and fades out the loading overlay. The adapter field and the list's own
 * adapter together keep later loads from requesting or attaching again. Failures and empty results
 * replace the progress bar with the error image.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.response.BackIssueYearIssue;
import com.wf.yuhang.bean.response.JournalBackIssue;
import com.wf.yuhang.custom.FlowLayout;
import com.wf.yuhang.custom.TagAdapter;
import com.wf.yuhang.custom.TagFlowLayout;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JournalBackIssueFragment extends BaseFragment {
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.rv_main)
    RecyclerView mainView;

    /**
     * Built once, from the first non-empty response; while it is non-null, initJournalBackIssue
     * skips the request and only reattaches.
     */
    CommonRecyclerAdapter<JournalBackIssue> adapter;

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 is used when the arguments carry no qkId, and it goes to the request unchanged.
            initJournalBackIssue(bundle.getInt("qkId", -1));
        } else {
            // Without arguments there is no journal id, so the error state is shown at once and no
            // request is made.
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadView() {

    }

    private void initJournalBackIssue(int qkId) {
        if (adapter != null) {
            // A repeat load reuses the rows already fetched instead of requesting again.
            reloadJournalBackIssue();
        } else {
            // The request runs on an IO thread and delivers on the main thread, because the
            // callbacks touch views.
            RetrofitUtils.getApiServiceImpl().getJournalBackIssue(qkId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<JournalBackIssue>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored in disposables so this request is tracked with the fragment's
                            // other subscriptions.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<JournalBackIssue> journalBackIssueList) {
                            // A null context means the fragment is detached, so the result is
                            // dropped and no view is touched.
                            if (getContext() != null) {
                                // The size check guards get(0). A list whose first entry is null
                                // counts as no data, but later entries are not checked.
                                if (journalBackIssueList != null && journalBackIssueList.size() > 0 && journalBackIssueList.get(0) != null) {
                                    adapter = new CommonRecyclerAdapter<JournalBackIssue>(getContext(), R.layout.item_journal_issue_back, journalBackIssueList) {
                                        @Override
                                        protected void convert(CommonRecyclerViewHolder holder, JournalBackIssue journalBackIssue, int position) {
                                            // A blank year still gets a row, with a placeholder
                                            // before the year suffix.
                                            if (StringUtils.isBlank(journalBackIssue.getYear())) {
                                                holder.setText(R.id.tv_subtitle, "<未知>年");
                                            } else {
                                                holder.setText(R.id.tv_subtitle, journalBackIssue.getYear() + "年");
                                            }
                                            TagFlowLayout issueTag = holder.getView(R.id.ly_issue);
                                            // Each bound row gets a new tag adapter over that
                                            // year's issues, and each tag shows the issue number
                                            // plus a suffix.
                                            TagAdapter<BackIssueYearIssue> yearIssueTagAdapter = new TagAdapter<BackIssueYearIssue>(journalBackIssue.getIssues()) {
                                                @Override
                                                public View getView(FlowLayout parent, int position, BackIssueYearIssue yearIssue) {
                                                    TextView tv = (TextView) LayoutInflater.from(JournalBackIssueFragment.this.getContext()).inflate(R.layout.tag_item_hot, parent, false);
                                                    tv.setText(yearIssue.getIssuenum() + "期");
                                                    return tv;
                                                }
                                            };
                                            issueTag.setAdapter(yearIssueTagAdapter);
                                            issueTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                                @Override
                                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                                    // The clicked issue is looked up by position in this
                                                    // row's own tag data, so the fid matches the tapped
                                                    // tag.
                                                    JumpUtils.jumpToBackIssueDetailActivity(JournalBackIssueFragment.this.getContext(), yearIssueTagAdapter.getData().get(position).getFid());
                                                    return false;
                                                }
                                            });
                                        }
                                    };
                                    // Attaches the new adapter and fades out the loading overlay.
                                    reloadJournalBackIssue();
                                } else {
                                    // The views are null-checked because unbind clears these
                                    // fields, and the response can arrive after that.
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
                            // Error handling is delegated first, and then the error image replaces
                            // the progress bar.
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

    private void reloadJournalBackIssue() {
        if (mainView != null) {
            // Only the first call attaches. A list that already has an adapter is left alone, so
            // repeat loads neither rebuild it nor replay the fade.
            if (mainView.getAdapter() == null) {
                mainView.setLayoutManager(new LinearLayoutManager(getContext()));
                mainView.setAdapter(adapter);
                if (loadMainLayout != null) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                    // Holds the overlay at the animation's end state after it finishes; otherwise
                    // it would reappear.
                    animation.setFillAfter(true);
                    loadMainLayout.startAnimation(animation);
                }
            }
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journal_issue_back;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
