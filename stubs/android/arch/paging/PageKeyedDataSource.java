// Stand-in for PageKeyedDataSource of the Paging library (android.arch.paging), which no
// repository serves for this build. The app's sources load pages keyed by page index; each load
// runs on a background thread and answers through its callback (or never, when it failed).
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    /**
     * Loads the first page; the callback's nextPageKey (null for none) is the key of the page
     * after it.
     */
    public abstract void loadInitial(LoadInitialParams<Key> params,
            LoadInitialCallback<Key, Value> callback);

    /**
     * Loads the page before params.key. Lists start at the first page (their previous key is
     * null), so the lists of this stand-in never ask for it.
     */
    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    /**
     * Loads the page with key params.key; the callback's adjacentPageKey (null for none) is the
     * key of the page after it.
     */
    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedLoadSize, boolean placeholdersEnabled) {
            this.requestedLoadSize = requestedLoadSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadParams<Key> {
        public final Key key;
        public final int requestedLoadSize;

        public LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /**
     * Only the five-argument onResult exists here; the library also has onResult(data,
     * previousPageKey, nextPageKey) for sources that don't count items.
     */
    public abstract static class LoadInitialCallback<Key, Value> {
        /**
         * Delivers the first page. position and totalCount place it in the whole set; lists
         * without placeholders hold only the loaded items.
         */
        public abstract void onResult(List<Value> data, int position, int totalCount,
                Key previousPageKey, Key nextPageKey);
    }

    public abstract static class LoadCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key adjacentPageKey);
    }
}
