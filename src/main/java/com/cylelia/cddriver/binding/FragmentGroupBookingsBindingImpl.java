/*
 * Fills the bookings title with the view model's error message and keeps it current through one
 * LiveData slot. onFieldChange maps value changes in slot 0 to bit 0x1, setViewModel sets 0x2, and
 * markAllDirty sets 0x4. executeBindings snapshots and clears the bits under the lock; if any is
 * set, it re-reads getErrorMessage, re-registers slot 0 and writes the value into tvTitle.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.group.GroupBookingsViewModel;

public class FragmentGroupBookingsBindingImpl extends FragmentGroupBookingsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Index 1, the bound title view, is not listed; index 0 is the root.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    sViewsWithIds.put(R.id.rvGroupBookings, 4);
  }

  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FragmentGroupBookingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentGroupBookingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 reserves the one LiveData slot used for the message.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[4]
        , (SwipeRefreshLayout) bindings[3]
        , (View) bindings[2]
        , (TextView) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    markAllDirty();
  }

  public void markAllDirty() {
    synchronized (this) {
      // 0x4 is within the 0x7 mask, so the title is rebound on the next pass.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setViewModel(GroupBookingsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // 0x2 makes the next pass fetch the new model's message LiveData and move slot 0 onto it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeLabel((LiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeLabel(
      LiveData<String> Label,
      int fieldId) {
    // Only fieldId 0, the LiveData's own value change, marks the binding dirty; other ids return
    // false.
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
    long dirtyFlags;
    synchronized (this) {
      // The lock-guarded reset means a message change during binding leaves 0x1 set for the
      // following pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GroupBookingsViewModel viewModel = mViewModel;
    String labelValue = null;
    LiveData<String> label = null;

    // All three bits fall under 0x7; with no view model or LiveData the label is null and the
    // title is cleared.
    if ((dirtyFlags & 0x7L) != 0) {
      // read viewModel != null ? viewModel.getErrorMessage() : null
      label = (viewModel != null) ? viewModel.getErrorMessage() : null;

      // Slot 0 is re-pointed at the current model's LiveData on every pass.
      updateLiveDataRegistration(0, label);

      // read viewModel.getErrorMessage().getValue()
      labelValue = (label != null) ? label.getValue() : null;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, labelValue);
    }
  }

}
