/*
 * Declares the view fields and the view model slot for the driver booking-requests layout, and
 * inflates that layout through DataBindingUtil. A concrete subclass fills the fields through the
 * constructor and implements setViewModel.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class DriverBookingRequestsBinding extends ViewDataBinding {
    // views
    public final android.support.v7.widget.RecyclerView rvGroupBookings;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final android.view.View toolbar;
    public final android.widget.TextView emptyText;
    // variables
    protected com.cylelia.cddriver.viewmodel.DriverBookingRequestsViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already cast and are assigned by position.
     */
    protected DriverBookingRequestsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView rvGroupBookings
        , android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.view.View toolbar
        , android.widget.TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rvGroupBookings = rvGroupBookings;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    public static DriverBookingRequestsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DriverBookingRequestsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_driver_booking_requests and returns the
        // binding it creates for that layout.
        return android.databinding.DataBindingUtil.<DriverBookingRequestsBinding>inflate(inflater, com.cylelia.cddriver.R.layout.fragment_driver_booking_requests, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.DriverBookingRequestsViewModel ViewModel);

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    public com.cylelia.cddriver.viewmodel.DriverBookingRequestsViewModel getViewModel() {
        return mViewModel;
    }
}
