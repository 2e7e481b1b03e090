package com.cylelia.cddriver.viewmodel.group;

import android.arch.a.c.a_2;
import android.arch.lifecycle.o;

import com.cylelia.cddriver.paging.GroupMemberDataSource;

final class GroupMembersErrorMessageMapper implements a_2 {

    /**
     * Stateless, so one shared instance serves every view model.
     */
    final public static GroupMembersErrorMessageMapper instance = new GroupMembersErrorMessageMapper();

    /**
     * Hands back the source's own holder, so errors follow the source's lifetime.
     */
    public o<String> extractErrorMessage(GroupMemberDataSource it) {
        return it.getErrorMessage();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object a(Object input) {
        return extractErrorMessage((GroupMemberDataSource) input);
    }
}
