/*
 * Shows one organization's profile page. The name comes from the launching intent, and several
 * independent network requests then run on the io scheduler, with every result rendered on the
 * main thread. initAllLiterature fills the article, browse and read counts and the trend chart,
 * and it starts the browse, read and cited rankings only once its response supplies a non-blank
 * full name. The related-literature request starts in parallel with it, keyed by the intent's
 * name. A MyBottomDialog built in onCreate handles share and focus. Its collection state comes
 * from initCollection, for a stored user name or after a LOGIN event delivered through EventBus.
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
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.bean.response.OrganizationInfo;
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

/**
 * Each of the four lists below uses a RecyclerView, ProgressBar and no-data TextView. The bar is
 * shown in onSubscribe and hidden in onComplete or onError, and the no-data text appears when the
 * response is empty or the request fails.
 */
public class OrganizationActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView headTitle; // 储存单位名称，标题
    @BindView(R.id.cv_main)
    LineChartView chartView;
    @BindView(R.id.tv_organization)
    TextView organizationText; // 储存单位名称，图表下

    /**
     * Shows the prefix 文章： followed by the article count, or 0 when the response has no count.
     */
    @BindView(R.id.tv_num_article)
    TextView articleNumText;
    /**
     * Browse and read counts are written only when the response carries a FieldInfo; otherwise
     * these views keep their layout text.
     */
    @BindView(R.id.tv_browse)
    TextView browseNumText;
    @BindView(R.id.tv_read)
    TextView readNumText;

    /**
     * Filled from the first element's getQkList of the related-literature response, which is
     * queried with the intent's name rather than the full name.
     */
    @BindView(R.id.rv_literatureRelated)
    RecyclerView literatureRelatedRecycler; // 单位相关文献
    @BindView(R.id.pb_literatureRelated)
    ProgressBar literatureRelatedBar;
    @BindView(R.id.tv_literatureRelated_noData)
    TextView literatureRelatedNoDataText;

    /**
     * This list and the two below are queried with the full name returned by initAllLiterature, so
     * none of them starts until that request succeeds.
     */
    @BindView(R.id.rv_rankOfBrowse)
    RecyclerView rankOfBrowseRecycler; // 单位的所文献浏览排名
    @BindView(R.id.pb_rankOfBrowse)
    ProgressBar rankOfBrowseBar;
    @BindView(R.id.tv_rankOfBrowse_noData)
    TextView rankOfBrowseNoDataText;

    @BindView(R.id.rv_rankOfRead)
    RecyclerView rankOfReadRecycler; // 单位的所文献阅读排名
    @BindView(R.id.pb_rankOfRead)
    ProgressBar rankOfReadBar;
    @BindView(R.id.tv_rankOfRead_noData)
    TextView rankOfReadNoDataText;

    @BindView(R.id.rv_rankOfCited)
    RecyclerView rankOfCitedRecycler; // 单位的所文献引用排名
    @BindView(R.id.pb_rankOfCited)
    ProgressBar rankOfCitedBar;
    @BindView(R.id.tv_rankOfCited_noData)
    TextView rankOfCitedNoDataText;

    /**
     * Starts as "" so loginEvent always passes a non-null name, even when onCreate returned early;
     * it is assigned once in onCreate.
     */
    private String organization = ""; // 机构名称
    /**
     * Stays null until onCreate finds a non-blank organization name; shareOrFocus and loginEvent
     * check for null before using it.
     */
    private MyBottomDialog bottomDialog; // 分享收藏的底部对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        // Registration happens before either early exit, so onDestroy's isRegistered check covers
        // every path through this method.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the page shows the no-data toast and stops: no request runs and
        // bottomDialog stays null.
        if (null == bundle) {
            noDataToast();
            return;
        }
        // The "" default sends a missing key into the same no-data branch as a blank name.
        organization = bundle.getString("organization", "");
        if (StringUtils.isNotBlank(organization)) {
            headTitle.setText(organization); // 设置标题
            organizationText.setText(organization); // 设置图下面的机构名称

            // Both requests start at once; the ranking requests are started later from inside
            // initAllLiterature's response.
            initAllLiterature(organization); // 发文数量
            // 机构相关文献
            initLiteratureRelated(organization);


            // 初始化底部的分享收藏对话框
            bottomDialog = new MyBottomDialog(this, this, true, false, MyBottomDialog.CollectionType.FOCUS);
            // 添加分享参数
            ShareParams shareParams = bottomDialog.getShareParams();
            // The name is escaped once and embedded twice in the share URL's query string.
            String shareMsg = EscapeUtils.escape(organization);
            // The escaped name appears both as the organization parameter and between the ###
            // markers; the other literal segments are passed as they stand.
            shareParams.setUrl("http://www.periodical-site.example/SKY/knowledge/organization.html?organization="
                    + shareMsg
                    + "&isshare=1&ioscs=KnowledgeViewController###2###"
                    + shareMsg
                    + "###&androidAc=organization");
            shareParams.setTitle(organization);
            // The logo drawable is supplied to the share parameters as the error cover id.
            shareParams.setErrorCoverId(R.drawable.logo);
            // The edited parameters are written back explicitly, so the dialog holds them whatever
            // getShareParams returned.
            bottomDialog.setShareParams(shareParams);

            // 获取用户信息，准备初始化收藏按钮
            SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // A blank user name skips the focus query; collection state is then initialized only
            // if a LOGIN event arrives later.
            String userName = sp.getString("userName", "");
            if (StringUtils.isNotBlank(userName)) {
                initCollection(userName, organization);
            }

        } else {
            noDataToast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only a subscriber that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. It reacts only to LOGIN events, and only after the dialog
     * exists; the event's message is cast to the logged-in user name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        if (msg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            initCollection((String) msg.getMessage(), organization);
        }
    }

    /**
     * 将返回结果交给底部对话框处理微博分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the dialog, whatever the request code, so it can complete a
        // Weibo share callback.
        bottomDialog.doWeiBoResultIntent(data);
    }

    /**
     * 获取机构的发文数量、浏览阅读数与图表
     */
    private void initAllLiterature(String organization) {
        // This single request supplies the counts, the full name used by the three rankings, and
        // the chart items.
        RetrofitUtils.getApiServiceImpl().getOrganizationInfo(organization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<OrganizationInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<OrganizationInfo> organizationInfo) {
                        // An empty response becomes a blank OrganizationInfo. The article count
                        // then shows 0, and the null checks below skip the browse and read counts,
                        // the rankings and the chart.
                        OrganizationInfo info = organizationInfo.isEmpty() ? new OrganizationInfo() : organizationInfo.get(0);

                        // 机构的发文数量
                        articleNumText.setText("文章：" + (info.getArticleCount() != null ? info.getArticleCount().intValue() : 0));

                        // 总浏览数、阅读数
                        FieldInfo fieldInfo = info.getZstxOrganization();
                        // When FieldInfo is missing, no ranking request starts, so those lists
                        // never show their progress bar or no-data text.
                        if (fieldInfo != null) {
                            browseNumText.setText("浏览：" + fieldInfo.getBrowseNum());
                            readNumText.setText("阅读：" + fieldInfo.getReadNum());
                            // The rankings are keyed by this full name from the response, not by
                            // the name passed in the intent.
                            String fullName = fieldInfo.getName();
                            // 排行
                            if (StringUtils.isNotBlank(fullName)) {
                                initLiterRankOfBrowse(fullName);
                                initLiterRankOfRead(fullName);
                                initLiterRankOfCited(fullName);
                            }
                        }

                        // The chart view becomes visible only inside initChart, so a missing chart
                        // list leaves it in its layout state.
                        List<ChartItem> chartItems = info.getZzt();
                        if (chartItems != null) {
                            initChart(chartItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the shared error handler; counts, chart and rankings stay
                        // untouched.
                        ErrorManager.unifiedError(e);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * 发文趋势点图
     */
    private void initChart(List<ChartItem> chartItems) {
        // Each chart item becomes one x index i, labelled with getNamezzt, and one point (i,
        // count); maxY keeps the largest count. For example, counts "3", "12" and "7" give the
        // points (0,3), (1,12) and (2,7) and a maxY of 12.
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();
        float maxY = 0;
        for (int i = 0; i < chartItems.size(); i++) {
            // The count arrives as a string and is parsed to a float here.
            Float countzzt = Float.parseFloat(chartItems.get(i).getCountzzt());
            if (countzzt > maxY) {
                maxY = countzzt;
            }
            axisValues.add(new AxisValue(i).setLabel(chartItems.get(i).getNamezzt()));
            pointValues.add(new PointValue(i, countzzt));
        }

        // The dimension is read in pixels and converted to sp, because Axis.setTextSize takes sp;
        // the value is truncated to int where it is applied.
        float sp = UnitUtils.px2sp(this, getResources().getDimension(R.dimen.text_size_smallest));
        // 设置线
        Line line = new Line(pointValues).setColor(ContextCompat.getColor(this, R.color.colorAccent));
        List<Line> lines = new ArrayList<>();
        line.setStrokeWidth(1);
        line.setShape(ValueShape.CIRCLE); // 点
        // 高级属性
        line.setCubic(true); // 曲线
        line.setFilled(true); // 填充区域
        // Value labels stay hidden until the user selects a point, which keeps dense charts
        // readable.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        // 添加到集合中
        lines.add(line);
        // 为Chart设置线的数据
        LineChartData data = new LineChartData();
        data.setLines(lines);

        // 设置X轴属性
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false); // X轴坐标不倾斜
        axisX.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        axisX.setName("发文趋势"); // 设置名称
        axisX.setHasLines(true);
        axisX.setTextSize((int) sp); // 设置字体大小
        axisX.setValues(axisValues); // 填充X轴的坐标名称
        data.setAxisXBottom(axisX); // 为Chart设置X轴属性

        // 设置Y轴属性
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize((int) sp); // 设置字体大小
        axisY.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        data.setAxisYLeft(axisY); // 为Chart设置Y轴属性

        chartView.setInteractive(true); // 设置图表手势交互
        chartView.setZoomType(ZoomType.HORIZONTAL); // 设置图表缩放方向.仅设置宽（水平）,高（垂直）,全部（两者）
        chartView.setMaxZoom(3); //最大放大比例
        chartView.setLineChartData(data); // 给图表设置数据
        // The viewport starts as a copy of the maximum viewport and then gets explicit bounds. Its
        // top is maxY plus a tenth, so with maxY 12 the top is 13.2.
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        viewport.bottom = 0;
        viewport.top = maxY + (maxY / 10); //顶部留出余量
        viewport.left = 0;
        // With a single item, the right edge is set to 1 instead of 0, so the viewport keeps a
        // non-zero width. Three items give a right edge of 2.
        if (axisValues.size() == 1) {
            viewport.right = 1;
        } else {
            viewport.right = axisValues.size() - 1;
        }
        // Setting both the maximum and the current viewport shows the full range at first and
        // confines horizontal zoom (up to 3x) and panning to it.
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
        chartView.setVisibility(View.VISIBLE); //设置图表是可见的
    }

    /**
     * 机构相关文章推荐
     */
    private void initLiteratureRelated(final String organization) {
        // Loads related literature for the organization; the progress bar shows from subscription
        // until completion or error.
        RetrofitUtils.getApiServiceImpl().getOrgLiteratureRelated(organization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRelated>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        literatureRelatedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRelated> fieldLiteratureList) {
                        // Only the first wrapper's getQkList is used. An empty response or a null
                        // first wrapper yields null, which leads to the no-data text.
                        List<Literature> list = fieldLiteratureList.isEmpty() || fieldLiteratureList.get(0) == null ? null : fieldLiteratureList.get(0).getQkList();
                        // A list whose first entry is null counts as no data, just like an empty
                        // list.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            CommonRecyclerAdapter<Literature> adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, list) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature item, int position) {
                                    holder.setText(R.id.tv_title, item.getF_Title());
                                    holder.setText(R.id.tv_journal, item.getF_QKTITLE());
                                    // Fills the yearAndIssue format string with the year and the
                                    // issue number.
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue),
                                            item.getF_QKYEAR(), item.getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // The clicked row is looked up in adapter.getDatas() by
                                    // position, and its ID, F_Iid and journal title open the
                                    // literature detail page.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getID(),
                                            adapter.getDatas().get(position).getF_Iid(),
                                            adapter.getDatas().get(position).getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false; // 返回true会拦截执行
                                }
                            });
                            // The layout manager and divider are set only after data arrives, so
                            // an empty list leaves the RecyclerView without them.
                            literatureRelatedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            literatureRelatedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            literatureRelatedRecycler.setAdapter(adapter);
                        } else {
                            literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error in RxJava, so this branch must hide
                        // the bar itself as well as show the no-data text.
                        literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        literatureRelatedBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // On success the bar is hidden here, after onNext has filled the list or
                        // shown the no-data text.
                        literatureRelatedBar.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 单位的所文献排名
     */
    private void initLiterRankOfBrowse(final String fullName) {
        // Loads the browse ranking for the full name. Each rank item wraps its literature in
        // getWx(), and rows reuse the related-literature row layout.
        RetrofitUtils.getApiServiceImpl().getOrgLiterRankOfBrowse(fullName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        rankOfBrowseBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> fieldLiteratureRankList) {
                        // A null or empty list, or a null first item, shows the no-data text
                        // instead of building an adapter.
                        if (fieldLiteratureRankList != null && fieldLiteratureRankList.size() > 0 && fieldLiteratureRankList.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, fieldLiteratureRankList) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank item, int position) {
                                    // Row text is read through getWx(), so every rank item is
                                    // expected to carry its wrapped literature.
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue),
                                            item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Opens the same detail page as the related list, with the
                                    // identifiers read from the wrapped literature.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(),
                                            adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false; // 返回true会拦截执行
                                }
                            });
                            rankOfBrowseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfBrowseRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
                            rankOfBrowseRecycler.setAdapter(adapter);
                        } else {
                            // 该机构对应的文献浏览排行暂无数据
                            rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    // Hides the bar here as well, since onComplete is not called after an error.
                    @Override
                    public void onError(Throwable e) {
                        // 该机构对应的文献浏览排行暂无数据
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
     * 单位的所文献排名
     */
    private void initLiterRankOfRead(final String fullName) {
        // Loads the read ranking. It matches the browse ranking in everything but the endpoint and
        // the target views, and uses the same FieldLiteratureRank type.
        RetrofitUtils.getApiServiceImpl().getOrgLiterRankOfRead(fullName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        rankOfReadBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> fieldLiteratureRankList) {
                        // The same emptiness rule applies as for the browse ranking: null, empty,
                        // or a null first item shows no-data.
                        if (fieldLiteratureRankList != null && fieldLiteratureRankList.size() > 0 && fieldLiteratureRankList.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, fieldLiteratureRankList) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank item, int position) {
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue),
                                            item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Row clicks open literature detail with the wrapped
                                    // literature's ID, F_Iid and journal title.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(),
                                            adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false; // 返回true会拦截执行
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
                        // Error path shows no-data and hides the bar, because onComplete will not
                        // follow.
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
     * 单位的所文献排名
     */
    private void initLiterRankOfCited(final String fullName) {
        // Loads the cited ranking, whose items are FieldLiteratureRankOfCited, with the same
        // getWx() wrapping and row layout as the other rankings.
        RetrofitUtils.getApiServiceImpl().getOrgLiterRankOfCited(fullName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRankOfCited>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        rankOfCitedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRankOfCited> fieldLiteratureRankList) {
                        // The same emptiness rule applies as for the other two rankings.
                        if (fieldLiteratureRankList != null && fieldLiteratureRankList.size() > 0 && fieldLiteratureRankList.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRankOfCited> adapter = new CommonRecyclerAdapter<FieldLiteratureRankOfCited>(getContext(), R.layout.item_home_hot, fieldLiteratureRankList) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRankOfCited item, int position) {
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue),
                                            item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // The detail page is opened from the wrapped literature of the
                                    // clicked row.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(),
                                            adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false; // 返回true会拦截执行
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
                        // Error path shows no-data and hides the bar, because onComplete will not
                        // follow.
                        rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                        rankOfCitedBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfCitedBar.setVisibility(View.GONE);
                    }
                });
    }


    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    /**
     * The dialog exists only after onCreate found an organization name, so an early tap, or a page
     * opened without a name, gets a please-wait toast instead.
     */
    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }


    /**
     * 查询机构的关注状态，初始化收藏参数
     */
    private void initCollection(final String userName, final String organization) {
        // Runs a blocking focus lookup on the io thread, then applies the result to the dialog on
        // the main thread. A body of "false" means not focused; any other body is parsed as the
        // focus id.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The organization name is sent under the author key, orgname is empty, and type
                // is 10, the same value later stored in the collection params.
                final HashMap<String, String> params = new HashMap<String, String>() {{
                    put("type", String.valueOf(10));
                    put("validation", "VALIDATION_PLACEHOLDER");
                    put("username", userName);
                    put("author", organization);
                    put("orgname", "");
                }};
                // The OkHttp call is synchronous, which is why this emitter is subscribed on the
                // io scheduler; the body is read fully into a string.
                String result = OkHttpUtils.getInstance().postData("http://www.periodical-site.example/SKY/attention/getFocusID.html", params)
                        .body().string();
                // The comparison is exact: only the literal body "false" means not focused. Any
                // other body goes through Integer.parseInt, and a non-numeric body raises an
                // exception that reaches onError.
                if ("false".equals(result)) {
                    emitter.onNext(false);
                } else {
                    // The focus id is stored as the delete id on the io thread, before true is
                    // emitted, so the dialog holds the id by the time it is marked collected.
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(result));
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
                    public void onNext(Boolean isCollect) {
                        // Runs on the main thread, after the background step has set the delete id
                        // for a focused organization.
                        bottomDialog.setCollected(isCollect);
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        // Type, type name and user name are filled on both outcomes, so the dialog
                        // can add or remove the focus with the same parameters.
                        collectionParams.setType(10);
                        collectionParams.setTypename(organization);
                        collectionParams.setUsername(userName);
                    }

                    // A failed lookup or an unparsable id leaves the dialog's collected state and
                    // collection params as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
