/*
 * Shows a CDAppCountryState in three text views: the country name, the id as text and the state
 * name. mapBindings finds the root and the three tagged text views, and the constructor stores
 * them and schedules a first pass. executeBindings reads the countryState field inherited from
 * CountryStateItemBinding and writes the three strings whenever a bit in mask 0x3 is set.
 * setVariable returns false for every id.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class CountryStateDetailBinding extends CountryStateItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID map, mapBindings finds views only through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mboundView0;

    public CountryStateDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root in slot 0 and the three text views in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CountryStateDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes nameText, slot 1 valueText and slot 3 codeText, in the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that marked these views for mapBindings are cleared once the views are held in
        // fields.
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.codeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 falls inside the 0x3 mask that executeBindings tests, so a full pass
                // writes all three texts.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id, so nothing is stored this way.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countryStateCountryName = null;
        java.lang.String countryStateStateName = null;
        com.cylelia.cddriver.entity.CDAppCountryState countryState = this.countryState;
        java.lang.Long countryStateId = null;
        java.lang.String countryStateIdToString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter runs only when countryState is non-null; otherwise all three strings
                // stay null.
                if (countryState != null) {
                    // read countryState.countryName
                    countryStateCountryName = countryState.getCountryName();
                    // read countryState.id
                    countryStateId = countryState.getId();
                    // read countryState.stateName
                    countryStateStateName = countryState.getStateName();
                }
                // Converting only a non-null id keeps toString from being called on null; with an
                // id of 42 valueText gets "42", and with no id it gets null.
                if(countryStateId != null) {
                    // read countryState.id.toString()
                    countryStateIdToString = countryStateId.toString();
                }
        }
        // The pairing is fixed here: nameText shows the country name, valueText the id and
        // codeText the state name.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, countryStateCountryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, countryStateIdToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, countryStateStateName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
