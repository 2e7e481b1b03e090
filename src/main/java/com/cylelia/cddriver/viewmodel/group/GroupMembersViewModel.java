package com.cylelia.cddriver.viewmodel.group;

import android.arch.b.e_2;
import android.arch.b.h;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.o;
import android.arch.lifecycle.t;
import android.arch.lifecycle.u;

import app.collections.f;

import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.paging.GroupMemberDataSource;

public final class GroupMembersViewModel extends u {

    /**
     * Declared before the constructor, but it would be initialised first anyway, since field
     * initializers precede the constructor body.
     */
    private final GroupMemberDataSource.GroupMemberFactory dataSourceFactory = new GroupMemberDataSource.GroupMemberFactory();

    public GroupMembersViewModel() {
        loadingState = t.b(this.dataSourceFactory.getSources(), GroupMembersLoadingMapper.instance);
        f.a(loadingState, "Transformations.switchMa\u2026aSource) { it.isLoading }");
        errorMessage = t.b(this.dataSourceFactory.getSources(), GroupMembersErrorMessageMapper.instance);
        f.a(errorMessage, "Transformations.switchMa\u2026urce) { it.errorMessage }");
        // Starts at false. Nothing in this class changes it afterwards, only holders of
        // getRefreshing().
        o<Boolean> refreshingState = new o<>();
        refreshingState.b(false);
        refreshing = refreshingState;
    }

    private long groupId;
    public LiveData<h<GroupMemberBasicResponse>> membersData;
    private final LiveData<Boolean> loadingState;
    private final LiveData<String> errorMessage;
    private final o<Boolean> refreshing;


    public final long getGroupId() {
        return this.groupId;
    }

    /**
     * Must be called before loadMembers() so the factory builds sources for the right group.
     */
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
        this.dataSourceFactory.setGroupId(groupId);
    }

    /**
     * Stays null until loadMembers() runs, and f.b then receives "membersData".
     */
    public final LiveData<h<GroupMemberBasicResponse>> getMembersData() {
        LiveData<h<GroupMemberBasicResponse>> data = this.membersData;
        if (data == null) {
            f.b("membersData");
        }

        return data;
    }

    public final LiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final o<Boolean> getRefreshing() {
        return this.refreshing;
    }

    /**
     * Each call creates a new list LiveData, so re-fetch it through getMembersData().
     */
    public final void loadMembers() {
        h.d_2 pagedListConfig = (new h.d_2.a_2()).a(false).c(40).b(20).a(40).a();
        e_2 builder = new e_2(this.dataSourceFactory, pagedListConfig);
        LiveData livePagedList = builder.a();
        f.a(livePagedList, "LivePagedListBuilder(dat\u2026 pagedListConfig).build()");
        this.membersData = livePagedList;
    }

    /**
     * Does nothing when getSources() holds no source yet.
     */
    public final void refresh() {
        GroupMemberDataSource dataSource = (GroupMemberDataSource) this.dataSourceFactory.getSources().b();
        if (dataSource != null) {
            dataSource.b();
        }

    }
}
