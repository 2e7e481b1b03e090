/*
 * Holds the three text views of a country-state row and the CDAppCountryState they show; the
 * subclass fills the views through the protected constructor and reads countryState when it binds.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.entity.CDAppCountryState;

public abstract class CountryStateItemBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView valueText;
    public final TextView codeText;
    // variables
    protected CDAppCountryState countryState;

    protected CountryStateItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameText
        , TextView valueText
        , TextView codeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.valueText = valueText;
        this.codeText = codeText;
    }
}
