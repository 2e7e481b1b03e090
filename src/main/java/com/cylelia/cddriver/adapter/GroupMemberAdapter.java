/*
 * Lists group members, shading admin rows differently, and passes a tapped member to an optional
 * callback. The ListAdapter diffs submitted lists with GroupMemberDiffCallback. createHolder
 * inflates the row binding and sets a click listener once per holder, and bind only fills the
 * holder with the item at its position. Items are read through getItemAt, which casts the untyped
 * getItem result.
 */
package com.cylelia.cddriver.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.binding.GroupItemBinding;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class GroupMemberAdapter extends android.support.v7.recyclerview.extensions.ListAdapter {

    /**
     * Given the tapped member; null leaves taps ignored.
     */
    private Function1<? super GroupMemberBasicResponse, Unit> onItemClick;

    public GroupMemberAdapter() {
        this(null);
    }

    public GroupMemberAdapter(Function1<? super GroupMemberBasicResponse, Unit> onItemClick) {
        super(new GroupMemberDiffCallback());

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((GroupMemberViewHolder) holder, position);
    }

    public void bind(GroupMemberViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        GroupMemberBasicResponse item = (GroupMemberBasicResponse) getItem(position);
        // A null item throws here before reaching holder.bind.
        Intrinsics.checkExpressionValueIsNotNull(item, "item");
        holder.bind(item);
    }

    public GroupMemberViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        GroupItemBinding binding = GroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterItemGroupBinding.\u2026(inflater, parent, false)");
        // The listener is attached once per holder rather than on every bind, which works because
        // it reads the position at click time.
        final GroupMemberViewHolder holder = new GroupMemberViewHolder(binding);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The item is looked up by the holder's position at click time, so a recycled
                // holder reports its current member.
                // A row being removed or re-laid out has no position, and so no member.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                GroupMemberBasicResponse item = getItemAt(GroupMemberAdapter.this, holder.getAdapterPosition());
                Function1<GroupMemberBasicResponse, Unit> listener = getOnItemClick();
                if (listener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(item, "item");
                    listener.invoke(item);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    public final Function1<GroupMemberBasicResponse, Unit> getOnItemClick() {
        return (Function1<GroupMemberBasicResponse, Unit>) this.onItemClick;
    }

    /**
     * Decides how DiffUtil matches old and new lists when a list is submitted.
     */
    public static final class GroupMemberDiffCallback extends android.support.v7.util.DiffUtil.ItemCallback<GroupMemberBasicResponse> {

        /**
         * Two members count as the same item when their groups' ids are equal, and areEqual treats
         * two nulls as equal. Example: old id 7 and new id 7 give true, and old null with new 7
         * gives false.
         */
        @Override
        public boolean areItemsTheSame(GroupMemberBasicResponse oldItem, GroupMemberBasicResponse newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "p0");
            Intrinsics.checkParameterIsNotNull(newItem, "p1");
            UpdateGroupRequest oldGroup = oldItem.getGroup();
            Long oldId = oldGroup != null ? oldGroup.getId() : null;
            UpdateGroupRequest newGroup = newItem.getGroup();
            return Intrinsics.areEqual(oldId, newGroup != null ? newGroup.getId() : null);
        }

        /**
         * Contents are never reported equal, so every item matched as the same is rebound on each
         * list update.
         */
        @Override
        public boolean areContentsTheSame(GroupMemberBasicResponse oldItem, GroupMemberBasicResponse newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "p0");
            Intrinsics.checkParameterIsNotNull(newItem, "p1");
            return false;
        }
    }

    public static final class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        private final GroupItemBinding binding;

        public GroupMemberViewHolder(GroupItemBinding binding) {
            super(binding.getRoot());

            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        /**
         * Binding variables are applied at once, then the root's background is chosen from the
         * admin flag.
         */
        public final void bind(GroupMemberBasicResponse item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            binding.setMember(item);
            binding.executePendingBindings();

            // A missing admin flag counts as not admin.
            Boolean isAdmin = item.getAdmin();
            if (isAdmin == null) {
                isAdmin = false;
            }


            // Admins get one fixed background color and other members another. Both branches set
            // the root, so a recycled row never keeps the previous member's shade.
            ConstraintLayout rootLayout;
            int color;
            if (isAdmin) {
                rootLayout = binding.root;
                color = -3355444;
            } else {
                rootLayout = binding.root;
                color = -1;
            }
            rootLayout.setBackgroundColor(color);
        }
    }

    /**
     * Used by the click listener to read the item at a position of the given adapter, cast to the
     * member type.
     */
    public static final GroupMemberBasicResponse getItemAt(GroupMemberAdapter adapter, int position) {
        return (GroupMemberBasicResponse) adapter.getItem(position);
    }
}
