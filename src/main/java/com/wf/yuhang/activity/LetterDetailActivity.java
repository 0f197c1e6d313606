/*
 * Shows one inbox letter, identified by an "fId" int extra. When the extra is present, onCreate
 * starts a Retrofit request on an IO thread whose result is shown on the main thread. Without it,
 * the error image is shown and nothing is requested. The loading overlay fades away only when the
 * letter was shown; on any failure it stays, with the spinner replaced by the error image.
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
import com.wf.yuhang.bean.response.LetterDetail;
import com.wf.yuhang.custom.htmlTextView.AlignTextView;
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

public class LetterDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    AlignTextView tvContent;
    @BindView(R.id.v_head_line)
    View vHeadLine;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ly_load_main)
    ConstraintLayout lyLoadMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_detail);

        // A missing extras bundle and an fId of -1 are handled the same way, since -1 is also the
        // default when the key is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            noDataToast();
            pbLoading.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
        } else {
            int fId = bundle.getInt("fId", -1);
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

    private void initDetail(int fId) {
        // The first argument is passed unchanged as the request's first parameter, along with the
        // letter id.
        RetrofitUtils.getApiServiceImpl()
                .getLetterDetail("VALIDATION_PLACEHOLDER", fId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LetterDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LetterDetail> list) {
                        // Only the first element is used; an empty list is treated like a missing
                        // letter.
                        LetterDetail letterDetail = list.isEmpty() ? null : list.get(0);
                        if (letterDetail != null) {
                            // The title appears both in the header bar and above the content.
                            tvHeadTitle.setText(letterDetail.getTitle());
                            tvTitle.setText(letterDetail.getTitle());
                            // Unlike the list screen, this shows the time of day down to the
                            // second.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            tvTime.setText(sdf.format(new Date(letterDetail.getCreateTime().getTime())));
                            tvContent.setText(letterDetail.getContent());
                        } else {
                            pbLoading.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes to ErrorManager, and the overlay then shows the error
                        // image and is left in place.
                        ErrorManager.unifiedError(e);
                        pbLoading.setVisibility(View.GONE);
                        ivError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // The error image's visibility is the only record of a failure in onNext,
                        // so an empty result keeps the overlay instead of fading it out.
                        if (ivError.getVisibility() == View.VISIBLE) return;
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
                        animation.setFillAfter(true);
                        lyLoadMain.startAnimation(animation);
                    }
                });
    }
}
