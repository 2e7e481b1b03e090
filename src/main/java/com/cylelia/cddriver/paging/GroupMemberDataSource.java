/*
 * Pages the members of a group from the API into the Android paging library, keyed by page numbers
 * starting at 0. loadInitial clears errorMessage, loads page 0 at the requested size, saves that
 * size in pageSize and reports the total count. loadAfter loads page after page at the saved size
 * until one returns fewer items than asked. Requests carry the group id, sort and page, but no
 * driver id. GroupMemberFactory holds a changeable group id, passes the current value to each new
 * source and publishes that source through sources.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GroupMemberDataSource extends PageKeyedDataSource<Integer, GroupMemberBasicResponse> {

    /**
     * Group whose members are listed; fixed once this source is built.
     */
    private final long groupId;
    private final String sortBy;
    private final boolean sortAscending;
    private final MutableLiveData<Boolean> loadState;
    private final MutableLiveData<String> errorMessage;
    /**
     * Size of the initial load, reused for later pages; stays 0 until loadInitial runs, which the
     * paging library does before any loadAfter on this source.
     */
    private int pageSize;

    public GroupMemberDataSource(long groupId, String sortBy, boolean sortAscending) {
        this.groupId = groupId;
        this.sortBy = sortBy;
        this.sortAscending = sortAscending;

        this.loadState = new MutableLiveData<>();
        // Initially false, so observers see no load in progress before loadInitial.
        this.loadState.postValue(false);
        this.errorMessage = new MutableLiveData<>();
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params,
                            LoadInitialCallback<Integer, GroupMemberBasicResponse> callback) {
        pageSize = params.requestedLoadSize;
        // Only the initial load drives loadState; appended pages leave it as is.
        loadState.postValue(true);
        // Observers can read null as "no error so far", though a failure whose exception has no
        // message also posts null.
        errorMessage.postValue(null);
        try {
            BaseResponse<List<GroupMemberBasicResponse>> response = ApiCallExtensionsKt.execute(
                    ApiClient.INSTANCE.getApiService().getGroupMembers(groupId, sortBy, sortAscending, 0, params.requestedLoadSize));
            List<GroupMemberBasicResponse> data;
            // A null response or null data list counts as an empty page, which gives no next key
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
            // Without a callback call on failure, the list stays empty and no later page is
            // fetched.
            errorMessage.postValue(e.getMessage());
            Crashlytics.logException(e);
        } finally {
            // Sets loadState back to false on success and on failure.
            loadState.postValue(false);
        }
    }

    @Override
    public void loadBefore(LoadParams<Integer> params,
                           LoadCallback<Integer, GroupMemberBasicResponse> callback) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          LoadCallback<Integer, GroupMemberBasicResponse> callback) {
        // Every page is as large as the first, so that page k starts where page k - 1 ended.
        params = new LoadParams<>(params.key, pageSize);
        try {
            // Example: an initial size of 50 and key 2 load page 2 of 50 members; 50 back gives
            // next key 3, 8 back gives null and the list ends.
            List<GroupMemberBasicResponse> data = ApiCallExtensionsKt.unwrapBody(ApiClient.INSTANCE.getApiService()
                                                                     .getGroupMembers(groupId, sortBy, sortAscending, params.key, params.requestedLoadSize));
            if (data == null) {
                data = CollectionsKt.emptyList();
            }
            callback.onResult(data, data.size() == params.requestedLoadSize ? params.key + 1 : null);
        } catch (Exception e) {
            // Paging stops here; errorMessage tells the user why.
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

    public static final class GroupMemberFactory
            extends DataSource.Factory<Integer, GroupMemberBasicResponse> {

        private final MutableLiveData<GroupMemberDataSource> sources;
        /**
         * Settable through setGroupId; the no-argument constructor starts it at 0, which sources
         * created before that call will use.
         */
        private long groupId;
        private String sortBy;
        private boolean sortAscending;

        public GroupMemberFactory(long groupId, String sortBy, boolean sortAscending) {
            this.groupId = groupId;
            this.sortBy = sortBy;
            this.sortAscending = sortAscending;
            this.sources = new MutableLiveData<>();
        }

        public GroupMemberFactory() {
            // Defaults to "driver.firstName,driver.lastName" with sortAscending false, so
            // descending.
            this(0, "driver.firstName,driver.lastName", false);
        }

        @Override
        public DataSource<Integer, GroupMemberBasicResponse> create() {
            // The paging library calls create again after each invalidation, so each new source
            // takes the group id held at that moment.
            GroupMemberDataSource source = new GroupMemberDataSource(groupId, sortBy, sortAscending);
            // Publishes the newest source so its loadState and errorMessage can be observed; with
            // postValue, quick repeats may deliver only the last.
            sources.postValue(source);
            return source;
        }

        public MutableLiveData<GroupMemberDataSource> getSources() {
            return sources;
        }

        public void setGroupId(long groupId) {
            // The source already in use keeps its old id; the new group appears only after that
            // source is invalidated and create runs again.
            this.groupId = groupId;
        }
    }
}
