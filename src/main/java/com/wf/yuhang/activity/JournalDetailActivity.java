/*
 * Shows the detail page for one journal, whose id arrives as the int extra "qkId" in the launching
 * intent. Three background requests run on the IO scheduler and deliver on the main thread: the
 * journal header, the collected count and, for a logged-in user, whether the journal is already
 * followed. The header and follow requests write their results into the bottom dialog. They are
 * started before that dialog is built in onCreate, but their results only reach the main thread
 * after onCreate returns. Six tabs and six pager fragments stay in step by index, and a login
 * event reruns the follow lookup.
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.wf.yuhang.R;
import com.wf.yuhang.adapter.MyFragmentAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.JournalDetail;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.fragment.JournalBackIssueFragment;
import com.wf.yuhang.fragment.JournalHomeFragment;
import com.wf.yuhang.fragment.JournalIntroductionFragment;
import com.wf.yuhang.fragment.JournalNewsFragment;
import com.wf.yuhang.fragment.JournalNoticeFragment;
import com.wf.yuhang.fragment.JournalSubjectFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JournalDetailActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    ViewPager contentView;
    @BindView(R.id.ly_tab)
    TabLayout tabLayout;
    @BindView(R.id.iv_cover)
    ImageView coverView;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_title_en)
    TextView titleENView;
    @BindView(R.id.tv_issn)
    TextView issnView;
    @BindView(R.id.tv_cn)
    TextView cnView;
    @BindView(R.id.tv_read)
    TextView readView;
    @BindView(R.id.tv_collection)
    TextView collectionView;
    @BindView(R.id.tv_cited)
    TextView citedView;
    @BindView(R.id.tv_head_title)
    TextView headTitle;

    private MyBottomDialog bottomDialog;

    /**
     * Stays null until the header request returns a non-empty list; reloadDetail reads it without
     * a null check.
     */
    private JournalDetail journalDetail = null;
    /**
     * The value -1 means no id was supplied; onCreate then skips all loading.
     */
    private int qkId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_detail);
        // Registration happens before the early returns, so onDestroy always has a registration to
        // remove, even when the page shows no data.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            noDataToast();
            return;
        }
        // If the key is missing, the default -1 sends control to the no-data branch below.
        qkId = bundle.getInt("qkId", -1);

        if (qkId != -1) {
            initDetail(qkId);
            initCollectedNum(qkId);
            initTabLayout();
            initViewPager(bundle);
            // The dialog is built only when the id is valid, so a null bottomDialog elsewhere
            // means the page never loaded.
            bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.FOCUS);
            // Login state comes from the "userInfo" preferences; a blank name skips the follow
            // lookup until a LOGIN event arrives.
            SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String userName = shared.getString("userName", "");
            if (StringUtils.isNotBlank(userName)) {
                initCollection(userName, qkId);
            }
        } else {
            noDataToast();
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
     * EventBus delivers this on the main thread. The message of a LOGIN event is cast to String
     * and used as the user name. Pages without a dialog ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        //处理登录成功的事件
        if (msg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            initCollection((String) msg.getMessage(), qkId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards whatever result comes back to the dialog's Weibo share handling.
        bottomDialog.doWeiBoResultIntent(data);
    }

    private void initDetail(int qkId) {
        // The request runs on an IO thread and reports on the main thread. The subscription is
        // added to the inherited disposables container.
        RetrofitUtils.getApiServiceImpl().getJournalDetail(qkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<JournalDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<JournalDetail> journalDetailList) {
                        // Only the first list element is used. An empty list leaves journalDetail
                        // null, and the header keeps its layout defaults.
                        journalDetail = journalDetailList.isEmpty() ? null : journalDetailList.get(0);
                        if (journalDetail != null) reloadDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the shared ErrorManager handler. The header is not
                        // updated.
                        ErrorManager.unifiedError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The precondition is that journalDetail is non-null, which the caller checks. This method
     * fills the dialog's share and collection data, then the header views.
     */
    private void reloadDetail() {
        bottomDialog.getCollectionParams().setTypename(journalDetail.getQk().getQkName());
        ShareParams shareParams = new ShareParams();
        // The journal fid appears twice in the share link: once as the query value and once
        // between the ### markers.
        shareParams.setUrl("http://www.journal-site.example/SKY/journal/printDetail.html?qkid=" + journalDetail.getQk().getFid()
                + "&isshare=1&ioscs=JournalIdexViewController###" + journalDetail.getQk().getFid() + "###&androidAc=journal");
        shareParams.setTitle(journalDetail.getQk().getQkName());
        shareParams.setCoverUrl(journalDetail.getQk().getQkImgUrl());
        // The regex is non-greedy, so each tag is removed on its own. For example,
        // "<p>A&nbsp;B</p>\n" becomes "A&nbsp;B\n", then "AB\n", then "AB".
        shareParams.setIntroduce(journalDetail.getQk().getIntroduce().replaceAll("<.*?>", "").replace("&nbsp;", "").replace("\n", ""));
        shareParams.setErrorCoverId(R.drawable.zwtp_qk);
        bottomDialog.setShareParams(shareParams);

        // The image URL is relative and gets the site base in front of it. The zwtp_qk drawable is
        // passed as the fallback image.
        GlideUtils.loadImage(getContext(), "http://www.journal-site.example/SKY/" + journalDetail.getQk().getQkImgUrl(), R.drawable.zwtp_qk, coverView);
        titleView.setText(journalDetail.getQk().getQkName());
        titleENView.setText(journalDetail.getQk().getQkEnName());
        // The ISSN and CN numbers are inserted into localized format strings.
        issnView.setText(String.format(getResources().getString(R.string.journalISSN), journalDetail.getQk().getIssn()));
        cnView.setText(String.format(getResources().getString(R.string.journalCN), journalDetail.getQk().getSerialNum()));
        // The format string takes two values, in order: the browse count, then the read count.
        readView.setText(String.format(getResources().getString(R.string.journalRead), journalDetail.getBrowseNum(), journalDetail.getReadNum()));
        citedView.setText("被引:" + journalDetail.getCitedNum());
        headTitle.setText(journalDetail.getQk().getQkName());
    }

    /**
     * Posts the journal id and expects a plain integer as the body. A body that is not numeric
     * makes Integer.valueOf throw inside subscribe; RxJava routes that to onError, which is empty,
     * so the label stays as laid out.
     */
    private void initCollectedNum(int qkId) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The double-brace initialiser creates an anonymous HashMap subclass holding the
                // single "qkid" parameter.
                Map<String, String> map = new HashMap<String, String>() {{
                    put("qkid", String.valueOf(qkId));
                }};
                String body = OkHttpUtils.getInstance().postData("http://www.journal-site.example/SKY/journal/qk_sc.html",
                        map).body().string();
                emitter.onNext(Integer.valueOf(body));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Integer collectedNum) {
                        // The label is built from a literal prefix plus the count, for example
                        // "收藏:12".
                        collectionView.setText("收藏:" + collectedNum);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The tab order must match the fragment order in initViewPager, because the two are linked
     * only by position.
     */
    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("首页"));
        tabLayout.addTab(tabLayout.newTab().setText("简介"));
        tabLayout.addTab(tabLayout.newTab().setText("过刊"));
        tabLayout.addTab(tabLayout.newTab().setText("新闻"));
        tabLayout.addTab(tabLayout.newTab().setText("征稿"));
        tabLayout.addTab(tabLayout.newTab().setText("专题"));
        tabLayout.getTabAt(0).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page with the same index as the selected tab.
                contentView.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager(Bundle bundle) {
        // Every fragment receives the same extras bundle, so each one reads qkId from its own
        // arguments.
        List<Fragment> fragmentList = new ArrayList<Fragment>() {{//首页
            JournalHomeFragment journalHomeFragment = new JournalHomeFragment();
            journalHomeFragment.setArguments(bundle);
            add(journalHomeFragment);
            //简介
            JournalIntroductionFragment journalIntroductionFragment = new JournalIntroductionFragment();
            journalIntroductionFragment.setArguments(bundle);
            add(journalIntroductionFragment);
            //过刊
            JournalBackIssueFragment journalBackIssueFragment = new JournalBackIssueFragment();
            journalBackIssueFragment.setArguments(bundle);
            add(journalBackIssueFragment);
            //新闻
            JournalNewsFragment journalNewsFragment = new JournalNewsFragment();
            journalNewsFragment.setArguments(bundle);
            add(journalNewsFragment);
            //征稿
            JournalNoticeFragment journalNoticeFragment = new JournalNoticeFragment();
            journalNoticeFragment.setArguments(bundle);
            add(journalNoticeFragment);
            //专题
            JournalSubjectFragment journalSubjectFragment = new JournalSubjectFragment();
            journalSubjectFragment.setArguments(bundle);
            add(journalSubjectFragment);
        }};
        // With this behaviour, only the visible fragment reaches the resumed state; the off-screen
        // ones stay started.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        contentView.setAdapter(adapter);
        contentView.setCurrentItem(0);//设置初始界面
        contentView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab strip in step when the user swipes. The position here is always
                // one of the six pages.
                tabLayout.getTabAt(position).select();
            }
        });
        contentView.setCurrentItem(0);
    }

    /**
     * Asks whether userName already follows journal qkId, with type 1 as the journal kind. The
     * body "false" means not followed. Any other body is parsed as the follow record id, which the
     * dialog keeps as its delete id for unfollowing. A body that is neither "false" nor an integer
     * makes parseInt throw, and the empty onError leaves the follow state unchanged.
     */
    private void initCollection(final String userName, final int qkId) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                Map<String, String> map = new HashMap<String, String>() {{
                    put("type", String.valueOf(1));
                    put("typeid", String.valueOf(qkId));
                    put("validation", "VALIDATION_KEY_PLACEHOLDER");
                    put("username", userName);
                    put("author", "");
                    put("orgname", "");
                }};
                String body = OkHttpUtils.getInstance().postData("http://www.journal-site.example/SKY/attention/getFocusID.html",
                        map).body().string();
                if ("false".equals(body)) {
                    emitter.onNext(false);
                } else {
                    // This runs on the IO thread and writes into the dialog's parameters before
                    // the boolean is emitted to the main thread.
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(body));
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean isCollected) {
                        // The follow flag and the type, id and user fields are set together, so
                        // the dialog acts on the user whose lookup just returned.
                        bottomDialog.setCollected(isCollected);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        collectionParams.setType(1);
                        collectionParams.setTypeId(qkId);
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

    /**
     * Closes the page.
     */
    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    /**
     * Before a valid id has built the dialog, a tap only shows a toast asking the user to try
     * again later.
     */
    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
            return;
        }
        bottomDialog.show();
    }
}
