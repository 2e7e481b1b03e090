/*
 * Binds the title layout, which has no variables. The constructor finds the root ConstraintLayout
 * and the two buttons, hands the buttons to FragmentTitleBinding, and queues one binding pass.
 * Dirty-flag bookkeeping uses a single bit, and executeBindings only clears it, so no view is ever
 * written.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;

/**
 * An implementation of {@link FragmentTitleBinding}
 * that does not do any two-way binding operations.
 */
public class FragmentTitleBindingImpl extends FragmentTitleBinding  {

        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
                // Maps view ids to slots in the bindings array; slot 0, the root, is not in this
                // map and is found by its layout tag instead.
                sViewsWithIds.put(R.id.btnLogin, 1);
                // The view with id btnSignUp fills slot 2, which the superclass stores as
                // btnCreateAccount.
                sViewsWithIds.put(R.id.btnSignUp, 2);
        }

        // views
        private final android.support.constraint.ConstraintLayout rootLayout;

        public FragmentTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
                this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }

        private FragmentTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // Zero observable fields, since nothing in this layout is watched for changes.
                super(bindingComponent, root, 0
                        , (android.widget.Button) bindings[1]
                        , (android.widget.Button) bindings[2]
                );
                this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
                this.rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
        }

        public void invalidateAll() {
                synchronized (this) {
                        // Bit 0x1 is the only flag; once set, hasPendingBindings reports true
                        // until executeBindings clears it.
                        mDirtyFlags = 0x1L;
                }
                requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (mDirtyFlags != 0) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                switch (localFieldId) {
                }
                return false;
        }

        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                synchronized (this) {
                        dirtyFlags = mDirtyFlags;
                        // Clearing the flags inside the lock means a flag set after this point
                        // stays set for a later pass.
                        mDirtyFlags = 0;
                }
        }
        // dirty flag
        private long mDirtyFlags = 0xffffffffffffffffL;
}
