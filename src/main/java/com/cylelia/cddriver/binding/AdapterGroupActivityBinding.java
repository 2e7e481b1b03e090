/*
 * Declares the binding for the adapter_group_activity layout. It holds a title TextView, an
 * activity-date TextView and the group log record to show. Callers create it through the inflate
 * overloads and pass data with setGroupLog, whose implementation decides how the record reaches
 * the two views.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;

public abstract class AdapterGroupActivityBinding extends ViewDataBinding {

    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvActivityDate;
    /**
     * Protected so the implementing class can read it when binding. Nothing in this class writes
     * it.
     */
    protected GroupLogBasicResponse groupLog;

    protected AdapterGroupActivityBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView tvTitle
        , android.widget.TextView tvActivityDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvActivityDate = tvActivityDate;
    }
    public abstract void setGroupLog(GroupLogBasicResponse groupLog);

    public static AdapterGroupActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The result is cast from whatever binding DataBindingUtil creates for
     * R.layout.adapter_group_activity. The shorter overload uses the default DataBindingComponent.
     */
    public static AdapterGroupActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AdapterGroupActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_group_activity, root, attachToRoot, bindingComponent);
    }

}
