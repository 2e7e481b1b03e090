/*
 * Declares the binding for the adapter_driver layout. It holds an avatar ImageView, name and phone
 * TextViews, and the driver record they show. The static inflate methods build an instance from
 * that layout through DataBindingUtil. setDriver is the single way data comes in, and
 * AdapterDriverBindingImpl implements it by storing the record and scheduling a rebind that copies
 * the record's fields into the views.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

public abstract class AdapterDriverBinding extends ViewDataBinding {

    /**
     * Set only through setDriver and read during the implementation's rebind. A null value sends
     * null to every view setter.
     */
    protected DriverBasicResponse mDriver;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvPhone;

    protected AdapterDriverBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView ivAvatar
        , android.widget.TextView tvName
        , android.widget.TextView tvPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }
    public abstract void setDriver(DriverBasicResponse driver);

    public static AdapterDriverBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on DataBindingUtil returning the binding class registered for
     * R.layout.adapter_driver. The three-argument overload supplies
     * DataBindingUtil.getDefaultComponent() as the component.
     */
    public static AdapterDriverBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AdapterDriverBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_driver, root, attachToRoot, bindingComponent);
    }

}
