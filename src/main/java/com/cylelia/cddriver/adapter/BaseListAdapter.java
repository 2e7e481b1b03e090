package com.cylelia.cddriver.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain list of items that asks its listener for the next page when the list
 * is scrolled near its end. The first page replaces the items, later pages are appended.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final List<T> items = new ArrayList<>();

    private final NextPageListener listener;

    private T selectedDriver;

    private T highlightedDriver;

    /**
     * Set when the next page has been asked for and cleared when items arrive, so the listener is
     * asked once per page. An empty page leaves it set: there is nothing more to load.
     */
    private boolean loadingNextPage;

    public BaseListAdapter(RecyclerView recyclerView, NextPageListener listener) {
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only downward scrolls can reach the end. The flag stops repeat requests while a
                // page is pending, and other layout managers are skipped because
                // findLastVisibleItemPosition belongs to LinearLayoutManager.
                if (dy <= 0 || loadingNextPage || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // With 20 items the next page is asked for once row 15 is visible. With 5 or fewer
                // items any downward scroll qualifies.
                if (lastVisible >= getItemCount() - VISIBLE_THRESHOLD) {
                    // Set before the callback, so a listener that delivers its page synchronously
                    // clears the flag afterwards instead of having it set again.
                    loadingNextPage = true;
                    if (BaseListAdapter.this.listener != null) {
                        BaseListAdapter.this.listener.loadNextPage();
                    }
                }
            }
        });
    }

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bind(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setDrivers(List<T> drivers) {
        items.clear();
        items.addAll(drivers);
        // A fresh first page turns paging back on, even after an empty page had stopped it.
        loadingNextPage = false;
        notifyDataSetChanged();
    }

    public void appendDrivers(List<T> drivers) {
        // The size is taken before addAll so the inserted range starts at the first new row. For
        // example, 20 items plus 10 gives positions 20 to 29.
        int start = items.size();
        items.addAll(drivers);
        loadingNextPage = drivers.isEmpty();
        notifyItemRangeInserted(start, drivers.size());
    }

    public void setSelectedDriver(T driver) {
        selectedDriver = driver;
    }

    public void setHighlightedDriver(T driver) {
        highlightedDriver = driver;
    }

    /**
     * Told when the list has been scrolled near its end and the next page should be loaded.
     */
    public interface NextPageListener {
        void loadNextPage();
    }
}
