/*
 * Pages a group's log entries from the API into the Android paging library, with page numbers from
 * 0 as keys. loadInitial clears errorMessage, fetches page 0 at the requested size, remembers that
 * size in pageSize and passes on the total count. loadAfter fetches each next page at that size
 * and stops after the first short page. Requests name the group, sort and page but no driver id.
 * GroupLogFactory holds a changeable group id, gives each new source the value current at create
 * time and posts that source to sources for the UI.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GroupLogDataSource extends PageKeyedDataSource<Integer, GroupLogBasicResponse> {

    /**
     * Group whose logs this source reads; it can't change after construction.
     */
    private final long groupId;
    private final String sortBy;
    private final boolean sortAscending;
    private final MutableLiveData<Boolean> loadState;
    private final MutableLiveData<String> errorMessage;
    /**
     * Initial load size, applied again to every appended page; 0 until loadInitial runs, which the
     * paging library always does first.
     */
    private int pageSize;

    public GroupLogDataSource(long groupId, String sortBy, boolean sortAscending) {
        this.groupId = groupId;
        this.sortBy = sortBy;
        this.sortAscending = sortAscending;

        this.loadState = new MutableLiveData<>();
        // Starts false so observers see no load in progress yet.
        this.loadState.postValue(false);
        this.errorMessage = new MutableLiveData<>();
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params,
                            LoadInitialCallback<Integer, GroupLogBasicResponse> callback) {
        pageSize = params.requestedLoadSize;
        // loadState is raised only for the initial load, not for appended pages.
        loadState.postValue(true);
        // Posting null at the start means null stands for "no error yet"; a failure whose
        // exception has no message posts null too.
        errorMessage.postValue(null);
        try {
            BaseResponse<List<GroupLogBasicResponse>> response = ApiCallExtensionsKt.execute(
                    ApiClient.INSTANCE.getApiService().getGroupLogs(groupId, sortBy, sortAscending, 0, params.requestedLoadSize));
            List<GroupLogBasicResponse> data;
            // A null response or null data list is handled as an empty page, giving no next key
            // when any items were requested.
            if (response == null || (data = response.getData()) == null) {
                data = CollectionsKt.emptyList();
            }
            // A full first page means there may be a next page, keyed 1.
            callback.onResult(data,
                       0, response != null && response.getTotalCount() != null ?
                               response.getTotalCount().intValue() : 0,
                       null, data.size() == params.requestedLoadSize ? 1 : null);
        } catch (Exception e) {
            // On failure no callback is made, so the list stays empty with nothing more to load.
            errorMessage.postValue(e.getMessage());
            Crashlytics.logException(e);
        } finally {
            // Returns loadState to false however the request ends.
            loadState.postValue(false);
        }
    }

    @Override
    public void loadBefore(LoadParams<Integer> params,
                           LoadCallback<Integer, GroupLogBasicResponse> callback) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          LoadCallback<Integer, GroupLogBasicResponse> callback) {
        // Every page is as large as the first, so that page k starts where page k - 1 ended.
        params = new LoadParams<>(params.key, pageSize);
        try {
            // Example: an initial size of 40 and key 1 fetch page 1 of 40 entries; 40 back gives
            // next key 2, 15 back gives null and the list ends.
            List<GroupLogBasicResponse> data = ApiCallExtensionsKt.unwrapBody(ApiClient.INSTANCE.getApiService()
                                                                  .getGroupLogs(groupId, sortBy, sortAscending, params.key, params.requestedLoadSize));
            if (data == null) {
                data = CollectionsKt.emptyList();
            }
            callback.onResult(data,
                       data.size() == params.requestedLoadSize ? params.key + 1 : null);
        } catch (Exception e) {
            // A failed page is logged and its message posted; the callback is not called, so no
            // more pages follow.
            Crashlytics.logException(e);
            errorMessage.postValue(e.getMessage());
        }
    }

    public MutableLiveData<Boolean> getLoadState() {
        return loadState;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public static final class GroupLogFactory
            extends DataSource.Factory<Integer, GroupLogBasicResponse> {

        private final MutableLiveData<GroupLogDataSource> sources;
        /**
         * Changeable through setGroupId; the no-argument constructor starts it at 0, which any
         * source created before setGroupId will query.
         */
        private long groupId;
        private String sortBy;
        private boolean sortAscending;

        public GroupLogFactory(long groupId, String sortBy, boolean sortAscending) {
            this.groupId = groupId;
            this.sortBy = sortBy;
            this.sortAscending = sortAscending;
            this.sources = new MutableLiveData<>();
        }

        public GroupLogFactory() {
            // Defaults to sorting by "activityDateTime" in ascending order.
            this(0, "activityDateTime", true);
        }

        @Override
        public DataSource<Integer, GroupLogBasicResponse> create() {
            // Each create call, repeated by the paging library after each invalidation, captures
            // the group id held at that moment.
            GroupLogDataSource source = new GroupLogDataSource(groupId, sortBy, sortAscending);
            // Lets observers switch to the newest source's loadState and errorMessage; only the
            // last of several quick postValue calls may arrive.
            sources.postValue(source);
            return source;
        }

        public MutableLiveData<GroupLogDataSource> getSources() {
            return sources;
        }

        public void setGroupId(long groupId) {
            // Only sources built after this call use the new id; the current source keeps the old
            // one until it is invalidated.
            this.groupId = groupId;
        }
    }
}
