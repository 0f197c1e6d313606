/*
 * Shows the detail screen for one model entry, chosen by the intent extras "lastModel" and
 * "model", which are joined with an underscore into the key that most requests use. onCreate
 * starts the summary and related-literature requests, builds the bottom share/follow dialog and,
 * when a saved user name exists, checks whether the entry is already followed. The summary
 * response fills the counts and the trend line chart. When it carries a field name, it also starts
 * three ranking requests (browse, read, cited), and each of these fills its own RecyclerView or
 * shows its no-data text. The list requests run on the io scheduler and deliver on the main
 * thread, and each one hands its Disposable to the inherited `disposables`. A LOGIN event from
 * EventBus reruns the follow check, which is why registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.wf.yuhang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.wf.yuhang.bean.response.ModelInfo;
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
 * ButterKnife injects each view field below from the id in its annotation. Each list section pairs
 * a RecyclerView with a progress bar and a no-data text, and its own request observer toggles
 * these.
 */
public class ModelActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.tv_model)
    TextView modelText;
    @BindView(R.id.tv_rankOfBrowse_noData)
    TextView rankOfBrowseNoDataText;
    @BindView(R.id.rv_rankOfBrowse)
    RecyclerView rankOfBrowseRecycler;
    @BindView(R.id.tv_rankOfRead_noData)
    TextView rankOfReadNoDataText;
    @BindView(R.id.rv_rankOfRead)
    RecyclerView rankOfReadRecycler;
    @BindView(R.id.tv_rankOfCited_noData)
    TextView rankOfCitedNoDataText;
    @BindView(R.id.rv_rankOfCited)
    RecyclerView rankOfCitedRecycler;
    @BindView(R.id.cv_main)
    LineChartView chartView;
    @BindView(R.id.tv_literatureRelated_noData)
    TextView literatureRelatedNoDataText;
    @BindView(R.id.tv_num_article)
    TextView articleNumText;
    @BindView(R.id.tv_browse)
    TextView browseNumText;
    @BindView(R.id.tv_read)
    TextView readNumText;
    @BindView(R.id.rv_literatureRelated)
    RecyclerView literatureRelatedRecycler;
    @BindView(R.id.pb_rankOfBrowse)
    ProgressBar rankOfBrowseBar;
    @BindView(R.id.pb_rankOfRead)
    ProgressBar rankOfReadBar;
    @BindView(R.id.pb_rankOfCited)
    ProgressBar rankOfCitedBar;
    @BindView(R.id.pb_literatureRelated)
    ProgressBar literatureRelatedBar;

    /**
     * Share/follow sheet. It stays null when the extras or the "model" extra are missing, which is
     * why shareOrFocus and loginEvent check it before use.
     */
    private MyBottomDialog bottomDialog;
    /**
     * Key of the form "lastModel_model": lastModel "A" and model "B" give "A_B". It stays empty
     * unless onCreate finds a non-blank model, and loginEvent reuses it for the follow check.
     */
    private String lastAndCurrentModel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);
        // Registered before any request starts, so a LOGIN event that arrives while data is
        // loading still reaches loginEvent.
        EventBus.getDefault().register(this);

        // Without extras there is nothing to look up, so only a toast is shown, and no request or
        // dialog is created.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            noDataToast();
        } else {
            // Both extras default to empty and only "model" is required, so a missing "lastModel"
            // gives a key such as "_B".
            String lastModel = extras.getString("lastModel", "");
            String model = extras.getString("model", "");
            if (StringUtils.isNotBlank(model)) {
                // For example, lastModel "X" and model "Y" give "X_Y", which is passed to both
                // initial requests and to the follow check.
                lastAndCurrentModel = lastModel + "_" + model;
                headTitle.setText(model);
                modelText.setText(model);
                // 初始化关键数据
                initAllLiterature(lastAndCurrentModel);
                // 初始化相关文献列表
                initLiteratureRelated(lastAndCurrentModel);
                // 初始化对话框
                bottomDialog = new MyBottomDialog(this, this, true, false,
                        MyBottomDialog.CollectionType.FOCUS);
                // The dialog's share parameters are fetched, filled and set back. The share URL
                // escapes both names with EscapeUtils and also embeds the joined key unescaped.
                ShareParams shareParams = bottomDialog.getShareParams();
                shareParams.setUrl("http://www.journal-portal.example/SKY/knowledge/model.html?type=" + EscapeUtils.escape(lastModel) + "&model=" +
                        EscapeUtils.escape(model) + "&isshare=1&ioscs=KnowledgeViewController###4###" + lastAndCurrentModel + "###&androidAc=model");
                shareParams.setTitle(model);
                // Drawable used as the share cover when no other cover can be shown.
                shareParams.setErrorCoverId(R.drawable.logo);
                bottomDialog.setShareParams(shareParams);
                // 查询是否采集关注
                SharedPreferences sharedPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                // An empty user name means nobody is logged in. The follow check then waits until
                // a LOGIN event calls loginEvent.
                String userName = sharedPrefs.getString("userName", "");
                if (StringUtils.isNotBlank(userName)) {
                    // Called only after bottomDialog has been built, because initCollection writes
                    // into the dialog's collection parameters.
                    initCollection(userName, lastAndCurrentModel);
                }
            } else {
                // A blank "model" is handled the same way as missing extras.
                noDataToast();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only while this activity is still a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 接收EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMsg msg) {
        // Only LOGIN actions are acted on, and the payload is cast to the user name String. The
        // check is skipped when the dialog was never built. EventBus delivers this on the main
        // thread because of ThreadMode.MAIN.
        if (msg.getAction().equals(ActionConstant.LOGIN) && bottomDialog != null) {
            initCollection((String) msg.getMessage(), lastAndCurrentModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the returned intent to the dialog, so its Weibo share flow can handle the
        // result.
        bottomDialog.doWeiBoResultIntent(data);
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        // The back icon closes this screen.
        finish();
    }

    @OnClick({R.id.iv_head_option})
    void shareOrFocus(View view) {
        // bottomDialog is null when onCreate found no usable model, so a toast is shown in place
        // of the sheet.
        if (bottomDialog == null) {
            toast("关键数据正在加载，请稍后再试");
        } else {
            bottomDialog.show();
        }
    }

    /**
     * Fetches the summary for the joined key. This is the only path that starts the three ranking
     * requests, because those are keyed by the field name found in this response and not by the
     * joined key.
     */
    private void initAllLiterature(String model) {
        RetrofitUtils.getApiServiceImpl()
                .getModelInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ModelInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<ModelInfo> infoList) {
                        // An empty list falls back to a blank ModelInfo. The article text then
                        // shows 0, the browse and read texts keep their layout values, no ranking
                        // request is made and no chart is drawn.
                        ModelInfo modelInfo = infoList.isEmpty() ? new ModelInfo() : infoList.get(0);
                        // 文章数量
                        articleNumText.setText("文章：" + (modelInfo.getArticleCount() == null ? 0 : modelInfo.getArticleCount().intValue()));
                        // 浏览和阅读数量
                        FieldInfo fieldInfo = modelInfo.getZstxGlmodel();
                        // Without field info, none of the three ranking requests is made. Their
                        // lists stay empty, and their no-data texts are not shown either, because
                        // only their own observers set those.
                        if (fieldInfo != null) {
                            browseNumText.setText("浏览：" + fieldInfo.getBrowseNum());
                            readNumText.setText("阅读：" + fieldInfo.getReadNum());
                            String modelName = fieldInfo.getName();
                            // The rankings are looked up by the field's name, not by
                            // lastAndCurrentModel.
                            if (StringUtils.isNotBlank(modelName)) {
                                // 初始化文献浏览排行列表
                                initLiterRankOfBrowse(modelName);
                                // 初始化文献阅读排行列表
                                initLiterRankOfRead(modelName);
                                // 初始化文献被引排行列表
                                initLiterRankOfCited(modelName);
                            }
                        }
                        // 初始化折线图
                        List<ChartItem> chartItems = modelInfo.getZzt();
                        // initChart is the only place that makes the chart visible, so a missing
                        // series leaves it in its layout state.
                        if (chartItems != null)
                            initChart(chartItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorManager, and no view on this screen is changed.
                        ErrorManager.unifiedError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a one-series line chart: point i sits at x = i, is labelled with getNamezzt on the X
     * axis, and its y is getCountzzt parsed as a float. The loop also tracks the largest value so
     * the viewport can be sized afterwards.
     */
    private void initChart(List<ChartItem> chartItems) {
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();
        // Starts at 0, so negative counts never lower the top. If every count is 0 or the list is
        // empty, the top stays 0.
        float defaultMax = 0;
        for (int i = 0; i < chartItems.size(); i++) {
            // For example, counts "4", "10", "6" give the points (0,4), (1,10), (2,6) and a
            // defaultMax of 10.
            float value = Float.parseFloat(chartItems.get(i).getCountzzt());
            if (value > defaultMax) {
                defaultMax = value;
            }
            axisValues.add(new AxisValue(i).setLabel(chartItems.get(i).getNamezzt()));
            pointValues.add(new PointValue(i, value));
        }
        // The smallest text dimension is converted from px to sp because hellocharts takes axis
        // text sizes in sp. The value is truncated to an int where it is applied.
        float textSizeSp = UnitUtils.px2sp(this, getResources().getDimension(R.dimen.text_size_smallest));
        // 先创建座标点集合，再创建只有一个线的线集合
        Line line = new Line(pointValues).setColor(ContextCompat.getColor(this, R.color.colorAccent));
        List<Line> lines = new ArrayList<>();
        // Thin, smoothed (cubic), filled curve with circle points. Labels appear only on the
        // selected point, so tapping a point reveals its value.
        line.setStrokeWidth(1);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setFilled(true);
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        lines.add(line);
        // 设置各种轴数据
        LineChartData data = new LineChartData();
        data.setLines(lines);
        // The X axis is given explicit values, so each index shows its label and not the raw
        // number.
        Axis axisX = new Axis();// 设置底部X轴
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        axisX.setName("发文趋势");
        axisX.setHasLines(true);
        axisX.setTextSize((int) textSizeSp);
        axisX.setValues(axisValues);
        data.setAxisXBottom(axisX);
        Axis axisY = new Axis();// 设置左边Y轴
        axisY.setHasLines(true);
        axisY.setTextSize((int) textSizeSp);
        axisY.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        data.setAxisYLeft(axisY);
        // Horizontal zoom up to 3x lets the user scroll along a long series of labels.
        chartView.setInteractive(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);// 沿x轴缩放
        chartView.setMaxZoom(3);// 最大缩放比例
        // The data is set before the viewport is read in the next step, so getMaximumViewport
        // reflects these points.
        chartView.setLineChartData(data);

        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        // Y is pinned from 0 up to the maximum plus a tenth of headroom, so with a maximum of 10
        // the top is 11.
        viewport.bottom = 0;
        viewport.top = defaultMax + defaultMax / 10;
        viewport.left = 0;
        // With a single item, right is set to 1 rather than 0 so the viewport keeps a non-zero
        // width. With three items, right is 2, the last index.
        if (axisValues.size() == 1) {
            viewport.right = 1;
        } else {
            viewport.right = axisValues.size() - 1;
        }
        // The same viewport is used as both maximum and current, so the chart opens fully zoomed
        // out and cannot pan past the data.
        chartView.setMaximumViewport(viewport);// 最大视图和当前视图
        chartView.setCurrentViewport(viewport);
        // The chart is only made visible here, after its data and viewport are in place.
        chartView.setVisibility(View.VISIBLE);
    }

    // 初始化相关文献列表
    private void initLiteratureRelated(String model) {
        // Loads the related literature for the joined key. Its progress bar appears on subscribe
        // and is hidden on complete or on error.
        RetrofitUtils.getApiServiceImpl()
                .getModelLiteratureRelated(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRelated>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Also stored in the inherited disposables collection.
                        disposables.add(d);
                        literatureRelatedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRelated> fieldLiteratureList) {
                        // Only the first response element's getQkList is used. An empty response
                        // or a null first element yields null, which leads to the no-data text.
                        List<Literature> literatures = fieldLiteratureList.isEmpty() || fieldLiteratureList.get(0) == null ? null : fieldLiteratureList.get(0).getQkList();
                        // A null or empty list, or a null first literature, counts as no data.
                        if ((literatures == null) || (literatures.size() <= 0) || (literatures.get(0) == null)) {
                            literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        } else {
                            // Rows reuse the item_home_hot layout, and the issue line is formatted
                            // with the yearAndIssue string resource from the year and issue
                            // number.
                            CommonRecyclerAdapter<Literature> adapter = new CommonRecyclerAdapter<Literature>(getContext(), R.layout.item_home_hot, literatures) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, Literature item, int position) {
                                    holder.setText(R.id.tv_title, item.getF_Title());
                                    holder.setText(R.id.tv_journal, item.getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), item.getF_QKYEAR(), item.getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Looks up the item by the clicked position in the adapter's
                                    // data and passes its ID, F_Iid and journal title to the
                                    // detail screen.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getID(),
                                            adapter.getDatas().get(position).getF_Iid(), adapter.getDatas().get(position).getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returns false, so long presses are not consumed.
                                    return false;
                                }
                            });
                            // The layout manager and divider are attached only when data has
                            // arrived, together with the adapter.
                            literatureRelatedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            literatureRelatedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            literatureRelatedRecycler.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the bar has to be
                        // hidden here as well.
                        literatureRelatedNoDataText.setVisibility(View.VISIBLE);
                        literatureRelatedBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext has built either the list or the no-data text.
                        literatureRelatedBar.setVisibility(View.GONE);
                    }
                });
    }

    // 初始化文献浏览排行列表
    private void initLiterRankOfBrowse(String model) {
        // Browse ranking, keyed by the field name. It follows the same pattern as the related
        // list, except that each row reads its text from the item's nested getWx object.
        RetrofitUtils.getApiServiceImpl()
                .getModelLiterRankOfBrowse(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        rankOfBrowseBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> fieldLiteratureRankList) {
                        // Only the first element is checked for null before the adapter is built.
                        if ((fieldLiteratureRankList == null) || (fieldLiteratureRankList.size() <= 0) || (fieldLiteratureRankList.get(0) == null)) {
                            rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                        } else {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, fieldLiteratureRankList) {
                                @Override
                                protected void convert(CommonRecyclerViewHolder holder, FieldLiteratureRank item, int position) {
                                    // Title, journal and issue all come from the literature object
                                    // nested under getWx.
                                    holder.setText(R.id.tv_title, item.getWx().getF_Title());
                                    holder.setText(R.id.tv_journal, item.getWx().getF_QKTITLE());
                                    holder.setText(R.id.tv_issue, String.format(getResources().getString(R.string.yearAndIssue), item.getWx().getF_QKYEAR(), item.getWx().getF_QkIssueNum()));
                                }
                            };
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // The clicked position selects the item, and its nested getWx
                                    // literature supplies the detail screen's arguments.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(), adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfBrowseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfBrowseRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rankOfBrowseRecycler.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the no-data text and hides the bar, because onComplete will not
                        // follow an error.
                        rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                        rankOfBrowseBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfBrowseBar.setVisibility(View.GONE);
                    }
                });
    }

    // 初始化文献阅读排行列表
    private void initLiterRankOfRead(String model) {
        // Read ranking for the field name, handled the same way as the browse ranking.
        RetrofitUtils.getApiServiceImpl()
                .getModelLiterRankOfRead(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        rankOfReadBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRank> fieldLiteratureRankList) {
                        // Null, empty, or a null first element shows the no-data text.
                        if ((fieldLiteratureRankList == null) || (fieldLiteratureRankList.size() <= 0) || (fieldLiteratureRankList.get(0) == null)) {
                            rankOfReadNoDataText.setVisibility(View.VISIBLE);
                        } else {
                            CommonRecyclerAdapter<FieldLiteratureRank> adapter = new CommonRecyclerAdapter<FieldLiteratureRank>(getContext(), R.layout.item_home_hot, fieldLiteratureRankList) {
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
                                    // The detail screen is opened from the nested literature at
                                    // the clicked position.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(), adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfReadRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfReadRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rankOfReadRecycler.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the section shows no-data and drops its progress bar.
                        rankOfReadNoDataText.setVisibility(View.VISIBLE);
                        rankOfReadBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfReadBar.setVisibility(View.GONE);
                    }
                });
    }

    // 初始化文献被引排行列表
    private void initLiterRankOfCited(String model) {
        // Cited ranking for the field name. It uses FieldLiteratureRankOfCited items but fills its
        // rows the same way as the other rankings.
        RetrofitUtils.getApiServiceImpl()
                .getModelLiterRankOfCited(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FieldLiteratureRankOfCited>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        rankOfCitedBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<FieldLiteratureRankOfCited> fieldLiteratureRankList) {
                        // Same no-data rule as the other rankings: null, empty, or a null first
                        // element.
                        if ((fieldLiteratureRankList == null) || (fieldLiteratureRankList.size() <= 0) || (fieldLiteratureRankList.get(0) == null)) {
                            rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                        } else {
                            CommonRecyclerAdapter<FieldLiteratureRankOfCited> adapter = new CommonRecyclerAdapter<FieldLiteratureRankOfCited>(getContext(), R.layout.item_home_hot, fieldLiteratureRankList) {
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
                                    // The detail screen is opened from the nested literature at
                                    // the clicked position.
                                    JumpUtils.jumpToLiteratureDetailActivity(getContext(), adapter.getDatas().get(position).getWx().getID(),
                                            adapter.getDatas().get(position).getWx().getF_Iid(), adapter.getDatas().get(position).getWx().getF_QKTITLE());
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            rankOfCitedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            rankOfCitedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false));
                            rankOfCitedRecycler.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the cited section shows no-data and hides its bar.
                        rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                        rankOfCitedBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        rankOfCitedBar.setVisibility(View.GONE);
                    }
                });
    }

    // 初始化采集关注
    private void initCollection(final String username, final String model) {
        // On the io thread, posts a form to the follow-lookup endpoint and reads the body as a
        // string. The exact body "false" means not followed; any other body is taken as the
        // numeric follow id.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // 请求API接口判断是否采集
                HashMap<String, String> paramsMap = new HashMap<String, String>() {
                    {
                        // The same type value 11 is set again on the collection parameters in
                        // onNext.
                        put("type", String.valueOf(11));
                        put("validation", "YOUR_VALIDATION_KEY");
                        put("username", username);
                        // The joined model key is sent under the "author" field, and orgname is
                        // sent empty.
                        put("author", model);
                        put("orgname", "");
                    }
                };
                String url = "http://www.journal-portal.example/SKY/attention/getFocusID.html";
                // The POST and the body read run synchronously here, which is why this whole block
                // is subscribed on the io scheduler.
                String result = OkHttpUtils.getInstance().postData(url, paramsMap).body().string();
                // Any body other than exactly "false" goes to Integer.parseInt. A non-numeric body
                // therefore throws inside subscribe, and Observable.create turns that into
                // onError.
                if ("false".equals(result)) {
                    emitter.onNext(false);
                } else {
                    // 封装id
                    bottomDialog.getCollectionParams().setDeleteId(Integer.parseInt(result));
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
                    public void onNext(Boolean isCollection) {
                        // Marks the dialog as followed or not, then fills type 11, the joined key
                        // as typename, and the user name for the dialog's later follow or
                        // unfollow.
                        bottomDialog.setCollected(isCollection);
                        // 封装相关信息
                        CollectionParams collectionParams = bottomDialog.getCollectionParams();
                        collectionParams.setType(11);
                        collectionParams.setTypename(model);
                        collectionParams.setUsername(username);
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
