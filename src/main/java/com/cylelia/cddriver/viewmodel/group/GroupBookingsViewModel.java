package com.cylelia.cddriver.viewmodel.group;

import android.arch.b.e_2;
import android.arch.b.h;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.t;
import android.arch.lifecycle.u;

import app.collections.f;

import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse;
import com.cylelia.cddriver.paging.GroupAllocationDataSource;

public final class GroupBookingsViewModel extends u {

    public GroupBookingsViewModel() {
        // Field initializers run before this body, so dataSourceFactory is ready here. Unlike the
        // other lists, this factory is given no id.
        loadingState = t.b(this.dataSourceFactory.getSources(), BookingLoadingMapper.instance);
        f.a(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = t.b(this.dataSourceFactory.getSources(), BookingErrorMessageMapper.instance);
        f.a(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
    }

    private final GroupAllocationDataSource.GroupAllocationFactory dataSourceFactory = new GroupAllocationDataSource.GroupAllocationFactory();
    public LiveData<h<GroupAllocationBasicResponse>> bookingsData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;


    /**
     * Stays null until loadBookings() runs, and f.b then receives "bookingsData".
     */
    public final LiveData<h<GroupAllocationBasicResponse>> getBookingsData() {
        LiveData<h<GroupAllocationBasicResponse>> data = this.bookingsData;
        if (data == null) {
            f.b("bookingsData");
        }

        return data;
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Uses smaller sizes (15/5/15) than the member and activity lists (40/20/40).
     */
    public final void loadBookings() {
        h.d_2 pagedListConfig = (new h.d_2.a_2()).a(false).c(15).b(5).a(15).a();
        e_2 builder = new e_2(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.a();
        f.a(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        this.bookingsData = livePagedList;
    }

    /**
     * Does nothing when no source has been created yet.
     */
    public final void refresh() {
        GroupAllocationDataSource dataSource = (GroupAllocationDataSource) this.dataSourceFactory.getSources().b();
        if (dataSource != null) {
            dataSource.b();
        }

    }
}
