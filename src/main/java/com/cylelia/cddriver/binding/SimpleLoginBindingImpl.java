/*
 * Two-way binds a login form: the username and password inputs show the view model's email and
 * password LiveData and write edits back into them, and a message text shows the error-message
 * LiveData. setViewModel and each LiveData change set one bit in mDirtyFlags and request a rebind.
 * executeBindings swaps the bits out under the lock, refreshes only the observers and views whose
 * bits are set, and installs the text watchers on a full rebind. Each watcher reads the edited
 * text and stores it in the matching LiveData, which then signals back through onFieldChange.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.SimpleLoginCredentialsViewModel;

public class SimpleLoginBindingImpl extends SimpleLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The buttons sit at indexes 4 and 5; indexes 1 to 3 are the bound text views, which are
        // not listed here and whose tags the constructor clears, and index 0 is the root.
        sViewsWithIds.put(R.id.btnLogin, 4);
        sViewsWithIds.put(R.id.btnCreateAccount, 5);
    }
    // views
    private final LinearLayout mboundView0;

    public SimpleLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SimpleLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields: email at slot 0, password at slot 1 and error message at slot 2.
        super(bindingComponent, root, 3
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[1]
            );
        this.usernameEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, and every mask in executeBindings includes it, so
                // the first pass reads all three values and installs the watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SimpleLoginCredentialsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 marks the view model; masks 0x19, 0x1a and 0x1c all contain it, so a new view
            // model re-reads all three LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        // 3 is the property id passed for the viewModel variable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; other slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelMessage((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(MutableLiveData<String> ViewModelUsername, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the email value changed; among the inner masks only 0x19 holds bit
            // 0, so just the username text is refreshed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            // Bit 1 feeds only the 0x1a masks, which are the password read and write.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMessage(MutableLiveData<String> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            // Bit 2 feeds only the 0x1c masks, which are the message read and write.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getEmail()
        flag 1 (0x2L): viewModel.getPassword()
        flag 2 (0x4L): viewModel.getErrorMessage()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): full rebind
    flag mapping end*/

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUsernameGetValue = null;
        MutableLiveData<String> viewModelPassword = null;
        MutableLiveData<String> viewModelMessage = null;
        MutableLiveData<String> viewModelUsername = null;
        String viewModelMessageGetValue = null;
        SimpleLoginCredentialsViewModel viewModel = mViewModel;
        String viewModelPasswordGetValue = null;

        // 0x1f is the union of all five bits; the local values stay null when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after a password edit dirtyFlags is 0x2, which passes 0x1a but fails 0x19
            // and 0x1c, so only the password is re-read and re-set.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelUsername = viewModel.getEmail();
                    }
                // Passing null when there is no view model or no LiveData removes the old slot-0
                // observer.
                updateLiveDataRegistration(0, viewModelUsername);


                if (viewModelUsername != null) {
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelPassword = viewModel.getPassword();
                    }
                updateLiveDataRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelMessage = viewModel.getErrorMessage();
                    }
                updateLiveDataRegistration(2, viewModelMessage);


                if (viewModelMessage != null) {
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
            }
        }
        // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged, so
        // an edit echoed back from the LiveData does not reset the input.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.usernameEditText, viewModelUsernameGetValue);
        }
        // Watchers are set only when bit 4 is set, so they are installed after invalidateAll
        // rather than on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            // two-way binding: text changes are written back to the view model
            TextViewBindingAdapter.setTextWatcher(this.usernameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, usernameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null error message is passed to setText as it is; no visibility is tied to it
            // here.
            TextViewBindingAdapter.setText(this.messageText, viewModelMessageGetValue);
        }
    }
    /**
     * Inverse listener for the username field; the watcher installed in executeBindings calls
     * onChange after each text change.
     */
    private InverseBindingListener usernameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text into viewModel.getEmail()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameEditText);
            // localize variables for thread safety
            SimpleLoginCredentialsViewModel viewModel = mViewModel;
            boolean viewModelUsernameJavaLangObjectNull = false;
            MutableLiveData<String> viewModelUsername = null;
            boolean viewModelJavaLangObjectNull = false;



            // With no view model, or with a null email LiveData at the next check, the edit is
            // dropped and nothing is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUsername = viewModel.getEmail();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread; the change then reaches
                    // onChangeViewModelUsername and schedules a rebind, whose setText finds the
                    // text already equal.
                    viewModelUsername.setValue(((String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Follows the same flow as the username listener, for the password input and its LiveData.
     */
    private InverseBindingListener passwordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text into viewModel.getPassword()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            SimpleLoginCredentialsViewModel viewModel = mViewModel;
            boolean viewModelPasswordJavaLangObjectNull = false;
            MutableLiveData<String> viewModelPassword = null;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // Storing the value sets bit 1 through onChangeViewModelPassword, so the next
                    // pass re-reads the password.
                    viewModelPassword.setValue(((String) callbackArg_0));
                }
            }
        }
    };
}
