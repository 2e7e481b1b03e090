/*
 * Stateless function that takes a DriverBasicPagingSource and returns its getLoading()
 * MutableLiveData, so a switch map can follow the loading flag as sources change.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.DriverBasicPagingSource;

final class DriverLoadingMapper implements Function {

    final public static DriverLoadingMapper instance = new DriverLoadingMapper();

    public MutableLiveData<Boolean> extractLoading(DriverBasicPagingSource it) {
        return it.getLoading();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object apply(Object input) {
        // Input of any other type fails the cast with ClassCastException.
        return extractLoading((DriverBasicPagingSource) input);
    }
}
