// Stand-in for XRecyclerView's item type (called as com.jcodecraeer.xrecyclerview.a.c_2): one
// row's layout, its views and its data binding, used by the adapter base b_2.
package com.jcodecraeer.xrecyclerview.a;

import android.view.View;

public interface c_2<T> {

    /** Layout resource for the view type. */
    int a(int viewType);

    /** Finds the row's views once, after its layout was inflated. */
    void a(View view, int viewType);

    /** Binds the item at dataIndex to the row. */
    void a(T item, int dataIndex, int viewType);
}
