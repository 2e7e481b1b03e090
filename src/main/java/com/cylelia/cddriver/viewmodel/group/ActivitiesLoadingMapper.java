package com.cylelia.cddriver.viewmodel.group;

import android.arch.a.c.a_2;
import android.arch.lifecycle.o;

import com.cylelia.cddriver.paging.GroupLogDataSource;

final class ActivitiesLoadingMapper implements a_2 {

    /**
     * Stateless, so one shared instance serves every view model.
     */
    final public static ActivitiesLoadingMapper instance = new ActivitiesLoadingMapper();

    /**
     * Hands back the source's own holder, so the flag follows that source.
     */
    public o<Boolean> extractLoading(GroupLogDataSource it) {
        return it.getLoadState();
    }

    // Untyped entry point invoked by the switch-map transformation
    @Override
    public Object a(Object input) {
        return extractLoading((GroupLogDataSource) input);
    }
}
