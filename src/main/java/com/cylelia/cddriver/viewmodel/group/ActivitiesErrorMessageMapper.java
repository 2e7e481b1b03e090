/*
 * Stateless function that takes a GroupLogDataSource and returns that source's error-message
 * MutableLiveData, so a switch map can follow the error text of the current source.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.GroupLogDataSource;

final class ActivitiesErrorMessageMapper implements Function {

    final public static ActivitiesErrorMessageMapper instance = new ActivitiesErrorMessageMapper();

    public MutableLiveData<String> extractErrorMessage(GroupLogDataSource it) {
        return it.getErrorMessage();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object apply(Object input) {
        // The cast throws ClassCastException for any input of another type.
        return extractErrorMessage((GroupLogDataSource) input);
    }
}
