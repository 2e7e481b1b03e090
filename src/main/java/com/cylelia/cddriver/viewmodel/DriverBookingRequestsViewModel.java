/*
 * Exposes a paged list of driver booking requests, with loading and error state taken from the
 * paging source the factory last reported. loadBookings builds the paged LiveData from the shared
 * factory and must run before getBookingsData. invalidate ends the current source so that the
 * paged LiveData asks the factory for a new one.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.booking.DriverRequestResponse;
import com.cylelia.cddriver.paging.DriverRequestPagingSource;

public final class DriverBookingRequestsViewModel extends ViewModel {

    /**
     * Shared by the paged-list builder and both switchMap streams, so the sources it creates and
     * the state streams come from one place.
     */
    private final DriverRequestPagingSource.DriverRequestPagingSourceFactory dataSourceFactory =
            new DriverRequestPagingSource.DriverRequestPagingSourceFactory();

    public LiveData<PagedList<DriverRequestResponse>> bookingsData;

    /**
     * Throws an uninitialized-property exception until loadBookings has assigned bookingsData.
     */
    public final LiveData<PagedList<DriverRequestResponse>> getBookingsData() {
        LiveData<PagedList<DriverRequestResponse>> liveData = bookingsData;
        if (liveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bookingsData");
        }
        return liveData;
    }

    // Transform to loading and errorMessage states to make sure, they always hold the values of the current DataSource
    private final LiveData<Boolean> loading =
            Transformations.switchMap(dataSourceFactory.getLatestSource(), LoadingMapper.INSTANCE);
    private final LiveData<String> errorMessage =
            Transformations.switchMap(dataSourceFactory.getLatestSource(), ErrorMessageMapper.INSTANCE);

    public final LiveData<Boolean> getLoading() {
        return loading;
    }

    public final LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Each call replaces bookingsData with a new LiveData, so observers must read getBookingsData
     * again afterwards. With page size 15 and prefetch distance 5, once the first 15 items are
     * loaded, binding item 10 requests items 15 to 29.
     */
    public final void loadBookings() {
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(15)
                .setPrefetchDistance(5)
                .setInitialLoadSizeHint(15)
                .build();

        bookingsData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }

    /**
     * Invalidating the current source makes the paged LiveData ask the factory for a new one and
     * reload from scratch; when getLatestSource holds no source yet, nothing happens.
     */
    public final void invalidate() {
        DriverRequestPagingSource pagingSource = dataSourceFactory.getLatestSource().getValue();
        if (pagingSource != null) {
            pagingSource.invalidate();
        }
    }

    private static final class LoadingMapper implements Function<DriverRequestPagingSource, LiveData<Boolean>> {

        public static final LoadingMapper INSTANCE = new LoadingMapper();

        @Override
        public LiveData<Boolean> apply(DriverRequestPagingSource pagingSource) {
            return pagingSource.getLoading();
        }
    }

    private static final class ErrorMessageMapper implements Function<DriverRequestPagingSource, LiveData<String>> {

        public static final ErrorMessageMapper INSTANCE = new ErrorMessageMapper();

        @Override
        public LiveData<String> apply(DriverRequestPagingSource pagingSource) {
            return pagingSource.getErrorMessage();
        }
    }
}
