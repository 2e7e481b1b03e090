// Stand-in for DataSource of the Paging library (android.arch.paging), which no repository serves
// for this build. The app's sources are PageKeyedDataSources made by a DataSource.Factory;
// invalidate() makes the LiveData built by LivePagedListBuilder start over with a new source.
package android.arch.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    private final AtomicBoolean mInvalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> mOnInvalidatedCallbacks =
            new CopyOnWriteArrayList<InvalidatedCallback>();

    DataSource() {
    }

    /**
     * Marks the source as out of date, once: lists stop loading from it and a new source is made.
     * It may be called from any thread.
     */
    public void invalidate() {
        if (mInvalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : mOnInvalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return mInvalid.get();
    }

    void addInvalidatedCallback(InvalidatedCallback onInvalidatedCallback) {
        mOnInvalidatedCallbacks.add(onInvalidatedCallback);
    }

    interface InvalidatedCallback {
        void onInvalidated();
    }

    /**
     * Makes a new source each time the previous one is invalidated.
     */
    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }
}
