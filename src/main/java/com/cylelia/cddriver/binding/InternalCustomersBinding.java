/*
 * Declares the view fields and the view-model slot for the internal-customers layout, along with
 * static inflate helpers that create it. A subclass fills the final view fields once through the
 * protected constructor and supplies setViewModel. Both inflate overloads end in
 * DataBindingUtil.inflate with R.layout.fragment_internal_customers, and the shorter one passes
 * the default binding component.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.InternalCustomersViewModel;

public abstract class InternalCustomersBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable values the subclass watches; it goes straight
     * to ViewDataBinding.
     */
    protected InternalCustomersBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton addCustomerButton, RecyclerView rvInternalCustomers, SwipeRefreshLayout swipeRefreshLayout, View toolbar, TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCustomerButton = addCustomerButton;
        this.rvInternalCustomers = rvInternalCustomers;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.textView = textView;
    }

    public final FloatingActionButton addCustomerButton;
    public final RecyclerView rvInternalCustomers;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View toolbar;
    public final TextView textView;
    /**
     * Holds whatever setViewModel last stored; the subclass's executeBindings reads it on each
     * pass.
     */
    protected InternalCustomersViewModel mViewModel;

    public abstract void setViewModel(InternalCustomersViewModel viewModel);

    /**
     * Uses the default component, so callers that have no custom DataBindingComponent can still
     * inflate the layout.
     */
    public static InternalCustomersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InternalCustomersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding object for this layout id, typed by the explicit
        // type argument.
        return DataBindingUtil.<InternalCustomersBinding>inflate(inflater, R.layout.fragment_internal_customers, root, attachToRoot, bindingComponent);
    }

}
