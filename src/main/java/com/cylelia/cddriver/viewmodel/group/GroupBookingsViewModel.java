/*
 * Exposes a paged list of group allocation entries for one group, plus loading and error LiveData.
 * The loading and error streams are switch maps over the factory's getSources(), so they follow
 * the flags of the GroupAllocationDataSource it currently holds. Set the group id, then call
 * loadBookings() before getBookingsData(). refresh() invalidates the held source, and the paged
 * list reloads from a new one built by the factory.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse;
import com.cylelia.cddriver.paging.GroupAllocationDataSource;

public final class GroupBookingsViewModel extends ViewModel {

    public GroupBookingsViewModel() {
        // Field initializers run before this body, so dataSourceFactory is ready here. Its group id
        // comes through setGroupId.
        loadingState = Transformations.switchMap(this.dataSourceFactory.getSources(), BookingLoadingMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = Transformations.switchMap(this.dataSourceFactory.getSources(), BookingErrorMessageMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
    }

    /**
     * One factory is shared by the switch maps, the paged list builder and refresh(), so all three
     * see the same sources.
     */
    private final GroupAllocationDataSource.GroupAllocationFactory dataSourceFactory = new GroupAllocationDataSource.GroupAllocationFactory();
    public LiveData<PagedList<GroupAllocationBasicResponse>> bookingsData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;


    /**
     * Stays null until loadBookings() runs; before that this throws, naming "bookingsData".
     */
    public final LiveData<PagedList<GroupAllocationBasicResponse>> getBookingsData() {
        LiveData<PagedList<GroupAllocationBasicResponse>> data = this.bookingsData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bookingsData");
        }

        return data;
    }

    public final void setGroupId(long groupId) {
        // The id is only forwarded to the factory; this class keeps no copy of it.
        this.dataSourceFactory.setGroupId(groupId);
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final void loadBookings() {
        // Smaller pages than the other group lists: the first load and each later page are 15
        // items. The next page is requested within 5 items of the end, for example from item 10 of
        // the first 15.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(15).setPrefetchDistance(5).setInitialLoadSizeHint(15).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        // Each call replaces bookingsData with a new LiveData, so observers of the earlier one
        // must observe the new one.
        this.bookingsData = livePagedList;
    }

    public final void refresh() {
        // getValue() is null before any source is published; then nothing is invalidated.
        GroupAllocationDataSource dataSource = this.dataSourceFactory.getSources().getValue();
        if (dataSource != null) {
            // The live paged list responds by requesting a new source from the factory and
            // emitting a new PagedList.
            dataSource.invalidate();
        }

    }
}
