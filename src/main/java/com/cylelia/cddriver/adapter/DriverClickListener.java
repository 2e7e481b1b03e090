package com.cylelia.cddriver.adapter;

import android.view.View;

import com.cylelia.cddriver.entity.Driver;

import b.c.a.b_2;
import app.collections.f;
import b.g;

final class DriverClickListener implements View.OnClickListener {

    final b_2 onItemClick;

    final Driver driver;

    DriverClickListener(b_2 onItemClick, Driver driver) {
        this.onItemClick = onItemClick;
        this.driver = driver;
    }

    /**
     * Nothing happens when there is no callback; with a callback, a null driver fails the check
     * before the call.
     */
    @Override
    public final void onClick(View view) {
        b_2 onItemClick = this.onItemClick;
        if (onItemClick != null) {
            Driver driver = this.driver;
            if (driver == null) {
                f.a();
            }
            g result = (g) onItemClick.a(driver);
        }
    }
}
