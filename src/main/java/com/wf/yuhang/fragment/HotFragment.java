/*
 * Shows three panels of hot-word tags. Index 0, 1 and 2 pairs the three bound view lists with
 * server word types 1, 2 and 3, and each page holds ten words. adapterList and pageList hold each
 * panel's adapter and next page number, indexed the same way. loadData starts all three panels,
 * and each "change" view requests the next page for its own panel. A response either builds an
 * adapter and attaches it through reloadHotWord or replaces the existing adapter's data in place.
 * Tapping a tag opens the keyword screen for its text, and onResume and onPause report page start
 * and end to MobclickAgent.
 */
package com.wf.yuhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.response.HotWord;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.custom.FlowLayout;
import com.wf.yuhang.custom.TagAdapter;
import com.wf.yuhang.custom.TagFlowLayout;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.JumpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements TagFlowLayout.OnTagClickListener {
    private static final String TAG = "HotFragment";

    /**
     * The three bound lists share one index order, so position type in each list belongs to the
     * same panel: publish, read, recommend.
     */
    @BindViews({R.id.ly_publish_main, R.id.ly_read_main, R.id.ly_recommend_main})
    List<TagFlowLayout> tagLayoutList;

    @BindViews({R.id.iv_publish_bar, R.id.iv_read_bar, R.id.iv_recommend_bar})
    List<ImageView> loadingBarList;

    @BindViews({R.id.iv_publish_bar_stop, R.id.iv_read_bar_stop, R.id.iv_recommend_bar_stop})
    List<ImageView> loadStopBarList;

    /**
     * Pre-filled with three nulls so get(type) and set(type) work for types 0 to 2 before any
     * fetch. A null entry means that panel has no adapter yet.
     */
    List<TagAdapter<HotWord>> adapterList = new ArrayList<TagAdapter<HotWord>>() {{
        add(null);
        add(null);
        add(null);
    }};

    /**
     * The page number to request next for each panel. It starts at 0 and rises by one after every
     * page that is shown.
     */
    List<Integer> pageList = new ArrayList<Integer>() {{
        add(0);
        add(0);
        add(0);
    }};

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_hot;
    }

    @Override
    public void loadView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Passing leastRefresh true means a panel that already has an adapter is only reattached, not
     * fetched again, when loadData runs a second time.
     */
    @Override
    protected void loadData() {
        initHotWord(0, true);
        initHotWord(1, true);
        initHotWord(2, true);
    }

    /**
     * With leastRefresh true and an adapter present, only reattaches. Otherwise it requests page
     * pageList[type]; for example, type 1 at counter 3 asks for page 3 with where "wordType=2".
     */
    private void initHotWord(int type, boolean leastRefresh) {
        if(adapterList.get(type) != null && leastRefresh){
            reloadHotWord(type);
        }else {
            int entityId = 3;
            String categoryId = "yh_rd_word";
            String sort = "f_id";
            String where = "wordType=" + (type + 1);
            int currentPage = pageList.get(type);
            int pageSize = 10;
            // The request runs on the io scheduler and its callbacks run on the main thread,
            // because they change view visibility and adapters.
            RetrofitUtils.getApiServiceImpl().getHotWordPage(entityId, categoryId, sort, where, currentPage, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PageInfo<HotWord>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // While the request is in flight, the stop image is hidden and the
                            // loading image is shown for this panel only.
                            loadStopBarList.get(type).setVisibility(View.GONE);
                            loadingBarList.get(type).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(List<PageInfo<HotWord>> pageInfoList) {
                            // A null context means the fragment is no longer attached, so the
                            // response is dropped; the adapter inflates through getContext.
                            if (getContext() == null) {
                                return;
                            }
                            // Only the first PageInfo of the response list is read.
                            PageInfo<HotWord> pageInfo = pageInfoList.get(0);
                            // Past the last page, the panel wraps: the counter returns to 0 and
                            // page 0 is fetched again. A panel still at 0 skips this, so an
                            // empty first page is shown instead of refetched in a loop.
                            if (pageInfo.getResult().isEmpty() && pageList.get(type) !=0) {
                                toast("没有更多了");
                                //重新播放第一部分的
                                pageList.set(type, 0);
                                initHotWord(type, false);
                            } else {
                                // The counter advances after a page is shown, so after page 0 the
                                // next change requests page 1.
                                pageList.set(type, pageList.get(type) + 1);
                                // A fresh adapter is built when the views are unbound, the layout
                                // is missing or has no adapter, or none is stored. If
                                // tagLayoutList is null, the adapter is still stored but
                                // reloadHotWord attaches nothing.
                                if (tagLayoutList == null || tagLayoutList.get(type) == null|| tagLayoutList.get(type).getAdapter() == null || adapterList.get(type) == null) {
                                    adapterList.set(type, new TagAdapter<HotWord>(pageInfo.getResult()) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, HotWord hotWord) {
                                            // Each tag is a TextView inflated from tag_item_hot
                                            // holding the word, and onTagClick reads the keyword
                                            // back from it through R.id.item_tag.
                                            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_item_hot, parent, false);
                                            tv.setText(hotWord.getWord());
                                            return tv;
                                        }
                                    });
                                    reloadHotWord(type);
                                }else {
                                    //更新数据
                                    TagAdapter<HotWord> adapter = adapterList.get(type);
                                    // The adapter's own list is replaced in place and then
                                    // notified, so the layout keeps the same adapter and only
                                    // redraws the tags.
                                    List<HotWord> dataList = adapter.getData();
                                    dataList.clear();
                                    dataList.addAll(pageInfo.getResult());
                                    adapter.notifyDataChanged();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the panel returns to its idle state, with the stop image
                            // shown and the loading image hidden.
                            ErrorManager.unifiedError(e);
                            if(loadStopBarList.get(type) != null) {
                                loadStopBarList.get(type).setVisibility(View.VISIBLE);
                            }
                            if(loadingBarList.get(type) != null) {
                                loadingBarList.get(type).setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onComplete() {
                            // On success the same idle state is restored once the single response
                            // has been handled.
                            if(loadStopBarList.get(type) != null) {
                                loadStopBarList.get(type).setVisibility(View.VISIBLE);
                            }
                            if(loadingBarList.get(type) != null) {
                                loadingBarList.get(type).setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Attaches the stored adapter only if the layout has none, so repeated calls do not reset the
     * panel; later pages reach the screen through notifyDataChanged instead.
     */
    private void reloadHotWord(int type){
        if (tagLayoutList != null && tagLayoutList.get(type) != null) {
            if (tagLayoutList.get(type).getAdapter() == null) {
                tagLayoutList.get(type).setAdapter(adapterList.get(type));
                tagLayoutList.get(type).setOnTagClickListener(this);
            }
        }
    }

    @OnClick({R.id.tv_publish_change, R.id.tv_read_change, R.id.tv_recommend_change})
    void changeClick(View v) {
        // An unmatched id leaves type at 0, the publish panel.
        int type = 0;
        switch (v.getId()) {
            case R.id.tv_publish_change:
                type = 0;
                break;


            case R.id.tv_read_change:
                type = 1;
                break;


            case R.id.tv_recommend_change:
                type = 2;
                break;

        }
        // false forces a network request for this panel's next page even when an adapter already
        // exists.
        initHotWord(type, false);
    }


    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        TextView textView = view.findViewById(R.id.item_tag);
        String keyword = textView.getText().toString();
        JumpUtils.jumpToKeywordActivity(getContext(), keyword);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name brackets the time this page is visible, from onPageStart here to
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
