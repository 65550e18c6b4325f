/*
 * Shows a PDF from pdfUrl and keeps downloaded files in the cache directory, so a later visit
 * opens the local copy. loadPdf either renders a cached file or hands a DownloadTask to
 * DownloadManager with this activity as the callback. The callbacks then either render the file or
 * show an empty view whose retry button runs loadPdf again.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

import com.sellarel.live.R;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.classroom.DownloadManager;
import com.sellarel.live.models.DownloadTask;
import com.sellarel.live.services.TaskCallback;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;
import com.sellarel.util.PasswordEncoder;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfViewerActivity extends BaseActivity implements TaskCallback, com.github.barteksc.pdfviewer.b.d {

    protected String pdfUrl;
    protected PDFView pdfView;
    protected int pageNumber = 1;

    protected void initViews() {
        titleView.setText(R.string.title_pdf);
        loadPdf();
    }

    public void loadPdf() {
        showLoading();

        // The file name and the task id both come from PasswordEncoder.encode(pdfUrl), so one
        // address maps to one cached name and one task id.
        String fileName = PasswordEncoder.encode(pdfUrl) + ".pdf";
        String filePath = getCachePath() + File.separator + fileName;
        if (new File(filePath).exists()) {
            renderPdf(filePath, pageNumber);
        } else {
            DownloadTask task = new DownloadTask();
            task.setId(PasswordEncoder.encode(pdfUrl));
            task.setFileName(fileName);
            task.setUrl(pdfUrl);
            task.setSavePath(getCachePath());
            DownloadManager.getInstance().download(task, this);
        }
    }

    private void renderPdf(String filePath, int toPageTo) {
        File pdfFile = new File(filePath);
        // A missing file draws nothing, but the empty view and the loading indicator are still
        // hidden.
        if (pdfFile.exists()) {
            pdfView.a(pdfFile).a(toPageTo).c(false).a(true).b(true).a(this).a();
        }
        emptyLayout.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void b(int page, int pageCount) {

    }

    @Override
    public void onProgress(int read, int total) {
        LogUtils.debug("下载进度>>>" + read + "/" + total);
    }

    @Override
    public void onComplete() {
        // The message names the lost connection when no network is available and otherwise gives
        // the fixed load-failure text. Its retry button reruns loadPdf.
        setEmptyInfo(!DeviceUtils.isNetworkAvailable(BaseApplication.getContext()) ?
                getString(R.string.tip_net_disconnet) : "预习资料加载失败", getString(R.string.app_retry), new PdfRetryListener(this));
        emptyLayout.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onError(String filePath) {
        renderPdf(filePath, pageNumber);
        emptyLayout.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    protected String getPageName() {
        return "app.bekt.main.course.pdf";
    }

}
