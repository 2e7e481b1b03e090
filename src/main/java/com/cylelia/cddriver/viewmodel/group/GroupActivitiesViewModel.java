/*
 * Exposes a paged list of group log entries for one group, plus loading and error LiveData. The
 * loading and error streams are switch maps over the factory's getSources(), so they follow the
 * flags of whichever GroupLogDataSource it currently holds. Callers set the group id, then call
 * loadActivities() before reading getActivitiesData(). refresh() invalidates the held source, so
 * the live paged list is rebuilt from a new one that the factory creates.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;
import com.cylelia.cddriver.paging.GroupLogDataSource;

public final class GroupActivitiesViewModel extends ViewModel {

    public GroupActivitiesViewModel() {
        // The switch maps are built once here; they read dataSourceFactory, which its field
        // initializer has already set before this body runs.
        loadingState = Transformations.switchMap(this.dataSourceFactory.getSources(), ActivitiesLoadingMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = Transformations.switchMap(this.dataSourceFactory.getSources(), ActivitiesErrorMessageMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
    }

    private long groupId;
    private final GroupLogDataSource.GroupLogFactory dataSourceFactory = new GroupLogDataSource.GroupLogFactory();
    public LiveData<PagedList<GroupLogBasicResponse>> activitiesData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;


    /**
     * Stays null until loadActivities() runs; before that this throws, naming "activityData". Call
     * loadActivities() first.
     */
    public final LiveData<PagedList<GroupLogBasicResponse>> getActivitiesData() {
        LiveData<PagedList<GroupLogBasicResponse>> data = this.activitiesData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityData");
        }

        return data;
    }

    /**
     * groupId is only stored. The factory's group id is what data sources built afterwards use.
     */
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
        this.dataSourceFactory.setGroupId(groupId);
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final void loadActivities() {
        // No placeholders. The first load asks for 40 items and later pages are 40 each. The next
        // page is requested once a read comes within 20 items of the end, for example at item 20
        // of the first 40.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(40).setPrefetchDistance(20).setInitialLoadSizeHint(40).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        // Each call builds a new LiveData and replaces the old one, so observers of an earlier
        // result must switch to the new one.
        this.activitiesData = livePagedList;
    }

    public final void refresh() {
        // getValue() is null before the factory has published a source; in that case refresh does
        // nothing.
        GroupLogDataSource dataSource = this.dataSourceFactory.getSources().getValue();
        if (dataSource != null) {
            // On invalidation the live paged list asks the factory for a fresh source and emits a
            // new PagedList.
            dataSource.invalidate();
        }

    }
}
