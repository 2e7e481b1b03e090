package com.cylelia.cddriver.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.binding.GroupItemBinding;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

import b.c.a.b_2;
import app.collections.f;
import b.g;

/**
 * Paged adapter for group members; the click listener is set once per holder in createHolder
 * rather than on every bind.
 */
public final class GroupMemberAdapter extends android.support.v7.d.a.c_2 {

    private b_2<? super GroupMemberBasicResponse, g> onItemClick;

    public GroupMemberAdapter() {
        this(null);
    }

    public GroupMemberAdapter(b_2<? super GroupMemberBasicResponse, g> onItemClick) {
        super(new GroupMemberDiffCallback());

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.x a(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        bind((GroupMemberViewHolder) holder, position);
    }

    public void bind(GroupMemberViewHolder holder, int position) {
        f.b(holder, "holder");
        GroupMemberBasicResponse item = (GroupMemberBasicResponse) a(position);
        f.a(item, "item");
        holder.bind(item);
    }

    public GroupMemberViewHolder createHolder(ViewGroup parent, int viewType) {
        f.b(parent, "parent");
        GroupItemBinding binding = GroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        f.a(binding, "AdapterItemGroupBinding.\u2026(inflater, parent, false)");
        final GroupMemberViewHolder holder = new GroupMemberViewHolder(binding);


        holder.a_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The item is looked up by the holder's position at click time, so a recycled
                // holder reports its current member.
                GroupMemberBasicResponse item = getItemAt(GroupMemberAdapter.this, holder.d());
                b_2<GroupMemberBasicResponse, g> listener = getOnItemClick();
                if (listener != null) {
                    f.a(item, "item");
                    g result = listener.a(item);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    public final b_2<GroupMemberBasicResponse, g> getOnItemClick() {
        return (b_2<GroupMemberBasicResponse, g>) this.onItemClick;
    }

    public static final class GroupMemberDiffCallback extends android.support.v7.f.c_2.c_3<GroupMemberBasicResponse> {

        /**
         * Two members count as the same item when their groups share an id, and null ids are equal
         * to each other.
         */
        @Override
        public boolean a(GroupMemberBasicResponse oldItem, GroupMemberBasicResponse newItem) {
            f.b(oldItem, "p0");
            f.b(newItem, "p1");
            UpdateGroupRequest oldGroup = oldItem.getGroup();
            Long oldId = oldGroup != null ? oldGroup.getId() : null;
            UpdateGroupRequest newGroup = newItem.getGroup();
            return f.a(oldId, newGroup != null ? newGroup.getId() : null);
        }

        /**
         * Contents never count as equal, so every matched item is rebound whenever the list is
         * diffed.
         */
        @Override
        public boolean b(GroupMemberBasicResponse oldItem, GroupMemberBasicResponse newItem) {
            f.b(oldItem, "p0");
            f.b(newItem, "p1");
            return false;
        }
    }

    public static final class GroupMemberViewHolder extends RecyclerView.x {

        private final GroupItemBinding binding;

        public GroupMemberViewHolder(GroupItemBinding binding) {
            super(binding.d());

            f.b(binding, "binding");
            this.binding = binding;
        }

        public final void bind(GroupMemberBasicResponse item) {
            f.b(item, "item");
            binding.setMember(item);
            binding.a();

            // The admin flag must be non-null here, and the check fails otherwise.
            Boolean isAdmin = item.getAdmin();
            if (isAdmin == null) {
                f.a();
            }


            ConstraintLayout rootLayout;
            int color;
            if (isAdmin) {
                rootLayout = binding.root;
                // Admin rows get a light grey background and other rows white; both branches
                // always set a color so recycled rows lose any earlier background.
                color = -3355444;
            } else {
                rootLayout = binding.root;
                color = -1;
            }
            rootLayout.setBackgroundColor(color);
        }
    }

    public static final GroupMemberBasicResponse getItemAt(GroupMemberAdapter adapter, int position) {
        return (GroupMemberBasicResponse) adapter.a(position);
    }
}
