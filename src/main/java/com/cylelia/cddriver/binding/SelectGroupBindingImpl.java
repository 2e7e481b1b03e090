/*
 * Binds the group selection screen to a GroupsViewModel and uses only its error message, which is
 * shown in a title text view. Three bits track work: 0x1 for a change in the error-message
 * LiveData, 0x2 for a new view model and 0x4 for a full invalidate. The only mask used is 0x7, so
 * any of them rewrites the title. The constructor passes the root, list, refresh layout and
 * toolbar to SelectGroupFragmentBinding and keeps the title itself.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.R;

/**
 * An implementation of {@link SelectGroupFragmentBinding}
 * that does not do any two-way binding operations.
 */
public class SelectGroupBindingImpl extends SelectGroupFragmentBinding {

        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
                // Views found by id alone fill slots 2 to 4; slots 0 and 1 (the root and the
                // title) are tagged layout views, and the constructor clears their tags.
                sViewsWithIds.put(R.id.toolbar, 2);
                sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
                sViewsWithIds.put(R.id.rvGroups, 4);
        }

        // views
        private final TextView title;

        public SelectGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
                this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }

        private SelectGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // One observable slot, 0, which executeBindings fills with the error-message
                // LiveData.
                super(bindingComponent, root, 1
                        , (android.support.constraint.ConstraintLayout) bindings[0]
                        , (android.support.v7.widget.RecyclerView) bindings[4]
                        , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
                        , (android.view.View) bindings[2]
                );
                this.rootLayout.setTag(null);
                // Kept in this class because the superclass has no field for this view.
                this.title = (android.widget.TextView) bindings[1];
                this.title.setTag(null);
                setRootTag(root);
                invalidateAll();
        }

        public void invalidateAll() {
                synchronized (this) {
                        // 0x4 alone is enough, since any set bit matches the 0x7 mask used in
                        // executeBindings.
                        mDirtyFlags = 0x4L;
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
        public void setViewModel(com.cylelia.cddriver.viewmodel.GroupsViewModel ViewModel) {
                this.groupsViewModel = ViewModel;
                synchronized (this) {
                        // Marks 0x2 so the next pass reads the error message from the new model
                        // and moves the slot 0 registration onto it.
                        mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(3);
                super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                switch (localFieldId) {
                        case 0:
                                // Slot 0 is the error-message LiveData registered in
                                // executeBindings.
                                return onChangeTitle((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
                }
                return false;
        }

        private boolean onChangeTitle(android.arch.lifecycle.MutableLiveData<String> object, int fieldId) {
                // Only fieldId 0, the id used for a LiveData value change, sets bit 0x1; other ids
                // return false and cause no rebind.
                if (fieldId == 0) {

                        synchronized (this) {
                                mDirtyFlags |= 0x1L;
                        }
                        return true;
                }
                return false;
        }

        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                synchronized (this) {
                        dirtyFlags = mDirtyFlags;
                        mDirtyFlags = 0;
                }
                // Captured once so the whole pass works on a single view model.
                com.cylelia.cddriver.viewmodel.GroupsViewModel viewModel = this.groupsViewModel;
                java.lang.String viewModelErrorMessageGetValue = null;
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelErrorMessage = null;

                if ((dirtyFlags & 0x7L) != 0) {


                        viewModelErrorMessageGetValue = null;
                        if (viewModel != null) {
                                viewModelErrorMessage = viewModel.getErrorMessage();
                        }

                        // Called even with null, so the previous model's LiveData is unregistered
                        // when the view model is cleared.
                        updateLiveDataRegistration(0, viewModelErrorMessage);


                        if (viewModelErrorMessage != null) {
                                viewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
                        }
                }
                // Same mask as the read above, so the title gets exactly the value just read, or
                // null when there is no view model, no LiveData or no value.
                if ((dirtyFlags & 0x7L) != 0) {

                        android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelErrorMessageGetValue);
                }
        }
        // dirty flag
        private long mDirtyFlags = 0xffffffffffffffffL;
}
