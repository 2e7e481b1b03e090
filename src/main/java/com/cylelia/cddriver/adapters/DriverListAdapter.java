/*
 * Shows a paged list of drivers in a RecyclerView, one data-bound row per DriverBasicResponse,
 * with an optional click callback. The paging base class uses DriverBasicResponse.DiffCallback to
 * work out which rows changed. onCreateViewHolder inflates a row binding and attaches the click
 * listener once per holder. onBindViewHolder then pushes the item at a position into that holder's
 * binding.
 */
package com.cylelia.cddriver.adapters;

import android.arch.paging.PagedListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.binding.AdapterDriverBinding;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

public final class DriverListAdapter extends PagedListAdapter {

    /**
     * Runs with the clicked driver; when null, no row gets a click listener at all.
     */
    private final Function1<DriverBasicResponse, Unit> onClick;

    public DriverListAdapter() {
        // Passes mask 1 to the three-argument constructor, which turns that bit into a null
        // callback, so this builds an adapter with no click handling.
        this(null, 1, null);
    }

    public DriverListAdapter(Function1<? super DriverBasicResponse, Unit> onClick) {
        super((DiffUtil.ItemCallback) new DriverBasicResponse.DiffCallback());
        this.onClick = (Function1<DriverBasicResponse, Unit>) onClick;
    }

    public DriverListAdapter(Function1 onClick, int $mask, DefaultConstructorMarker $marker) {
        // With bit 1 of $mask set, null is used whatever onClick holds; with mask 0 the given
        // callback is kept.
        this(($mask & 1) != 0 ? (Function1) null : onClick);
    }

    public static final class DriverViewHolder extends RecyclerView.ViewHolder {

        private final AdapterDriverBinding binding;

        public DriverViewHolder(AdapterDriverBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        /**
         * The driver may be null for an unloaded row. Pending bindings are run at once so the row
         * shows the new values before it is drawn, not a frame later.
         */
        public final void bind(DriverBasicResponse driver) {
            this.binding.setDriver(driver);
            this.binding.executePendingBindings();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder x, int position) {
        bind((DriverViewHolder)x, position);
    }

    public void bind(DriverViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // getItem returns null for a position whose page is not loaded yet, and that null goes
        // straight into the binding.
        holder.bind((DriverBasicResponse) getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)createHolder(parent, viewType);
    }

    public DriverViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AdapterDriverBinding adapterDriverBinding = AdapterDriverBinding.inflate(inflater,
                parent,
                false);
        Intrinsics.checkExpressionValueIsNotNull(adapterDriverBinding, "AdapterDriverBinding.inf…(inflater, parent, false)");
        final DriverViewHolder viewHolder = new DriverViewHolder(adapterDriverBinding);
        Function1 clickListener = onClick;
        // The listener is attached when the holder is made, not on each bind, so one listener
        // serves every item the holder later shows.
        if (clickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The item is read when the click happens, since the holder is reused for
                    // other positions. A null item, such as an unloaded placeholder, makes the
                    // click do nothing.
                    // A row being removed or re-laid out has no position, and so no item.
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    DriverBasicResponse item = (DriverBasicResponse) getItem(viewHolder.getAdapterPosition());
                    if (item != null)
                        onClick.invoke(item);
                }
            });
        }
        return viewHolder;
    }

}
