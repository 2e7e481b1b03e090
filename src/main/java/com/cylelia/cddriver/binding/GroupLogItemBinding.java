/*
 * Shows a group log entry's activity description in the tvTitle view. The constructor maps three
 * slots (the root, the tagged title and R.id.tvActivityDate), then schedules a first pass.
 * setGroupLog, reached directly or through setVariable with id 3, stores the entry, raises flag
 * 0x1 and requests a rebind. executeBindings then reads the description and writes it whenever bit
 * 0x1 or 0x2 is set; tvActivityDate is handed to the superclass but not written here.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;

public class GroupLogItemBinding extends AdapterGroupActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the date view is found by ID; slot 1 (tvTitle) is found through its tag.
        sViewsWithIds.put(R.id.tvActivityDate, 2);
    }
    // views
    private final ConstraintLayout mboundView0;

    public GroupLogItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GroupLogItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 and slot 2 go to the superclass constructor in that order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which the flag mapping lists as null rather than a variable;
                // it still passes the 0x3 mask.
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
        // 3 is the id this binding uses for groupLog; any other id returns false and leaves state
        // unchanged.
        if (3 == variableId) {
            setGroupLog((GroupLogBasicResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupLog(GroupLogBasicResponse groupLog) {
        this.groupLog = groupLog;
        synchronized(this) {
            // The OR keeps any flag already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 3 are told before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupLogActivityDescription = null;
        com.cylelia.cddriver.entity.group.GroupLogBasicResponse groupLog = this.groupLog;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entry leaves the description null, and that null is written to tvTitle.
                if (groupLog != null) {
                    // read groupLog.activityDescription
                    groupLogActivityDescription = groupLog.getActivityDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, groupLogActivityDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupLog
        flag 1 (0x2L): null
    flag mapping end*/
}
