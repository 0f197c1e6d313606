/*
 * Shows a journal's introduction as HTML in one tab: loadData takes the journal id from the
 * fragment arguments, initIntroduction fetches the journal detail through the Retrofit API
 * service, and reloadIntroduction fills the text view and fades out the loading overlay. The
 * fetched text is kept in a field, so a later loadData on the same instance makes no request.
 * Failures and empty replies hide the progress bar and show the error image instead.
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

import butterknife.BindView;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.response.JournalDetail;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JournalIntroductionFragment extends BaseFragment {

    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_introduction)
    AlignHtmlTextView introductionView;

    /**
     * Cached introduction HTML, null until the first reply; initIntroduction uses it to decide
     * whether a request is needed.
     */
    String introduction = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journal_introduction;
    }

    @Override
    public void loadView() {
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int qkId = bundle.getInt("qkId", -1);
            initIntroduction(qkId);
        } else {
            // Without arguments there is no journal id, so the error state is shown at once and
            // nothing is requested.
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }
    }

    private void initIntroduction(int journalId) {
        if (introduction != null) {
            reloadIntroduction();
        } else {
            // The request runs on the io scheduler; the callbacks run on the main thread because
            // they change views.
            RetrofitUtils.getApiServiceImpl().getJournalDetail(journalId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<JournalDetail>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<JournalDetail> journalDetails) {
                            // An empty answer shows the error image, as the other tabs do for a
                            // journal with no data. Otherwise only the first element is read.
                            if (journalDetails.isEmpty()) {
                                onError(new LastPageException("暂无数据！"));
                                return;
                            }
                            introduction = journalDetails.get(0).getQk().getIntroduce();
                            reloadIntroduction();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorManager.unifiedError(e);
                            // The bound views may already be null, since the binding's unbind
                            // clears them when the view is destroyed.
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

    private void reloadIntroduction() {
        // The blank check sets the HTML once per view: a new view with blank text is refilled from
        // the cache, while one that already shows text is left alone and the fade is not replayed.
        if (introductionView != null
                && StringUtils.isBlank(introductionView.getText())) {
            introductionView.setHtml(introduction);
            if (loadMainLayout != null) {
                Animation fade = AnimationUtils.loadAnimation(getContext(),
                        R.anim.exit_alpha);
                // fillAfter keeps the overlay at the animation's end state instead of snapping
                // back when the animation finishes.
                fade.setFillAfter(true);
                loadMainLayout.startAnimation(fade);
            }
        }
    }
}
