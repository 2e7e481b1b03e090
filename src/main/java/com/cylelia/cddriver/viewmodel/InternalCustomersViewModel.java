/*
 * Exposes a paged list of internal customers, with loading and error state drawn from the data
 * source the factory reports through getSources. loadCustomers must run before
 * getInternalCustomersData. The paged LiveData and the two switchMap streams share one factory,
 * and invalidate ends the current source so that the paged LiveData requests a new one.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.paging.CustomerDataSource;

public final class InternalCustomersViewModel extends ViewModel {

    /**
     * Its getSources LiveData is what the switchMap streams and invalidate read to find the
     * current source.
     */
    private final CustomerDataSource.CustomerFactory dataSourceFactory =
            new CustomerDataSource.CustomerFactory();

    public LiveData<PagedList<InternalCustomerResponse>> internalCustomersData;

    /**
     * Throws an uninitialized-property exception if read before loadCustomers has run.
     */
    public final LiveData<PagedList<InternalCustomerResponse>> getInternalCustomersData() {
        LiveData<PagedList<InternalCustomerResponse>> liveData = internalCustomersData;
        if (liveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internalCustomersData");
        }
        return liveData;
    }

    // Transform to loading and errorMessage states to make sure, they always hold the values of the current DataSource
    private final LiveData<Boolean> loading =
            Transformations.switchMap(dataSourceFactory.getSources(), LoadingMapper.INSTANCE);
    private final LiveData<String> errorMessage =
            Transformations.switchMap(dataSourceFactory.getSources(), ErrorMessageMapper.INSTANCE);

    public final LiveData<Boolean> getLoading() {
        return loading;
    }

    public final LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Pages hold 20 items, and a new page is requested when binding comes within 10 items of the
     * end: after the first 20 load, binding item 10 fetches items 20 to 39. Each call builds a
     * fresh LiveData, which observers must obtain again.
     */
    public final void loadCustomers() {
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(10)
                .setInitialLoadSizeHint(20)
                .build();

        internalCustomersData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }

    /**
     * Only the source currently held by getSources is invalidated; when it holds none yet, the
     * call does nothing.
     */
    public final void invalidate() {
        CustomerDataSource dataSource = dataSourceFactory.getSources().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    /**
     * Maps a source to its load-state LiveData so that switchMap can follow it.
     */
    private static final class LoadingMapper implements Function<CustomerDataSource, LiveData<Boolean>> {

        public static final LoadingMapper INSTANCE = new LoadingMapper();

        @Override
        public LiveData<Boolean> apply(CustomerDataSource customerDataSource) {
            return customerDataSource.getLoadState();
        }
    }

    private static final class ErrorMessageMapper implements Function<CustomerDataSource, LiveData<String>> {

        public static final ErrorMessageMapper INSTANCE = new ErrorMessageMapper();

        @Override
        public LiveData<String> apply(CustomerDataSource customerDataSource) {
            return customerDataSource.getErrorMessage();
        }
    }
}
