/*
 * Shows a PDF from a path passed in the launch intent and keeps reading progress in Realm.
 * onCreate opens a Realm, and when the "pdfPath" extra is non-blank, initPDFView loads the file,
 * matches a DownloadLog by filePath and resumes at its saved page. Page-change callbacks track the
 * current page, onPause writes it and the read time back to that log, and onDestroy closes the
 * Realm.
 */
package com.wf.yuhang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.wf.yuhang.R;
import com.wf.yuhang.base.BaseActivity;
import com.wf.yuhang.bean.realm.DownloadLog;
import com.wf.yuhang.utils.IOUtils;
import com.wf.yuhang.utils.StringUtils;

import io.realm.Realm;

import java.io.File;
import java.util.Date;

public class PdfActivity extends BaseActivity {

    private final static String TAG = "PdfActivity";
    @BindView(R.id.tv_head_progress)
    TextView progressText;
    @BindView(R.id.tv_head_title)
    TextView headTitle;
    @BindView(R.id.v_pdf)
    PDFView pdfView;
    /**
     * Opened in onCreate and closed in onDestroy; the DownloadLog read from it is live, so its
     * setters run only inside executeTransaction.
     */
    Realm realm;
    DownloadLog downloadLog;
    /**
     * Zero-based index of the page last reported by the viewer; it stays 0 until a page-change
     * callback fires.
     */
    int pageRead = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        realm = Realm.getDefaultInstance();

        Bundle bundle = getIntent().getExtras();
        // Without extras only a toast is shown and no PDF is loaded, so downloadLog stays null and
        // onPause writes nothing.
        if (bundle == null) {
            toast("未知错误，请稍后重试！");
        } else {
            String pdfPath = bundle.getString("pdfPath", "");
            if (StringUtils.isNotBlank(pdfPath)) {
                initPDFView(pdfPath);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (downloadLog == null) {
            return;
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                downloadLog.setPageRead(pageRead);
                downloadLog.setReadTime(new Date());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IOUtils.closeRealm(realm);
    }

    private void initPDFView(final String pdfPath) {
        PDFView.Configurator configurator = pdfView.fromFile(new File(pdfPath));
        // A file with no matching log still opens, at the viewer's default page and with no title;
        // a log found here is what onPause later updates.
        downloadLog = realm.where(DownloadLog.class).equalTo("filePath", pdfPath).findFirst();
        if (downloadLog != null) {
            headTitle.setText(downloadLog.getTitle());
            configurator.defaultPage(downloadLog.getPageRead());
        }

        configurator.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(final int nbPages) {
                // Stores the page count only when it differs from the saved one, so reopening a
                // known file needs no write.
                if (downloadLog != null && downloadLog.getPageAll() != nbPages) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            downloadLog.setPageAll(nbPages);
                        }
                    });
                }
            }
        }).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                pageRead = page;
                // Shows a one-based position: page 0 of 12 displays 1/12.
                progressText.setText((page + 1) + "/" + pageCount);
            }
        }).load();
    }

    @OnClick(R.id.iv_head_back)
    public void headBack(View view) {
        finish();
    }
}
