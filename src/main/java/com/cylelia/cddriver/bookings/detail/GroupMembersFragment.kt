/*
 * Shows a group's member list and lets the current driver manage members through confirmation
 * dialogs. `groupMember`, the current driver's own membership, must be set before the view is
 * created, because onCreateView takes the view model's group id and admin flag from it.
 * onActivityCreated starts the load and passes each member list to the adapter. Tapping a row
 * opens an option menu whose entries depend on whether that row is the current driver, an admin,
 * or blocked. Each action confirms first, shows a progress dialog during the API call, and on
 * success refreshes the view model so the list reloads.
 */
package com.cylelia.cddriver.bookings.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.cylelia.cddriver.R
import com.cylelia.cddriver.adapters.GroupMemberListAdapter
import com.cylelia.cddriver.binding.FragmentGroupMembersBinding
import com.cylelia.cddriver.entity.driver.DriverBasicResponse
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.fragment.BaseFragment
import com.cylelia.cddriver.helpers.DrawableFactory
import com.cylelia.cddriver.viewmodel.group.GroupMembersViewModel
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider

class GroupMembersFragment : BaseFragment() {
    lateinit var viewModel: GroupMembersViewModel
    /**
     * The current driver's membership in the group being shown. It is lateinit, so it must be
     * assigned before onCreateView or the first access throws.
     */
    lateinit var groupMember: GroupMemberBasicResponse
    lateinit var binding: FragmentGroupMembersBinding
    /**
     * Row taps from the adapter arrive here with the tapped member and open its option menu.
     */
    val adapter = GroupMemberListAdapter(
        { showMemberOptions(it) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProviders.of(this).get(GroupMembersViewModel::class.java).also {
            // Falls back to 0 when the membership has no group or the group has no id. Methods
            // that read `groupMember.group!!.id!!` throw in that case instead.
            it.groupId = groupMember.group?.id ?: 0L
            // `isAdmin` shows the add-member button only to an admin. A null `admin`
            // counts as false.
            it.isAdmin.value = groupMember.admin == true
        }
        binding = FragmentGroupMembersBinding.inflate(inflater, container, false).also {
            // Lets the layout's bound LiveData from the view model update while this fragment is
            // active.
            it.setLifecycleOwner(this)
            it.viewModel = viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTitle(R.string.menu_members)
        toolbar?.setNavigationIcon(null)

        binding.fab.setOnClickListener {
            showAddMemberSheet()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        viewModel.loadingState.observe(this, Observer {
            // A null loading state counts as not refreshing, so the spinner stops.
            binding.swipeRefreshLayout.isRefreshing = it == true
        })
        binding.rvGroupMembers.addItemDecoration(
            DrawableFactory.createColorSquare(context!!)
        )
        binding.rvGroupMembers.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading starts here, after onCreateView has set groupId. Each list membersData emits
        // afterwards is handed to the adapter.
        viewModel.loadMembers()
        viewModel.membersData.observe(this, Observer {
            adapter.submitList(it)
        })
    }

    private fun showRemoveAdminDialog(member: GroupMemberBasicResponse) {
        // Nothing happens if the member has no driver or the driver has no name. driver.id is
        // still force-unwrapped below and throws when null.
        val driver = member.driver ?: return
        val name = driver.fullName ?: return
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.remove_admin_privileges_for, name))
            .setPositiveButton(R.string.yes) { _, _ ->
                showProgressDialog()
                // The argument order here is target driver, group, then current driver. The block
                // and unblock calls take the current driver first instead.
                ApiClient.apiService.removeGroupAdmin(driver.id!!, viewModel.groupId, ApiAuthProvider.driverId)
                    .toTaskWithAuth()
                    .addOnCompleteListener {
                        // The progress dialog is dismissed before the context check, so it closes
                        // even if the fragment has lost its context meanwhile. In that case the
                        // callback stops with no toast and no refresh.
                        dismissProgressDialog()
                        val context = context ?: return@addOnCompleteListener
                        // The `if` is an expression that yields a Toast, so the trailing show()
                        // displays whichever toast the branch built. On failure the text is the
                        // task exception's message.
                        if (it.isSuccessful) {
                            viewModel.refresh()
                            Toast.makeText(
                                context!!, R.string.admin_privileges_removed_success, Toast.LENGTH_SHORT
                            )
                        } else {
                            Toast.makeText(context!!, it.exception?.message, Toast.LENGTH_SHORT)
                        }.show()
                    }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun showAddAdminDialog(member: GroupMemberBasicResponse) {
        val driver = member.driver ?: return
        val name = driver.fullName ?: return
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.add_admin_privileges_for, name))
            .setPositiveButton(R.string.yes) { _, _ ->
                showProgressDialog()
                // Uses the same argument order as removeGroupAdmin. A successful refresh reloads
                // the member's admin flag, so the next tap on that row offers removal of admin
                // privileges instead.
                ApiClient.apiService.addGroupAdmin(driver.id!!, viewModel.groupId, ApiAuthProvider.driverId)
                    .toTaskWithAuth()
                    .addOnCompleteListener {
                        dismissProgressDialog()
                        val context = context ?: return@addOnCompleteListener
                        if (it.isSuccessful) {
                            viewModel.refresh()
                            Toast.makeText(
                                context!!, R.string.admin_privileges_add_success, Toast.LENGTH_SHORT
                            )
                        } else {
                            Toast.makeText(context!!, it.exception?.message, Toast.LENGTH_SHORT)
                        }.show()
                    }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun showUnblockDialog(member: GroupMemberBasicResponse) {
        val driver = member.driver ?: return
        val name = driver.fullName ?: return
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.unblock_user, name))
            .setPositiveButton(R.string.yes) { _, _ ->
                showProgressDialog()
                // Here the current driver comes first, then the group, then the target driver.
                ApiClient.apiService.unblockGroupMember(ApiAuthProvider.driverId, viewModel.groupId, driver.id!!)
                    .toTaskWithAuth()
                    .addOnCompleteListener {
                        dismissProgressDialog()
                        val context = context ?: return@addOnCompleteListener
                        if (it.isSuccessful) {
                            viewModel.refresh()
                            Toast.makeText(
                                context!!,
                                R.string.user_unblocked_successfully,
                                Toast.LENGTH_SHORT
                            )
                        } else {
                            Toast.makeText(context!!, it.exception?.message, Toast.LENGTH_SHORT)
                        }.show()
                    }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun showBlockDialog(member: GroupMemberBasicResponse) {
        val driver = member.driver ?: return
        val name = driver.fullName ?: return
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.block_user, name))
            .setPositiveButton(R.string.yes) { _, _ ->
                showProgressDialog()
                // Uses the same argument order as the unblock call. After a successful refresh the
                // member's driverStatus is reloaded, so the menu then offers unblock.
                ApiClient.apiService.tempBlockGroupMember(ApiAuthProvider.driverId, viewModel.groupId, driver.id!!)
                    .toTaskWithAuth()
                    .addOnCompleteListener {
                        dismissProgressDialog()
                        val context = context ?: return@addOnCompleteListener
                        if (it.isSuccessful) {
                            viewModel.refresh()
                            Toast.makeText(
                                context!!,
                                R.string.user_blocked_successfully,
                                Toast.LENGTH_SHORT
                            )
                        } else {
                            Toast.makeText(context!!, it.exception?.message, Toast.LENGTH_SHORT)
                        }.show()
                    }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun openViewProfile(member: GroupMemberBasicResponse) {
        val fragment = UserProfileFragment().apply {
            // Throws if the member has no driver or the driver has no id.
            setUserId(member.driver?.id!!)
        }
        (parentFragment as? GroupHomeFragment)?.start(fragment)
    }

    private fun showAddMemberSheet() {
        val fragment = GroupAddMemberFragment().apply {
            // Throws when the membership has no group or id, unlike onCreateView's fallback to 0.
            setGroupId(groupMember.group!!.id!!)
            // The picker hands the chosen driver back through this callback, so adding always goes
            // through the confirmation dialog.
            onDriverSelected = {
                confirmAddDriver(it)
            }
        }
        (parentFragment as? GroupHomeFragment)?.start(fragment)
    }

    fun confirmAddDriver(driver: DriverBasicResponse) {
        // Only Yes reaches addMemberToGroup; No just closes the dialog.
        AlertDialog.Builder(context!!)
            .setTitle(R.string.confirm)
            .setMessage(getString(R.string.add_driver_to_group_confirm_msg, driver.fullName))
            .setPositiveButton(R.string.yes) { _, _ ->
                addMemberToGroup(driver)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    fun addMemberToGroup(driver: DriverBasicResponse) {
        // Both ids are force-unwrapped before the progress dialog opens, so a missing id throws
        // without leaving a dialog on screen.
        val groupId = groupMember.group!!.id!!
        val driverId = driver.id!!
        showProgressDialog()
        ApiClient.apiService.addGroupMember(ApiAuthProvider.driverId, groupId, driverId)
            .toTaskWithAuth()
            .addOnCompleteListener {
                dismissProgressDialog()
                val context = context ?: return@addOnCompleteListener
                // Success shows an acknowledgement dialog rather than a toast, scrolls the list to
                // the top and then refreshes. Failure shows the exception message under an error
                // title.
                if (it.isSuccessful) {
                    AlertDialog.Builder(context!!)
                        .setMessage(getString(R.string.member_added_msg, driver.fullName))
                        .setPositiveButton(R.string.ok, null)
                        .show()
                    binding.rvGroupMembers.scrollToPosition(0)
                    viewModel.refresh()
                } else {
                    AlertDialog.Builder(context!!)
                        .setTitle(R.string.error_occurred)
                        .setMessage(it.exception?.message)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
            }
    }

    /**
     * Example: for another driver who is neither admin nor blocked, the items are remove member,
     * make admin, block temp and view profile. An admin row gets remove admin privileges plus
     * block or unblock, so an admin cannot be removed from the group here.
     */
    fun showMemberOptions(member: GroupMemberBasicResponse) {
        // Each entry pairs a label with the action to run, so a label and its action always share
        // an index.
        val items = arrayListOf<Pair<String, () -> Unit>>()
        // The current driver's own row skips every management entry and offers only view profile.
        if (member.driver?.id != ApiAuthProvider.driverId) {
            if (member.admin != true) {
                items.add(getString(R.string.remove_member_from_group) to {
                    confirmRemoveMember(member)
                })
                items.add(getString(R.string.make_an_admin) to {
                    showAddAdminDialog(member)
                })
            } else {
                items.add(getString(R.string.remove_admin_privileges) to {
                    showRemoveAdminDialog(member)
                })
            }
            // The status at ordinal 1 marks a blocked member
            if (member.driverStatus?.ordinal == 1) {
                items.add(getString(R.string.unblock) to {
                    showUnblockDialog(member)
                })
            } else {
                items.add(getString(R.string.block_temp) to {
                    showBlockDialog(member)
                })
            }
        }
        items.add(getString(R.string.view_profile) to {
            openViewProfile(member)
        })
        // Labels are mapped in list order, so dialog position i matches items[i]. In the example
        // above, tapping the third label runs showBlockDialog.
        val options = items.map {
            it.first
        }.toTypedArray()
        AlertDialog.Builder(context!!)
            .setTitle(member.driver?.fullName)
            .setItems(
                options,
                OptionClickListener(items)
            )
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun confirmRemoveMember(member: GroupMemberBasicResponse) {
        // Returns without a dialog when the member has no driver or the driver has no name.
        val driver = member.driver ?: return
        val name = driver.fullName ?: return
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.remove_member_confirm_msg, name))
            .setPositiveButton(R.string.remove_member_from_group) { _, _ ->
                removeMember(member)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    fun removeMember(member: GroupMemberBasicResponse) {
        val groupId = groupMember.group!!.id!!
        // Force-unwraps the driver and its id. When called from confirmRemoveMember, the driver
        // has already been checked for null.
        val driverId = member.driver!!.id!!
        showProgressDialog()
        ApiClient.apiService.removeGroupMember(ApiAuthProvider.driverId, groupId, driverId)
            .toTaskWithAuth()
            .addOnCompleteListener {
                dismissProgressDialog()
                val context = context ?: return@addOnCompleteListener
                // Success handling matches addMemberToGroup, and the acknowledgement names the
                // removed driver.
                if (it.isSuccessful) {
                    AlertDialog.Builder(context!!)
                        .setMessage(getString(R.string.member_removed_msg, member.driver?.fullName))
                        .setPositiveButton(R.string.ok, null)
                        .show()
                    binding.rvGroupMembers.scrollToPosition(0)
                    viewModel.refresh()
                } else {
                    AlertDialog.Builder(context!!)
                        .setTitle(R.string.error_occurred)
                        .setMessage(it.exception?.message)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
            }
    }


    /**
     * Runs the action paired with the tapped label. `which` is the tapped position in the options
     * array, which was built from this same list in the same order.
     */
    private class OptionClickListener(private val items: ArrayList<Pair<String, () -> Unit>>) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            items[which].second()
        }
    }
}
