/*
 * Pages a driver's bookings from the API into the Android paging library, keyed by integer page
 * numbers starting at 0. loadInitial fetches page 0 at the requested size, stores that size in
 * pageSize and reports the total count. loadAfter then asks for page 1, 2 and so on at the same
 * size until a page comes back short. The loadState and errorMessage LiveData let the UI show
 * progress and failures, and BookingFactory builds a fresh source with the same filter and sort on
 * each create call and publishes it through sources.
 */
package com.cylelia.cddriver.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import com.cylelia.cddriver.entity.booking.BookingBasicResponse;
import com.cylelia.cddriver.extensions.ApiCallExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BookingDataSource extends PageKeyedDataSource<Integer, BookingBasicResponse> {

    /**
     * Status filter passed unchanged to getBookings on every page request.
     */
    private final String statuses;
    private final String sortBy;
    private final boolean sortAscending;
    private final MutableLiveData<Boolean> loadState;
    private final MutableLiveData<String> errorMessage;
    /**
     * Size of the initial load, reused for each later page; it stays 0 until loadInitial runs,
     * which the paging library does before any loadAfter on the same source.
     */
    private int pageSize;

    public BookingDataSource(String statuses, String sortBy,
                             boolean sortAscending) {
        this.statuses = statuses;
        this.sortBy = sortBy;
        this.sortAscending = sortAscending;

        this.loadState = new MutableLiveData<>();
        // Starts as false so observers see "not loading" before the first load begins.
        this.loadState.postValue(false);
        this.errorMessage = new MutableLiveData<>();
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params,
                            LoadInitialCallback<Integer, BookingBasicResponse> callback) {
        pageSize = params.requestedLoadSize;
        // Only the initial load toggles loadState; appended pages leave it unchanged.
        loadState.postValue(true);
        try {
            BaseResponse<List<BookingBasicResponse>> response = ApiCallExtensionsKt.execute(
                    ApiClient.INSTANCE.getApiService().getBookings(ApiAuthProvider.INSTANCE.getDriverId(),
                                                         statuses, sortBy, sortAscending, 0, params.requestedLoadSize));

            List<BookingBasicResponse> data;
            // A missing response or data list becomes an empty first page, which gives no next key
            // when any items were requested.
            if (response == null || (data = response.getData()) == null) {
                data = CollectionsKt.emptyList();
            }
            // A full first page means there may be a next page, keyed 1.
            callback.onResult(data, 0,
                       response != null && response.getTotalCount() != null ? response.getTotalCount().intValue() : 0,
                       null, data.size() == params.requestedLoadSize ? 1 : null);
        } catch (Exception e) {
            // The callback is not called on failure, so the list stays empty and no later page is
            // requested; the posted message is null if the exception has none.
            Crashlytics.logException(e);
            errorMessage.postValue(e.getMessage());
        } finally {
            // Runs on success and failure alike, so loadState returns to false after every initial
            // load.
            loadState.postValue(false);
        }

    }

    @Override
    public void loadBefore(LoadParams<Integer> params,
                           LoadCallback<Integer, BookingBasicResponse> callback) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    @Override
    public void loadAfter(LoadParams<Integer> params,
                          LoadCallback<Integer, BookingBasicResponse> callback) {
        // Every page is as large as the first, so that page k starts where page k - 1 ended.
        params = new LoadParams<>(params.key, pageSize);
        try {
            // Example: with an initial size of 30 and key 2, page 2 of 30 bookings is requested;
            // 30 results give next key 3, while 12 results give null and end the list.
            List<BookingBasicResponse> data = ApiCallExtensionsKt.unwrapBody(
                    ApiClient.INSTANCE.getApiService().getBookings(ApiAuthProvider.INSTANCE.getDriverId(),
                                                         statuses, sortBy, sortAscending,
                                                         params.key, params.requestedLoadSize));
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
     * The paging library calls create again after each invalidation, so each list refresh gets a
     * new source with the stored filter and sort.
     */
    public static final class BookingFactory
            extends DataSource.Factory<Integer, BookingBasicResponse> {

        /**
         * Holds the newest source so observers can switch to its loadState and errorMessage; with
         * postValue, only the last of several quick posts may reach them.
         */
        private final MutableLiveData<BookingDataSource> sources;
        private final String statuses;
        private final String sortBy;
        private final boolean sortAscending;

        public BookingFactory(String statuses, String sortBy, boolean sortAscending) {
            this.statuses = statuses;
            this.sortBy = sortBy;
            this.sortAscending = sortAscending;
            this.sources = new MutableLiveData<>();
        }

        public BookingFactory(String statuses) {
            // Defaults to sorting by "id" in ascending order.
            this(statuses,"id",true);
        }

        @Override
        public DataSource<Integer, BookingBasicResponse> create() {
            BookingDataSource source = new BookingDataSource(statuses,sortBy,sortAscending);
            sources.postValue(source);
            return source;
        }

        public MutableLiveData<BookingDataSource> getSources() {
            return sources;
        }
    }
}
