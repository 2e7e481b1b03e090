/*
 * Shows the customer chooser layout while the switch is on, and sets it to GONE, taking no space,
 * while the switch is off.
 */
package com.cylelia.cddriver.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

internal class CustomerSwitchListener(private val layout: LinearLayout): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) layout.visibility = View.VISIBLE else layout.visibility = View.GONE
    }
}
