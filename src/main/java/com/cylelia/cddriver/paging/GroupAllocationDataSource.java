/*
 * Pages the allocations of one group from the API into the Android paging library, keyed by page
 * numbers from 0. loadInitial clears errorMessage, requests page 0 for the group and current
 * driver at the requested size, keeps that size in pageSize and reports the total count. loadAfter
 * requests the following pages at that size until one comes back short. loadState and errorMessage
 * report progress and failures to the UI. GroupAllocationFactory keeps a changeable group id and
 * gives each new source the id current at create time, publishing that source through sources.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GroupAllocationDataSource extends PageKeyedDataSource<Integer, GroupAllocationBasicResponse> {

    /**
     * Group whose allocations are requested; fixed for the life of this source.
     */
    private final long groupId;
    private final String sortBy;
    private final boolean sortAscending;
    private final MutableLiveData<Boolean> loadState;
    private final MutableLiveData<String> errorMessage;
    /**
     * Size of the initial load, used again for each appended page; it is 0 until loadInitial runs,
     * which the paging library does before any loadAfter here.
     */
    private int pageSize;

    public GroupAllocationDataSource(long groupId, String sortBy, boolean sortAscending) {
        this.groupId = groupId;
        this.sortBy = sortBy;
        this.sortAscending = sortAscending;

        this.loadState = new MutableLiveData<>();
        // Set to false up front so observers see no load in progress before loadInitial.
        this.loadState.postValue(false);
        this.errorMessage = new MutableLiveData<>();
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params,
                            LoadInitialCallback<Integer, GroupAllocationBasicResponse> callback) {
        pageSize = params.requestedLoadSize;
        // Only the initial load sets loadState; appended pages don't touch it.
        loadState.postValue(true);
        // Clearing first lets observers read null as "no error so far"; a later failure whose
        // exception has no message also posts null.
        errorMessage.postValue(null);
        try {
            // Both the group id and the current driver id go with each request, here and in
            // loadAfter.
            BaseResponse<List<GroupAllocationBasicResponse>> response = ApiCallExtensionsKt.execute(
                    ApiClient.INSTANCE.getApiService().getGroupAllocations(groupId, ApiAuthProvider.INSTANCE.getDriverId(),
                                                         sortBy, sortAscending, 0, params.requestedLoadSize));
            List<GroupAllocationBasicResponse> data;
            // A null response or null data list becomes an empty page, which yields no next key
            // when any items were requested.
            if (response == null || (data = response.getData()) == null) {
                data = CollectionsKt.emptyList();
            }
            // A full first page means there may be a next page, keyed 1.
            callback.onResult(data, 0,
                       response != null && response.getTotalCount() != null ? response.getTotalCount()
                               .intValue() : 0, null, data.size() == params.requestedLoadSize ? 1 :
                                                      null);

        } catch (Exception e) {
            // On failure the callback isn't called, so the list stays empty and no further page is
            // requested.
            errorMessage.postValue(e.getMessage());
            Crashlytics.logException(e);
        } finally {
            // Resets loadState to false after both success and failure.
            loadState.postValue(false);
        }
    }

    @Override
    public void loadBefore(LoadParams<Integer> params,
                           LoadCallback<Integer, GroupAllocationBasicResponse> callback) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          LoadCallback<Integer, GroupAllocationBasicResponse> callback) {
        // Every page is as large as the first, so that page k starts where page k - 1 ended.
        params = new LoadParams<>(params.key, pageSize);
        try {
            // Example: an initial size of 25 and key 3 fetch page 3 of 25 allocations; 25 returned
            // gives next key 4, 10 returned gives null and the list ends.
            List<GroupAllocationBasicResponse> data = ApiCallExtensionsKt.unwrapBody(ApiClient.INSTANCE.getApiService()
                                                                         .getGroupAllocations(groupId, ApiAuthProvider.INSTANCE.getDriverId(),
                                                                            sortBy, sortAscending, params.key, params.requestedLoadSize));
            if (data == null) {
                data = CollectionsKt.emptyList();
            }
            callback.onResult(data,
                       data.size() == params.requestedLoadSize ? params.key + 1 : null);
        } catch (Exception e) {
            // Failures here are logged and posted to errorMessage; without a callback call, paging
            // stops at this page.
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

    /**
     * Sources created after setGroupId use the new group id.
     */
    public static final class GroupAllocationFactory
            extends DataSource.Factory<Integer, GroupAllocationBasicResponse> {

        private final MutableLiveData<GroupAllocationDataSource> sources;
        /**
         * Not final so setGroupId can change it; the no-argument constructor starts it at 0, the
         * group id used by any source created before setGroupId is called.
         */
        private long groupId;
        private String sortBy;
        private boolean sortAscending;

        public GroupAllocationFactory(long groupId, String sortBy, boolean sortAscending) {
            this.groupId = groupId;
            this.sortBy = sortBy;
            this.sortAscending = sortAscending;
            this.sources = new MutableLiveData<>();
        }

        public GroupAllocationFactory() {
            // Defaults to sorting by "booking.id" in ascending order.
            this(0, "booking.id", true);
        }

        @Override
        public DataSource<Integer, GroupAllocationBasicResponse> create() {
            // The paging library calls create again after each invalidation, so a new group id
            // takes effect at the next invalidation.
            GroupAllocationDataSource source =
                    new GroupAllocationDataSource(groupId, sortBy, sortAscending);
            // Publishes the newest source so observers can follow its loadState and errorMessage;
            // with postValue, only the last of several quick posts may be delivered.
            sources.postValue(source);
            return source;
        }

        public MutableLiveData<GroupAllocationDataSource> getSources() {
            return sources;
        }

        public void setGroupId(long groupId) {
            // The current source keeps its own final copy of the old id, so the list changes group
            // only once that source is invalidated.
            this.groupId = groupId;
        }
    }
}
