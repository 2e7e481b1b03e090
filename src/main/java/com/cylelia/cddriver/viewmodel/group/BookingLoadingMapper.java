/*
 * Stateless function that takes a GroupAllocationDataSource and returns its loading-state
 * MutableLiveData, so a switch map can follow the loading flag as sources change.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.GroupAllocationDataSource;

final class BookingLoadingMapper implements Function {

    final public static BookingLoadingMapper instance = new BookingLoadingMapper();

    public MutableLiveData<Boolean> extractLoading(GroupAllocationDataSource it) {
        return it.getLoadState();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object apply(Object input) {
        // A non-GroupAllocationDataSource input fails the cast with ClassCastException.
        return extractLoading((GroupAllocationDataSource) input);
    }
}
