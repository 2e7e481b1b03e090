/*
 * Abstract holder for the photo and four text views of the group member layout, plus the
 * GroupMemberBasicResponse they show. GroupMemberDetailBinding supplies the views and implements
 * setMember; the static methods inflate R.layout.adapter_group_member through DataBindingUtil.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;

public abstract class GroupMemberItemBinding extends ViewDataBinding {
    public final ImageView photo;
    public final TextView nameText;
    public final TextView pointsText;
    public final TextView typeText;
    public final TextView statusText;
    // variables
    protected GroupMemberBasicResponse member;

    /**
     * Views are taken in positional order and stored unchanged.
     */
    protected GroupMemberItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView photo
        , TextView nameText
        , TextView pointsText
        , TextView typeText
        , TextView statusText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.photo = photo;
        this.nameText = nameText;
        this.pointsText = pointsText;
        this.typeText = typeText;
        this.statusText = statusText;
    }
    public abstract void setMember(GroupMemberBasicResponse member);

    public static GroupMemberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GroupMemberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only when the binding class built for adapter_group_member extends this
        // one.
        return (GroupMemberItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_group_member, root, attachToRoot, bindingComponent);
    }
}
