/*
 * Binds the main activity layout to a MainActivityViewModel. An observed error message drives a
 * message text and its visibility, and a plain in-progress boolean drives the progress bar.
 * Message changes set bit 0x1, setViewModel sets 0x2 and invalidateAll sets 0x4. The progress bar
 * is refreshed only for 0x2 or 0x4, because isInProgress is not observed.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.viewmodel.MainActivityViewModel;

public class MainActivityBindingImpl extends MainActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With a null id map, the bindings array holds only the three views used here: the frame
     * layout, the progress bar and the message text, in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView messageText;

    public MainActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot, used for the error message LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.frameLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[2];
        this.messageText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets only 0x4, which both masks 0x7 and 0x6 contain, so the first pass fills the text,
        // its visibility and the progress bar.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MainActivityViewModel ViewModel) {
        // Stored in the parent's viewModel field, which executeBindings reads once into a local.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsInProgress = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage = null;
        boolean viewModelMessageGetVal = false;
        java.lang.String ViewModelMessageGet = null;
        MainActivityViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // isInProgress is read as a plain value with no observer, so a later change reaches
            // the progress bar only after setViewModel or invalidateAll. For example, a
            // message-only pass has flags 0x1, and 0x1 & 0x6 is zero, so the bar is left as it
            // was.
            if ((dirtyFlags & 0x6L) != 0) {
                        // read viewModel.isInProgress()
                        viewModelIsInProgress = viewModel != null ? viewModel.isInProgress() : false;
            }

                // read viewModel.errorMessage
                ViewModelMessage = (viewModel != null) ? viewModel.getErrorMessage() : null;
                // Runs for every dirty bit, so slot 0 always points at the current view model's
                // message LiveData.
                updateLiveDataRegistration(0, ViewModelMessage);


                // read viewModel.errorMessage.getValue()
                ViewModelMessageGet = (ViewModelMessage != null) ? ViewModelMessage.getValue() : null;


                // read viewModel.errorMessage.getValue() != null
                viewModelMessageGetVal = (ViewModelMessageGet) != (null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, ViewModelMessageGet);
            // For example, a non-null message is shown with visibility true; a null message gives
            // null text and visibility false.
            ViewBindingAdapters.bindVisibility(this.messageText, Boolean.valueOf(viewModelMessageGetVal));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.bindVisibility(this.progressBar, Boolean.valueOf(viewModelIsInProgress));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
