/*
 * Dialog button handler that closes the drop-off address error dialog.
 */
package com.cylelia.cddriver.fragment

import android.content.DialogInterface

internal object DropOffErrorDismissListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
