/*
 * Edits a group's bidding settings, working on a request object that the caller hands in and the
 * view model holds as the group the layout binds to. A switch shows or hides ten point fields. On
 * save, checkPointRanges validates those fields and writes them into the group. The group is then
 * stamped with the current driver id and sent to the server. The outcome is shown in a dialog, and
 * onSuccess runs first when the update succeeds.
 */
package com.cylelia.cddriver.bookings.detail

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.cylelia.cddriver.R
import com.cylelia.cddriver.binding.EditGroupSettingsBinding as FragmentEditGroupSettingsBinding
import com.cylelia.cddriver.entity.group.UpdateGroupRequest
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.fragment.BaseFragment
import com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider

class EditGroupSettingsFragment : BaseFragment() {

    lateinit var binding: FragmentEditGroupSettingsBinding
    lateinit var viewModel: EditGroupSettingsViewModel
    /**
     * Runs right after a successful update, before the confirmation dialog is built, even if the
     * fragment no longer has a context by then.
     */
    var onSuccess: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the view model and its group value live only as long as this
        // screen.
        viewModel = ViewModelProviders.of(this).get(EditGroupSettingsViewModel::class.java)
        binding = FragmentEditGroupSettingsBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh
        // when viewModel.group changes.
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Must be assigned before onViewCreated, because that is the only place it is copied into the
     * view model. The save path assumes the group is non-null.
     */
    var request: UpdateGroupRequest? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTitle(R.string.edit_group_settings)
        // The view model holds the same request object, so the setters called during save change
        // the request itself.
        viewModel.group.value = request

