/*
 * Shows a paged list of news items and loads further pages as the user scrolls to the bottom. Each
 * initPage call posts a page number and page size on an I/O thread, parses the JSON into PageInfo
 * wrappers and emits the first wrapper's result list on the main thread. The first non-empty page
 * builds the adapter and sets up the RecyclerView, and later pages are appended to the adapter's
 * data. pageNum advances only when a load completes, so a failed load-more asks for the same page
 * again. The loading overlay is only handled for page 0.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.adapter.recyclerView.news.ItemNormal;
import com.wf.yuhang.adapter.recyclerView.news.ItemWithImg;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.response.News;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * <pre>
 *     desc   : 智慧新闻界面
 * </pre>
 */
public class NewsActivity extends BaseActivity {
	
	@BindView(R.id.ly_load_main)
	ConstraintLayout loadMainLayout;
	@BindView(R.id.pb_loading)
	ProgressBar loadingBar;
	@BindView(R.id.iv_error)
	ImageView loadErrorImg;
	
	@BindView(R.id.tv_head_title)
	TextView headTitle;
	@BindView(R.id.rv_main)
	RecyclerView mainView;
	@BindView(R.id.lv_refresh)
	SmartRefreshLayout refreshLayout;
	MultiItemTypeAdapter<News> adapter;
	
	
	/**
	 * Index of the last page that loaded successfully; page 0 is the first page requested.
	 */
	int pageNum= 0;
	/**
	 * Page size sent as "count" and also compared against the result size to decide whether more
	 * pages exist.
	 */
	int pageCount = 20;
	/**
	 * Written on the I/O thread after parsing, then read in onComplete to choose how load-more
	 * finishes.
	 */
	boolean hasNextPage = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		headTitle.setText(getResources().getString(R.string.homeNavNews));
		// 初始化RecyclerView
		initPage(pageNum);
		
		// Pull-to-refresh is disabled, so load-more is the only gesture that triggers a request.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// With no adapter yet (page 0 failed or came back empty) load-more retries page 0;
				// otherwise it asks for the next page, e.g. after page 2 completes this requests
				// page 3.
				initPage(adapter == null ? 0 : pageNum + 1);
			}
		});
		
	}
	
	
	private void initPage(final int page){
		Observable.create(new ObservableOnSubscribe<List<News>>() {
			@Override
			public void subscribe(ObservableEmitter<List<News>> emitter) throws Exception {
				Map<String, String> map = new HashMap<String, String>(){{
					put("page", String.valueOf(page));
					put("count", String.valueOf(pageCount));
				}};
				Response response = OkHttpUtils.getInstance()
						.postData("http://www.news-site.example/SKY/information/listpage.html", map);
				List<PageInfo<News>> pageInfoList = new Gson()
						.fromJson(response.body().string(), new TypeToken<List<PageInfo<News>>>(){}.getType());
				// A short page ends paging even if the server reports more: with count 20 and 15
				// results, hasNextPage becomes false.
				hasNextPage = pageInfoList.get(0).isHasNextPage() && pageInfoList.get(0).getResult().size() == pageCount;
				// An empty result becomes a LastPageException, with one message for an empty first
				// page and another for running out later; onError then shows no more data.
				if (pageInfoList.get(0).getResult().size() > 0){
					emitter.onNext(pageInfoList.get(0).getResult());
				}else {
					if (page == 0)
						emitter.onError(new LastPageException("暂无数据！"));
					 else
						emitter.onError(new LastPageException("没有更多了！"));
				}
				// After onError the emitter ignores this, so onComplete does not run and pageNum
				// is not advanced for an empty page.
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<News>>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Adds the subscription to the inherited disposables collection.
						disposables.add(d);
					}
					
					@Override
					public void onNext(List<News> newsList) {
						// The first non-empty page creates the adapter around its own list, and
						// later pages are appended to that list.
						if(adapter == null){
							adapter = new MultiItemTypeAdapter<News>(getContext(), newsList);
							adapter.addItemViewDelegate(new ItemNormal());
							adapter.addItemViewDelegate(new ItemWithImg());
							adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
									// position indexes the adapter's data, so the clicked item's
									// fid is passed to the detail screen.
									JumpUtils.jumpToNewsDetailActivity(getContext(), adapter.getDatas().get(position).getFid());
								}
								
								@Override
								public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
									return false;
								}
							});
							mainView.setLayoutManager(new LinearLayoutManager(getContext()));
							mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
							mainView.setAdapter(adapter);
							
						}else {
							// New rows start at the old size: 20 existing items plus 20 new
							// inserts positions 20 to 39.
							int initSize = adapter.getDatas().size();
							adapter.getDatas().addAll(newsList);
							adapter.notifyItemRangeInserted(initSize, newsList.size());
						}
					}
					
					@Override
					public void onError(Throwable e) {
						ErrorManager.unifiedError(e);
						// Only a failed first page swaps the spinner for the error image;
						// load-more failures keep the current list on screen.
						if (page == 0){
							loadingBar.setVisibility(View.GONE);
							loadErrorImg.setVisibility(View.VISIBLE);
						}
						// LastPageException stops load-more for good; any other error ends this
						// attempt as failed so the user can retry.
						if (e instanceof LastPageException)
							refreshLayout.finishLoadMoreWithNoMoreData();
						else
							refreshLayout.finishLoadMore(false);
					}
					
					@Override
					public void onComplete() {
						// The overlay fades out once, after the first page; setFillAfter keeps it
						// in its faded end state.
						if (page == 0){
							// 收回加载动画
							Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
							animation.setFillAfter(true);
							loadMainLayout.startAnimation(animation);
						}
						if(hasNextPage){
							refreshLayout.finishLoadMore(true);
						}else {
							refreshLayout.finishLoadMoreWithNoMoreData();
						}
						// Recording the page only on success is what lets a failed load-more retry
						// the same page number.
						pageNum = page;
					}
				});
	}
	
	@OnClick(R.id.iv_head_back)
	public void backClick(View view) {
		finish();
	}
    
}
