/*
 * Exposes a paged list of group members for one group, plus loading, error and admin LiveData.
 * Loading and error are switch maps over the factory's getSources(), so they track whichever
 * GroupMemberDataSource it currently holds. setGroupId stores the id here and passes it to the
 * factory, and loadMembers() must run before getMembersData(). refresh() invalidates the held
 * source, so the paged list is rebuilt from a new one.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.paging.GroupMemberDataSource;

public final class GroupMembersViewModel extends ViewModel {

    /**
     * One factory feeds the switch maps, the paged list builder and refresh(), so all three see
     * the same sources.
     */
    private final GroupMemberDataSource.GroupMemberFactory dataSourceFactory = new GroupMemberDataSource.GroupMemberFactory();

    public GroupMembersViewModel() {
        // Both switch maps are built once and keep following getSources() for the life of the view
        // model.
        loadingState = Transformations.switchMap(this.dataSourceFactory.getSources(), GroupMembersLoadingMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = Transformations.switchMap(this.dataSourceFactory.getSources(), GroupMembersErrorMessageMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
        // Starts at false. Nothing in this class changes it afterwards, only holders of
        // getIsAdmin().
        MutableLiveData<Boolean> isAdminState = new MutableLiveData<>();
        // setValue requires the main thread, so this view model must be constructed there.
        isAdminState.setValue(false);
        isAdmin = isAdminState;
    }

    private long groupId;
    public LiveData<PagedList<GroupMemberBasicResponse>> membersData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;
    private final MutableLiveData<Boolean> isAdmin;


    /**
     * Returns the last id passed to setGroupId, or 0 if it was never called.
     */
    public final long getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
        this.dataSourceFactory.setGroupId(groupId);
    }

    /**
     * Stays null until loadMembers() runs; before that this throws, naming "membersData".
     */
    public final LiveData<PagedList<GroupMemberBasicResponse>> getMembersData() {
        LiveData<PagedList<GroupMemberBasicResponse>> data = this.membersData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("membersData");
        }

        return data;
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<Boolean> getIsAdmin() {
        return this.isAdmin;
    }

    public final void loadMembers() {
        // No placeholders. The first load and each later page hold 40 items. The next page is
        // requested within 20 items of the end, for example from item 20 of the first 40.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(40).setPrefetchDistance(20).setInitialLoadSizeHint(40).build();
        LivePagedListBuilder builder = new LivePagedListBuilder(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        // Each call builds and stores a new LiveData; observers of an earlier one must re-observe
        // through getMembersData().
        this.membersData = livePagedList;
    }

    public final void refresh() {
        // getValue() is null before the factory has a source, and refresh then does nothing.
        GroupMemberDataSource dataSource = this.dataSourceFactory.getSources().getValue();
        if (dataSource != null) {
            // The live paged list reacts by asking the factory for a new source and emitting a
            // fresh PagedList.
            dataSource.invalidate();
        }

    }
}
