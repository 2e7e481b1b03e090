/*
 * Stateless function that takes a GroupMemberDataSource and returns its error-message
 * MutableLiveData, so a switch map can follow the error text of the current source.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.GroupMemberDataSource;

final class GroupMembersErrorMessageMapper implements Function {

    final public static GroupMembersErrorMessageMapper instance = new GroupMembersErrorMessageMapper();

    public MutableLiveData<String> extractErrorMessage(GroupMemberDataSource it) {
        return it.getErrorMessage();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object apply(Object input) {
        // The cast throws ClassCastException for any input of another type.
        return extractErrorMessage((GroupMemberDataSource) input);
    }
}
