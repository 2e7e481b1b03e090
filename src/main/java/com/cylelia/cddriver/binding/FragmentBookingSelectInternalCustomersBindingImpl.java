/*
 * Binds a view model's error text to a screen with a toolbar, a pull-to-refresh container and a
 * list. The public constructor finds five views under the root and passes four of them to the base
 * binding. Each rebind copies the view model's current error string into the error text and shows
 * that view only when the string is non-null. Setting a view model or a change in the observed
 * error sets bits in dirtyFlags and schedules a rebind. executeBindings reads and clears those
 * bits; every access to the flags holds the lock on this object.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.viewmodel.BookingInternalCustomerViewModel;

public class FragmentBookingSelectInternalCustomersBindingImpl extends BookingInternalCustomerBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array, which has 5 slots. Slots 0 and 1 (the root and
    // the error text) are found by their binding tags, which are cleared after mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    sViewsWithIds.put(R.id.rvInternalCustomers, 4);
  }
  private final ConstraintLayout rootLayout;

  public FragmentBookingSelectInternalCustomersBindingImpl(DataBindingComponent _bindingComponent,
      View root) {
    // mapBindings fills the five-slot array from the root, using sViewsWithIds and binding tags,
    // and the private constructor then casts each slot to its view type.
    this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentBookingSelectInternalCustomersBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
    // The count of 1 reserves a single observed field, id 0, which is the error LiveData
    // registered in executeBindings and handled in onFieldChange.
    super(_bindingComponent, root, 1
        , (RecyclerView) bindings[4]
        , (SwipeRefreshLayout) bindings[3]
        , (View) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.errorText.setTag(null);
    setRootTag(root);
    // This schedules a first pass with flag 4, so the error text is set even before a view model
    // exists; with no model the error stays null, so the text is empty and hidden.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Dirty bits: 0x1 means the error LiveData changed, 0x2 means the view model was replaced, and
    // 0x4 means a full invalidate. Mask 7 rebinds the error text on any of them.
    long dirtyFlags_0 = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets new bits and causes another pass rather than being lost.
      dirtyFlags_0 = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BookingInternalCustomerViewModel viewModel = this.viewModel;
    if ((dirtyFlags_0 & 7L) != 0) {
      java.lang.String error = null;
      boolean hasError = false;

      if ((dirtyFlags_0 & 7L) != 0) {
        {
          // viewModel.error
          LiveData<java.lang.String> viewModelError = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.error != null
          boolean viewModelErrorJavaLangObjectNull = false;
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
            viewModelError = viewModel.getError();
          }
          // This registration runs even when viewModel is null, so a replaced view model's
          // LiveData stops being watched and only the current one triggers onFieldChange.
          updateLiveDataRegistration(0, viewModelError);

          if (viewModelJavaLangObjectNull) {
            viewModelErrorJavaLangObjectNull = (viewModelError) != (null);
            if (viewModelErrorJavaLangObjectNull) {
              error = viewModelError.getValue();
            }
          }

          // The error text is visible only while the error value is non-null.
          hasError = (error) != (null);
        }
      }
      if ((dirtyFlags_0 & 7L) != 0) {
        // With error "X", the text becomes X and the view is shown; with null, the text is cleared
        // and the view is hidden.
        TextViewBindingAdapter.setText(this.errorText, error);
        ViewBindingAdapters.bindVisibility(this.errorText, hasError);
      }
    }
  }
  /**
   * The initial -1 has every bit set, so hasPendingBindings is true before the first pass.
   */
  private  long dirtyFlags = -1L;
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, because bit 4 alone passes mask 7 and rebinds everything.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeError((LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeError(LiveData<java.lang.String> ViewModelError, int fieldId) {
    // Only field id 0 marks the error dirty; returning true asks the base class to schedule a
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(BookingInternalCustomerViewModel viewModel) {
    // The field is stored before the flag is set, so the pass triggered below reads the new model.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
}
