/*
 * Lists internal customers through data binding and passes a tapped row's adapter position to a
 * callback that can be set or replaced after construction. The ListAdapter diffs submitted lists
 * with InternalCustomerResponse.DiffCallback. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bind. bind attaches the click listener and hands the holder the item at that
 * position.
 */
package com.cylelia.cddriver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.binding.InternalCustomerItemBinding;
import com.cylelia.cddriver.entity.InternalCustomerResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class InternalCustomerAdapter extends android.support.v7.recyclerview.extensions.ListAdapter {

    /**
     * Receives the tapped row's adapter position rather than the customer; null means taps are
     * ignored.
     */
    private Function1<? super Integer, Unit> onItemClick;

    public InternalCustomerAdapter() {
        this(null);
    }

    public InternalCustomerAdapter(Function1<? super Integer, Unit> onItemClick) {
        super(new InternalCustomerResponse.DiffCallback());

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((InternalCustomerViewHolder) holder, position);
    }

    /**
     * Replaces the callback; null turns row taps off.
     */
    public final void setOnItemClick(Function1<? super Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void bind(InternalCustomerViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A fresh listener is set on each bind, replacing the one from the holder's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is fetched on each click, so a later setOnItemClick call also
                // applies to rows already bound.
                // A row being removed or re-laid out has no position to report.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Function1<Integer, Unit> listener = getOnItemClick();
                if (listener != null) {
                    listener.invoke(holder.getAdapterPosition());
                }
            }
        });

        // A null item fails the check here, before the holder is bound.
        InternalCustomerResponse internalCustomer = (InternalCustomerResponse) getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(internalCustomer, "internalCustomer");
        holder.bind(internalCustomer);
    }

    public InternalCustomerViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        InternalCustomerItemBinding binding = InternalCustomerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterInternalCustomerB\u2026(inflater, parent, false)");
        return new InternalCustomerViewHolder(binding);
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getOnItemClick() {
        return (Function1<Integer, Unit>) this.onItemClick;
    }

    public static final class InternalCustomerViewHolder extends RecyclerView.ViewHolder {

        private final InternalCustomerItemBinding binding;

        public InternalCustomerViewHolder(InternalCustomerItemBinding binding) {
            super(binding.getRoot());

            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        /**
         * The customer goes to the binding variable and is applied at once, so a reused row shows
         * the new customer in this frame rather than the next.
         */
        public final void bind(InternalCustomerResponse item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            binding.setCustomer(item);
            binding.executePendingBindings();
        }
    }
}
