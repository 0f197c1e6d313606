/*
 * Shows a detail page for one keyword taken from the launching intent's extras. The page has
 * header text, article, browse and read counts, a trend line chart and four literature lists:
 * related, ranked by browse, ranked by read and ranked by cited. Each section is filled by its own
 * request, run on the io scheduler and observed on the main thread, and the subscription is added
 * to the inherited disposables. A MyBottomDialog built in onCreate holds the share and focus
 * parameters. initCollection fills it, both at creation when a user name is stored and on a later
 * login event delivered through EventBus, and the header option button opens it.
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.EventMsg;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.bean.response.ChartItem;
import com.wf.yuhang.bean.response.FieldInfo;
import com.wf.yuhang.bean.response.FieldLiteratureRank;
import com.wf.yuhang.bean.response.FieldLiteratureRankOfCited;
import com.wf.yuhang.bean.response.FieldLiteratureRelated;
import com.wf.yuhang.bean.response.KeywordInfo;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.constant.ActionConstant;
import com.wf.yuhang.custom.MyBottomDialog;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.EscapeUtils;
import com.wf.yuhang.utils.JumpUtils;
import com.wf.yuhang.utils.OkHttpUtils;
import com.wf.yuhang.utils.StringUtils;
import com.wf.yuhang.utils.UnitUtils;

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

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeywordActivity extends BaseActivity {

    /**
     * ButterKnife injects these views from ids in activity_keyword. Each list section below uses
     * three views: a progress bar, a no-data text and a recycler, and its observer switches
     * between them.
     */
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.tv_keyword)
    TextView keywordText;
    @BindView(R.id.tv_num_article)
    TextView articleNumText;
    @BindView(R.id.tv_browse)
    TextView browseNumText;
    @BindView(R.id.tv_read)
    TextView readNumText;
    @BindView(R.id.cv_main)
    LineChartView chartView;
    @BindView(R.id.pb_literatureRelated)
    ProgressBar literatureRelatedBar;
    @BindView(R.id.tv_literatureRelated_noData)
    TextView literatureRelatedNoDataText;
    @BindView(R.id.rv_literatureRelated)
    RecyclerView literatureRelatedRecycler;
    @BindView(R.id.pb_rankOfBrowse)
    ProgressBar rankOfBrowseBar;
    @BindView(R.id.tv_rankOfBrowse_noData)
    TextView rankOfBrowseNoDataText;
    @BindView(R.id.rv_rankOfBrowse)
    RecyclerView rankOfBrowseRecycler;
    @BindView(R.id.pb_rankOfRead)
    ProgressBar rankOfReadBar;
    @BindView(R.id.tv_rankOfRead_noData)
    TextView rankOfReadNoDataText;
    @BindView(R.id.rv_rankOfRead)
    RecyclerView rankOfReadRecycler;
    @BindView(R.id.pb_rankOfCited)
    ProgressBar rankOfCitedBar;
    @BindView(R.id.tv_rankOfCited_noData)
    TextView rankOfCitedNoDataText;
    @BindView(R.id.rv_rankOfCited)
    RecyclerView rankOfCitedRecycler;

    /**
     * Stays null unless onCreate finds a non-blank keyword, so shareOrFocus and loginEvent check
     * it before use.
     */
    private MyBottomDialog bottomDialog;
    /**
     * Starts as an empty string so loginEvent never passes null to initCollection, even when no
     * keyword arrived.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword);
        // Registered before any loading so a login that happens while this page is alive can
        // refresh the focus state; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // The empty-string default turns a missing key into a blank value, which the next
            // check rejects like an empty one.
            keyword = extras.getString("keyword", "");
            if (StringUtils.isNotBlank(keyword)) {
                headTitle.setText(keyword);
                keywordText.setText(keyword);
                // The five loads below start at once and are independent; each observer touches
                // only its own views, so their completion order does not matter.
                initAllLiterature(keyword);
                initLiteratureRelated(keyword);
                initLiterRankOfBrowse(keyword);
                initLiterRankOfRead(keyword);
                initLiterRankOfCited(keyword);
                // Built only after a usable keyword is known, which is why bottomDialog stays null
                // on both no-data branches.
                bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.FOCUS);
                ShareParams shareParams = bottomDialog.getShareParams();
                // The escaped keyword is computed once and inserted at both places in the share
                // URL.
                String escape = EscapeUtils.escape(keyword);
                shareParams.setUrl("http://www.journal-portal.example/SKY/knowledge/term.html?keyword=" + escape + "&isshare=1&ioscs=KnowledgeViewController###5###" + escape + "###&androidAc=keyword");
                shareParams.setTitle(keyword);
                shareParams.setErrorCoverId(R.drawable.logo);
                bottomDialog.setShareParams(shareParams);
                // The stored user name decides whether the focus state is queried now; when it is
                // blank the dialog keeps its default state until a LOGIN event supplies a name.
                SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String userName = preferences.getString("userName", "");
                if (StringUtils.isNotBlank(userName)) {
                    initCollection(userName, keyword);
                }
            } else {
                // With a blank keyword nothing is requested and bottomDialog stays null, so the
                // option button only shows the loading toast.
                noDataToast();
            }
        } else {
            noDataToast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called on an instance EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        // Only LOGIN actions are handled; the message is cast to the user name String and passed
        // on, and the null check matters because initCollection writes into the dialog.
        if (msg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            initCollection((String) msg.getMessage(), keyword);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned intent to the dialog so it can finish the Weibo share flow it
        // started.
        bottomDialog.doWeiBoResultIntent(data);
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {//返回上一页
        finish();
    }

    private void initAllLiterature(String keyword) {
        // Requests the keyword summary; the first list element drives the counts and the chart,
        // and any further elements are ignored.
        RetrofitUtils.getApiServiceImpl().getKeywordInfo(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<KeywordInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<KeywordInfo> keywordInfos) {
                        // An empty list falls back to a new KeywordInfo, so the page still
                        // renders; a null article count is shown as 0.
                        KeywordInfo keywordInfo = keywordInfos.isEmpty() ? new KeywordInfo() : keywordInfos.get(0);
                        // intValue drops any fractional part of the count before it is shown.
                        articleNumText.setText("文章：" + (keywordInfo.getArticleCount() != null ? keywordInfo.getArticleCount().intValue() : 0));
                        FieldInfo zstxKeyword = keywordInfo.getZstxKeyword();
                        // Browse and read texts are set only when the nested stats exist;
                        // otherwise they keep their layout text.
                        if (zstxKeyword != null) {
                            browseNumText.setText("浏览：" + zstxKeyword.getBrowseNum());
                            readNumText.setText("阅读：" + zstxKeyword.getReadNum());
                        }
                        List<ChartItem> chartItems = keywordInfo.getZzt();
                        // Without chart data, initChart is skipped and the chart keeps its layout
                        // visibility.
                        if (chartItems != null) {
                            initChart(chartItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the shared ErrorManager; no view of this section is
                        // changed.
                        ErrorManager.unifiedError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Draws one smoothed, filled line where x is the item index and y is its parsed count, with
     * the item name as the x label. For example, counts "3", "10" and "7" give points (0,3),
     * (1,10) and (2,7), maxNum 10, a viewport top of 11 and a right edge of 2.
     */
    private void initChart(List<ChartItem> chartItems) {
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();
        //maxNum保存纵坐标的最大值
        float maxNum = 0;
        float value;
        //图表的每个点的显示
        for (int i = 0; i < chartItems.size(); i++) {
            //maxNum是图表的最大值，通过循环将元素中的最大值赋给maxNum
            value = Float.parseFloat(chartItems.get(i).getCountzzt());
            if (value > maxNum) {
                maxNum = value;
            }
            // Inserting at index i equals appending, because the list grows by one per loop pass
            // in index order.
            axisValues.add(i, new AxisValue(i).setLabel(chartItems.get(i).getNamezzt()));
            //将数据作为纵坐标放入pointValues中
            pointValues.add(new PointValue(i, value));
        }
        //将像素转为sp
        float size = UnitUtils.px2sp(this, getResources().getDimension(R.dimen.text_size_smallest));
        //LIne是个折线对象，可以把他理解为我们画的一条线，参数就是我们所要显示的点的集合
        Line line = new Line(pointValues).setColor(ContextCompat.getColor(this, R.color.colorAccent));

        //折线集合用来保存多条折线，对于这个图表，我们用了一条所以将line添加进去就可以
        List<Line> lines = new ArrayList<>();
        //设置每个点的样式为圆点
        line.setShape(ValueShape.CIRCLE);
        //设置像素线宽度为1
        line.setStrokeWidth(1);
        // Cubic mode bends the line between points, so the curve can pass slightly above or below
        // the plotted values.
        line.setCubic(true);//设置贝塞尔曲线，使曲线平滑
        //设置是否填充折线下面的空间，值为true，是，false，否
        line.setFilled(true);
        //只在选中点时显示标签
        line.setHasLabelsOnlyForSelected(true);
        //是否用线显示，将这个参数设置为false，则没有曲线，只有点显示
        line.setHasLines(true);
        //每个数据点是否显示一个圈圈和文字
        line.setHasPoints(true);

        //将线条集和放到图上
        lines.add(line);
        // This data object collects the line and both axes before it is handed to the chart view.
        LineChartData data = new LineChartData();
        //将线条集合放到数据中
        data.setLines(lines);

        //设置X,Y轴的坐标

        //创建X轴
        Axis axisX = new Axis();
        //设置X坐标轴是否有网格线
        axisX.setHasLines(true);
        //设置x轴字体颜色
        axisX.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        //X轴名字
        axisX.setName("发文趋势");
        //x轴上字体的大小
        axisX.setTextSize((int) size);
        //由于我们是横轴，文字不需要斜看
        axisX.setHasTiltedLabels(false);
        //x轴上每个点对应的名字
        axisX.setValues(axisValues);
        //将x轴放到数据中
        data.setAxisXBottom(axisX);

        //创建Y轴
        Axis axisY = new Axis();
        //设置Y轴有网格
        axisY.setHasLines(true);
        //Y轴字体大小
        axisY.setTextSize((int) size);
        // The Y axis gets no explicit values, so the library generates its own ticks.
        axisY.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        data.setAxisYLeft(axisY);

        //设置行为属性，支持缩放、滑动以及平移
        //设置是否可以交互
        chartView.setInteractive(true);
        //缩放的方式为x横轴
        chartView.setZoomType(ZoomType.HORIZONTAL);
        // Horizontal zoom is capped at three times the full range set below.
        chartView.setMaxZoom(3);//最大放大比例
        //加载折线集合
        chartView.setLineChartData(data);//给视图设置数据

        // Starts from the maximum viewport the library computed from the data, then replaces its
        // edges.
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        //下边界
        viewport.bottom = 0;
        //上边界为y轴坐标最大值的1.1倍
        viewport.top = maxNum + maxNum / 10;
        //X轴左边界
        viewport.left = 0;
        //X轴右边界，axisValues.size()-1
        if (axisValues.size() == 1) {//如果只有一个数据
            // With a single item, size minus one would be 0 and give a zero-width x range, so the
            // right edge is widened to 1.
            viewport.right = 1;
        } else {
            // Otherwise the range ends at the last index; for five items that is 4.
            viewport.right = axisValues.size() - 1;
        }

        // Maximum and current viewport are the same, so the chart opens fully zoomed out and
        // zooming can never show more than this range.
        chartView.setMaximumViewport(viewport);
        //当前视区
        chartView.setCurrentViewport(viewport);

        // The chart is made visible only after its data and viewport are set.
        chartView.setVisibility(View.VISIBLE);//曲线图可见


    }

    /**
     * Loads related literature; only the qkList of the first response element is shown.
     */
    private void initLiteratureRelated(String keyword) {
        RetrofitUtils.getApiServiceImpl().getKeywordLiteratureRelated(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRelated>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // The bar shown here is hidden again by onComplete or onError, whichever
                        // ends the stream.
                        literatureRelatedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRelated> fieldLiteratureRelateds) {
                        // An empty response or a null first element yields null, which the next
                        // check routes to the no-data text.
                        List<Literature> literatures = fieldLiteratureRelateds.isEmpty() || fieldLiteratureRelateds.get(0) == null ? null : fieldLiteratureRelateds.get(0).getQkList();
                        // Checking the first entry for null treats a list that starts with null as
                        // having no data.
                        if (literatures != null && literatures.size() > 0 && literatures.get(0) != null) {
                            // Each row uses the item_home_hot layout: title, journal title and a
                            // year-and-issue line.
                            CommonRecyclerAdapter<Literature> adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, literatures) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature data, int position) {
                                    holder.setText(R.id.tv_title, data.getF_Title());
                                    holder.setText(R.id.tv_journal, data.getF_QKTITLE());
                                    // The yearAndIssue string resource is filled with the year and
                                    // then the issue number, in that order.
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), data.getF_QKYEAR(), data.getF_QkIssueNum()));
                                }
                            };
                            // The click looks the item up in the adapter's data by position and
                            // opens its detail page with id, Iid and journal title.
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                            adapter.getDatas().get(position).getID(),
                                            adapter.getDatas().get(position).getF_Iid(),
                                            adapter.getDatas().get(position).getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long presses unhandled.
                                    return false;
                                }
                            });
                            literatureRelatedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            literatureRelatedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            literatureRelatedRecycler.setAdapter(adapter);
                        } else {
                            literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onComplete is not called, so the bar is hidden here as
                        // well as the no-data text shown.
                        literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        literatureRelatedBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        literatureRelatedBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads literature ranked by browse count; each rank entry wraps its literature in getWx.
     */
    private void initLiterRankOfBrowse(String keyword) {
        RetrofitUtils.getApiServiceImpl().getKeywordLiterRankOfBrowse(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        rankOfBrowseBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> fieldLiteratureRanks) {
                        // A null list, an empty list or a null first entry shows the no-data text
                        // instead of the list.
                        if (fieldLiteratureRanks != null && fieldLiteratureRanks.size() > 0 && fieldLiteratureRanks.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, fieldLiteratureRanks) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank data, int position) {
                                    // getWx is read for every field, so each rank entry needs a
                                    // non-null wrapped literature to bind.
                                    holder.setText(R.id.tv_title, data.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, data.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), data.getWx().getF_QKYEAR(), data.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                            adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(),
                                            adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            // The layout manager, divider and adapter are set only when data
                            // exists; with no data the recycler stays empty.
                            rankOfBrowseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfBrowseRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rankOfBrowseRecycler.setAdapter(adapter);
                        } else {
                            rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the no-data text replaces the list and the bar is hidden,
                        // since onComplete will not follow.
                        rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                        rankOfBrowseBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfBrowseBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads literature ranked by read count, handled the same way as the browse ranking but with
     * the read endpoint and views.
     */
    private void initLiterRankOfRead(String keyword) {
        RetrofitUtils.getApiServiceImpl().getKeywordLiterRankOfRead(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        rankOfReadBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> fieldLiteratureRanks) {
                        // Same no-data rule as the browse ranking: null, empty or a null first
                        // entry.
                        if (fieldLiteratureRanks != null && fieldLiteratureRanks.size() > 0 && fieldLiteratureRanks.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, fieldLiteratureRanks) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank data, int position) {
                                    holder.setText(R.id.tv_title, data.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, data.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), data.getWx().getF_QKYEAR(), data.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Opens the detail page for the clicked row with the wrapped
                                    // literature's id, Iid and journal title.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                            adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(),
                                            adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfReadRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfReadRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rankOfReadRecycler.setAdapter(adapter);
                        } else {
                            rankOfReadNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the no-data text and hide the bar for this section only.
                        rankOfReadNoDataText.setVisibility(View.VISIBLE);
                        rankOfReadBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfReadBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads literature ranked by citations; the entries are FieldLiteratureRankOfCited but are
     * bound through getWx like the other rankings.
     */
    private void initLiterRankOfCited(String keyword) {
        RetrofitUtils.getApiServiceImpl().getKeywordLiterRankOfCited(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRankOfCited>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        rankOfCitedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRankOfCited> fieldLiteratureRankOfCiteds) {
                        // Same no-data rule as the other rankings: null, empty or a null first
                        // entry.
                        if (fieldLiteratureRankOfCiteds != null && fieldLiteratureRankOfCiteds.size() > 0 && fieldLiteratureRankOfCiteds.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRankOfCited> adapter = new CommonRecyclerAdapter<FieldLiteratureRankOfCited>(getContext(), R.layout.item_home_hot, fieldLiteratureRankOfCiteds) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRankOfCited data, int position) {
                                    holder.setText(R.id.tv_title, data.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, data.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), data.getWx().getF_QKYEAR(), data.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Opens the detail page for the clicked row with the wrapped
                                    // literature's id, Iid and journal title.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                            adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(),
                                            adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfCitedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfCitedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rankOfCitedRecycler.setAdapter(adapter);
                        } else {
                            rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the no-data text and hide the bar for this section only.
                        rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                        rankOfCitedBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfCitedBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks the server whether this user already follows the keyword. A body of exactly "false"
     * emits false; any other body is parsed as an integer id, stored as the dialog's delete id and
     * emits true. The result is then applied to the dialog on the main thread.
     */
    private void initCollection(final String userName, final String keyword) {

        // The blocking HTTP call runs inside Observable.create on the io scheduler, so it never
        // runs on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                HashMap<String, String> paramsMap = new HashMap<String, String>() {
                    {
                        // Type 9 matches the type written into the collection params in onNext
                        // below.
                        put("type", String.valueOf(9));
                        put("validation", "YOUR_VALIDATION_KEY");
                        put("username", userName);
                        put("orgname", "");
                        // The keyword is sent under the "author" field.
                        put("author", keyword);
                    }
                };
                // The response body is read in full as a string before it is compared.
                String responseStr = OkHttpUtils.getInstance().postData("http://www.journal-portal.example/SKY/attention/getFocusID.html", paramsMap).body().string();
                // The comparison is exact and case-sensitive: only the literal "false" counts as
                // not followed.
                if ("false".equals(responseStr)) {
                    emitter.onNext(false);
                } else {
                    // A body that is neither "false" nor an integer throws here; Observable.create
                    // routes that to onError, which does nothing, so the dialog keeps its current
                    // state.
                    int deleteId = Integer.parseInt(responseStr);
                    // The delete id is written from the io thread before true is emitted, so it is
                    // already set when onNext marks the dialog as followed.
                    bottomDialog.getCollectionParams().setDeleteId(deleteId);
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean isCollected) {
                        // Runs on the main thread and marks the dialog as followed or not, then
                        // fills the params it needs for a later follow or unfollow.
                        bottomDialog.setCollected(isCollected);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        // Type, name and user are written whether or not the keyword is already
                        // followed, so the dialog can act in either state.
                        collectionParams.setType(9);
                        collectionParams.setTypename(keyword);
                        collectionParams.setUsername(userName);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Opens the dialog for share or follow; before onCreate has built it, the user only gets a
     * toast.
     */
    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        // Null when the keyword was missing or blank, since the dialog is only created after a
        // usable keyword is found.
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }
}
