/*
 * Two-way binds four text inputs to the fields of a NewInternalCustomerRequest held in the view
 * model's customer LiveData. executeBindings() registers that one LiveData as observed slot 0,
 * reads the request and copies email, first name, last name and phone number into the inputs. The
 * inverse listeners write each input's text back through the request's setters. Those edits go
 * into the request object itself, not through setValue, so they do not mark this binding dirty;
 * only a new LiveData value, a new view model or init does.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.viewmodel.internalcustomer.NewInternalCustomerViewModel;

public class NewInternalCustomerBinding extends NewInternalCustomerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the toolbar and button are found by id; the inputs at slots 1 to 4 are filled by
        // mapBindings from the layout's binding tags.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.btnSubmit, 6);
    }
    // views
    private final ConstraintLayout mRootView;
    // Pending-change bits; all set until init() runs
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers: write edited text back into the request
    private android.databinding.InverseBindingListener fieldListener1 = new android.databinding.InverseBindingListener() {
        // edtInput1's text goes to the request's email.
        @Override
        public void onChange() {
            // Inverse of request.d()
            //         is request.d((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtInput1);
            // request != null
            boolean requestJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a() : null
            android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest> viewModelA = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a().b() : null
            NewInternalCustomerRequest viewModelABJava = null;
            NewInternalCustomerViewModel viewModel = NewInternalCustomerBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelA = viewModel.getCustomer();

                if (viewModelA != null) {
                    // read viewModel.a().b()
                    viewModelABJava = viewModelA.getValue();
                }
                requestJavaLangObjectNull = (viewModelABJava) != (null);
                if (requestJavaLangObjectNull) {
                    viewModelABJava.setEmail(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * edtInput2's text goes to the request's first name.
     */
    private android.databinding.InverseBindingListener fieldListener2 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of request.a()
            //         is request.a((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtInput2);
            // request != null
            boolean requestJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a() : null
            android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest> viewModelA = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a().b() : null
            NewInternalCustomerRequest viewModelABJava = null;
            NewInternalCustomerViewModel viewModel = NewInternalCustomerBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelA = viewModel.getCustomer();

                if (viewModelA != null) {
                    // read viewModel.a().b()
                    viewModelABJava = viewModelA.getValue();
                }
                requestJavaLangObjectNull = (viewModelABJava) != (null);
                if (requestJavaLangObjectNull) {
                    viewModelABJava.setFirstName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * edtInput3's text goes to the request's last name.
     */
    private android.databinding.InverseBindingListener fieldListener3 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of request.b()
            //         is request.b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtInput3);
            // request != null
            boolean requestJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a() : null
            android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest> viewModelA = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a().b() : null
            NewInternalCustomerRequest viewModelABJava = null;
            NewInternalCustomerViewModel viewModel = NewInternalCustomerBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelA = viewModel.getCustomer();

                if (viewModelA != null) {
                    // read viewModel.a().b()
                    viewModelABJava = viewModelA.getValue();
                }
                requestJavaLangObjectNull = (viewModelABJava) != (null);
                if (requestJavaLangObjectNull) {
                    viewModelABJava.setLastName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * edtInput4's text goes to the request's phone number.
     */
    private android.databinding.InverseBindingListener fieldListener4 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of request.c()
            //         is request.c((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtInput4);
            // request != null
            boolean requestJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a() : null
            android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest> viewModelA = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null ? viewModel.a().b() : null
            NewInternalCustomerRequest viewModelABJava = null;
            NewInternalCustomerViewModel viewModel = NewInternalCustomerBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelA = viewModel.getCustomer();

                if (viewModelA != null) {
                    // read viewModel.a().b()
                    viewModelABJava = viewModelA.getValue();
                }
                requestJavaLangObjectNull = (viewModelABJava) != (null);
                if (requestJavaLangObjectNull) {
                    viewModelABJava.setPhoneNumber(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public NewInternalCustomerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: root at 0, inputs at 1 to 4, toolbar at 5, button at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NewInternalCustomerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for the customer LiveData. Arguments follow the base parameter order,
        // so edtInput1 is taken from slot 4 and edtInput2 to edtInput4 from slots 1 to 3.
        super(bindingComponent, root, 1
            , (Button) bindings[6]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[3]
            , (View) bindings[5]
            );
        // Tags are cleared only after super() has assigned these fields, since they are declared
        // in the base.
        this.edtInput1.setTag(null);
        this.edtInput2.setTag(null);
        this.edtInput3.setTag(null);
        this.edtInput4.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        init();
    }

    // Called when the observed request LiveData (localFieldId 0) changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRequestLiveData((android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest>) object
                    , fieldId);
        }
        return false;
    }
    private boolean onChangeRequestLiveData(android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest> RequestLiveData, int fieldId) {
        // Only fieldId 0 counts; bit 0x1 triggers a full re-read of the request.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NewInternalCustomerViewModel ViewModel) {
        // Bit 0x2 makes the next executeBindings() fetch the new model's customer LiveData and
        // re-register slot 0, even when no value changed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 3 changed, then schedules
        // executeBindings().
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    // Applies pending changes to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // request.d()
        java.lang.String requestD1 = null;
        // request.a()
        java.lang.String requestA1 = null;
        // request.c()
        java.lang.String requestC1 = null;
        // request.b()
        java.lang.String requestB = null;
        // request
        NewInternalCustomerRequest request = null;
        // viewModel != null ? viewModel.a() : null
        android.arch.lifecycle.MutableLiveData<NewInternalCustomerRequest> viewModelA = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        NewInternalCustomerViewModel viewModel = this.viewModel;

        // 0x7 is the union of 0x1 (LiveData value changed), 0x2 (new view model) and 0x4 (init);
        // any one re-reads all four fields, since they share one source. Example: setValue on the
        // customer LiveData gives 0x1, so all four inputs are set from the new request.
        if ((dirtyFlags & 0x7L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {
                    viewModelA = viewModel.getCustomer();
            }

            // Called even with a null LiveData, so without a view model the slot stops observing.
            this.updateLiveDataRegistration(0, viewModelA);

            if (viewModelA != null) {
                // read viewModel.a().b()
                request = viewModelA.getValue();
            }

            // With no request all four strings stay null, which empties the inputs below.
            if (request != null) {
                // read request.d()
                requestD1 = request.getEmail();
                // read request.a()
                requestA1 = request.getFirstName();
                // read request.c()
                requestC1 = request.getPhoneNumber();
                // read request.b()
                requestB = request.getLastName();
            }
        }
        // Pairing: edtInput1 email, edtInput2 first name, edtInput3 last name, edtInput4 phone
        // number.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtInput1, requestD1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtInput2, requestA1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtInput3, requestB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtInput4, requestC1);
        }
        // Watchers are attached once, on the init bit; each listener reads the view model when it
        // fires, so a later setViewModel needs no new watchers.
        if ((dirtyFlags & 0x4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtInput1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtInput2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener2);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtInput3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener3);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtInput4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener4);
        }
    }

    // Whether any change is still waiting to be bound
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the init bit before the first
            // executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void init() {
        synchronized(this) {
                // Overwrites the -1 start value with only the init bit, which the 0x7 mask matches
                // on the first binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
