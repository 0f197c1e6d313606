/*
 * Fills a text-only news row with title, date and read count. It claims items whose imgUrl is
 * blank, and the news ItemWithImg delegate claims those whose imgUrl is not blank.
 */
package com.wf.yuhang.adapter.recyclerView.news;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.ItemViewDelegate;
import com.wf.yuhang.bean.response.News;
import com.wf.yuhang.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A news row without an image, for items whose imgUrl is blank.
 */
public class ItemNormal implements ItemViewDelegate<News> {

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_news_normal;
  }

  @Override
  public boolean isForViewType(News item, int position) {
    // Blank image addresses are claimed here; the image delegate takes the rest by testing
    // isNotBlank.
    return StringUtils.isBlank(item.getImgUrl());
  }

  @Override
  public void convert(CommonRecyclerViewHolder holder, News news, int position) {
    holder.setText(R.id.tv_title, news.getTitle());
    // A null creation time shows an empty date; otherwise it is formatted as year-month-day.
    holder.setText(R.id.tv_date, news.getCreateTime() == null ? ""
        : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(news.getCreateTime().getTime())));
    // The read count follows a fixed label, so 0 still shows as a number.
    holder.setText(R.id.tv_read_num, "阅读量:" + news.getReadNum());
  }
}
