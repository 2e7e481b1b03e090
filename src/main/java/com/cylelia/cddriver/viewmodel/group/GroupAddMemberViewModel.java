package com.cylelia.cddriver.viewmodel.group;

import android.arch.b.e_2;
import android.arch.b.h;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.t;
import android.arch.lifecycle.u;

import app.collections.f;

import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.paging.DriverBasicPagingSource;

public final class GroupAddMemberViewModel extends u {

    public GroupAddMemberViewModel() {
        // Both streams follow getLatestSource(), so they switch when the factory produces a new
        // source.
        loadingState = t.b(this.dataSourceFactory.getLatestSource(), DriverLoadingMapper.instance);
        f.a(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = t.b(this.dataSourceFactory.getLatestSource(), DriverErrorMessageMapper.instance);
        f.a(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
    }

    private long groupId;
    private final DriverBasicPagingSource.DriverBasicPagingSourceFactory dataSourceFactory = new DriverBasicPagingSource.DriverBasicPagingSourceFactory();
    public LiveData<h<DriverBasicResponse>> membersData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;


    /**
     * Stays null until loadMembers() runs, and f.b then receives "membersData". Call loadMembers()
     * first.
     */
    public final LiveData<h<DriverBasicResponse>> getMembersData() {
        LiveData<h<DriverBasicResponse>> data = this.membersData;
        if (data == null) {
            f.b("membersData");
        }

        return data;
    }

    /**
     * The value passed to the factory's setDriverId is this group id. groupId itself is only
     * stored.
     */
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
        this.dataSourceFactory.setDriverId(groupId);
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Each call replaces membersData with a new LiveData. Existing observers keep the old one.
     */
    public final void loadMembers() {
        h.d_2 pagedListConfig = (new h.d_2.a_2()).a(false).c(40).b(20).a(40).a();
        e_2 builder = new e_2(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.a();
        f.a(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        this.membersData = livePagedList;
    }

    /**
     * Does nothing while getLatestSource() holds no source yet.
     */
    public final void refresh() {
        DriverBasicPagingSource dataSource = (DriverBasicPagingSource) this.dataSourceFactory.getLatestSource().b();
        if (dataSource != null) {
            dataSource.b();
        }

    }
}
