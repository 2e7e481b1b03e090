/*
 * Maps the contacts layout's views into fields and binds no expressions. executeBindings only
 * clears the dirty bits and no field changes are observed. setViewModel stores the model without
 * marking anything dirty or requesting a rebind.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.ContactsViewModel;

public class ContactsFragmentBindingImpl extends ContactsFragmentBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * The root takes slot 0; the toolbar, header text, profile button and internal customers button
   * take slots 1 to 4 through their ids.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.textView2, 2);
    sViewsWithIds.put(R.id.btnMyProfile, 3);
    sViewsWithIds.put(R.id.btnInternalCustomers, 4);
  }

  public ContactsFragmentBindingImpl(DataBindingComponent _bindingComponent,
      View root) {
    this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ContactsFragmentBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
    // 0 observed local fields, which matches onFieldChange always returning false.
    super(_bindingComponent, root, 0
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (View) bindings[1]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags_0 = 0;
    synchronized(this) {
      dirtyFlags_0 = this.dirtyFlags;
      // Clearing the bits is all this pass does, and it makes hasPendingBindings return false
      // afterwards.
      this.dirtyFlags = 0;
    }
  }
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
      // Bit 0x2 marks a full invalidate; the rebind that follows only clears it again.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(ContactsViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
