// Stand-in for the PDF renderer's view (com.github.barteksc.pdfviewer.PDFView). Nothing is drawn:
// loading opens the file, checks that it starts with "%PDF", counts its pages ("/Type /Page"
// objects, not "/Type /Pages") and reports the shown page (the default page, within 1..count) and
// the count to the page change listener on the main thread. The chain, as called:
// a(File) from file, then a(int) default page, c(bool), a(bool), b(bool) display options (kept,
// unused), a(listener) page change listener, a() load.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.b.d;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator a(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void load(File file, int defaultPage, final d listener) {
        byte[] data;
        try {
            // The file is read whole on the calling thread, unlike the library, which opens the
            // document on a background task.
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Log.w("PDFView", "cannot read " + file, e);
            return;
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            Log.w("PDFView", "not a PDF: " + file);
            return;
        }
        int count = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            count++;
        }
        pageCount = count;
        currentPage = Math.max(1, Math.min(defaultPage, count));
        if (listener != null) {
            final int page = currentPage;
            final int total = count;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.b(page, total);
                }
            });
        }
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private boolean optionA;
        private boolean optionB;
        private boolean optionC;
        private d pageChangeListener;

        Configurator(File file) {
            this.file = file;
        }

        /** Default page, from 1. */
        public Configurator a(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator a(boolean value) {
            optionA = value;
            return this;
        }

        public Configurator b(boolean value) {
            optionB = value;
            return this;
        }

        public Configurator c(boolean value) {
            optionC = value;
            return this;
        }

        public Configurator a(d listener) {
            pageChangeListener = listener;
            return this;
        }

        /** Load. */
        public void a() {
            load(file, defaultPage, pageChangeListener);
        }
    }
}
