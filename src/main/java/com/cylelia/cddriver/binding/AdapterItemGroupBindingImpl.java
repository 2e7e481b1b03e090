package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.GroupMemberDriverStatus;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

/**
 * Binds a group row: the group's name and id and the member's status come from the member; the
 * info layout and the date view are only looked up.
 */
public class AdapterItemGroupBindingImpl extends GroupItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to bindings slots, for views that carry no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only views without binding expressions are listed here; the name, id and status get
        // slots 1 to 3 from their binding tags.
        sViewsWithIds.put(R.id.infoLayout, 4);
        sViewsWithIds.put(R.id.dateText, 5);
    }

    public AdapterItemGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: root, name, id, status, info layout and date.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the layout declares. A layout change that moves or retypes one
     * of these views fails here when the binding is built.
     */
    private AdapterItemGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view itself is passed as the root layout.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // These views were found by their binding tags. The tags are cleared once the views are
        // mapped.
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.idText.setTag(null);
        this.statusText.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Forces a first bind so the texts are cleared even when no member is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending member bit is replaced. 0x2 falls
                // inside the 0x3 mask, so the next pass still rewrites all three texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3, the member variable, is accepted.
        if (3 == variableId) {
            setMember((GroupMemberBasicResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMember(GroupMemberBasicResponse member) {
        this.member = member;
        synchronized(this) {
            // Only the member bit is set. executeBindings checks 0x3, so either this bit or a full
            // invalidate refreshes the texts.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the BR id shared by viewModel and the row variables, and here it names member. It
        // is notified for outer observers.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never
        // anything to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change made during the bind then sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupName = null;
        UpdateGroupRequest group = null;
        java.lang.Long groupId = null;
        java.lang.String groupIdToString = null;
        GroupMemberDriverStatus memberDriverStatus = null;
        java.lang.String memberDriverStatusToString = null;
        com.cylelia.cddriver.entity.group.GroupMemberBasicResponse member = this.member;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each step of member.group is null-checked, so a missing member or group gives
                // null texts instead of throwing.
                if (member != null) {
                    // read member.group
                    group = member.getGroup();
                    // read member.driverStatus
                    memberDriverStatus = member.getDriverStatus();
                }


                if (group != null) {
                    // read member.group.name
                    groupName = group.getName();
                    // read member.group.id
                    groupId = group.getId();
                }
                if (groupId != null) {
                    // read member.group.id.toString()
                    groupIdToString = groupId.toString();
                }
                if (memberDriverStatus != null) {
                    // read member.driverStatus.toString()
                    memberDriverStatusToString = memberDriverStatus.toString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three texts are written together, so any member change rewrites each of them
            // even when only one value differs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, groupName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, groupIdToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, memberDriverStatusToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): null
    flag mapping end*/
}
