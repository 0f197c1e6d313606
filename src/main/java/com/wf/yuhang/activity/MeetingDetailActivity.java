/*
 * Shows one meeting's detail page. onCreate reads an integer "id" extra, and initMeeting then
 * fetches the meeting through Retrofit on an io thread. On the main thread it fills the title,
 * cover, dates, address, introduction and tabbed HTML content, then fades out the loading overlay.
 * A MyBottomDialog is created only for a valid id; it carries the share parameters and the follow
 * state, and its CollectionParams are filled partly by initMeeting and partly by initCollection.
 * initCollection runs in onCreate when a user name is stored, and again on each LOGIN event
 * received over EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.Meeting;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.custom.htmlTextView.AlignTextView;
import com.wf.yuhang.custom.htmlTextView.HtmlHttpImageGetter;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.GlideUtils;
import com.wf.yuhang.utils.OkHttpUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingDetailActivity extends BaseActivity {

    /**
     * MeetingDetailActivity_ViewBinding assigns these fields. loadMainLayout, loadingBar and
     * loadErrorImg make up the loading state: on failure the bar is hidden and the error image
     * shown, and on success loadMainLayout is faded out.
     */
    @BindView(R.id.ly_load_main)
    ConstraintLayout loadMainLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.iv_error)
    ImageView loadErrorImg;
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.iv_cover)
    ImageView coverView;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.tv_time)
    TextView timeText;
    @BindView(R.id.tv_location)
    TextView locationText;
    @BindView(R.id.tv_introduction)
    AlignTextView introductionText;
    @BindView(R.id.rg_option)
    RadioGroup optionGroup;
    @BindView(R.id.tv_content)
    AlignHtmlTextView contentText;

    /**
     * Created in onCreate only when a valid id arrives and null otherwise; loginEvent and
     * shareOrFocus check for null.
     */
    private MyBottomDialog bottomDialog;
    /**
     * -1 means no meeting id. It is also the default of the extra lookup, so a missing key and an
     * explicit -1 take the same error path.
     */
    private int id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
        // Paired with the unregister in onDestroy; loginEvent needs this subscription to refresh
        // the follow state after a login.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null){
            noDataToast();
            loadingBar.setVisibility(View.GONE);
            loadErrorImg.setVisibility(View.VISIBLE);
        }else {
            // initMeeting starts before bottomDialog exists. This works because its results come
            // through AndroidSchedulers.mainThread(), which cannot run until onCreate returns, and
            // by then the dialog is set.
            id = bundle.getInt("id",-1);
            if (id != -1){
                initMeeting(id);
                bottomDialog = new MyBottomDialog(this, this,
                        true, false, MyBottomDialog.CollectionType.FOCUS);

                // A blank or missing stored name means not logged in; the follow state is then
                // fetched only after a LOGIN event.
                String userName = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userName", "");
                if (StringUtils.isNotBlank(userName)){
                    initCollection(userName,id);
                }
            }else {
                noDataToast();
                loadingBar.setVisibility(View.GONE);
                loadErrorImg.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every EventMsg on the main thread. It acts only on LOGIN, and only if a valid id
     * created bottomDialog; the payload is cast to the user name and used to query the follow
     * state again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        if (msg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            String userName = (String) msg.getMessage();
            initCollection(userName,id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data of every result is passed to the bottom dialog, whatever requestCode and
        // resultCode are.
        bottomDialog.doWeiBoResultIntent(data);
    }

    /**
     * Loads the meeting off the main thread and renders it on it; the subscription goes into the
     * inherited disposables collection.
     */
    private void initMeeting(int id){
        RetrofitUtils.getApiServiceImpl()
                .getMeetingDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Meeting>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Meeting> meetingList) {
                        // Only the first element is used; an empty list is handled like a missing
                        // meeting.
                        final Meeting meeting = meetingList.isEmpty() ? null : meetingList.get(0);
                        if (meeting != null){
                            // The follow record's typename is the meeting title.
                            bottomDialog.getCollectionParams().setTypename(meeting.getTitle());

                            ShareParams shareParams = new ShareParams();
                            // The share link carries the id twice, once as a query parameter and
                            // once between ### markers.
                            String url = "http://www.journal-portal.example/SKY/meeting/news.html?id=" + id
                                    + "&isshare=1&ioscs=MeetingDetailController###"+ id + "###&androidAc=meeting";
                            shareParams.setUrl(url);
                            shareParams.setTitle(meeting.getTitle());
                            // The share cover comes from getImgUrl, but the on-screen cover below
                            // uses getHeadImgUrl; R.drawable.logo is given as the fallback cover.
                            shareParams.setCoverUrl(meeting.getImgUrl());
                            shareParams.setIntroduce(meeting.getContent());
                            shareParams.setErrorCoverId(R.drawable.logo);
                            bottomDialog.setShareParams(shareParams);

                            headTitle.setText(meeting.getTitle());
                            titleText.setText(meeting.getTitle());
                            // The head image path is relative and gets the site root prefixed;
                            // img_404_long is passed as the fallback.
                            GlideUtils.loadImage(getContext(), "http://www.journal-portal.example/SKY/" + meeting.getHeadImgUrl(),
                                    R.drawable.img_404_long, coverView);

                            // Both times are copied into java.util.Date through getTime() and
                            // formatted as yyyy-MM-dd. The line reads label, begin date,
                            // separator, end date.
                            Date beginDate = new Date(meeting.getBeginTime().getTime());
                            Date endDate = new Date(meeting.getEndTime().getTime());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            SpannableStringBuilder timeBuilder = new SpannableStringBuilder("会议时间：");
                            // The label is 5 characters, so both spans cover [0,5).
                            // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at index 5 outside
                            // them, so the dates keep the default color and weight.
                            timeBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)),
                                    0, timeBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            timeBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, timeBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            timeBuilder.append(simpleDateFormat.format(beginDate)).append(" 至 ")
                                    .append(simpleDateFormat.format(endDate));
                            timeText.setText(timeBuilder);

                            SpannableStringBuilder addressBuilder = new SpannableStringBuilder("会议地点：");
                            // Same pattern as the time line: only the 5-character label is bold
                            // and black, and the address keeps the default style.
                            addressBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)),
                                    0, addressBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            addressBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, addressBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            addressBuilder.append(meeting.getAddress());
                            locationText.setText(addressBuilder);

                            // Eight leading spaces indent the introduction; the same getContent
                            // text is the share introduction.
                            introductionText.setText("        " + meeting.getContent());

                            // One getter serves all three tabs. It is tied to contentText,
                            // compresses images and shows img_404 for images that fail.
                            final HtmlHttpImageGetter imageGetter = new HtmlHttpImageGetter(contentText, "http://www.journal-portal.example",true);
                            imageGetter.enableCompressImage(true);
                            imageGetter.setErrorImgId(R.drawable.img_404);
                            // The process HTML is shown first, before any tab change.
                            contentText.setHtml(meeting.getProcess(),imageGetter);
                            // Attached only after a meeting loads, so tab changes before that, or
                            // after a failed load, leave contentText as it is. Each change swaps
                            // in the whole HTML of the chosen section; other ids are ignored.
                            optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    switch (checkedId){
                                        case R.id.rb_process:
                                            contentText.setHtml(meeting.getProcess(),imageGetter);
                                            break;
                                        case R.id.rb_contact:
                                            contentText.setHtml(meeting.getContactus(),imageGetter);
                                            break;
                                        case R.id.rb_signUp:
                                            contentText.setHtml(meeting.getRegistration(),imageGetter);
                                            break;
                                    }
                                }
                            });
                        } else {
                            loadingBar.setVisibility(View.GONE);
                            loadErrorImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so on failure the overlay
                        // is never faded and stays showing the error image.
                        ErrorManager.unifiedError(e);
                        loadingBar.setVisibility(View.GONE);
                        loadErrorImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // fillAfter holds the overlay at the final frame of exit_alpha after the
                        // fade. Its visibility is never changed. An empty answer keeps it, with its
                        // error image.
                        if (loadErrorImg.getVisibility() == View.VISIBLE) return;
                        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.exit_alpha);
                        animation.setFillAfter(true);
                        loadMainLayout.startAnimation(animation);
                    }
                });
    }

    /**
     * Asks the server whether userName follows meeting id and records the answer in bottomDialog's
     * CollectionParams. The blocking OkHttp post runs inside Observable.create on an io thread,
     * and the result is applied on the main thread.
     */
    private void initCollection(final String userName, final int id){
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // type 5 and typeid name the item being checked; author and orgname are sent
                // empty. onNext sets the same type and id on the params.
                HashMap<String, String> data = new HashMap<String, String>() {{
                    put("type", String.valueOf(5));
                    put("typeid", String.valueOf(id));
                    put("validation", "VALIDATION_KEY_PLACEHOLDER");
                    put("username", userName);
                    put("author","");
                    put("orgname","");
                }};
                // The post blocks and the body is read as a string. Observable.create sends any
                // exception thrown here, such as a network failure, to onError, which does
                // nothing.
                String ret = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/attention/getFocusID.html",data)
                        .body().string();
                // The server answers "false" when not followed, otherwise the id of the follow record
                if ("false".equals(ret)){
                    emitter.onNext(false);
                }else {
                    // setDeleteId runs on the io thread, before onNext reaches the main thread. A
                    // body that is neither "false" nor an integer makes parseInt throw, which ends
                    // in onError with nothing changed.
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(ret));
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean collected) {
                        // collected sets the dialog's followed state. type, typeId and username
                        // are copied so the params describe the same item and user as the query.
                        bottomDialog.setCollected(collected);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        collectionParams.setType(5);
                        collectionParams.setTypeId(id);
                        collectionParams.setUsername(userName);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        // Null only when onCreate got no valid id. The share params are set later, when
        // initMeeting's onNext runs.
        if (bottomDialog == null){
            toast("关键数据正在加载，请稍后再试");
        }else {
            bottomDialog.show();
        }
    }
}
