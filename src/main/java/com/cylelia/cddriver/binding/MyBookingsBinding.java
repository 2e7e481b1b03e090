/*
 * Declares the list and swipe-refresh fields for the my-bookings layout and offers static inflate
 * helpers that build it. The protected constructor fills the final fields once. Both inflate
 * overloads reach DataBindingUtil.inflate with R.layout.fragment_my_bookings, and the shorter one
 * supplies the default binding component. No view-model variable is declared.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;

public abstract class MyBookingsBinding extends ViewDataBinding {

    protected MyBookingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvBookings, SwipeRefreshLayout swipeRefreshLayout
    ) {
        // _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBookings = rvBookings;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public final RecyclerView rvBookings;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    public static MyBookingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyBookingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MyBookingsBinding>inflate(inflater, R.layout.fragment_my_bookings, root, attachToRoot, bindingComponent);
    }

}
