/*
 * Binds the create-group layout to its views. The public constructor lets mapBindings collect the
 * root and the six views with ids into a seven-slot array. The private constructor hands slots 1
 * to 6 to the base fields and keeps slot 0 as the root. The layout has no expressions and no
 * observed fields, so the dirty-flag cycle only does two things: init() sets one bit and requests
 * a rebind, and executeBindings() clears it.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.cylelia.cddriver.R;

public class CreateGroupBinding extends CreateGroupBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; these numbers must match the casts in
     * the private constructor, e.g. btnCreateGroup is put at slot 6 and bindings[6] is the one
     * cast to Button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.edtGroupName, 2);
        sViewsWithIds.put(R.id.edtGroupUniqueName, 3);
        sViewsWithIds.put(R.id.switchBidAvailable, 4);
        sViewsWithIds.put(R.id.switchFcfsAvailable, 5);
        sViewsWithIds.put(R.id.btnCreateGroup, 6);
    }
    // views
    private final ConstraintLayout mRootView;
    // Pending-change bits; all set until init() runs
    private long mDirtyFlags = -1L;

    public CreateGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: slot 0 for the root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreateGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[3]
            , (Switch) bindings[4]
            , (Switch) bindings[5]
            , (View) bindings[1]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Runs last so every final field is assigned before a rebind is requested.
        init();
    }

    // No observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    // Nothing to bind; only clears the pending flags
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock so a flag set while binding is kept for the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // Whether any change is still waiting to be bound
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void init() {
        synchronized(this) {
                // Replaces the all-ones start value with one bit, so hasPendingBindings() turns
                // false once executeBindings() has run.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

}
