/*
 * Exposes the two text views of the car list-item layout and holds the car entity bound to them.
 * The concrete binding supplies setCar, and the static inflate methods build the binding from
 * R.layout.adapter_car through DataBindingUtil.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CarItemBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView tvMake;
    public final android.widget.TextView tvModel;
    // variables
    protected com.cylelia.cddriver.entity.CarResponse car;

    protected CarItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvMake
        , android.widget.TextView tvModel
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvMake = tvMake;
        this.tvModel = tvModel;
    }
    /**
     * Abstract, so storing the car and refreshing tvMake and tvModel are left to the concrete
     * binding that DataBindingUtil creates for this layout.
     */
    public abstract void setCar(com.cylelia.cddriver.entity.CarResponse car);

    public static CarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps adapter_car to a CarItemBinding subclass;
        // root supplies layout params, and attachToRoot decides whether the new view is added to
        // it.
        return (CarItemBinding)DataBindingUtil.inflate(inflater, com.cylelia.cddriver.R.layout.adapter_car, root, attachToRoot, bindingComponent);
    }
}
