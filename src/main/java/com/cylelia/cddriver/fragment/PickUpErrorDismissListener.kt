/*
 * Dialog button handler that closes the pick-up address error dialog.
 */
package com.cylelia.cddriver.fragment

import android.content.DialogInterface

internal object PickUpErrorDismissListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
