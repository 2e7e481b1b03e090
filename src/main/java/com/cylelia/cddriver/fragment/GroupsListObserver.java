/*
 * Forwards each value emitted by the observed LiveData to the group member adapter, casting it to
 * a list before submitList.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.Observer;

import com.cylelia.cddriver.adapter.GroupMemberAdapter;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;

import java.util.List;

final class GroupsListObserver<T> implements Observer {
   final GroupMemberAdapter adapter;

   GroupsListObserver(GroupMemberAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * A null value is cast and passed on as a null list.
    */
   @Override
   public final void onChanged(Object t) {
      this.updateAdapter((List)t);
   }

   public final void updateAdapter(List<GroupMemberBasicResponse> it) {
      GroupMemberAdapter target = this.adapter;
      target.submitList(it);
   }
}
