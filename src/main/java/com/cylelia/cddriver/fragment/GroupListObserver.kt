/*
 * Forwards every list emitted by the LiveData it observes straight to the GroupMemberAdapter,
 * passing a null list through unchanged rather than filtering it out.
 */
package com.cylelia.cddriver.fragment

import android.arch.lifecycle.Observer
import com.cylelia.cddriver.adapter.GroupMemberAdapter
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse

class GroupListObserver(private val adapter: GroupMemberAdapter) : Observer<List<GroupMemberBasicResponse>?> {
    override fun onChanged(groups: List<GroupMemberBasicResponse>?) {
        submitGroups(groups)
    }

    private fun submitGroups(groups: List<GroupMemberBasicResponse>?) {
        adapter.submitList(groups)
    }
}
