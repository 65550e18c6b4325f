// Stand-in for the PDF viewer's page change listener (called as com.github.barteksc.pdfviewer.b.d).
package com.github.barteksc.pdfviewer.b;

public interface d {

    /** page counts from 1. */
    void b(int page, int pageCount);
}
