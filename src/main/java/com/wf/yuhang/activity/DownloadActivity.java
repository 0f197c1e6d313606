/*
 * Lists the current user's downloaded files from Realm, most recently read first, and lets the
 * user open one in the PDF viewer, delete one after a long-press confirmation, or clear them all.
 * onCreate opens a Realm instance, starts an asynchronous query filtered by the user name kept in
 * shared preferences, and hands the live results to a list adapter. A change listener on those
 * results shows or hides the empty-state image and refreshes the list whenever the query loads or
 * a delete changes it. Deletes run as transactions on the same Realm instance, so the listener,
 * not the click handlers, updates the screen. onDestroy detaches the listener before the Realm is
 * closed.
 */
package com.wf.yuhang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wf.yuhang.R;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerRealmAdapter;
import com.wf.yuhang.adapter.recyclerView.CommonRecyclerViewHolder;
import com.wf.yuhang.adapter.recyclerView.MultiItemTypeRealmAdapter;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.realm.DownloadLog;
import com.wf.yuhang.custom.MyDividerItemDecoration;
import com.wf.yuhang.utils.IOUtils;
import com.wf.yuhang.utils.JumpUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_clear)
    TextView tvHeadClear;
    @BindView(R.id.v_head_line)
    View vHeadLine;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.iv_error)
    ImageView ivError;

    /**
     * Holds the live query results; the item click handlers, the clear action and the change
     * listener all read items through it.
     */
    CommonRecyclerRealmAdapter<DownloadLog> adapter;
    /**
     * Opened in onCreate and closed in onDestroy; the results shown in the list and every delete
     * transaction need it open in between.
     */
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        realm = Realm.getDefaultInstance();
        // Filters by the stored user name so each user sees only their own download logs.
        String userName = getSharedPreferences("userInfo",MODE_PRIVATE).getString("userName","");
        // findAllAsync returns at once with results that fill in later, so the empty-state check
        // is left to the change listener rather than done here.
        RealmResults<DownloadLog> downloadLogs= realm.where(DownloadLog.class).equalTo("userName",userName).sort("readTime", Sort.DESCENDING).findAllAsync();
        adapter = new CommonRecyclerRealmAdapter<DownloadLog>(this, R.layout.item_download, downloadLogs) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, DownloadLog downloadLog, int position) {
                holder.setText(R.id.tv_title,downloadLog.getTitle());
                // pageRead counts from zero, so it is shifted by one for display: pageRead 0 with
                // pageAll 12 shows 1/12.
                holder.setText(R.id.tv_schedule,"阅读进度:"+(downloadLog.getPageRead()+1)+"/"+downloadLog.getPageAll());
                // Older entries show a date, recent ones a relative day, today's ones the time
                Calendar today=Calendar.getInstance();
                Calendar downloadDay=Calendar.getInstance();
                downloadDay.setTime(downloadLog.getReadTime());
                // Branches go from the coarsest gap to the finest: an earlier year shows year,
                // month and day, and an earlier month in the same year shows month and day.
                if (today.get(Calendar.YEAR)>downloadDay.get(Calendar.YEAR)){
                    holder.setText(R.id.tv_time,downloadDay.get(Calendar.YEAR)+"年"+(downloadDay.get(Calendar.MONTH)+1)+"月"+downloadDay.get(Calendar.DATE)+"日");
                }else if (today.get(Calendar.MONTH)>downloadDay.get(Calendar.MONTH)){
                    holder.setText(R.id.tv_time,(downloadDay.get(Calendar.MONTH)+1)+"月"+downloadDay.get(Calendar.DATE)+"日");
                }else if (today.get(Calendar.DAY_OF_MONTH)-2>downloadDay.get(Calendar.DAY_OF_MONTH)){
                    holder.setText(R.id.tv_time,(downloadDay.get(Calendar.MONTH)+1)+"月"+downloadDay.get(Calendar.DATE)+"日");
                }else if (today.get(Calendar.DAY_OF_MONTH)-1>downloadDay.get(Calendar.DAY_OF_MONTH)){
                    holder.setText(R.id.tv_time,"前天");
                }else if (today.get(Calendar.DAY_OF_MONTH)>downloadDay.get(Calendar.DAY_OF_MONTH)){
                    holder.setText(R.id.tv_time,"昨天");
                }else {
                    // Pads hour and minute to two digits, so 9:05 prints as 09:05.
                    holder.setText(R.id.tv_time,(downloadDay.get(Calendar.HOUR_OF_DAY)<10?("0"+downloadDay.get(Calendar.HOUR_OF_DAY)):String.valueOf(downloadDay.get(Calendar.HOUR_OF_DAY)))+":"+(downloadDay.get(Calendar.MINUTE)<10?"0"+downloadDay.get(Calendar.MINUTE):String.valueOf(downloadDay.get(Calendar.MINUTE))));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeRealmAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the item straight from the live results at the clicked position and opens
                // the file path stored on it.
                DownloadLog downloadLog=adapter.getDatas().get(position);
                if (downloadLog!=null)
                    JumpUtils.jumpToPDFActivity(getContext(),downloadLog.getFilePath());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                new AlertDialog.Builder(getContext())
                        .setMessage("是否删除该文件")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deleting a Realm object has to happen inside a write
                                // transaction; the change listener then refreshes the list and the
                                // empty-state image.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(@NonNull Realm realm) {
                                        DownloadLog downloadLog = adapter.getDatas().get(position);
                                        if (downloadLog != null)
                                            downloadLog.deleteFromRealm();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                // Reports the long press as handled.
                return true;
            }
        });
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMain.addItemDecoration(new MyDividerItemDecoration(getContext(),RecyclerView.VERTICAL,false));
        rvMain.setAdapter(adapter);

        // The listener fires when the async query first completes and after each later change, so
        // it drives both the first display and the updates after deletes.
        if (adapter!=null)
            adapter.getDatas().addChangeListener(new RealmChangeListener<RealmResults<DownloadLog>>() {
                @Override
                public void onChange(@NonNull RealmResults<DownloadLog> downloadLogs) {
                    if (downloadLogs.size()==0){
                        ivError.setVisibility(View.VISIBLE);
                    }else {
                        ivError.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm is passed to IOUtils.closeRealm, so none stays
        // registered on the instance being closed.
        if (adapter!=null)
            adapter.getDatas().removeAllChangeListeners();
        IOUtils.closeRealm(realm);
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view){
        finish();
    }

    @OnClick(R.id.tv_head_clear)
    public void clear(View view){
        new AlertDialog.Builder(getContext())
                .setMessage("是否清空下载文件")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                // Deletes every object in the current results, which hold only
                                // this user's logs, so other users' DownloadLog entries stay.
                                adapter.getDatas().deleteAllFromRealm();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
