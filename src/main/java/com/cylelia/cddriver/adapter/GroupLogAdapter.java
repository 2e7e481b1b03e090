/*
 * Shows group activity log entries from a paged list, with each entry's date formatted into a
 * localized line, and passes a tapped row's adapter position to an optional callback. Rows are
 * compared by GroupLogBasicResponse.DiffCallback as pages arrive. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bind. There the row's data binding is inflated, the
 * click listener is set and the holder is filled.
 */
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

import org.joda.time.ReadableInstant;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class GroupLogAdapter extends android.arch.paging.PagedListAdapter {

    /**
     * Receives the tapped row's adapter position, not the entry; null means taps are ignored.
     */
    private Function1<? super Integer, Unit> onItemClick;

    public GroupLogAdapter() {
        this(null);
    }

    public GroupLogAdapter(Function1<? super Integer, Unit> onItemClick) {
        super(new GroupLogBasicResponse.DiffCallback());

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((GroupLogViewHolder) holder, position);
    }

    /**
     * A new listener is set on each bind. It reads the callback and the holder's position at click
     * time, so a recycled row reports where it is now rather than where it was first bound.
     */
    public void bind(GroupLogViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1<Integer, Unit> listener = getOnItemClick();
                if (listener != null) {
                    listener.invoke(holder.getAdapterPosition());
                }
            }
        });

        // A paged adapter's getItem can return null for a placeholder row, and holder.bind accepts
        // null.
        holder.bind((GroupLogBasicResponse) getItem(position));
    }

    public GroupLogViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        AdapterGroupActivityBinding binding = AdapterGroupActivityBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterGroupActivityBind\u2026(inflater, parent, false)");
        return new GroupLogViewHolder(binding);
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getOnItemClick() {
        return (Function1<Integer, Unit>) this.onItemClick;
    }

    public static final class GroupLogViewHolder extends RecyclerView.ViewHolder {

        private final AdapterGroupActivityBinding binding;

        public GroupLogViewHolder(AdapterGroupActivityBinding binding) {
            super(binding.getRoot());

            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        /**
         * The entry goes to the layout's binding variable, while the date line is set by hand: the
         * activity time is printed with the shared Joda formatter and placed into the
         * group_activity_date string. With no entry or no time the text is set to null, clearing
         * any date left from the row's previous use.
         */
        public final void bind(GroupLogBasicResponse item) {
            binding.setGroupLog(item);
            TextView tvActivityDate = binding.tvActivityDate;
            Intrinsics.checkExpressionValueIsNotNull(tvActivityDate, "binding.tvActivityDate");
            String text = null;
            if (item != null) {
                org.joda.time.DateTime activityDateTime = item.getActivityDateTime();
                if (activityDateTime != null) {
                    JodaDateFormats jodaDateFormats = JodaDateFormats.instance;
                    text = jodaDateFormats.getDateTimeFormatter().print((ReadableInstant) activityDateTime);
                    View itemView = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    Context context = itemView.getContext();
                    String string = context.getString(R.string.group_activity_date, text);
                    text = string;
                }
            }
            tvActivityDate.setText(text);
            // Applies the binding now rather than on the next frame, so a reused row doesn't
            // briefly show the old entry.
            binding.executePendingBindings();
        }
    }
}
