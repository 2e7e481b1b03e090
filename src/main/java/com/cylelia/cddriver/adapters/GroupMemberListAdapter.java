/*
 * Lists group members in a paged RecyclerView. Each row binds a GroupMemberBasicResponse through a
 * data binding, then sets the points, role and status texts by hand with fixed colours. For
 * diffing, rows count as the same item when their drivers' ids match, and they are redrawn when
 * the member objects differ by equals. A non-null click handler is attached once per holder and
 * gets the member at the row's current position.
 */
package com.cylelia.cddriver.adapters;

import android.arch.paging.PagedListAdapter;
import android.graphics.Color;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.GroupMemberItemBinding;
import com.cylelia.cddriver.entity.GroupMemberDriverStatus;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;

public final class GroupMemberListAdapter extends PagedListAdapter {

    /**
     * Handler for a tapped member; when null, rows get no click listener.
     */
    private final Function1<GroupMemberBasicResponse, Unit> onItemClick;

    public GroupMemberListAdapter(Function1<? super GroupMemberBasicResponse, Unit> clickHandler) {
        super((DiffUtil.ItemCallback) new GroupMemberDiffCallback());
        onItemClick = (Function1<GroupMemberBasicResponse, Unit>) clickHandler;
    }

    public static final class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        private final GroupMemberItemBinding binding;

        public GroupMemberViewHolder(GroupMemberItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        /**
         * Pending bindings run first, then three text views are overwritten directly. Every path
         * sets or clears each text, so a reused holder shows no text left over from the member it
         * held before.
         */
        public final void bind(GroupMemberBasicResponse member) {
            binding.setMember(member);
            binding.executePendingBindings();
            TextView textView = binding.pointsText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvMemberPoints");
            Integer points;
            String pointsLabel;
            // The label is built only when both the member and its points are present; for
            // example, 12 points are formatted into the group_member_points string. Otherwise the
            // label is cleared to null.
            if (member != null && (points = member.getDriverPoints()) != null) {
                int value = points.intValue();
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                pointsLabel = itemView.getContext().getString(R.string.group_member_points, Integer.valueOf(value));
            } else {
                pointsLabel = null;
            }
            textView.setText((CharSequence) pointsLabel);
            // A null member (a row not loaded yet) leaves the row empty.
            if (member == null) {
                binding.statusText.setText(null);
                binding.typeText.setText(null);
                return;
            }
            // Comparing with true treats a null admin flag like false, so such a member shows as
            // "Group Member" in blue.
            if (Intrinsics.areEqual(member.getAdmin(), true)) {
                textView = binding.typeText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvType");
                textView.setText((CharSequence) "Admin");
                binding.typeText.setTextColor(Color.RED);
            } else {
                textView = binding.typeText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvType");
                textView.setText((CharSequence) "Group Member");
                binding.typeText.setTextColor(Color.BLUE);
            }

            GroupMemberDriverStatus status = member.getDriverStatus();
            // Only the status constant with ordinal 1 counts as blocked, so reordering that enum
            // changes which status shows in red. A null status or any other constant shows as
            // "Active" in blue.
            if (status != null && status.ordinal() == 1) {
                textView = binding.statusText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvStatus");
                textView.setText((CharSequence) "Temp.Blocked");
                binding.statusText.setTextColor(Color.RED);
            } else {
                binding.statusText.setTextColor(Color.BLUE);
                textView = binding.statusText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvStatus");
                textView.setText((CharSequence) "Active");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder x, int position) {
        bind((GroupMemberViewHolder)x, position);
    }

    public void bind(GroupMemberViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A null item for an unloaded position is passed on, and bind then clears the row's texts.
        holder.bind((GroupMemberBasicResponse) getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)createHolder(parent, viewType);
    }

    public GroupMemberViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GroupMemberItemBinding groupMemberItemBinding = GroupMemberItemBinding.inflate(inflater,
                parent,
                false);
        Intrinsics.checkExpressionValueIsNotNull(groupMemberItemBinding, "AdapterGroupMemberBindin…(inflater, parent, false)");

        final GroupMemberViewHolder holder = new GroupMemberViewHolder(groupMemberItemBinding);
        // Captured once for this holder; the member is looked up only when the click happens.
        final Function1 listener = onItemClick;
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    // A row being removed or re-laid out has no position, and so no member.
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    GroupMemberBasicResponse member = (GroupMemberBasicResponse) getItem(position);
                    if (member != null)
                        listener.invoke(member);
                }
            });
        }
        return holder;
    }

    /**
     * Items match on their drivers' ids. Two members with no driver, or with null ids, also count
     * as the same item, because areEqual(null, null) is true.
     */
    public static final class GroupMemberDiffCallback extends DiffUtil.ItemCallback<GroupMemberBasicResponse> {

        @Override
        public boolean areItemsTheSame(GroupMemberBasicResponse p0, GroupMemberBasicResponse p1) {
            Intrinsics.checkParameterIsNotNull(p0, "p0");
            Intrinsics.checkParameterIsNotNull(p1, "p1");
            DriverBasicResponse driver = p0.getDriver();
            Long id = driver != null ? driver.getId() : null;
            driver = p1.getDriver();
            return Intrinsics.areEqual(id, driver != null ? driver.getId() : null);
        }

        @Override
        public boolean areContentsTheSame(GroupMemberBasicResponse p0, GroupMemberBasicResponse p1) {
            Intrinsics.checkParameterIsNotNull(p0, "p0");
            Intrinsics.checkParameterIsNotNull(p1, "p1");
            // Contents are compared with the response's own equals, so any field that equals takes
            // into account causes a rebind.
            return Intrinsics.areEqual(p0, p1);
        }

    }

}
