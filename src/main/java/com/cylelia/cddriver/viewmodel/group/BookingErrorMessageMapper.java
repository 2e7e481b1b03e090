/*
 * Stateless function that takes a GroupAllocationDataSource and returns its error-message
 * MutableLiveData, so a switch map can follow the error text of the current source.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.cylelia.cddriver.paging.GroupAllocationDataSource;

final class BookingErrorMessageMapper implements Function {

    final public static BookingErrorMessageMapper instance = new BookingErrorMessageMapper();

    public MutableLiveData<String> extractErrorMessage(GroupAllocationDataSource it) {
        return it.getErrorMessage();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object apply(Object input) {
        // The cast throws ClassCastException if given any other type.
        return extractErrorMessage((GroupAllocationDataSource) input);
    }
}
