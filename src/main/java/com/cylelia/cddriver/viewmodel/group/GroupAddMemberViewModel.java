/*
 * Pages DriverBasicResponse items for one group id and exposes loading and error LiveData
 * alongside. Both streams are switch maps over the factory's getLatestSource(), so they track the
 * flags of whichever DriverBasicPagingSource it currently holds. Call setGroupId, then
 * loadMembers(), before getMembersData(). refresh() invalidates the held source, so the paged list
 * is rebuilt from a new one.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.paging.DriverBasicPagingSource;

public final class GroupAddMemberViewModel extends ViewModel {

    public GroupAddMemberViewModel() {
        // Field initializers have set dataSourceFactory before this body runs, so
        // getLatestSource() can be read here.
        loadingState = Transformations.switchMap(this.dataSourceFactory.getLatestSource(), DriverLoadingMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = Transformations.switchMap(this.dataSourceFactory.getLatestSource(), DriverErrorMessageMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
    }

    private long groupId;
    private final DriverBasicPagingSource.DriverBasicPagingSourceFactory dataSourceFactory = new DriverBasicPagingSource.DriverBasicPagingSourceFactory();
    public LiveData<PagedList<DriverBasicResponse>> membersData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;


    /**
     * Stays null until loadMembers() runs; before that this throws, naming "membersData". Call loadMembers()
     * first.
     */
    public final LiveData<PagedList<DriverBasicResponse>> getMembersData() {
        LiveData<PagedList<DriverBasicResponse>> data = this.membersData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("membersData");
        }

        return data;
    }

    /**
     * The factory gets the same id for the sources it creates next; the groupId field is only
     * stored.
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

    public final void loadMembers() {
        // No placeholders. The first load and each later page hold 40 items. The next page is
        // requested once a read comes within 20 items of the end, for example from item 20 of the
        // first 40.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(40).setPrefetchDistance(20).setInitialLoadSizeHint(40).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        // Each call replaces membersData with a new LiveData; observers of the previous one stop
        // receiving lists from this builder.
        this.membersData = livePagedList;
    }

    public final void refresh() {
        // getValue() is null until the factory holds a source; refresh is then a no-op.
        DriverBasicPagingSource dataSource = this.dataSourceFactory.getLatestSource().getValue();
        if (dataSource != null) {
            // Invalidating makes the live paged list ask the factory for a new source and emit a
            // fresh PagedList.
            dataSource.invalidate();
        }

    }
}
