/*
 * Shows four article lists for one journal on a single screen, each filled by its own endpoint
 * (getJournalNowRank, getJournalBrowseRank, getJournalReadRank, getJournalCitedRank) using the
 * journal id stored in the fragment arguments under "qkId". Every section follows the same path:
 * loadData calls an init method, which either reuses a cached adapter or subscribes to a Retrofit
 * observable. The observable runs on the io scheduler and its results are handled on the main
 * thread, where they toggle that section's progress bar and no-data text. A usable response builds
 * a CommonRecyclerAdapter kept in a field, and the matching reload method attaches it to its
 * RecyclerView once. Tapping any row opens the literature detail screen with that article's
 * identifiers.
 */
package com.wf.yuhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeAdapter;
import com.wf.yuhang.base.BaseFragment;
import com.wf.yuhang.bean.response.Article;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.RetrofitUtils;
import com.wf.yuhang.utils.JumpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds one progress bar, one no-data text, one RecyclerView and one adapter per section.
 * JournalHomeFragment_ViewBinding fills the view fields and its unbind sets them back to null,
 * which is why the response callbacks check views for null before using them.
 */
public class JournalHomeFragment extends BaseFragment {
    @BindView(R.id.pb_literatureCurrent)
    ProgressBar literatureCurrentBar;
    @BindView(R.id.pb_rankOfBrowse)
    ProgressBar rankOfBrowseBar;
    @BindView(R.id.pb_rankOfRead)
    ProgressBar rankOfReadBar;
    @BindView(R.id.pb_rankOfCited)
    ProgressBar rankOfCitedBar;
    @BindView(R.id.tv_literatureCurrent_noData)
    TextView literatureCurrentNoDataText;
    @BindView(R.id.tv_rankOfBrowse_noData)
    TextView rankOfBrowseNoDataText;
    @BindView(R.id.tv_rankOfRead_noData)
    TextView rankOfReadNoDataText;
    @BindView(R.id.tv_rankOfCited_noData)
    TextView rankOfCitedNoDataText;
    @BindView(R.id.rv_literatureCurrent)
    RecyclerView literatureCurrentRecycler;
    @BindView(R.id.rv_rankOfBrowse)
    RecyclerView rankOfBrowseRecycler;
    @BindView(R.id.rv_rankOfRead)
    RecyclerView rankOfReadRecycler;
    @BindView(R.id.rv_rankOfCited)
    RecyclerView rankOfCitedRecycler;

