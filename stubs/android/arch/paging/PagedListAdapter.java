// Stand-in for PagedListAdapter of the Paging library (android.arch.paging), which no repository
// serves for this build. A RecyclerView adapter over the PagedList submitted last: getItem tells
// the list which item is shown (so it loads the next page in time) and appended pages are shown
// as inserted items.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> mDiffCallback;
    private final PagedList.Callback mPagedListCallback = new PagedList.Callback() {
        @Override
        void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };
    private PagedList<T> mPagedList;

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    /**
     * Shows pagedList instead of the current list (main thread). The change is worked out with the
     * item callback, so rows that stay are kept.
     */
    public void submitList(final PagedList<T> pagedList) {
        if (pagedList == mPagedList) {
            return;
        }
        final PagedList<T> previous = mPagedList;
        if (previous != null) {
            previous.removeCallback(mPagedListCallback);
        }
        mPagedList = pagedList;
        if (pagedList != null) {
            pagedList.addCallback(mPagedListCallback);
        }
        // Unlike the library, a first or null list calls notifyDataSetChanged rather than range
        // inserts or removes, and the diff below runs at once on this thread, not in the
        // background.
        if (previous == null || pagedList == null) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return previous.size();
            }

            @Override
            public int getNewListSize() {
                return pagedList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.areItemsTheSame(previous.get(oldItemPosition),
                        pagedList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.areContentsTheSame(previous.get(oldItemPosition),
                        pagedList.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    protected T getItem(int position) {
        mPagedList.loadAround(position);
        return mPagedList.get(position);
    }

    @Override
    public int getItemCount() {
        return mPagedList == null ? 0 : mPagedList.size();
    }
}
