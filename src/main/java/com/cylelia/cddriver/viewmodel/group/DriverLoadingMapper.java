package com.cylelia.cddriver.viewmodel.group;

import android.arch.a.c.a_2;
import android.arch.lifecycle.o;

import com.cylelia.cddriver.paging.DriverBasicPagingSource;

final class DriverLoadingMapper implements a_2 {

    /**
     * Stateless, so one shared instance serves every view model.
     */
    final public static DriverLoadingMapper instance = new DriverLoadingMapper();

    /**
     * This source exposes getLoading(), not getLoadState() as the other sources do.
     */
    public o<Boolean> extractLoading(DriverBasicPagingSource it) {
        return it.getLoading();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object a(Object input) {
        return extractLoading((DriverBasicPagingSource) input);
    }
}
