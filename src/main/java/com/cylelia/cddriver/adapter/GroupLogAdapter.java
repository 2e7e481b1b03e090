package com.cylelia.cddriver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.AdapterGroupActivityBinding;
import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;
import com.cylelia.cddriver.helpers.JodaDateFormats;

import org.a.a.t;

import b.c.a.b_2;
import app.collections.f;
import b.g;

/**
 * Paged adapter for group activity logs; clicks pass the adapter position.
 */
public final class GroupLogAdapter extends android.arch.b.i {

    private b_2<? super Integer, g> onItemClick;

    public GroupLogAdapter() {
        this(null);
    }

    public GroupLogAdapter(b_2<? super Integer, g> onItemClick) {
        super(new GroupLogBasicResponse.DiffCallback());

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.x a(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        bind((GroupLogViewHolder) holder, position);
    }

    /**
     * The listener reads the position at click time, so the reported index stays correct after the
     * list changes.
     */
    public void bind(GroupLogViewHolder holder, int position) {
        f.b(holder, "holder");
        holder.a_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                b_2<Integer, g> listener = getOnItemClick();
                if (listener != null) {
                    g result = listener.a(holder.d());
                }
            }
        });

        holder.bind((GroupLogBasicResponse) a(position));
    }

    public GroupLogViewHolder createHolder(ViewGroup parent, int viewType) {
        f.b(parent, "parent");
        AdapterGroupActivityBinding binding = AdapterGroupActivityBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        f.a(binding, "AdapterGroupActivityBind\u2026(inflater, parent, false)");
        return new GroupLogViewHolder(binding);
    }

    @SuppressWarnings("unchecked")
    public final b_2<Integer, g> getOnItemClick() {
        return (b_2<Integer, g>) this.onItemClick;
    }

    public static final class GroupLogViewHolder extends RecyclerView.x {

        private final AdapterGroupActivityBinding binding;

        public GroupLogViewHolder(AdapterGroupActivityBinding binding) {
            super(binding.d());

            f.b(binding, "binding");
            this.binding = binding;
        }

        /**
         * A null item or a null activity time clears the date text rather than leaving text from
         * an earlier row.
         */
        public final void bind(GroupLogBasicResponse item) {
            binding.setGroupLog(item);
            TextView tvActivityDate = binding.tvActivityDate;
            f.a(tvActivityDate, "binding.tvActivityDate");
            String text = null;
            if (item != null) {
                org.a.a.b_2 activityDateTime = item.getActivityDateTime();
                if (activityDateTime != null) {
                    JodaDateFormats jodaDateFormats = JodaDateFormats.instance;
                    // The time is formatted with the shared formatter, then placed into the
                    // group_activity_date string resource.
                    text = jodaDateFormats.getDateTimeFormatter().a((t) activityDateTime);
                    View itemView = this.a_5;
                    f.a(itemView, "itemView");
                    Context context = itemView.getContext();
                    String string = context.getString(R.string.group_activity_date, text);
                    text = string;
                }
            }
            tvActivityDate.setText(text);
            // Flushes the binding at once so the row is complete before layout.
            binding.a();
        }
    }
}
