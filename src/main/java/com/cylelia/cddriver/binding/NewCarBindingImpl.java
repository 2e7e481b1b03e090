/*
 * Two-way binds six text inputs of the new-car layout to six String LiveData on a NewCarViewModel.
 * executeBindings() reads the dirty mask and, for each input whose bit, the view-model bit or the
 * init bit is set, fetches the LiveData, registers it as an observed slot and pushes its value
 * into the input. Each inverse listener goes the other way, writing an input's text into its
 * LiveData. LiveData changes come back through onFieldChange(), which sets that slot's bit so the
 * next rebind refreshes only that input. mDirtyFlags is read and written under the instance lock.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.NewCarViewModel;

public class NewCarBindingImpl extends NewCarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the toolbar and button are found by id; the six inputs at slots 1 to 6 are filled
        // by mapBindings from the layout's binding tags.
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.createNewCarBtn, 8);
    }
    // views
    private final ConstraintLayout mRootView;
    /**
     * Pairing used by executeBindings() and the listeners: edtField1 make, 2 model, 3 year, 4
     * colour, 5 number of passengers, 6 registration.
     */
    private final TextInputEditText edtField1;
    private final TextInputEditText edtField2;
    private final TextInputEditText edtField3;
    private final TextInputEditText edtField4;
    private final TextInputEditText edtField5;
    private final TextInputEditText edtField6;
    // Pending-change bits; all set until init() runs
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers: write edited text back into the view model
    private android.databinding.InverseBindingListener fieldListener1 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.g()
            //         is viewModel.g().b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtField1);
            NewCarViewModel viewModel = NewCarBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.g()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelG = null;
            // viewModel.g() != null
            boolean viewModelG1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelG = viewModel.getMake();

                viewModelG1 = (viewModelG) != (null);
                if (viewModelG1) {
                    viewModelG.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for edtField2, writing into the model LiveData (slot 2).
     */
    private android.databinding.InverseBindingListener fieldListener2 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.a()
            //         is viewModel.a().b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtField2);
            NewCarViewModel viewModel = NewCarBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.a()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelA = null;
            // viewModel.a() != null
            boolean viewModelA1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelA = viewModel.getModel();

                viewModelA1 = (viewModelA) != (null);
                if (viewModelA1) {
                    viewModelA.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for edtField3, writing into the year LiveData (slot 3).
     */
    private android.databinding.InverseBindingListener fieldListener3 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.c()
            //         is viewModel.c().b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtField3);
            NewCarViewModel viewModel = NewCarBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.c()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelC = null;
            // viewModel.c() != null
            boolean viewModelC1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelC = viewModel.getYear();

                viewModelC1 = (viewModelC) != (null);
                if (viewModelC1) {
                    viewModelC.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for edtField4, writing into the colour LiveData (slot 4).
     */
    private android.databinding.InverseBindingListener fieldListener4 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.d()
            //         is viewModel.d().b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtField4);
            NewCarViewModel viewModel = NewCarBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.d()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelD = null;
            // viewModel.d() != null
            boolean viewModelD1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelD = viewModel.getColour();

                viewModelD1 = (viewModelD) != (null);
                if (viewModelD1) {
                    viewModelD.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for edtField5, writing into the passenger-count LiveData (slot 1).
     */
    private android.databinding.InverseBindingListener fieldListener5 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.e()
            //         is viewModel.e().b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtField5);
            NewCarViewModel viewModel = NewCarBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.e()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelE = null;
            // viewModel.e() != null
            boolean viewModelE1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelE = viewModel.getNoOfPassengers();

                viewModelE1 = (viewModelE) != (null);
                if (viewModelE1) {
                    viewModelE.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for edtField6, writing into the registration LiveData (slot 0).
     */
    private android.databinding.InverseBindingListener fieldListener6 = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.f()
            //         is viewModel.f().b((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtField6);
            NewCarViewModel viewModel = NewCarBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.f()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelF = null;
            // viewModel.f() != null
            boolean viewModelF1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelF = viewModel.getRegistration();

                viewModelF1 = (viewModelF) != (null);
                if (viewModelF1) {
                    viewModelF.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public NewCarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: root at 0, the six inputs at 1 to 6, toolbar at 7, button at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NewCarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed LiveData slots, one per input; only the button and toolbar go to the base,
        // and the inputs stay private to this class.
        super(bindingComponent, root, 6
            , (Button) bindings[8]
            , (View) bindings[7]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Each input's tag is cleared once mapBindings has used it to place the view.
        this.edtField1 = (TextInputEditText) bindings[1];
        this.edtField1.setTag(null);
        this.edtField2 = (TextInputEditText) bindings[2];
        this.edtField2.setTag(null);
        this.edtField3 = (TextInputEditText) bindings[3];
        this.edtField3.setTag(null);
        this.edtField4 = (TextInputEditText) bindings[4];
        this.edtField4.setTag(null);
        this.edtField5 = (TextInputEditText) bindings[5];
        this.edtField5.setTag(null);
        this.edtField6 = (TextInputEditText) bindings[6];
        this.edtField6.setTag(null);
        setRootTag(root);
        init();
    }

    // Called when one of the observed LiveData fields (localFieldId 0..5) changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 registration, 1
        // passengers, 2 model, 3 year, 4 colour, 5 make. A false return, including for an unknown
        // slot, tells the base that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData0((android.arch.lifecycle.MutableLiveData<String>) object
                    , fieldId);
            case 1 :
                return onChangeLiveData1((android.arch.lifecycle.MutableLiveData<String>) object
                    , fieldId);
            case 2 :
                return onChangeLiveData2((android.arch.lifecycle.MutableLiveData<String>) object
                    , fieldId);
            case 3 :
                return onChangeLiveData3((android.arch.lifecycle.MutableLiveData<String>) object
                    , fieldId);
            case 4 :
                return onChangeLiveData4((android.arch.lifecycle.MutableLiveData<String>) object
                    , fieldId);
            case 5 :
                return onChangeLiveData5((android.arch.lifecycle.MutableLiveData<String>) object
                    , fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData0(android.arch.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Only fieldId 0 marks the slot dirty; bit 0x1 is tested by the 0x181 masks that refresh
        // the registration input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData1(android.arch.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Slot 1 sets bit 0x2, tested by the 0x182 masks for the passenger input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData2(android.arch.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Slot 2 sets bit 0x4, tested by the 0x184 masks for the model input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData3(android.arch.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Slot 3 sets bit 0x8, tested by the 0x188 masks for the year input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData4(android.arch.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Slot 4 sets bit 0x10, tested by the 0x190 masks for the colour input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData5(android.arch.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Slot 5 sets bit 0x20, tested by the 0x1a0 masks for the make input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NewCarViewModel ViewModel) {
        // Stores the view model and sets bit 0x80, which is part of every per-input mask (0x181 to
        // 0x1a0). As a result, all six LiveData are fetched from the new model and re-registered,
        // and a slot given a different or null LiveData stops observing the old one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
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
        NewCarViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.f()
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelF1 = null;
        // viewModel.e()
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelE1 = null;
        // viewModel.a()
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelA1 = null;
        // viewModel.c()
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelC1 = null;
        // viewModel.d()
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelD1 = null;
        // viewModel.g()
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelG1 = null;
        java.lang.String viewModelF1V = null;
        java.lang.String viewModelE1V = null;
        java.lang.String viewModelA1B = null;
        java.lang.String viewModelC1B = null;
        java.lang.String viewModelD1B = null;
        java.lang.String viewModelG1B = null;

        // 0x1bf is the union of bits 0x1 to 0x20, 0x80 and 0x100; with none of them set there is
        // nothing to fetch. Example: a change to the year LiveData leaves dirtyFlags = 0x8, so
        // only the 0x188 branch runs and only edtField3 is set.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // Checked once here and reused by every branch below.
            viewModelJavaLangObjectNull = (viewModel) != (null);

            // Slot 0 is refreshed on its own bit 0x1, on a new view model (0x80) or on init
            // (0x100).
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelF1 = viewModel.getRegistration();
                    }

                // Called even when viewModelF1 is null, so without a view model the slot stops
                // observing; otherwise this LiveData becomes the source of slot 0 changes.
                this.updateLiveDataRegistration(0, viewModelF1);

                // A null LiveData leaves the text null, which empties the input when it is set
                // below.
                if (viewModelF1 != null) {
                    // read viewModel.f().b()
                    viewModelF1V = viewModelF1.getValue();
                }
            }

            // Same steps for the passenger LiveData in slot 1, bit 0x2.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelE1 = viewModel.getNoOfPassengers();
                    }

                this.updateLiveDataRegistration(1, viewModelE1);

                if (viewModelE1 != null) {
                    // read viewModel.e().b()
                    viewModelE1V = viewModelE1.getValue();
                }
            }

            // Same steps for the model LiveData in slot 2, bit 0x4.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelA1 = viewModel.getModel();
                    }

                this.updateLiveDataRegistration(2, viewModelA1);

                if (viewModelA1 != null) {
                    // read viewModel.a().b()
                    viewModelA1B = viewModelA1.getValue();
                }
            }

            // Same steps for the year LiveData in slot 3, bit 0x8.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelC1 = viewModel.getYear();
                    }

                this.updateLiveDataRegistration(3, viewModelC1);

                if (viewModelC1 != null) {
                    // read viewModel.c().b()
                    viewModelC1B = viewModelC1.getValue();
                }
            }

            // Same steps for the colour LiveData in slot 4, bit 0x10.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelD1 = viewModel.getColour();
                    }

                this.updateLiveDataRegistration(4, viewModelD1);

                if (viewModelD1 != null) {
                    // read viewModel.d().b()
                    viewModelD1B = viewModelD1.getValue();
                }
            }

            // Same steps for the make LiveData in slot 5, bit 0x20.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelG1 = viewModel.getMake();
                    }

                this.updateLiveDataRegistration(5, viewModelG1);

                if (viewModelG1 != null) {
                    // read viewModel.g().b()
                    viewModelG1B = viewModelG1.getValue();
                }
            }
        }
        // Text is pushed only to inputs whose mask matched above, so other inputs keep what the
        // user typed.
        if ((dirtyFlags & 0x1a0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtField1, viewModelG1B);
        }
        // Watchers are attached only on the init bit, that is, on the first binding. A later view
        // model (0x80) reuses them, because each listener reads mViewModel at the moment it fires.
        if ((dirtyFlags & 0x100L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtField1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtField2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener2);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtField3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener3);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtField4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener4);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtField5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener5);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtField6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener6);
        }
        // Remaining inputs, each guarded by the same mask that fetched its value.
        if ((dirtyFlags & 0x184L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtField2, viewModelA1B);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtField3, viewModelC1B);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtField4, viewModelD1B);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtField5, viewModelE1V);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtField6, viewModelF1V);
        }
    }

    // Whether any change is still waiting to be bound
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the init bit before the first executeBindings().
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void init() {
        synchronized(this) {
                // Overwrites the -1 start value with only the init bit. The first
                // executeBindings() then matches every mask through 0x100, fetches all six
                // LiveData and attaches the watchers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

}
