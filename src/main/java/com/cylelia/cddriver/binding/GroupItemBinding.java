/*
 * Abstract holder for the six views of the group row layout and the GroupMemberBasicResponse they
 * display, with inflate helpers for R.layout.adapter_item_group. The constructor only stores the
 * views, and setMember is left abstract for a subclass to implement.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;

public abstract class GroupItemBinding extends ViewDataBinding {
    /**
     * Holds the ConstraintLayout passed as rootLayout, not the View passed to ViewDataBinding.
     */
    public final ConstraintLayout root;
    public final LinearLayout infoLayout;
    public final TextView nameText;
    public final TextView idText;
    public final TextView dateText;
    public final TextView statusText;
    // variables
    protected GroupMemberBasicResponse member;

    protected GroupItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , LinearLayout infoLayout
        , TextView nameText
        , TextView idText
        , TextView dateText
        , TextView statusText
        ) {
        super(bindingComponent, root, localFieldCount);
        // Inside the constructor the name root means the View parameter, so this.root is set from
        // rootLayout.
        this.root = rootLayout;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.idText = idText;
        this.dateText = dateText;
        this.statusText = statusText;
    }
    public abstract void setMember(GroupMemberBasicResponse member);

    public static GroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the binding built for adapter_item_group extends this class.
        return (GroupItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_item_group, root, attachToRoot, bindingComponent);
    }
}
