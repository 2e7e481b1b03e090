package com.cylelia.cddriver.viewmodel.group;

import android.arch.a.c.a_2;
import android.arch.lifecycle.o;

import com.cylelia.cddriver.paging.GroupAllocationDataSource;

final class BookingErrorMessageMapper implements a_2 {

    /**
     * Stateless, so one shared instance serves every view model.
     */
    final public static BookingErrorMessageMapper instance = new BookingErrorMessageMapper();

    /**
     * Hands back the source's own holder, so errors follow the source's lifetime.
     */
    public o<String> extractErrorMessage(GroupAllocationDataSource it) {
        return it.getErrorMessage();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object a(Object input) {
        return extractErrorMessage((GroupAllocationDataSource) input);
    }
}