        // Only responds to later toggles. The panel's visibility before the first toggle is not
        // set here.
        binding.switchBidAvailable.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.llPoints.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.saveButton.setOnClickListener {
            // The progress dialog appears before validation. When a check fails, showError inside
            // checkPointRanges dismisses it, so this click handler does not need to.
            showProgressDialog()
            if (checkPointRanges()) {
                // Runs only after the checks pass, so the points and bid flag are already written
                // into the group before it is sent.
                viewModel.group.value?.setAdminId(ApiAuthProvider.driverId)
                ApiClient.apiService.updateGroup(viewModel.group.value!!).toTaskWithAuth().addOnCompleteListener {
                    dismissProgressDialog()
                        if(it.isSuccessful){
                            onSuccess?.invoke()
                            // The reply arrives asynchronously. If the fragment has lost its
                            // context by then, no dialog is shown, but onSuccess has already run.
                            val context = context ?: return@addOnCompleteListener
                            AlertDialog.Builder(context!!)
                                .setMessage(R.string.operation_successful)
                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                    dialog.dismiss()
                                    // The dialog cannot be cancelled, so tapping OK is the only
                                    // way to leave, and the screen is popped only after that.
                                    pop()
                                }.setCancelable(false).show()
                        }else{
                            // Here the fragment is not popped, so the user stays on this screen
                            // with their edits and can press save again.
                            val context = context ?: return@addOnCompleteListener
                            AlertDialog.Builder(context!!)
                                .setTitle(R.string.error_occurred)
                                .setMessage(it.exception?.message)
                                .setPositiveButton(R.string.ok, null).show()
                        }
                }
            }
        }
    }

    private fun checkPointRanges(): Boolean {
        // Returns false so that each failing branch can end with a single return showError(...).
        // It also hides the progress dialog that the save click opened.
        fun showError(message: String): Boolean {
            dismissProgressDialog()
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return false
        }

        // Each point must be filled in and not lower than the next one towards zero
        if (binding.switchBidAvailable.isChecked) {
            // Each side is checked from the outermost pair inward, and only a strictly lower value
            // fails. For example, -5=10 and -4=8 pass, and equal values also pass. But -4=8 with
            // -3=9 stops at the second branch with "Point -4 must be greater than Point -3", and
            // the later pairs are never checked.
            if (binding.pointMinus5.text.toString().trim().isEmpty()
                || binding.pointMinus4.text.toString().trim().isEmpty()
                || binding.pointMinus5.text.toString().toInt() < binding.pointMinus4.text.toString().toInt()
            ) {
                return showError("Point -5 must be greater than Point -4")
            } else if (binding.pointMinus4.text.toString()
                    .trim().isEmpty() || binding.pointMinus3.text.toString().trim().isEmpty() ||
                binding.pointMinus4.text.toString().toInt() < binding.pointMinus3.text.toString()
                    .toInt()
            ) {
                return showError("Point -4 must be greater than Point -3")
            } else if (binding.pointMinus3.text.toString()
                    .trim().isEmpty() || binding.pointMinus2.text.toString().trim().isEmpty() ||
                binding.pointMinus3.text.toString().toInt() < binding.pointMinus2.text.toString()
                    .toInt()
            ) {
                return showError("Point -3 must be greater than Point -2")
            } else if (binding.pointMinus2.text.toString()
                    .trim().isEmpty() || binding.pointMinus1.text.toString().trim().isEmpty() ||
                binding.pointMinus2.text.toString().toInt() < binding.pointMinus1.text.toString()
                    .toInt()
            ) {
                return showError("Point -2 must be greater than Point -1")
            } else if (binding.pointPlus5.text.toString().trim().isEmpty() ||
                binding.pointPlus4.text.toString().trim().isEmpty() ||
                binding.pointPlus5.text.toString().toInt() < binding.pointPlus4.text.toString().toInt()
            ) {
                // The plus side is checked after all four minus pairs pass, in the same way,
                // running from +5 down to +1.
                return showError("Point +5 must be greater than Point +4")
            } else if (binding.pointPlus4.text.toString()
                    .trim().isEmpty() || binding.pointPlus3.text.toString().trim().isEmpty() ||
                binding.pointPlus4.text.toString().toInt() < binding.pointPlus3.text.toString()
                    .toInt()
            ) {
                return showError("Point +4 must be greater than Point +3")
            } else if (binding.pointPlus3.text.toString()
                    .trim().isEmpty() || binding.pointPlus2.text.toString().trim().isEmpty() ||
                binding.pointPlus3.text.toString().toInt() < binding.pointPlus2.text.toString()
                    .toInt()
            ) {
                return showError("Point +3 must be greater than Point +2")
            } else if (binding.pointPlus2.text.toString().trim().isEmpty() ||
                binding.pointPlus1.text.toString().trim().isEmpty() ||
                binding.pointPlus2.text.toString().toInt() < binding.pointPlus1.text.toString().toInt()
            ) {
                return showError("Point +2 must be greater than Point +1")
            } else {
                // This branch is reached only when all eight checks pass, so every field here has
                // already been read as an integer once. The minus fields go to the N setters and
                // the plus fields to the P setters.
                viewModel.group.value?.setN5(binding.pointMinus5.text.toString().toInt())
                viewModel.group.value?.setN4(binding.pointMinus4.text.toString().toInt())
                viewModel.group.value?.setN3(binding.pointMinus3.text.toString().toInt())
                viewModel.group.value?.setN2(binding.pointMinus2.text.toString().toInt())
                viewModel.group.value?.setN1(binding.pointMinus1.text.toString().toInt())

                viewModel.group.value?.setP1(binding.pointPlus1.text.toString().toInt())
                viewModel.group.value?.setP2(binding.pointPlus2.text.toString().toInt())
                viewModel.group.value?.setP3(binding.pointPlus3.text.toString().toInt())
                viewModel.group.value?.setP4(binding.pointPlus4.text.toString().toInt())
                viewModel.group.value?.setP5(binding.pointPlus5.text.toString().toInt())

                // Always true in this branch, because the whole check is inside the isChecked
                // test.
                viewModel.group.value?.setBidAvailable(binding.switchBidAvailable.isChecked)
                return true
            }
        } else {
            // With bidding switched off, the limits and priorities keep whatever
            // values the loaded request had.
            viewModel.group.value?.setBidAvailable(false)
            return true
        }
    }
}
