/*
 * Shows a refreshable list of groups from GroupsViewModel and hands the group the user taps to a
 * caller-supplied callback, then calls pop(). The caller sets groupType and callback before the
 * view is built. groupType picks the toolbar title and is passed to every loadGroups call, both
 * the first load in onActivityCreated and each swipe-to-refresh. The view model's loading flag
 * drives the refresh spinner, and its groupMembers list reaches the adapter through
 * GroupListObserver.
 */
package com.cylelia.cddriver.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.cylelia.cddriver.R
import com.cylelia.cddriver.adapter.GroupMemberAdapter
import com.cylelia.cddriver.binding.SelectGroupFragmentBinding
import com.cylelia.cddriver.entity.GroupType
import com.cylelia.cddriver.entity.group.UpdateGroupRequest
import com.cylelia.cddriver.helpers.DrawableFactory
import com.cylelia.cddriver.viewmodel.GroupsViewModel

class SelectGroupToDisplayFragment : BaseFragment() {

    lateinit var viewModel: GroupsViewModel
    lateinit var binding: SelectGroupFragmentBinding
    /**
     * Receives the chosen group; if this is null, or the tapped item has no group, a tap only
     * shows a toast and the fragment stays open.
     */
    var callback: ((UpdateGroupRequest) -> Unit)? = null
    /**
     * Read in onViewCreated and onActivityCreated, so it must be set before those run;
     * GroupType.Bid gives the bid title, and any other value gives the first-come title.
     */
    var groupType: GroupType = GroupType.BOTH

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this)
                .get(GroupsViewModel::class.java)

        binding = SelectGroupFragmentBinding.inflate(inflater,
                container,
                false).apply {
            lifecycleOwner = this@SelectGroupToDisplayFragment
            viewModel = this@SelectGroupToDisplayFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadGroups(groupType) }
        // A null value from the LiveData counts as not loading, so the spinner stops.
        viewModel.loading.observe(viewLifecycleOwner, Observer { binding.swipeRefreshLayout.isRefreshing = it == true })

        val titleId = when (groupType) {
            GroupType.Bid -> R.string.bid_available_groups
            else -> R.string.fcfs_available_groups
        }
        (binding.toolbar as Toolbar).title = getString(titleId)

        binding.rvGroups.addItemDecoration(DrawableFactory.createColorSquare(context!!))

        val adapter = GroupMemberAdapter { g ->
            val group = g.group
            val c = callback
            if (group != null && c != null) {
                c.invoke(group)
                pop()
            } else {
                Toast.makeText(context!!, "group or callback is null", Toast.LENGTH_SHORT).show()
            }
        }
        binding.rvGroups.adapter = adapter
        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed and is
        // not registered twice when the view is recreated.
        viewModel.groupMembers.observe(viewLifecycleOwner, GroupListObserver(adapter))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first load starts here, after onViewCreated has registered the observers that show
        // its results.
        viewModel.loadGroups(groupType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
