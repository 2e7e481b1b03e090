// Stand-in for PagedList of the Paging library (android.arch.paging), which no repository serves
// for this build. A list of the pages loaded so far from one PageKeyedDataSource: loadAround(index)
// loads the next page on a background thread when index comes within prefetchDistance of the end,
// and the page is appended on the main thread.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    private final PageKeyedDataSource<Object, T> mDataSource;
    private final Config mConfig;
    private final Executor mMainThreadExecutor = ArchTaskExecutor.getMainThreadExecutor();
    private final Executor mBackgroundThreadExecutor = ArchTaskExecutor.getIOThreadExecutor();
    private final ArrayList<T> mStorage;
    private final List<Callback> mCallbacks = new ArrayList<Callback>();
    private Object mNextKey;
    private boolean mLoadingAfter;
    private int mLastLoadAroundIndex;

    @SuppressWarnings("unchecked")
    PagedList(PageKeyedDataSource<?, T> dataSource, Config config, List<T> initialPage,
            Object nextKey) {
        mDataSource = (PageKeyedDataSource<Object, T>) dataSource;
        mConfig = config;
        mStorage = new ArrayList<T>(initialPage);
        mNextKey = nextKey;
    }

    @Override
    public T get(int index) {
        return mStorage.get(index);
    }

    @Override
    public int size() {
        return mStorage.size();
    }

    /**
     * Tells the list that the item at index is shown. Main thread only. At most one page loads at
     * a time; a load that never calls back, or a source that was invalidated, ends the paging of
     * this list.
     */
    public void loadAround(int index) {
        mLastLoadAroundIndex = index;
        if (mLoadingAfter || mNextKey == null || mDataSource.isInvalid()) {
            return;
        }
        if (index < mStorage.size() - mConfig.prefetchDistance) {
            return;
        }
        mLoadingAfter = true;
        final Object key = mNextKey;
        mBackgroundThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mDataSource.isInvalid()) {
                    return;
                }
                mDataSource.loadAfter(new PageKeyedDataSource.LoadParams<Object>(key, mConfig.pageSize),
                        new PageKeyedDataSource.LoadCallback<Object, T>() {
                            @Override
                            public void onResult(final List<T> data, final Object adjacentPageKey) {
                                mMainThreadExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        appendPage(data, adjacentPageKey);
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void appendPage(List<T> page, Object nextKey) {
        if (mDataSource.isInvalid()) {
            // A new list from a new source replaces this one.
            return;
        }
        int position = mStorage.size();
        mStorage.addAll(page);
        mNextKey = nextKey;
        mLoadingAfter = false;
        if (!page.isEmpty()) {
            for (Callback callback : new ArrayList<Callback>(mCallbacks)) {
                callback.onInserted(position, page.size());
            }
        }
        // The last item shown may still be near the end, e.g. after a short page.
        loadAround(mLastLoadAroundIndex);
    }

    void addCallback(Callback callback) {
        // Held strongly until removed, unlike the library, which keeps its callbacks through weak
        // references.
        mCallbacks.add(callback);
    }

    void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Told on the main thread when a page was appended.
     */
    abstract static class Callback {
        abstract void onInserted(int position, int count);
    }

    /**
     * How a list loads: pageSize items per page after the first, initialLoadSizeHint for the
     * first, and the next page is asked for when an item within prefetchDistance of the end is
     * shown. Placeholders for items not loaded yet are not offered; lists hold the loaded items.
     */
    public static class Config {
        final int pageSize;
        final int prefetchDistance;
        final boolean enablePlaceholders;
        final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders,
                int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int mPageSize = -1;
            private int mPrefetchDistance = -1;
            private boolean mEnablePlaceholders = true;
            private int mInitialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                mPageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                mPrefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                mEnablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                mInitialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /**
             * The page size must be set; the prefetch distance defaults to it and the first page's
             * size to three times it, as in the library.
             */
            public Config build() {
                // Unlike the library, this accepts placeholders off with a prefetch distance of 0,
                // which the library refuses; here such a list never loads past its first page,
                // since index size - 1 stays below size - 0.
                if (mPageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                int prefetchDistance = mPrefetchDistance < 0 ? mPageSize : mPrefetchDistance;
                int initialLoadSizeHint = mInitialLoadSizeHint < 0 ? mPageSize * 3 : mInitialLoadSizeHint;
                return new Config(mPageSize, prefetchDistance, mEnablePlaceholders, initialLoadSizeHint);
            }
        }
    }
}
