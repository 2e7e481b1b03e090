package com.cylelia.cddriver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.binding.InternalCustomerItemBinding;
import com.cylelia.cddriver.entity.InternalCustomerResponse;

import b.c.a.b_2;
import app.collections.f;
import b.g;

/**
 * Paged list adapter for internal customers; click listeners receive the clicked adapter position.
 */
public final class InternalCustomerAdapter extends android.support.v7.d.a.c_2 {

    private b_2<? super Integer, g> onItemClick;

    public InternalCustomerAdapter() {
        this(null);
    }

    public InternalCustomerAdapter(b_2<? super Integer, g> onItemClick) {
        super(new InternalCustomerResponse.DiffCallback());

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.x a(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        bind((InternalCustomerViewHolder) holder, position);
    }

    public final void setOnItemClick(b_2<? super Integer, g> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The listener reads the holder's position at click time rather than the bound position, so it
     * stays correct after items move.
     */
    public void bind(InternalCustomerViewHolder holder, int position) {
        f.b(holder, "holder");
        holder.a_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is fetched on each click, so a later setOnItemClick call also
                // applies to rows already bound.
                b_2<Integer, g> listener = getOnItemClick();
                if (listener != null) {
                    g result = listener.a(holder.d());
                }
            }
        });

        // The item is required to be non-null here, so a placeholder row at this position fails
        // the check.
        InternalCustomerResponse internalCustomer = (InternalCustomerResponse) a(position);
        f.a(internalCustomer, "internalCustomer");
        holder.bind(internalCustomer);
    }

    public InternalCustomerViewHolder createHolder(ViewGroup parent, int viewType) {
        f.b(parent, "parent");
        InternalCustomerItemBinding binding = InternalCustomerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        f.a(binding, "AdapterInternalCustomerB\u2026(inflater, parent, false)");
        return new InternalCustomerViewHolder(binding);
    }

    @SuppressWarnings("unchecked")
    public final b_2<Integer, g> getOnItemClick() {
        return (b_2<Integer, g>) this.onItemClick;
    }

    public static final class InternalCustomerViewHolder extends RecyclerView.x {

        private final InternalCustomerItemBinding binding;

        public InternalCustomerViewHolder(InternalCustomerItemBinding binding) {
            super(binding.d());

            f.b(binding, "binding");
            this.binding = binding;
        }

        /**
         * Executes pending bindings right away so the row shows the new customer before it is
         * drawn.
         */
        public final void bind(InternalCustomerResponse item) {
            f.b(item, "item");
            binding.setCustomer(item);
            binding.a();
        }
    }
}
