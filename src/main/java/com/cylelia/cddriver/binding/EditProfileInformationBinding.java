/*
 * Declares the view references and view-model slot for the edit-profile layout. A subclass maps
 * the inflated layout, hands each view to the constructor, and implements setViewModel to store
 * the model and schedule a rebind. The public final fields let callers attach click handlers and
 * read input without looking up views.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cylelia.cddriver.viewmodel.EditProfileInformationViewModel;

public abstract class EditProfileInformationBinding extends ViewDataBinding {
  public final Button btnSave;
  public final Button btnUpdateProfilePic;
  public final TextInputEditText etDateOfBirth;
  public final TextInputEditText etFirstName;
  public final TextInputEditText etLastName;
  public final TextInputEditText etPhoneNumber;
  public final ImageView profilePicture;
  public final NestedScrollView nestedScrollView;
  public final View toolbar;
  /**
   * Set through setViewModel in the subclass. Binding code reads it when filling the fields and
   * when writing edits back, and it tolerates null at both points.
   */
  protected EditProfileInformationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for
   * updateLiveDataRegistration.
   */
  protected EditProfileInformationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, Button btnUpdateProfilePic,
      TextInputEditText etDateOfBirth, TextInputEditText etFirstName,
      TextInputEditText etLastName, TextInputEditText etPhoneNumber, ImageView profilePicture,
      NestedScrollView nestedScrollView, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnUpdateProfilePic = btnUpdateProfilePic;
    this.etDateOfBirth = etDateOfBirth;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.profilePicture = profilePicture;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(EditProfileInformationViewModel viewModel);

}