    /**
     * The adapters outlive the bound views: once an adapter is set, a later init call skips the
     * network request and only reattaches it. Each adapter stays null while its request is in
     * flight, after an empty or unusable response, and after an error, so in those cases the next
     * init call requests the data again.
     */
    CommonRecyclerAdapter<Article> literatureCurrentAdapter;
    CommonRecyclerAdapter<Article> rankOfBrowseAdapter;
    CommonRecyclerAdapter<Article> rankOfReadAdapter;
    CommonRecyclerAdapter<Article> rankOfCitedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Left empty; list setup happens in the reload methods once data has arrived.
     */
    @Override
    public void loadView() {}

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journal_home;
    }

    /**
     * Starts the four sections one after another, each with its own subscription, so a failure or
     * empty result in one section leaves the others unaffected. Without arguments, no request is
     * made and noDataToast is called instead.
     */
    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "qkId" yields -1, which is still passed to every request rather than
            // treated as absent; each section then shows rows or its no-data text depending on the
            // response.
            int id = bundle.getInt("qkId", -1);
            initLiteratureCurrent(id);
            initRankOfBrowse(id);
            initRankOfRead(id);
            initRankOfCited(id);
        } else {
            noDataToast();
        }
    }

    /**
     * Fetches the first section only while its adapter is null. For example, on a later loadData
     * after a successful load, literatureCurrentAdapter is non-null, so only
     * reloadLiteratureCurrent runs and no request is sent.
     */
    private void initLiteratureCurrent(int magId) {
        if (literatureCurrentAdapter != null) {
            reloadLiteratureCurrent();
        } else {
            // The request runs on the io scheduler and every callback below runs on the main
            // thread, so the callbacks can change views directly.
            RetrofitUtils.getApiServiceImpl().getJournalNowRank(magId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Article>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Shows the spinner as soon as the subscription starts; onComplete or
                            // onError hides it again.
                            literatureCurrentBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(List<Article> articles) {
                            // Builds the adapter only for a non-null, non-empty list whose first
                            // element is non-null, and only while getContext() is non-null,
                            // because the adapter needs a context. A null or empty list, a null
                            // first element or a detached fragment shows the no-data text instead,
                            // if that view is still bound.
                            if (articles != null && articles.size() > 0 && articles.get(0) != null && getContext() != null) {
                                literatureCurrentAdapter = new CommonRecyclerAdapter<Article>(getContext(), R.layout.item_journal_home_normal, articles) {
                                    @Override
                                    protected void convert(CommonRecyclerViewHolder holder, Article article, int position) {
                                        // Each row shows only the title taken from the article's
                                        // getWx() object.
                                        holder.setText(R.id.tv_title, article.getWx().getF_Title());
                                    }
                                };
                                literatureCurrentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Looks the article up by the clicked position in the
                                        // adapter's own data list and passes its ID, F_Iid and
                                        // F_QKTITLE to the detail screen.
                                        JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                                literatureCurrentAdapter.getDatas().get(position).getWx().getID(),
                                                literatureCurrentAdapter.getDatas().get(position).getWx().getF_Iid(),
                                                literatureCurrentAdapter.getDatas().get(position).getWx().getF_QKTITLE());
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Returning false leaves long presses unconsumed.
                                        return false;
                                    }
                                });
                                // Attaches the new adapter. If the RecyclerView is unbound by now,
                                // the adapter stays cached and is attached by the next init call.
                                reloadLiteratureCurrent();
                            } else if (literatureCurrentNoDataText != null) {
                                literatureCurrentNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error goes to ErrorManager first, then the spinner is hidden and
                            // the no-data text shown. The adapter stays null, so the next init
                            // call sends the request again.
                            ErrorManager.unifiedError(e);
                            if (literatureCurrentBar != null) {
                                literatureCurrentBar.setVisibility(View.GONE);
                            }
                            if (literatureCurrentNoDataText != null) {
                                literatureCurrentNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Hides the spinner after the stream ends normally, whether or not any
                            // rows were shown.
                            if (literatureCurrentBar != null) {
                                literatureCurrentBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Prepares the list view and attaches the cached adapter.
     */
    private void reloadLiteratureCurrent() {
        // The getAdapter() == null check makes repeated calls harmless: without it, each call
        // would add another divider decoration to the same RecyclerView. A newly bound
        // RecyclerView has no adapter yet, so the cached adapter is attached to it.
        if (literatureCurrentRecycler != null && literatureCurrentRecycler.getAdapter() == null) {
            literatureCurrentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            literatureCurrentRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            literatureCurrentRecycler.setAdapter(literatureCurrentAdapter);
        }
    }

    /**
     * Same flow as initLiteratureCurrent, but it calls getJournalBrowseRank and uses the
     * rankOfBrowse views and adapter.
     */
    private void initRankOfBrowse(int magId) {
        if (rankOfBrowseAdapter != null) {
            reloadRankOfBrowse();
        } else {
            RetrofitUtils.getApiServiceImpl().getJournalBrowseRank(magId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Article>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rankOfBrowseBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(List<Article> articles) {
                            // Same acceptance rule as the first section: a non-empty list, a
                            // non-null first element and an attached context.
                            if (articles != null && articles.size() > 0 && articles.get(0) != null && getContext() != null) {
                                rankOfBrowseAdapter = new CommonRecyclerAdapter<Article>(getContext(), R.layout.item_journal_home_normal, articles) {
                                    @Override
                                    protected void convert(CommonRecyclerViewHolder holder, Article article, int position) {
                                        holder.setText(R.id.tv_title, article.getWx().getF_Title());
                                    }
                                };
                                rankOfBrowseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Reads the tapped article from rankOfBrowseAdapter's data
                                        // list by position.
                                        JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                                rankOfBrowseAdapter.getDatas().get(position).getWx().getID(),
                                                rankOfBrowseAdapter.getDatas().get(position).getWx().getF_Iid(),
                                                rankOfBrowseAdapter.getDatas().get(position).getWx().getF_QKTITLE());
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });
                                // Attaches the adapter now, or leaves it cached for the next init
                                // call if the view is unbound.
                                reloadRankOfBrowse();
                            } else if (rankOfBrowseNoDataText != null) {
                                rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error the adapter stays null, so the next init call repeats
                            // the browse request.
                            ErrorManager.unifiedError(e);
                            if (rankOfBrowseBar != null) {
                                rankOfBrowseBar.setVisibility(View.GONE);
                            }
                            if (rankOfBrowseNoDataText != null) {
                                rankOfBrowseNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (rankOfBrowseBar != null) {
                                rankOfBrowseBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Same one-time setup check as reloadLiteratureCurrent, applied to the browse list.
     */
    private void reloadRankOfBrowse() {
        if (rankOfBrowseRecycler != null && rankOfBrowseRecycler.getAdapter() == null) {
            rankOfBrowseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            rankOfBrowseRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            rankOfBrowseRecycler.setAdapter(rankOfBrowseAdapter);
        }
    }

    /**
     * Same flow again with getJournalReadRank and the rankOfRead views and adapter.
     */
    private void initRankOfRead(int magId) {
        if (rankOfReadAdapter != null) {
            reloadRankOfRead();
        } else {
            RetrofitUtils.getApiServiceImpl().getJournalReadRank(magId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Article>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rankOfReadBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(List<Article> articles) {
                            // A null or empty list, a null first element or a missing context
                            // leaves rankOfReadAdapter null and shows the no-data text.
                            if (articles != null && articles.size() > 0 && articles.get(0) != null && getContext() != null) {
                                rankOfReadAdapter = new CommonRecyclerAdapter<Article>(getContext(), R.layout.item_journal_home_normal, articles) {
                                    @Override
                                    protected void convert(CommonRecyclerViewHolder holder, Article article, int position) {
                                        holder.setText(R.id.tv_title, article.getWx().getF_Title());
                                    }
                                };
                                rankOfReadAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Reads the tapped article from rankOfReadAdapter's data
                                        // list by position.
                                        JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                                rankOfReadAdapter.getDatas().get(position).getWx().getID(),
                                                rankOfReadAdapter.getDatas().get(position).getWx().getF_Iid(),
                                                rankOfReadAdapter.getDatas().get(position).getWx().getF_QKTITLE());
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });
                                // Attaches the read list, unless its RecyclerView has been
                                // unbound.
                                reloadRankOfRead();
                            } else if (rankOfReadNoDataText != null) {
                                rankOfReadNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the spinner and shows the no-data text even if the section had
                            // been loading for some time.
                            ErrorManager.unifiedError(e);
                            if (rankOfReadBar != null) {
                                rankOfReadBar.setVisibility(View.GONE);
                            }
                            if (rankOfReadNoDataText != null) {
                                rankOfReadNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (rankOfReadBar != null) {
                                rankOfReadBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Attaches rankOfReadAdapter only when the RecyclerView has no adapter, so the divider is
     * added once per view.
     */
    private void reloadRankOfRead() {
        if (rankOfReadRecycler != null && rankOfReadRecycler.getAdapter() == null) {
            rankOfReadRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            rankOfReadRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            rankOfReadRecycler.setAdapter(rankOfReadAdapter);
        }
    }

    /**
     * Same flow with getJournalCitedRank and the rankOfCited views and adapter.
     */
    private void initRankOfCited(int magId) {
        if (rankOfCitedAdapter != null) {
            reloadRankOfCited();
        } else {
            RetrofitUtils.getApiServiceImpl().getJournalCitedRank(magId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Article>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            rankOfCitedBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(List<Article> articles) {
                            // Same acceptance rule as the other sections; anything else shows the
                            // cited section's no-data text.
                            if (articles != null && articles.size() > 0 && articles.get(0) != null && getContext() != null) {
                                rankOfCitedAdapter = new CommonRecyclerAdapter<Article>(getContext(), R.layout.item_journal_home_normal, articles) {
                                    @Override
                                    protected void convert(CommonRecyclerViewHolder holder, Article article, int position) {
                                        holder.setText(R.id.tv_title, article.getWx().getF_Title());
                                    }
                                };
                                rankOfCitedAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Reads the tapped article from rankOfCitedAdapter's data
                                        // list by position.
                                        JumpUtils.jumpToLiteratureDetailActivity(getContext(),
                                                rankOfCitedAdapter.getDatas().get(position).getWx().getID(),
                                                rankOfCitedAdapter.getDatas().get(position).getWx().getF_Iid(),
                                                rankOfCitedAdapter.getDatas().get(position).getWx().getF_QKTITLE());
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });
                                // Attaches the cited list, or leaves the adapter cached for the
                                // next init call.
                                reloadRankOfCited();
                            } else if (rankOfCitedNoDataText != null) {
                                rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error rankOfCitedAdapter stays null, so the cited request
                            // is sent again on the next init call.
                            ErrorManager.unifiedError(e);
                            if (rankOfCitedBar != null) {
                                rankOfCitedBar.setVisibility(View.GONE);
                            }
                            if (rankOfCitedNoDataText != null) {
                                rankOfCitedNoDataText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (rankOfCitedBar != null) {
                                rankOfCitedBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Same setup check as the other reload methods, for the cited list.
     */
    private void reloadRankOfCited() {
        if (rankOfCitedRecycler != null && rankOfCitedRecycler.getAdapter() == null) {
            rankOfCitedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            rankOfCitedRecycler.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, false));
            rankOfCitedRecycler.setAdapter(rankOfCitedAdapter);
        }
    }

}
