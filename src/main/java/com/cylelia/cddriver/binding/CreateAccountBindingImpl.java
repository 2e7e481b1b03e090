/*
 * Keeps six text inputs of the create-account screen and six string LiveData fields of a
 * CreateAccountViewModel in step, in both directions. setViewModel, invalidateAll and the LiveData
 * callbacks routed through onFieldChange each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears all bits at once and refreshes only the views whose mask
 * matches. Typed edits travel the other way through the six InverseBindingListener fields, which
 * read mViewModel at the moment of the change. mDirtyFlags is shared by these paths and is only
 * touched inside synchronized (this).
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.CreateAccountViewModel;

public class CreateAccountBindingImpl extends CreateAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the two views found by id to fixed slots of the array mapBindings fills. Slot 0 is
        // the root and slots 1 to 6 are the six inputs, so these take 7 and 8, and the 9 passed to
        // mapBindings must stay above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.btnCreateAccount, 8);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    private InverseBindingListener nameListener = new InverseBindingListener() {
        // Runs after each text change of emailInput once executeBindings has attached it. It reads
        // mViewModel now rather than at attach time, so it follows a view model swapped in later.
        // If the view model or its LiveData is null, the typed text is dropped. setValue reaches
        // onFieldChange case 0, which schedules a setText back onto the same view; the library
        // setText leaves the view alone when the text is unchanged, which keeps this round trip
        // from looping.
        @Override
        public void onChange() {
            // Writes the text of emailInput back into viewModel.getEmail()
            String callbackArg0 = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CreateAccountViewModel viewModel = mViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            MutableLiveData<java.lang.String> viewModelEmail = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    viewModelEmail.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener lastNameListener = new InverseBindingListener() {
        // Same path as the listener above, here for firstNameInput. The setValue lands on local
        // field id 2, which sets bit 0x4 and so re-runs only the firstName read and its setText.
        @Override
        public void onChange() {
            // Writes the text of firstNameInput back into viewModel.getFirstName()
            String callbackArg0 = TextViewBindingAdapter.getTextString(firstNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CreateAccountViewModel viewModel = mViewModel;
            // viewModel.firstName != null
            boolean viewModelFirstNameJavaLangObjectNull = false;
            // viewModel.firstName
            MutableLiveData<java.lang.String> viewModelFirstName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelFirstName = viewModel.getFirstName();

                viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
                if (viewModelFirstNameJavaLangObjectNull) {

                    viewModelFirstName.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener emailListener = new InverseBindingListener() {
        // Same path for lastNameInput. The write lands on local field id 1 and bit 0x2.
        @Override
        public void onChange() {
            // Writes the text of lastNameInput back into viewModel.getLastName()
            String callbackArg0 = TextViewBindingAdapter.getTextString(lastNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.lastName != null
            boolean viewModelLastNameJavaLangObjectNull = false;
            // viewModel
            CreateAccountViewModel viewModel = mViewModel;
            // viewModel.lastName
            MutableLiveData<java.lang.String> viewModelLastName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLastName = viewModel.getLastName();

                viewModelLastNameJavaLangObjectNull = (viewModelLastName) != (null);
                if (viewModelLastNameJavaLangObjectNull) {

                    viewModelLastName.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener phoneListener = new InverseBindingListener() {
        // Same path for phoneInput. The write lands on local field id 4 and bit 0x10. Text
        // watchers fire on the main thread, which MutableLiveData.setValue requires.
        @Override
        public void onChange() {
            // Writes the text of phoneInput back into viewModel.getPhone()
            String callbackArg0 = TextViewBindingAdapter.getTextString(phoneInput);
            // viewModel
            CreateAccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            MutableLiveData<java.lang.String> viewModelPhone = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {

                    viewModelPhone.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener addressListener = new InverseBindingListener() {
        // Same path for addressInput. The LiveData written here is the one executeBindings
        // registers under id 5, so the change comes back as bit 0x20.
        @Override
        public void onChange() {
            // Writes the text of addressInput back into viewModel.getConfirmPassword()
            String callbackArg0 = TextViewBindingAdapter.getTextString(addressInput);
            // viewModel
            CreateAccountViewModel viewModel = mViewModel;
            // viewModel.address != null
            boolean viewModelAddressJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.address
            MutableLiveData<java.lang.String> viewModelAddress = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAddress = viewModel.getConfirmPassword();

                viewModelAddressJavaLangObjectNull = (viewModelAddress) != (null);
                if (viewModelAddressJavaLangObjectNull) {

                    viewModelAddress.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        // Same path for passwordInput. The write lands on local field id 3 and bit 0x8.
        @Override
        public void onChange() {
            // Writes the text of passwordInput back into viewModel.getPassword()
            String callbackArg0 = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            CreateAccountViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    /**
     * Public entry point for a freshly inflated root. mapBindings walks the view tree and returns
     * the 9-slot array that the private constructor unpacks.
     */
    public CreateAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CreateAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable fields and matches LiveData ids 0 to 5 in
        // updateLiveDataRegistration and onFieldChange. The casts are passed by position, so their
        // order must match the superclass constructor's parameters.
        super(bindingComponent, root, 6
                , (android.widget.Button) bindings[8]
                , (android.support.design.widget.TextInputEditText) bindings[4]
                , (android.support.design.widget.TextInputEditText) bindings[1]
                , (android.support.design.widget.TextInputEditText) bindings[2]
                , (android.support.design.widget.TextInputEditText) bindings[5]
                , (android.support.design.widget.TextInputEditText) bindings[6]
                , (android.support.design.widget.TextInputEditText) bindings[3]
                , (android.view.View) bindings[7]
        );
        // Clears the tags on the root and the six inputs; the toolbar and button, found by id,
        // keep theirs.
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.passwordInput.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; invalidateAll narrows it to
        // 0x80. Every mask in executeBindings includes 0x80, so the first pass reads every field
        // and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 lies in every mask tested in executeBindings,
            // so any bit it overwrites would add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work; that method resets the field to 0
            // when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.cylelia.cddriver.viewmodel.CreateAccountViewModel ViewModel) {
        // Stored before the flag and rebind request, so both the rebind and any later listener
        // call see the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40 is in all six field masks, so the next pass re-reads every LiveData of the
            // new model and moves each observer registration onto it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 email, 1 lastName, 2
        // firstName, 3 password, 4 phone, 5 the getConfirmPassword LiveData. An unknown id returns
        // false, which means no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmail((MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelLastName((MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelFirstName((MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelPassword((MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelPhone((MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelAddress((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only fieldId 0 marks the field's bit and returns true, which makes the base class
        // schedule a rebind. Any other fieldId is ignored. The five handlers below follow the same
        // rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastName(MutableLiveData<java.lang.String> ViewModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(MutableLiveData<java.lang.String> ViewModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(MutableLiveData<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change flagged while this pass runs then
        // lands in a fresh mDirtyFlags and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGet = null;
        // viewModel
        CreateAccountViewModel viewModel = mViewModel;
        // viewModel.firstName.getValue()
        java.lang.String viewModelFirstNameGet = null;
        // viewModel.password.getValue()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.lastName.getValue()
        java.lang.String viewModelLastNameGet = null;
        // viewModel.address.getValue()
        java.lang.String viewModelAddressGet = null;
        // viewModel.firstName
        MutableLiveData<java.lang.String> viewModelFirstName = null;
        // viewModel.phone.getValue()
        java.lang.String viewModelPhoneGet = null;
        // viewModel.password
        MutableLiveData<java.lang.String> viewModelPassword = null;
        // viewModel.lastName
        MutableLiveData<java.lang.String> viewModelLastName = null;
        // viewModel.address
        MutableLiveData<java.lang.String> viewModelAddress = null;
        // viewModel.email
        MutableLiveData<java.lang.String> viewModelEmail = null;
        // viewModel.phone
        MutableLiveData<java.lang.String> viewModelPhone = null;

        // 0xff covers every defined bit; with none set, no LiveData is read and no view is
        // touched.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each mask is the field's own bit plus 0x40 and 0x80. For example, typing in
            // phoneInput sets only 0x10: 0x10 & 0xd0 is non-zero, so the phone branch runs, while
            // 0x10 & 0xc1 is 0, so email is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.email
                    viewModelEmail = viewModel != null ? viewModel.getEmail() : null;

                    // Registering under id 0 sends a later change of this LiveData through
                    // onFieldChange case 0. With no model or no LiveData, viewModelEmailGet stays
                    // null and emailInput is set to null below.
                    updateLiveDataRegistration(0, viewModelEmail);

                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGet = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.lastName
                    viewModelLastName = viewModel != null ? viewModel.getLastName() : null;

                    updateLiveDataRegistration(1, viewModelLastName);

                    if (viewModelLastName != null) {
                        // read viewModel.lastName.getValue()
                        viewModelLastNameGet = viewModelLastName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.firstName
                    viewModelFirstName = viewModel != null ? viewModel.getFirstName() : null;

                    updateLiveDataRegistration(2, viewModelFirstName);

                    if (viewModelFirstName != null) {
                        // read viewModel.firstName.getValue()
                        viewModelFirstNameGet = viewModelFirstName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.password
                    viewModelPassword = viewModel != null ? viewModel.getPassword() : null;

                    updateLiveDataRegistration(3, viewModelPassword);

                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGet = viewModelPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.phone
                    viewModelPhone = viewModel != null ? viewModel.getPhone() : null;

                    updateLiveDataRegistration(4, viewModelPhone);

                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGet = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.address
                    viewModelAddress = viewModel != null ? viewModel.getConfirmPassword() : null;

                    // Registered as id 5, the same LiveData that addressListener writes to, so its
                    // writes come back as bit 0x20.
                    updateLiveDataRegistration(5, viewModelAddress);

                    if (viewModelAddress != null) {
                        // read viewModel.address.getValue()
                        viewModelAddressGet = viewModelAddress.getValue();
                    }
            }
        }
        // Each setText uses exactly the mask of its read above. A local left null because its
        // branch was skipped is therefore never written to a view.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        // Watchers are attached only on 0x80, which only invalidateAll sets. setViewModel does not
        // re-attach them, and they do not need it because each listener reads mViewModel when it
        // fires. The before, on and after callbacks are null, so only the inverse listener runs,
        // and each listener is attached to the input it reads.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelFirstNameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.lastNameInput, viewModelLastNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, viewModelAddressGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.lastName
        flag 2 (0x4L): viewModel.firstName
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): viewModel.phone
        flag 5 (0x20L): viewModel.address
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
