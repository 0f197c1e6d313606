/*
 * Shows a subject's detail page. A subject name and a level arrive in the launch extras, and from
 * them the page loads summary counts, a publishing-trend chart, a related-literature list and
 * three ranked literature lists (by browse, read and cited). Each list comes from its own Rx
 * request, run on the io scheduler and observed on the main thread. The summary response supplies
 * the field name that the three ranking requests are keyed by, so those lists start only after it
 * arrives. A bottom dialog holds share parameters and a focus (follow) state; that state is
 * queried at creation when a stored user name exists, and again whenever a login event arrives on
 * the EventBus.
 */
package com.wf.yuhang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.wf.yuhang.bean.response.ProfessionInfo;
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
 * 学科详情
 */

public class ProfessionActivity extends BaseActivity {

    /**
     * Header title; onCreate sets it to the subject name only when the extras are valid.
     */
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.tv_profession)
    TextView professionText;
    @BindView(R.id.tv_num_article)
    TextView articleNumText;
    @BindView(R.id.tv_browse)
    TextView browseNumText;
    @BindView(R.id.tv_read)
    TextView readNumText;
    /**
     * Trend chart, made visible by initChart once the summary response carries chart data.
     */
    @BindView(R.id.cv_main)
    LineChartView chartView;
    /**
     * Each list on the page has a progress bar, a no-data text and a recycler, toggled by that
     * list's request callbacks.
     */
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
     * Stays null when onCreate returns early on missing or invalid extras, which is what
     * shareOrFocus and loginEvent test before using it.
     */
    private MyBottomDialog bottomDialog;
    /**
     * The empty string and -1 act as "not provided" markers; onCreate loads nothing unless both
     * are replaced by real values.
     */
    private String profession = "";
    private int level = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession);
        // Registration happens before the extras are checked, so an early return still leaves this
        // subscription in place; onDestroy removes it either way.
        EventBus.getDefault().register(this);

        // Without extras the page shows a toast and stops, leaving every list, the chart and the
        // dialog uninitialised.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            noDataToast();
            return;
        }
        profession = args.getString("profession", "");
        level = args.getInt("level", -1);
        // A blank name or a missing level (still -1) counts as invalid input, handled the same way
        // as missing extras.
        if (StringUtils.isNotBlank(profession) && level != -1) {
            headTitle.setText(profession);
            professionText.setText(profession);
        } else {
            noDataToast();
            return;
        }

        // Both requests start before the dialog exists, which is fine because none of their
        // callbacks touch it.
        initAllLiterature(profession, level);
        initLiteratureRelated(profession);

        // Built only after the extras pass validation, so a non-null bottomDialog means profession
        // and level hold real values.
        bottomDialog = new MyBottomDialog(this, this, true
                , false, MyBottomDialog.CollectionType.FOCUS);
        final ShareParams shareParams = bottomDialog.getShareParams();
        // The escaped name is computed once and used twice, because the share link embeds the name
        // and the level both as query parameters and inside a ### delimited segment.
        String escapedProfession = EscapeUtils.escape(profession);
        shareParams.setUrl("http://www.journal.example/SKY/knowledge/discipline.html"
                + "?discipline="
                + escapedProfession
                + "&level="
                + level
                + "&isshare=1"
                + "&ioscs=KnowledgeViewController"
                + "###3###"
                + escapedProfession
                + "###"
                + level
                + "###"
                + "&androidAc=profession");
        shareParams.setTitle(profession);
        shareParams.setErrorCoverId(R.drawable.logo);
        bottomDialog.setShareParams(shareParams);

        // Looks up the user name saved in the "userInfo" preferences; with none stored, the dialog
        // keeps its default focus state until a login event supplies a name.
        String userName = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("userName", "");
        if (StringUtils.isNotBlank(userName)) {
            // This must run after bottomDialog is assigned, because its background task writes the
            // focus id into the dialog's collection params.
            initCollection(userName, profession, level);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering an object the bus no longer holds is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. After a login elsewhere, it re-queries the focus state for the new
     * user so the dialog reflects their follow status without reopening the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg eventMsg) {
        // The null check skips pages whose extras were invalid, since initCollection dereferences
        // bottomDialog.
        if (eventMsg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            // For LOGIN events the message is cast to the user name string.
            String userName = (String) eventMsg.getMessage();
            initCollection(userName, profession, level);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the dialog so it can complete a Weibo share started from
        // it.
        bottomDialog.doWeiBoResultIntent(data);
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }

    @OnClick(R.id.iv_head_option)
    void shareOrFocus(View view) {
        // Null only when onCreate returned early, so the header button reports loading rather than
        // opening nothing.
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
            return;
        }
        bottomDialog.show();
    }

    /**
     * Fetches the subject summary for the name and level. It fills the article, browse and read
     * counts, starts the three ranking lists with the field name from the response, and draws the
     * trend chart from the response's chart items.
     */
    private void initAllLiterature(String profession, final int level) {
        RetrofitUtils.getApiServiceImpl().getProfessionInfo(profession, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ProfessionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ProfessionInfo> result) {
                        // Only the first element is used; an empty list falls back to a new
                        // ProfessionInfo so the getters below run instead of indexing an empty
                        // list.
                        ProfessionInfo info = result.isEmpty() ? new ProfessionInfo() : result.get(0);
                        // A null article count is shown as 0.
                        articleNumText.setText("文章：" + (info.getArticleCount() != null ? info.getArticleCount().intValue() : 0));
                        FieldInfo zstxGldiscipline = info.getZstxGldiscipline();
                        if (zstxGldiscipline != null) {
                            browseNumText.setText("浏览：" + zstxGldiscipline.getBrowseNum());
                            readNumText.setText("阅读：" + zstxGldiscipline.getReadNum());
                            String name = zstxGldiscipline.getName();
                            if (StringUtils.isNotBlank(name)) {
                                // The three ranking requests use the field name from this
                                // response, not the subject string passed in. Without a non-blank
                                // name their lists never load, and neither their progress bars nor
                                // their no-data texts appear.
                                initLiterRankOfBrowse(name);
                                initLiterRankOfRead(name);
                                initLiterRankOfCited(name);
                            }
                        }
                        // The chart is drawn only when chart items are present; otherwise
                        // chartView keeps its layout visibility.
                        List<ChartItem> list = info.getZzt();
                        if (list != null) {
                            initChart(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the shared error handling runs, so the counts, chart and
                        // ranking lists stay unset.
                        ErrorManager.unifiedError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a single smooth filled line. Point i takes x = i and y from the item's count string,
     * and x-axis label i takes the item's name. It also tracks the largest y so the viewport can
     * be sized to fit every point.
     */
    private void initChart(List<ChartItem> list) {
        List<AxisValue> axisXValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();

        float maxY = 0;
        for (int i = 0; i < list.size(); i++) {
            // Counts arrive as strings; a non-numeric value makes Float.parseFloat throw
            // NumberFormatException, which nothing here catches.
            float y = Float.parseFloat(list.get(i).getCountzzt());
            if (y > maxY) {
                maxY = y;
            }
            axisXValues.add(new AxisValue(i).setLabel(list.get(i).getNamezzt()));
            pointValues.add(new PointValue(i, y));
        }

        // The text-size dimension resolves to pixels, so it is converted to sp before being given
        // to the axes.
        float smallTextSize = UnitUtils.px2sp(this
                , getResources().getDimension(R.dimen.text_size_smallest));
        Line line = new Line(pointValues).setColor(ContextCompat.getColor(this, R.color.colorAccent));
        List<Line> lines = new ArrayList<>();
        line.setStrokeWidth(1);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);	//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);	//是否填充曲线的面积
        // Value labels appear only for a tapped point, which keeps the chart uncluttered.
        line.setHasLabelsOnlyForSelected(true);	//点击数据坐标提示数据
        line.setHasLines(true);
        line.setHasPoints(true);
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);  //X轴坐标值是否倾斜显示
        axisX.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));  //文字颜色
        axisX.setName("发文趋势");  //坐标轴名称
        axisX.setHasLines(true); //网格线
        axisX.setTextSize((int) smallTextSize);  //设置字体大小
        axisX.setValues(axisXValues);  //设置X轴的scale(刻度尺)
        data.setAxisXBottom(axisX); //底部横向X坐标轴

        Axis axisY = new Axis();
        axisY.setHasLines(true);  //Y轴网格线
        axisY.setTextSize((int) smallTextSize);  //设置字体大小
        axisY.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));  //文字颜色
        data.setAxisYLeft(axisY); //左边纵向Y轴坐标

        chartView.setInteractive(true);
        // Zooming is limited to the x direction and to three times, so the y range set below stays
        // fixed.
        chartView.setZoomType(ZoomType.HORIZONTAL);
        chartView.setMaxZoom(3);
        chartView.setLineChartData(data);

        //可视区域：纵向从0到最大值再留出十分之一
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        float left = 0;
        float bottom = 0;
        // Ten percent of headroom is added above the highest point, e.g. maxY 50 gives a top of
        // 55. If every count is 0, the top is also 0.
        float top = maxY + (maxY / 10);
        viewport.bottom = bottom;
        viewport.top = top;
        viewport.left = left;
        // A single point would give right equal to left (both 0), a zero-width viewport, so right
        // is forced to 1. With 5 points right is 4, so the first and last points sit on the edges.
        if (axisXValues.size() == 1) {
            viewport.right = 1;
        } else {
            viewport.right = axisXValues.size() - 1;
        }
        // Setting both the maximum and the current viewport shows the whole range at first and
        // keeps panning within it.
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
        chartView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads literature related to the subject name. It fills the related recycler on success and
     * shows the no-data text on an empty result or on error.
     */
    private void initLiteratureRelated(String profession) {
        RetrofitUtils.getApiServiceImpl().getProfLiteratureRelated(profession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRelated>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The bar appears at subscription and is hidden again by onComplete, or by
                        // onError, because onComplete is not called after an error.
                        literatureRelatedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRelated> result) {
                        // Only the first element's qkList is used; an empty result or a null first
                        // element yields null and therefore the no-data path.
                        List<Literature> qkList = result.isEmpty() || result.get(0) == null ? null : result.get(0).getQkList();
                        // The list also counts as empty when its first entry is null.
                        if (qkList != null && qkList.size() > 0 && qkList.get(0) != null) {
                            CommonRecyclerAdapter<Literature> adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, qkList) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature item, int position) {
                                    holder.setText(R.id.tv_title, item.getF_Title());
                                    holder.setText(R.id.tv_journal, item.getF_QKTITLE());
                                    // The yearAndIssue format string receives the journal year,
                                    // then the issue number.
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), item.getF_QKYEAR(), item.getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // The clicked item is read back from the adapter's data by
                                    // position, and its ID, F_Iid and journal title are passed to
                                    // the literature detail screen.
                                    JumpUtils.jumpToLiteratureDetailActivity(
                                            ProfessionActivity.this.getContext()
                                            , adapter.getDatas().get(position).getID()
                                            , adapter.getDatas().get(position).getF_Iid()
                                            , adapter.getDatas().get(position).getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning false leaves long presses unconsumed.
                                    return false;
                                }
                            });
                            // The layout manager, divider and adapter are attached only on
                            // success, so the recycler stays empty whenever the no-data text
                            // shows.
                            literatureRelatedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            literatureRelatedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            literatureRelatedRecycler.setAdapter(adapter);
                        } else {
                            // The progress bar is still hidden afterwards by onComplete.
                            literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the bar itself because no onComplete follows an error.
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
     * Loads the browse ranking for the field name. Each item wraps its literature record in
     * getWx(), which supplies both the displayed text and the ids used on click.
     */
    private void initLiterRankOfBrowse(String name) {
        RetrofitUtils.getApiServiceImpl().getProfLiterRankOfBrowse(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown at subscription; hidden by onComplete or onError.
                        rankOfBrowseBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> result) {
                        // Unlike the related list, the whole result is used as the adapter data,
                        // and a null result, an empty result or a null first element all lead to
                        // the no-data text.
                        if (result != null && result.size() > 0 && result.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, result) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank item, int position) {
                                    // Reading through getWx() assumes every ranked item carries
                                    // its literature record.
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Uses the same detail-screen arguments as the related list,
                                    // taken from the wrapped record at the clicked position.
                                    JumpUtils.jumpToLiteratureDetailActivity(
                                            ProfessionActivity.this.getContext()
                                            , adapter.getDatas().get(position).getWx().getID()
                                            , adapter.getDatas().get(position).getWx().getF_Iid()
                                            , adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfBrowseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfBrowseRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rankOfBrowseRecycler.setAdapter(adapter);
                        } else {
                            // The bar is hidden afterwards by onComplete.
                            rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both views are updated here since onComplete does not follow an error.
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
     * Same flow as the browse ranking, but it calls the read-ranking endpoint and drives the
     * rankOfRead views.
     */
    private void initLiterRankOfRead(String name) {
        RetrofitUtils.getApiServiceImpl().getProfLiterRankOfRead(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rankOfReadBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> result) {
                        // A null, empty or null-first result shows the no-data text instead of an
                        // adapter.
                        if (result != null && result.size() > 0 && result.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, result) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank item, int position) {
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    JumpUtils.jumpToLiteratureDetailActivity(
                                            ProfessionActivity.this.getContext()
                                            , adapter.getDatas().get(position).getWx().getID()
                                            , adapter.getDatas().get(position).getWx().getF_Iid()
                                            , adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfReadRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfReadRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rankOfReadRecycler.setAdapter(adapter);
                        } else {
                            rankOfReadNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also hides the bar, since no onComplete follows an error.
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
     * Same flow again for the cited ranking. Its items have their own type but expose the
     * literature record through getWx() in the same way.
     */
    private void initLiterRankOfCited(String name) {
        RetrofitUtils.getApiServiceImpl().getProfLiterRankOfCited(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRankOfCited>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rankOfCitedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRankOfCited> result) {
                        // A null, empty or null-first result shows the no-data text.
                        if (result != null && result.size() > 0 && result.get(0) != null) {
                            CommonRecyclerAdapter<FieldLiteratureRankOfCited> adapter = new CommonRecyclerAdapter<FieldLiteratureRankOfCited>(getContext(), R.layout.item_home_hot, result) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRankOfCited item, int position) {
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    JumpUtils.jumpToLiteratureDetailActivity(
                                            ProfessionActivity.this.getContext()
                                            , adapter.getDatas().get(position).getWx().getID()
                                            , adapter.getDatas().get(position).getWx().getF_Iid()
                                            , adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfCitedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfCitedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rankOfCitedRecycler.setAdapter(adapter);
                        } else {
                            rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also hides the bar, since no onComplete follows an error.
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
     * Asks the server whether the user already follows this subject and level, then sets the
     * dialog's focus flag and collection params to match. The blocking HTTP call runs inside
     * Observable.create on the io scheduler; the result is applied on the main thread.
     */
    private void initCollection(final String userName, final String profession, final int level) {
        //查询是否已关注
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The type 12, the subject sent as author and the level sent as orgname are the
                // same values onNext later copies into the collection params.
                HashMap<String, String> datas = new HashMap<String, String>() {{
                    put("type", String.valueOf(12));
                    put("validation", "YOUR_VALIDATION_KEY");
                    put("username", userName);
                    put("author", profession);
                    put("orgname", String.valueOf(level));
                }};
                // A synchronous post whose body is read as a string; a network failure throws
                // inside subscribe and reaches onError.
                String msg = OkHttpUtils.getInstance().postData("http://www.journal.example/SKY/attention/getFocusID.html", datas)
                        .body().string();
                // The literal body "false" means not followed. Any other body is parsed as an
                // integer focus id; a non-integer body throws NumberFormatException and also ends
                // in onError.
                if ("false".equals(msg)) {
                    emitter.onNext(false);
                } else {
                    // Stored as the delete id from the io thread before true is emitted, so the
                    // dialog can unfollow later using this id.
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(msg));
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The boolean is the emitted value: true when the server returned an id,
                        // false for "false".
                        bottomDialog.setCollected(result);
                        CollectionParams collectionParams = ProfessionActivity.this.bottomDialog.getCollectionParams();
                        // These params are filled on both outcomes, so a follow action from the
                        // dialog has the user, subject and level it needs.
                        collectionParams.setType(12);
                        collectionParams.setOrgName(String.valueOf(level));
                        collectionParams.setTypename(profession);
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
}
