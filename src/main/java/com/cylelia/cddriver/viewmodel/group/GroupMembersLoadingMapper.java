package com.cylelia.cddriver.viewmodel.group;

import android.arch.a.c.a_2;
import android.arch.lifecycle.o;

import com.cylelia.cddriver.paging.GroupMemberDataSource;

final class GroupMembersLoadingMapper implements a_2 {

    /**
     * Stateless, so one shared instance serves every view model.
     */
    final public static GroupMembersLoadingMapper instance = new GroupMembersLoadingMapper();

    /**
     * Hands back the source's own holder, so the flag follows that source.
     */
    public o<Boolean> extractLoading(GroupMemberDataSource it) {
        return it.getLoadState();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object a(Object input) {
        return extractLoading((GroupMemberDataSource) input);
    }
}
