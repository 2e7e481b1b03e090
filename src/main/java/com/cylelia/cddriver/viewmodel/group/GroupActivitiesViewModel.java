package com.cylelia.cddriver.viewmodel.group;

import android.arch.b.e_2;
import android.arch.b.h;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.t;
import android.arch.lifecycle.u;

import app.collections.f;

import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;
import com.cylelia.cddriver.paging.GroupLogDataSource;

public final class GroupActivitiesViewModel extends u {

    public GroupActivitiesViewModel() {
        // Field initializers run before this body whatever their textual order, so
        // dataSourceFactory already exists here. Both streams follow whichever source getSources()
        // currently holds.
        loadingState = t.b(this.dataSourceFactory.getSources(), ActivitiesLoadingMapper.instance);
        f.a(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = t.b(this.dataSourceFactory.getSources(), ActivitiesErrorMessageMapper.instance);
        f.a(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
    }

    private long filterId;
    private final GroupLogDataSource.GroupLogFactory dataSourceFactory = new GroupLogDataSource.GroupLogFactory();
    public LiveData<h<GroupLogBasicResponse>> activitiesData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;


    /**
     * Stays null until loadActivities() runs, and f.b is then handed the name "activityData". Call
     * loadActivities() first.
     */
    public final LiveData<h<GroupLogBasicResponse>> getActivitiesData() {
        LiveData<h<GroupLogBasicResponse>> data = this.activitiesData;
        if (data == null) {
            f.b("activityData");
        }

        return data;
    }

    /**
     * filterId is only stored. The factory's group id is what data sources built afterwards use.
     */
    public final void setFilterId(long groupId) {
        this.filterId = groupId;
        this.dataSourceFactory.setGroupId(groupId);
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Every call builds a new paged-list LiveData, so observers of the old one must re-subscribe
     * to getActivitiesData().
     */
    public final void loadActivities() {
        h.d_2 pagedListConfig = (new h.d_2.a_2()).a(false).c(40).b(20).a(40).a();
        e_2 builder = new e_2(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.a();
        f.a(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        this.activitiesData = livePagedList;
    }

    /**
     * Does nothing if no source has been created yet, for example before the list is first
     * observed.
     */
    public final void refresh() {
        GroupLogDataSource dataSource = (GroupLogDataSource) this.dataSourceFactory.getSources().b();
        if (dataSource != null) {
            dataSource.b();
        }

    }
}
