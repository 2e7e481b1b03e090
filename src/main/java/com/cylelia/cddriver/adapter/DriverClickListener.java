/*
 * Forwards a row tap to the item callback with the driver captured at bind time. With no callback
 * a tap does nothing, while a callback with a null driver makes the click throw through
 * Intrinsics.throwNpe.
 */
package com.cylelia.cddriver.adapter;

import android.view.View;

import com.cylelia.cddriver.entity.Driver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class DriverClickListener implements View.OnClickListener {

    final Function1 onItemClick;

    final Driver driver;

    DriverClickListener(Function1 onItemClick, Driver driver) {
        this.onItemClick = onItemClick;
        this.driver = driver;
    }

    @Override
    public final void onClick(View view) {
        Function1 onItemClick = this.onItemClick;
        if (onItemClick != null) {
            Driver driver = this.driver;
            if (driver == null) {
                Intrinsics.throwNpe();
            }
            onItemClick.invoke(driver);
        }
    }
}
