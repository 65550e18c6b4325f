/*
 * Drives the slide viewer and the web page screen as Navigator opens them, each started from a
 * bare caller activity. Slide downloads go through DownloadFileService, which the tests start by
 * hand from the intent Robolectric recorded. One service controller is kept in a field, so a retry
 * reaches the service already created. The slide tests rely on BackendServer answering
 * /files/slides/<roomId>.pdf with a generated PDF, or with a 404 when the lesson has no slides;
 * the page tests check the query the app appends to each URL.
 */
package com.sellarel.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.Navigator;
import com.sellarel.live.services.DownloadFileService;
import com.sellarel.web.WebClientHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The slides (PDFActivity_) and the web pages (WebViewActivity_), opened as Navigator opens them.
 */
public class PagesTest extends AppTestBase {

    /**
     * Created on the first download and reused, so a later start command reaches the service
     * already created, as Android would deliver it.
     */
    private ServiceController<DownloadFileService> service;

    /**
     * A plain activity serves as the caller, so Navigator builds and starts its intent exactly as
     * in the app; the screen it started is returned.
     */
    private Activity openPdf(Lesson lesson) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new Navigator().openPdf(home, lesson);
        return startNext(home);
    }

    /** Android starts the service that the download asked for (the same one each time). */
    private void runDownloadService() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedService takes the intent off Robolectric's queue, so each call consumes
        // one start and a later null means nothing new was started.
        Intent intent = app.getNextStartedService();
        assertTrue("no download started", intent != null);
        if (service == null) {
            service = Robolectric.buildService(DownloadFileService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    /**
     * The retry view is visible only while the error is on screen, so a visible one means the
     * download failed.
     */
    private static boolean errorShown(Activity pdf) {
        View click = pdf.findViewById(R.id.click);
        return click != null && click.isShown();
    }

    /** Runs the download that the screen is loading for, until the loading ends. */
    private void download() {
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must already be up, because the download itself runs only in
        // runDownloadService below.
        assertTrue(loading.isShowing());
        runDownloadService();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void slidesDownloadOnceThenShowFromCache() {
        Lesson lesson = ReplayTest.lesson(101, 10101);
        Activity pdf = openPdf(lesson);
        download();
        PDFView view = pdf.findViewById(R.id.pdfview);
        waitFor(() -> view.getPageCount() == 4);
        assertTrue(shownTexts(pdf).contains(pdf.getString(R.string.title_pdf)));
        assertTrue(!errorShown(pdf));
        File slides = new File(((com.sellarel.live.ui.activities.BaseActivity) pdf).getCachePath());
        // One PDF is left in the cache folder, and the second open below must find it there.
        assertEquals(1, slides.list().length);

        // the second time it is read from the slides folder, with no download
        Activity again = openPdf(lesson);
        PDFView cached = again.findViewById(R.id.pdfview);
        waitFor(() -> cached.getPageCount() == 4);
        // runDownloadService already consumed the first start intent, so null here proves the
        // cached open started no download.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void missingSlidesShowErrorWhoseRetryDownloadsAgain() {
        Lesson lesson = ReplayTest.lesson(102, 10203);
        // BackendServer.serveFile answers 404 for a lesson without slides, so pointing ppt at this
        // path forces a failed download.
        lesson.setPpt(BackendServer.baseUrl() + "/files/slides/" + lesson.getRoomId() + ".pdf");
        Activity pdf = openPdf(lesson);
        download();
        assertTrue(errorShown(pdf));
        assertTrue(shownTexts(pdf).contains("预习资料加载失败"));

        // Retry starts another download through the same service; the file is still missing, so
        // the error returns and no page loads.
        pdf.findViewById(R.id.click).performClick();
        download();
        assertTrue(errorShown(pdf));
        PDFView view = pdf.findViewById(R.id.pdfview);
        assertEquals(0, view.getPageCount());
    }

    private WebView openPage(boolean about) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (about) {
            new Navigator().openAbout(home, "http://learning.example/app/about.html", home.getString(R.string.title_about));
        } else {
            new Navigator().openWebView(home, "http://learning.example/protocol.html",
                    home.getString(R.string.title_user_potocol));
        }
        Activity page = startNext(home);
        return page.findViewById(R.id.webview);
    }

    @Test
    public void webPagesLoadWithTheAppsQueryAndGoBack() {
        // The uid becomes the last query parameter, so the user signs in before the page opens.
        long uid = signIn().getUid();
        WebView protocol = openPage(false);
        Activity page = (Activity) protocol.getContext();
        ShadowWebView web = Shadows.shadowOf(protocol);
        assertEquals("http://learning.example/protocol.html?app=sampleapp&platform=0&version=10000&uid=" + uid,
                web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient() instanceof WebClientHandler);
        assertTrue(protocol.getSettings().getJavaScriptEnabled());
        assertTrue(shownTexts(page).contains(page.getString(R.string.title_user_potocol)));
        // The header's back button finishes the page.
        page.findViewById(R.id.head_iv_back).performClick();
        assertTrue(page.isFinishing());

        WebView about = openPage(true);
        page = (Activity) about.getContext();
        assertEquals("http://learning.example/app/about.html?app=sampleapp&platform=0&version=10000&uid=" + uid,
                Shadows.shadowOf(about).getLastLoadedUrl());
        assertTrue(shownTexts(page).contains(page.getString(R.string.title_about)));
    }
}
