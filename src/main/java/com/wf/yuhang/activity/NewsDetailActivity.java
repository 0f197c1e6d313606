/*
 * Displays a single news article chosen by an integer id in the intent extras, with a bottom
 * dialog for sharing and collecting it. With no extras or the -1 default, onCreate shows the error
 * image. Otherwise it starts the detail request, creates the dialog and, if a user name is stored,
 * checks whether that user has collected the article. The detail response fills the header, the
 * metadata, the HTML body and the share parameters. The collection check writes the collection id
 * and state into the dialog. A LOGIN event on the EventBus repeats that check for the newly
 * logged-in user.
 */
package com.wf.yuhang.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.News;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.htmlTextView.AlignHtmlTextView;
import com.wf.yuhang.custom.htmlTextView.HtmlHttpImageGetter;
import com.wf.yuhang.custom.htmlTextView.OnClickATagListener;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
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
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailActivity extends BaseActivity {
	
	@BindView(R.id.ly_load_main)
	ConstraintLayout loadMainLayout;
	@BindView(R.id.pb_loading)
	ProgressBar loadingBar;
	@BindView(R.id.iv_error)
	ImageView loadErrorImg;
	@BindView(R.id.tv_head_title)
	TextView headTitle;
	@BindView(R.id.tv_title)
	TextView titleText;
	@BindView(R.id.tv_time)
	TextView timeText;
	@BindView(R.id.tv_source)
	TextView sourceText;
	@BindView(R.id.tv_keywords)
	TextView keywordsText;
	@BindView(R.id.tv_readNum)
	TextView readNumText;
	@BindView(R.id.tv_content)
	AlignHtmlTextView contentText;
	private MyBottomDialog bottomDialog;
	/**
	 * -1 marks "no article". It is also the default used when the extra is absent.
	 */
	private int id = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// Registered here; onDestroy unregisters it only if it is still registered.
		EventBus.getDefault().register(this);
		Bundle bundle = getIntent().getExtras();
		if(bundle == null)
		{
			noDataToast();
			loadingBar.setVisibility(View.GONE);
			loadErrorImg.setVisibility(View.VISIBLE);
		}else {
			id = bundle.getInt("id", -1);
			if(id != -1){
				initNews(id);
				bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.COLLECT);
				// The empty default means no stored user, so the collection check runs only for a
				// non-blank name.
				String userName = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userName", "");
				if(StringUtils.isNotBlank(userName))
					initCollection(userName, id);
			}
			else {
				noDataToast();
				loadingBar.setVisibility(View.GONE);
				loadErrorImg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginEvent(EventMsg eventMsg){
		// bottomDialog exists only when a valid id was given, so login events on an error screen
		// are ignored. The message is used as the user name.
		if(eventMsg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null){
			initCollection((String) eventMsg.getMessage(), id);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the returned intent to the dialog so it can finish a Weibo share.
		bottomDialog.doWeiBoResultIntent(data);
	}
	
	private void initNews(final int id){
		RetrofitUtils.getApiServiceImpl().getNewsDetail(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<News>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}
					
					@Override
					public void onNext(List<News> newsList) {
						// An empty list leaves the fields blank, but onComplete still fades the
						// overlay.
						final News news = newsList.isEmpty() ? null : newsList.get(0);
						if(news != null){
							bottomDialog.getCollectionParams().setTypename(news.getTitle());
							// 设置分享参数信息
							ShareParams shareParams = new ShareParams();
							// The share link carries the article id twice: once as the id
							// parameter and once between the ### markers.
							shareParams.setUrl("http://www.news-site.example/SKY/information/detail.html?id="+id+"&isshare=1&ioscs=NewsDetailViewController###"+ id + "###&androidAc=news") ;
							shareParams.setTitle(news.getTitle());
							shareParams.setCoverUrl(news.getImgUrl());
							shareParams.setIntroduce(news.getAbstracts());
							shareParams.setErrorCoverId(R.drawable.logo);
							bottomDialog.setShareParams(shareParams);
							
							headTitle.setText(news.getTitle());
							titleText.setText(news.getTitle());
							Date date = new Date(news.getCreateTime().getTime());
							// Formats the creation time as year-month-day, using the CHINA locale.
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
							timeText.setText(dateFormat.format(date));
							sourceText.setText("来源:" + news.getNewSource());
							keywordsText.setText("关键词:" + news.getKeyWords());
							readNumText.setText("阅读量:" + news.getReadNum());
							contentText.setOnClickATagListener(new OnClickATagListener() {
								@Override
								public void onClick(View widget, String url) {
									if(url != null)
									{
										String href = url;
										// Relative links that start with "/" are prefixed with the
										// site's base address so they can be opened in a browser.
										if(url.startsWith("/"))
											href = "http://www.news-site.example" +  url;
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
										// If no app can handle the link, the user sees a toast
										// instead of a crash.
										try {
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											toast("无法打开此链接");
										}
									}
								}
							});
							// Images in the HTML are resolved against the site base and
							// compressed; img_404 is shown when an image fails to load.
							HtmlHttpImageGetter imageGetter = new HtmlHttpImageGetter(contentText, "http://www.news-site.example", true);
							imageGetter.enableCompressImage(true);
							imageGetter.setErrorImgId(R.drawable.img_404);
							contentText.setHtml(news.getContent(),imageGetter);
						}
					}
					
					@Override
					public void onError(Throwable e) {
						ErrorManager.unifiedError(e);
						// On error onComplete is not called, so the overlay stays and shows the
						// error image instead of the spinner.
						loadingBar.setVisibility(View.GONE);
						loadErrorImg.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onComplete() {
						// 收回加载动画
						Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
						animation.setFillAfter(true);
						loadMainLayout.startAnimation(animation);
					}
				});
	}
	
	private void initCollection(final String userName, final int id)
	{
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
				Map<String, String> map = new HashMap<String, String>() {{
					// Type code 7 is the same value that onNext writes into the collection params.
					put("type", String.valueOf(7));
					put("typeid",String.valueOf(id));
					put("validation", "VALIDATION_KEY_PLACEHOLDER");
					put("username", userName);
					put("author", "");
					put("orgname", "");
				}};
				String url = "http://www.news-site.example/SKY/attention/getCollectionID.html";
				Response response = OkHttpUtils.getInstance().postData(url, map);
				String checkId = response.body().string();
				// The server answers with the literal "false" when the article is not collected,
				// and otherwise with the collection id. A non-numeric reply makes parseInt throw,
				// which reaches the empty onError and leaves the dialog unchanged.
				if("false".equals(checkId))
					emitter.onNext(false);
				else {
					// The parsed id is stored as the deleteId, so the dialog can refer to that
					// existing collection entry.
					bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(checkId));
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
						// The collected flag and the identifying params are applied together on
						// the main thread.
						bottomDialog.setCollected(collected);
						CollectionParams collectionParams = bottomDialog.getCollectionParams();
						collectionParams.setType(7);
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
		NewsDetailActivity.this.finish();
	}
	
	/**
	 * The dialog exists only after a valid id was read; otherwise the user is asked to try again
	 * later.
	 */
	@OnClick(R.id.iv_head_option)
	void shareOrFocus(View view){
		if(bottomDialog != null){
			bottomDialog.show();
		}else {
			toast("关键数据正在加载，请稍后再试");
		}
	}
}
