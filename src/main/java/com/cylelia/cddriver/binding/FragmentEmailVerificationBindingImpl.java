/*
 * Maps the email verification layout into the typed fields and otherwise does nothing at bind
 * time. It reserves no observable slots and ignores field changes, and its executeBindings only
 * consumes the dirty flag. The flag still drives hasPendingBindings, which stays true from
 * construction until the first pass clears it.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylelia.cddriver.R;

public class FragmentEmailVerificationBindingImpl extends FragmentEmailVerificationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    // textView3 sits at index 2, which becomes the view exposed as tvEmailMessage.
    sViewsWithIds.put(R.id.textView3, 2);
    sViewsWithIds.put(R.id.btnSendVerificationEmail, 3);
    sViewsWithIds.put(R.id.btnSignOut, 4);
  }

  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FragmentEmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 entries: index 0 for the root and 1 to 4 for the views mapped above.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentEmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 means no LiveData or observable fields are tracked, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[2]
        , (View) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value would do, since executeBindings reads none of its bits; it only makes
      // hasPendingBindings report work until the next pass.
      mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

}
