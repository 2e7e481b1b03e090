// Stand-in for LivePagedListBuilder of the Paging library (android.arch.paging), which no
// repository serves for this build. build() gives a LiveData that, once observed, makes a source
// with the factory and loads its first page on a background thread, then holds a PagedList of it;
// when that source is invalidated it does the same with a new source.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> mDataSourceFactory;
    private final PagedList.Config mConfig;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory,
            PagedList.Config config) {
        mDataSourceFactory = dataSourceFactory;
        mConfig = config;
    }

    public LiveData<PagedList<Value>> build() {
        return new PagedListLiveData<Key, Value>(mDataSourceFactory, mConfig);
    }

    private static final class PagedListLiveData<Key, Value> extends LiveData<PagedList<Value>> {
        private final DataSource.Factory<Key, Value> mDataSourceFactory;
        private final PagedList.Config mConfig;
        private final Executor mBackgroundThreadExecutor = ArchTaskExecutor.getIOThreadExecutor();
        private final Runnable mLoadRunnable = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
        private boolean mStarted;
        private DataSource<Key, Value> mCurrentSource;

        PagedListLiveData(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
            mDataSourceFactory = dataSourceFactory;
            mConfig = config;
        }

        @Override
        protected void onActive() {
            // The first observer starts the loading; later ones see the list it made.
            if (!mStarted) {
                mStarted = true;
                mBackgroundThreadExecutor.execute(mLoadRunnable);
            }
        }

        private void load() {
            // Only PageKeyedDataSource works in this stub; any other source fails with
            // ClassCastException, unlike the library, which takes every kind of DataSource.
            final PageKeyedDataSource<Key, Value> source =
                    (PageKeyedDataSource<Key, Value>) mDataSourceFactory.create();
            synchronized (this) {
                mCurrentSource = source;
            }
            source.addInvalidatedCallback(new DataSource.InvalidatedCallback() {
                @Override
                public void onInvalidated() {
                    reload(source);
                }
            });
            if (source.isInvalid()) {
                // Invalidated before the callback was added.
                reload(source);
                return;
            }
            source.loadInitial(new PageKeyedDataSource.LoadInitialParams<Key>(
                            mConfig.initialLoadSizeHint, mConfig.enablePlaceholders),
                    new PageKeyedDataSource.LoadInitialCallback<Key, Value>() {
                        @Override
                        public void onResult(List<Value> data, int position, int totalCount,
                                Key previousPageKey, Key nextPageKey) {
                            synchronized (PagedListLiveData.this) {
                                if (mCurrentSource != source || source.isInvalid()) {
                                    return;
                                }
                            }
                            postValue(new PagedList<Value>(source, mConfig, data, nextPageKey));
                        }
                    });
        }

        /**
         * Loads again with a new source, once per invalidated source.
         */
        private void reload(DataSource<Key, Value> invalidatedSource) {
            synchronized (this) {
                if (mCurrentSource != invalidatedSource) {
                    return;
                }
                mCurrentSource = null;
            }
            // Reloads whether or not the LiveData has observers, unlike the library, which waits
            // for an active observer.
            mBackgroundThreadExecutor.execute(mLoadRunnable);
        }
    }
}
