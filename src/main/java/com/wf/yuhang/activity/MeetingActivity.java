/*
 * Shows every meeting in a list that grows page by page. initPage fetches one page on an io
 * thread. It turns an empty page into a LastPageException and delivers the rest on the main
 * thread. The first page that arrives builds the adapter and RecyclerView setup, and later pages
 * are appended to the adapter's own list. pageNum and hasNextPage are shared between the request
 * callbacks and the load-more listener. pageNum moves forward only after a page completes, so a
 * failed load-more asks for the same page again.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.response.Meeting;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.LastPageException;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.GlideUtils;
import com.wf.yuhang.utils.JumpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Paged list of all meetings, in the pattern of NewsActivity: load-more only, error image on a
 * failed first page. A tap opens the meeting's detail.
 */
public class MeetingActivity extends BaseActivity {

  /** Sent as both type and sjtype: 0 asks for every category and every status. */
  private static final int ALL = 0;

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

  /**
   * Stays null until a page first arrives; that null check decides whether onNext builds the list
   * or appends to it.
   */
  CommonRecyclerAdapter<Meeting> adapter;

  /**
   * The last page loaded successfully, starting from 0. The next load-more requests pageNum + 1.
   */
  int pageNum = 0;
  /**
   * The page size sent to the server, also used as the full-page test in the map step.
   */
  int pageCount = 20;
  boolean hasNextPage = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meeting);
    headTitle.setText("会议");
    initPage(pageNum);
    // Pull-to-refresh is off, so the list only grows by loading more at the bottom.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initPage(pageNum + 1);
      }
    });
  }

  private void initPage(final int page) {
    RetrofitUtils.getApiServiceImpl()
        .getMeetingPage(ALL, page, pageCount, ALL)
        .map(new Function<List<PageInfo<Meeting>>, List<Meeting>>() {
          @Override
          public List<Meeting> apply(List<PageInfo<Meeting>> pageInfo) throws Exception {
            // A further page is expected only if the server says so and this page is full. For
            // example, 20 results with the flag set give true. 13 results with the flag set give
            // false.
            hasNextPage = pageInfo.get(0).isHasNextPage() && pageInfo.get(0).getResult().size() == pageCount;
            // An empty page becomes an error so that onError can end loading. On page 0 this means
            // there is no data, and on later pages it means there are no more.
            if (pageInfo.get(0).getResult().isEmpty()) {
              throw new LastPageException(page == 0 ? "暂无数据！" : "没有更多了！");
            }
            // Only the first PageInfo in the response is used.
            return pageInfo.get(0).getResult();
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Meeting>>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(List<Meeting> meetings) {
            // The first successful page builds the adapter over its list and sets up the
            // RecyclerView once. Later pages only append to it.
            if (adapter == null) {
              adapter = new CommonRecyclerAdapter<Meeting>(getContext(), R.layout.item_meeting, meetings) {
                @Override
                protected void convert(CommonRecyclerViewHolder holder, Meeting meeting, int position) {
                  // The cover address is a fixed base plus the meeting's headImgUrl. img_404_long
                  // is shown when the image cannot be loaded.
                  GlideUtils.loadImage(MeetingActivity.this.getContext(), "http://www.journal-portal.example/SKY/"
                      + meeting.getHeadImgUrl(), R.drawable.img_404_long, holder.<ImageView>getView(R.id.iv_cover));
                  holder.setText(R.id.tv_title, meeting.getTitle());
                  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                  // Shows the begin and end dates, each formatted as year-month-day and joined by
                  // a separator.
                  holder.setText(R.id.tv_date, formatter.format(new Date(meeting.getBeginTime().getTime()))
                      + " 至 " + formatter.format(new Date(meeting.getEndTime().getTime())));
                  holder.setText(R.id.tv_address, meeting.getAddress());
                }
              };
              adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                  // position comes from the adapter at tap time, so it indexes the current data
                  // list.
                  JumpUtils.jumpToMeetingDetailActivity(getContext(), adapter.getDatas().get(position).getFid());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                  return false;
                }
              });
              mainView.setLayoutManager(new LinearLayoutManager(getContext()));
              mainView.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
              mainView.setAdapter(adapter);
            } else {
              // For example, with 20 rows shown and 20 new meetings, the rows are inserted at
              // positions 20 to 39. The append goes into the adapter's own list, since it keeps
              // the list rather than copying it.
              int initSize = adapter.getDatas().size();
              adapter.getDatas().addAll(meetings);
              adapter.notifyItemRangeInserted(initSize, meetings.size());
            }
          }

          @Override
          public void onError(Throwable e) {
            ErrorManager.unifiedError(e);
            // A failure on the first page replaces the spinner with the error image. Later
            // failures leave the list that is already shown as it is.
            if (page == 0) {
              loadingBar.setVisibility(View.GONE);
              loadErrorImg.setVisibility(View.VISIBLE);
            }
            // A LastPageException ends loading for good. Any other error marks this load as
            // failed, and a later pull can try the same page again.
            if (e instanceof LastPageException) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              refreshLayout.finishLoadMore(false);
            }
          }

          @Override
          public void onComplete() {
            // A successful first page fades out the loading overlay. setFillAfter keeps the
            // animation's final state after it ends.
            if (page == 0) {
              Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_alpha);
              animation.setFillAfter(true);
              loadMainLayout.startAnimation(animation);
            }
            // A page that is not full, or that the server marks as the last, turns off further
            // loading.
            if (hasNextPage) {
              refreshLayout.finishLoadMore(true);
            } else {
              refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // pageNum advances only here, on success, so onError leaves it pointing at the last
            // good page.
            pageNum = page;
          }
        });
  }

  @OnClick(R.id.iv_head_back)
  public void backClick(View view) {
    finish();
  }
}
