/*
 * Declares the group selection layout's views, its GroupsViewModel variable and the inflate entry
 * points. The views are fixed in the constructor, and setViewModel is left to a subclass such as
 * SelectGroupBindingImpl. getViewModel returns whatever that setter last stored, or null before
 * the first call.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * groupsViewModel is stored by SelectGroupBindingImpl.setViewModel and read back by its
 * executeBindings.
 */
public abstract class SelectGroupFragmentBinding extends ViewDataBinding {
    // views
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.RecyclerView rvGroups;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final android.view.View toolbar;
    // variables
    protected com.cylelia.cddriver.viewmodel.GroupsViewModel groupsViewModel;

    protected SelectGroupFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout rootLayout
        , android.support.v7.widget.RecyclerView rvGroups
        , android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.view.View toolbar
        ) {
        // SelectGroupBindingImpl passes 1 here for its single error-message slot.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.rvGroups = rvGroups;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.GroupsViewModel ViewModel);

    /**
     * Returns the stored field without a lock, so it reflects the most recent setViewModel call
     * seen by this thread.
     */
    public com.cylelia.cddriver.viewmodel.GroupsViewModel getViewModel() {
        return groupsViewModel;
    }

    public static SelectGroupFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SelectGroupFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Both overloads end here; the cast relies on DataBindingUtil mapping
        // fragment_select_group_to_dispatch to a SelectGroupFragmentBinding subclass.
        return (SelectGroupFragmentBinding)DataBindingUtil.inflate(inflater, com.cylelia.cddriver.R.layout.fragment_select_group_to_dispatch, root, attachToRoot, bindingComponent);
    }
}
