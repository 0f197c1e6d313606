/*
 * Fills a journal news row that has a cover image: it loads the image from a fixed base joined to
 * imgUrl, then sets title, date and read count. It claims only items whose imgUrl is not blank,
 * which leaves blank ones to the text-only delegate.
 */
package com.wf.yuhang.adapter.recyclerView.journalNews;

import android.widget.ImageView;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.ItemViewDelegate;
import com.wf.yuhang.bean.response.JournalNews;
import com.wf.yuhang.utils.GlideUtils;
import com.wf.yuhang.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A news row with its image, for items whose imgUrl is set.
 */
public class ItemWithImg implements ItemViewDelegate<JournalNews> {

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_news_img;
  }

  @Override
  public boolean isForViewType(JournalNews item, int position) {
    // Only items with a usable image address are claimed, so every cover load here has a path to
    // append.
    return StringUtils.isNotBlank(item.getImgUrl());
  }

  @Override
  public void convert(CommonRecyclerViewHolder holder, JournalNews news, int position) {
    // The image view comes from the holder's cache, and its own context is passed to the image
    // loader.
    ImageView cover = holder.getView(R.id.iv_cover);
    // img_404 is shown when the image cannot be loaded.
    GlideUtils.loadImage(cover.getContext(), "http://www.journal-portal.example/SKY/" + news.getImgUrl(), R.drawable.img_404, cover);
    holder.setText(R.id.tv_title, news.getTitle());
    // A null creation time gives an empty date; otherwise it is formatted as year-month-day.
    holder.setText(R.id.tv_date, news.getCreateTime() == null ? ""
        : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(news.getCreateTime().getTime())));
    holder.setText(R.id.tv_read_num, "阅读量:" + news.getReadNum());
  }
}
