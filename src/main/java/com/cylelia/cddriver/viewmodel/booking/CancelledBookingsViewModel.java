/*
 * Supplies cancelled bookings as a paged LiveData and mirrors the loading and error state of
 * whichever BookingDataSource is current. loadBookings wraps the factory in a
 * LivePagedListBuilder. invalidate drops the current source, so the paging library asks the
 * factory for a fresh one and emits a new list. loading and errorMessage are switchMap views over
 * the factory's sources, so they follow each replacement source without observers having to
 * resubscribe.
 */
package com.cylelia.cddriver.viewmodel.booking;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import com.cylelia.cddriver.entity.booking.BookingBasicResponse;
import com.cylelia.cddriver.paging.BookingDataSource;
import com.cylelia.cddriver.paging.BookingDataSource.BookingFactory;

public final class CancelledBookingsViewModel extends ViewModel {
    /**
     * The booking list models differ only in the string this factory is built with; here it names
     * the three cancelled kinds.
     */
    private final BookingFactory dataSourceFactory = new BookingFactory("DriverCancelled, OwnerCancelled, CustomerCancelled");
    /**
     * Null until loadBookings runs, and replaced by a new LiveData on every call, so observers
     * must attach after loading and again after each reload.
     */
    public LiveData<PagedList<BookingBasicResponse>> bookings;
    private final LiveData<Boolean> loading;
    private final LiveData<String> errorMessage;

    public final LiveData<PagedList<BookingBasicResponse>> getBookings() {
        LiveData<PagedList<BookingBasicResponse>> liveData = this.bookings;
        return liveData;
    }

    public final LiveData<Boolean> getLoading() {
        return this.loading;
    }

    public CancelledBookingsViewModel() {
        // switchMap yields LiveData that updates only while observed, and it switches to each new
        // source that getSources emits.
        LiveData<Boolean> loadingData = Transformations.switchMap(dataSourceFactory.getSources(), LoadingMapper.INSTANCE);
        this.loading = loadingData;

        LiveData<String> errorData = Transformations.switchMap(dataSourceFactory.getSources(), MessageMapper.INSTANCE);
        this.errorMessage = errorData;
    }

    public final void loadBookings() {
        // Pages hold 15 rows with a prefetch distance of 5. Once the first 15 rows are loaded,
        // binding row 10 (5 from the end) requests the next page, growing the list to 30. Without
        // placeholders, the list size counts only rows already loaded.
        PagedList.Config myPagingConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(15)
                .setPrefetchDistance(5)
                .setInitialLoadSizeHint(15)
                .build();

        LiveData data = new LivePagedListBuilder(this.dataSourceFactory, myPagingConfig).build();
        this.bookings = data;
    }

    public final void invalidate() {
        // Before the factory has produced any source, getSources holds no value and this call does
        // nothing.
        BookingDataSource it = dataSourceFactory.getSources().getValue();
        if (it != null) {
            it.invalidate();
        }
    }

    private static final class LoadingMapper implements Function<BookingDataSource, LiveData<Boolean>> {
        public static final LoadingMapper INSTANCE = new LoadingMapper();

        @Override
        public final MutableLiveData<Boolean> apply(BookingDataSource it) {
            // Returns the source's own load-state LiveData, so switchMap forwards its values
            // unchanged.
            MutableLiveData<Boolean> loadState = it.getLoadState();
            return loadState;
        }
    }

    private static final class MessageMapper implements Function<BookingDataSource, LiveData<String>> {
        public static final MessageMapper INSTANCE = new MessageMapper();

        @Override
        public final MutableLiveData<String> apply(BookingDataSource it) {
            MutableLiveData<String> errorMessage = it.getErrorMessage();
            return errorMessage;
        }
    }
}
