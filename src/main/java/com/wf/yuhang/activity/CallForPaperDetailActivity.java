/*
 * Shows one call-for-paper entry. onCreate reads an int "fId" from the launching intent and, when
 * present, requests the entry on an IO thread and fills the header, title, time and HTML body on
 * the main thread. A missing extras bundle or missing fId skips the request and swaps the spinner
 * for the error icon. On success the loading overlay fades out. The back icon closes the screen.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.response.CallForPaper;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 征稿的详情页
 */
public class CallForPaperDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Renders the entry's HTML content through setHtml rather than setText.
     */
    @BindView(R.id.tv_content)
    AlignHtmlTextView tvContent;
    @BindView(R.id.v_head_line)
    View vHeadLine;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;
    /**
     * Overlay holding the spinner and error icon, drawn over the content until a successful load
     * fades it out.
     */
    @BindView(R.id.ly_load_main)
    ConstraintLayout lyLoadMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the view fields below are touched.
        setContentView(R.layout.activity_call_for_paper_detail);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            noDataToast();
            pbLoading.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
        } else {
            // -1 is the default returned when the key is absent, so a real id of -1 is treated the
            // same as no id and takes the error path.
            int fId = extras.getInt("fId", -1);
            if (fId != -1) {
                initDetail(fId);
            } else {
                noDataToast();
                pbLoading.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    private void initDetail(int id) {
        // The request runs on Schedulers.io and results are observed on the main thread, which the
        // view updates in the callbacks require.
        RetrofitUtils.getApiServiceImpl()
                .getCallForPaperDetail("YOUR_API_KEY", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CallForPaper>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CallForPaper> detail) {
                        // Only the first element of the returned list is shown; a null or empty
                        // list leaves callForPaper null and shows the error state.
                        CallForPaper callForPaper = detail == null || detail.isEmpty() ? null : detail.get(0);
                        if (callForPaper != null) {
                            tvHeadTitle.setText(callForPaper.getTitle());
                            tvTitle.setText(callForPaper.getTitle());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            // createTime is turned into a Date from its millisecond value and
                            // formatted in the device's default time zone.
                            tvTime.setText(simpleDateFormat.format(new Date(callForPaper.getCreateTime().getTime())));
                            tvContent.setHtml(callForPaper.getContent());
                        } else {
                            pbLoading.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the shared handler, and the screen shows the error icon;
                        // onComplete does not follow onError under the Observer contract.
                        ErrorManager.unifiedError(e);
                        pbLoading.setVisibility(View.GONE);
                        ivError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete runs only after onNext, so a visible error icon here means
                        // the list was empty; the overlay is left in place to keep showing it.
                        if (ivError.getVisibility() == View.VISIBLE) return;
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                        // Keeps the animation's end state after it finishes, so the overlay does
                        // not snap back once the fade is done.
                        animation.setFillAfter(true);
                        lyLoadMain.startAnimation(animation);
                    }
                });
    }
}
