// Stand-in for XRecyclerView's adapter base (called as com.jcodecraeer.xrecyclerview.a.b_2): a
// RecyclerView.Adapter whose rows are c_2 item types; a(position) view type, a() item count,
// d(viewType) new item type, e(position) item, c() data changed, c(count) one item appended.
package com.jcodecraeer.xrecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class b_2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the row at position; a single type unless overridden. */
    public int a(int position) {
        return 0;
    }

    public abstract int a();

    protected abstract c_2<T> d(int viewType);

    protected abstract T e(int position);

    public void c() {
        notifyDataSetChanged();
    }

    /** The data grew to count items by one appended at its end. */
    public void c(int count) {
        notifyItemInserted(count - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return a(position);
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        c_2<T> item = d(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.a(viewType), parent, false);
        item.a(view, viewType);
        return new Holder<T>(view, item, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder<T> row = (Holder<T>) holder;
        row.item.a(e(position), position, row.viewType);
    }

    static final class Holder<T> extends RecyclerView.ViewHolder {
        final c_2<T> item;
        final int viewType;

        Holder(View view, c_2<T> item, int viewType) {
            super(view);
            this.item = item;
            this.viewType = viewType;
        }
    }
}
