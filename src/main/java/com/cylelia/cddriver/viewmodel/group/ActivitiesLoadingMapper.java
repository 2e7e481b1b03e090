/*
 * Stateless function that takes a GroupLogDataSource and returns its loading-state
 * MutableLiveData, so a switch map can follow the loading flag of the current source.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.GroupLogDataSource;

final class ActivitiesLoadingMapper implements Function {

    final public static ActivitiesLoadingMapper instance = new ActivitiesLoadingMapper();

    public MutableLiveData<Boolean> extractLoading(GroupLogDataSource it) {
        return it.getLoadState();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object apply(Object input) {
        // Input of any other type fails the cast with ClassCastException.
        return extractLoading((GroupLogDataSource) input);
    }
}
