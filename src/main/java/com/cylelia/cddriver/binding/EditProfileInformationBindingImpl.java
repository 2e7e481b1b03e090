/*
 * Keeps the edit-profile form in sync with its view model in both directions. From model to view,
 * executeBindings puts the update request's names, phone number and formatted date of birth into
 * the text fields and loads the profile picture URL into the image, doing only the work whose
 * dirty bits are set. From view to model, three inverse listeners copy the edited first name, last
 * name and phone number back into the current request object. LiveData is observed through two
 * registration slots; their change callbacks land in onFieldChange and set dirty bits that the
 * next executeBindings consumes.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.entity.driver.UpdateDriverBasicProfileRequest;
import com.cylelia.cddriver.viewmodel.EditProfileInformationViewModel;

import java.util.Date;

public class EditProfileInformationBindingImpl extends EditProfileInformationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout ids to indices in the array that mapBindings fills. Indices 6 to 9 are the views
   * reached by id here; 0 is the root and 1 to 5 are the views that carry bindings.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.nestedScrollView, 7);
    sViewsWithIds.put(R.id.btnUpdateProfilePic, 8);
    sViewsWithIds.put(R.id.btnSave, 9);
  }
  private final ConstraintLayout rootLayout;

  public EditProfileInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 is the size of the mapped array: index 0 for the root, 1 to 5 for the bound views, and 6
    // to 9 for the id-mapped views above.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private EditProfileInformationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 reserves the two LiveData slots used below: slot 0 for the update request and slot 1 for
    // the profile picture URL. Each cast relies on the index layout fixed by sViewsWithIds and
    // mapBindings.
    super(bindingComponent, root, 2
        , (Button) bindings[9]
        , (Button) bindings[8]
        , (TextInputEditText) bindings[5]
        , (TextInputEditText) bindings[2]
        , (TextInputEditText) bindings[3]
        , (TextInputEditText) bindings[4]
        , (ImageView) bindings[1]
        , (NestedScrollView) bindings[7]
        , (View) bindings[6]
    );
    // Clears the tags the bound views carried from the layout, now that they are held in fields.
    this.etDateOfBirth.setTag(null);
    this.etFirstName.setTag(null);
    this.etLastName.setTag(null);
    this.etPhoneNumber.setTag(null);
    this.profilePicture.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view so it can later be found from that view.
    setRootTag(root);
    // Starts with a full invalidation, so the first executeBindings fills every field and installs
    // the text watchers.
    invalidateAll();
  }

  // writes the edited first name back into the view model's update request
  private android.databinding.InverseBindingListener firstNameListener = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text, then walks view model, LiveData and value, stopping silently at
      // any null, so edits made before a request exists are dropped. The request is changed in
      // place without setValue, so this write raises no LiveData change and does not bounce back
      // into setText.
      String firstNameString = android.databinding.adapters.TextViewBindingAdapter
          .getTextString(EditProfileInformationBindingImpl.this.etFirstName);
      EditProfileInformationViewModel viewModelVal = mViewModel;
      if (viewModelVal != null) {
        android.arch.lifecycle.MutableLiveData<UpdateDriverBasicProfileRequest> requestLiveData = viewModelVal.getUpdateRequest();
        if (requestLiveData != null) {
          UpdateDriverBasicProfileRequest registerUserVal = requestLiveData.getValue();
          if (registerUserVal != null) {
            registerUserVal.setFirstName(firstNameString);
          }
        }
      }
    }
  };
  // writes the edited last name back into the view model's update request
  private android.databinding.InverseBindingListener lastNameListener = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Same null-guarded walk as the first-name listener; the request is changed in place, so no
      // rebind follows.
      String lastNameString = android.databinding.adapters.TextViewBindingAdapter
          .getTextString(EditProfileInformationBindingImpl.this.etLastName);
      EditProfileInformationViewModel viewModelVal = mViewModel;
      if (viewModelVal != null) {
        android.arch.lifecycle.MutableLiveData<UpdateDriverBasicProfileRequest> requestLiveData = viewModelVal.getUpdateRequest();
        if (requestLiveData != null) {
          UpdateDriverBasicProfileRequest registerUserVal = requestLiveData.getValue();
          if (registerUserVal != null) {
            registerUserVal.setLastName(lastNameString);
          }
        }
      }
    }
  };
  // writes the edited phone number back into the view model's update request
  private android.databinding.InverseBindingListener phoneNumberListener = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Same null-guarded walk; the phone text is stored on the request object as typed, with no
      // LiveData notification.
      String phoneNumberString = android.databinding.adapters.TextViewBindingAdapter
          .getTextString(EditProfileInformationBindingImpl.this.etPhoneNumber);
      EditProfileInformationViewModel viewModelVal = mViewModel;
      if (viewModelVal != null) {
        android.arch.lifecycle.MutableLiveData<UpdateDriverBasicProfileRequest> requestLiveData = viewModelVal.getUpdateRequest();
        if (requestLiveData != null) {
          UpdateDriverBasicProfileRequest registerUserVal = requestLiveData.getValue();
          if (registerUserVal != null) {
            registerUserVal.setPhoneNumber(phoneNumberString);
          }
        }
      }
    }
  };
  /**
   * Bit field of pending work: 0x1 means the update-request LiveData changed, 0x2 the
   * profile-picture LiveData changed, 0x4 the view model was replaced, and 0x8 a full
   * invalidation. It starts at -1 (all bits set) until the constructor's invalidateAll narrows it
   * to 0x8.
   */
  private long mDirtyFlags = -1L;

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 alone is enough. It lies inside both masks used in executeBindings (0x8 & 0xd =
      // 0x8, 0x8 & 0xe = 0x8), so every branch runs, and it is the only bit that installs the text
      // watchers.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set, including between a change and the next executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setViewModel(EditProfileInformationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // 0x4 lies inside both 0xd and 0xe, so a new view model refreshes the text fields and the
      // picture. It does not reinstall the text watchers, which read mViewModel at change time
      // anyway.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number passed to updateLiveDataRegistration. Returning true tells
    // the base class a rebind is needed.
    switch (localFieldId) {
      case 0:
        return onChangeRequest((android.arch.lifecycle.MutableLiveData<UpdateDriverBasicProfileRequest>) object,
            fieldId);
      case 1:
        return onChangeStatus((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeRequest(
      android.arch.lifecycle.MutableLiveData<UpdateDriverBasicProfileRequest> Request,
      int fieldId) {
    // fieldId 0 is the change event for the LiveData value as a whole; any other id is ignored and
    // returns false.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeStatus(
      android.arch.lifecycle.MutableLiveData<String> Status,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Takes the flags and clears them under the lock, so a change arriving while binding runs sets
    // fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EditProfileInformationViewModel viewModel = mViewModel;
    String firstNameViewModelRequestGetValue = null;
    Date dateOfBirthViewModelRequest = null;
    String storageProfilePicVal = null;
    android.arch.lifecycle.MutableLiveData<UpdateDriverBasicProfileRequest> viewModelRequest = null;
    String lastNameViewModelRequestGetValue = null;
    UpdateDriverBasicProfileRequest viewModelRequestValue = null;
    String stringDateViewModelRequestDateOfBirth = null;
    String phoneNumberViewModelRequestGetValue = null;
    android.arch.lifecycle.MutableLiveData<String> viewModelStatus = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd covers a request change, a replaced view model or a full invalidation.
      if ((dirtyFlags & 0xdL) != 0) {
        // read viewModel != null ? viewModel.getUpdateRequest() : null
        viewModelRequest = (viewModel != null) ? viewModel.getUpdateRequest() : null;

        // Re-registering on every pass keeps slot 0 observing whichever request LiveData the
        // current view model returns. Later value changes on it come back through onChangeRequest
        // as bit 0x1.
        updateLiveDataRegistration(0, viewModelRequest);


        // read viewModel.getUpdateRequest().getValue()
        viewModelRequestValue = (viewModelRequest != null) ? viewModelRequest.getValue() : null;
        if ((dirtyFlags & 0xdL) != 0) {
          // read viewModel.getUpdateRequest().getValue().getFirstName()
          firstNameViewModelRequestGetValue = (viewModelRequestValue != null) ? viewModelRequestValue
              .getFirstName() : null;
          // read viewModel.getUpdateRequest().getValue().getLastName()
          lastNameViewModelRequestGetValue = (viewModelRequestValue != null) ? viewModelRequestValue
              .getLastName() : null;
          // read viewModel.getUpdateRequest().getValue().getPhoneNumber()
          phoneNumberViewModelRequestGetValue = (viewModelRequestValue != null)
              ? viewModelRequestValue.getPhoneNumber() : null;
          // read viewModel.getUpdateRequest().getValue().getDateOfBirthDateObj()
          dateOfBirthViewModelRequest = (viewModelRequestValue != null)
              ? viewModelRequestValue.getDateOfBirthDateObj() : null;

          // Without a view model the date text stays null. With one, formatDate turns the possibly
          // null Date into the displayed string.
          if (viewModel != null) {
            stringDateViewModelRequestDateOfBirth = viewModel
                .formatDate(dateOfBirthViewModelRequest);
          }
        }
      }
      // 0xe covers a picture change, a replaced view model or a full invalidation. A request
      // change alone (0x1) skips this branch, since 0x1 & 0xe = 0.
      if ((dirtyFlags & 0xeL) != 0) {

        // read viewModel != null ? viewModel.getProfilePictureUrl() : null
        viewModelStatus = (viewModel != null) ? viewModel.getProfilePictureUrl() : null;

        // Slot 1 follows the profile-picture LiveData of the current view model; its changes
        // return through onChangeStatus as bit 0x2.
        updateLiveDataRegistration(1, viewModelStatus);


        // read viewModel.getProfilePictureUrl().getValue()
        storageProfilePicVal = (viewModelStatus != null) ? viewModelStatus.getValue() : null;
      }
    }
    // Writes all four fields together. A null from any missing link in the chain clears that
    // field's text.
    if ((dirtyFlags & 0xdL) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.etDateOfBirth, stringDateViewModelRequestDateOfBirth);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, firstNameViewModelRequestGetValue);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, lastNameViewModelRequestGetValue);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneNumber, phoneNumberViewModelRequestGetValue);
    }
    // Watchers are installed only on a full invalidation, which the constructor requests, so later
    // rebinds that set only 0x1, 0x2 or 0x4 leave the existing listeners in place.
    if ((dirtyFlags & 0x8L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstName,
          (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
          (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
          (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null,
          firstNameListener);
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLastName,
          (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
          (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
          (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null,
          lastNameListener);
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber,
          (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
          (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
          (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null,
          phoneNumberListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // The URL is null when the view model, its LiveData or its value is missing; loadImage
      // receives it unchanged.
      ViewBindingAdapters.loadImage(this.profilePicture, storageProfilePicVal);
    }
  }

}
