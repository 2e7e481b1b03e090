/*
 * Pages the current driver's customers from the API into the Android paging library, using page
 * numbers from 0 as keys. loadInitial requests page 0 at the requested size with
 * CustomerOwnerType.Driver and the driver id, keeps that size in pageSize and reports the server's
 * total count. loadAfter then requests page 1, 2 and so on at that size, stopping when a page
 * returns fewer items than asked. Progress and failures go to the loadState and errorMessage
 * LiveData, and CustomerFactory makes a new source per create call and publishes it through
 * sources.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CustomerDataSource extends PageKeyedDataSource<Integer, InternalCustomerResponse> {

    /**
     * Sort key passed as is to getCustomers on each request.
     */
    private final String sortBy;
    private final boolean sortAscending;
    private final MutableLiveData<Boolean> loadState;
    private final MutableLiveData<String> errorMessage;
    /**
     * Initial load size, reused for every appended page; 0 until loadInitial has run, which the
     * paging library always does first on a source.
     */
    private int pageSize;

    public CustomerDataSource(String sortBy, boolean sortAscending) {
        this.sortBy = sortBy;
        this.sortAscending = sortAscending;

        this.loadState = new MutableLiveData<>();
        // Begins at false so an observer sees no load in progress before loadInitial starts.
        this.loadState.postValue(false);
        this.errorMessage = new MutableLiveData<>();
    }

    public CustomerDataSource() {
        // Defaults to "firstName,lastName" with sortAscending false, so descending.
        this("firstName,lastName", false);
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params,
                            LoadInitialCallback<Integer, InternalCustomerResponse> callback) {
        pageSize = params.requestedLoadSize;
        // loadState tracks only this initial load; loadAfter never changes it.
        loadState.postValue(true);
        try {
            // The driver id is read from ApiAuthProvider at call time, here and in loadAfter, so
            // each request uses whichever id is current then.
            BaseResponse<List<InternalCustomerResponse>> response = ApiCallExtensionsKt.execute(ApiClient.INSTANCE.getApiService()
                                                                                    .getCustomers(CustomerOwnerType.Driver,
                                                                                       ApiAuthProvider.INSTANCE.getDriverId(),
                                                                                       sortBy, sortAscending, 0, params.requestedLoadSize));
            List<InternalCustomerResponse> data;
            // A null response or null data list is treated as an empty page, so the list shows no
            // customers and, when any were requested, no next key is given.
            if (response == null || (data = response.getData()) == null) {
                data = CollectionsKt.emptyList();
            }
            // A full first page means there may be a next page, keyed 1.
            callback.onResult(data, 0,
                       response != null && response.getTotalCount() != null ? response.getTotalCount().intValue() : 0,
                       null, data.size() == params.requestedLoadSize ? 1 : null);
        } catch (Exception e) {
            // On failure the callback is skipped, leaving the list empty with nothing more to
            // load; a null exception message is posted as null.
            Crashlytics.logException(e);
            errorMessage.postValue(e.getMessage());
        } finally {
            // Ensures loadState returns to false whether the request succeeded or threw.
            loadState.postValue(false);
        }

    }

    @Override
    public void loadBefore(LoadParams<Integer> params,
                           LoadCallback<Integer, InternalCustomerResponse> callback) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          LoadCallback<Integer, InternalCustomerResponse> callback) {
        // Every page is as large as the first, so that page k starts where page k - 1 ended.
        params = new LoadParams<>(params.key, pageSize);
        try {
            // Example: an initial size of 20 and key 1 ask for page 1 of 20 customers; 20 back
            // gives next key 2, 7 back gives null and the list ends.
            List<InternalCustomerResponse> data = ApiCallExtensionsKt.unwrapBody(ApiClient.INSTANCE.getApiService()
                                                                     .getCustomers(CustomerOwnerType.Driver,
                                                                        ApiAuthProvider.INSTANCE.getDriverId(),
                                                                        sortBy, sortAscending, params.key, params.requestedLoadSize));
            if (data == null) {
                data = CollectionsKt.emptyList();
            }
            callback.onResult(data,
                       data.size() == params.requestedLoadSize ? params.key + 1 : null);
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

    /**
     * Each create call, made by the paging library again after each invalidation, returns a new
     * CustomerDataSource with the stored sort.
     */
    public static final class CustomerFactory
            extends DataSource.Factory<Integer, InternalCustomerResponse> {

        /**
         * Publishes the latest source so the UI can observe its loadState and errorMessage;
         * several quick postValue calls may deliver only the last.
         */
        private final MutableLiveData<CustomerDataSource> sources;
        private final String sortBy;
        private final boolean sortAscending;

        public CustomerFactory(String sortBy, boolean sortAscending) {
            this.sortBy = sortBy;
            this.sortAscending = sortAscending;
            this.sources = new MutableLiveData<>();
        }

        public CustomerFactory() {
            // Uses the same "firstName,lastName" descending default as the no-argument
            // CustomerDataSource constructor.
            this("firstName,lastName", false);
        }

        @Override
        public DataSource<Integer, InternalCustomerResponse> create() {
            CustomerDataSource source = new CustomerDataSource(sortBy, sortAscending);

            sources.postValue(source);
            return source;
        }

        public MutableLiveData<CustomerDataSource> getSources() {
            return sources;
        }
    }
}
