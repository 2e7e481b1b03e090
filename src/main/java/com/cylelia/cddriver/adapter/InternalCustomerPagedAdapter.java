/*
 * Shows a paged list of internal customers and reports row clicks by adapter position to a
 * listener that can be replaced at any time. Each bind attaches a fresh click handler that reads
 * the current listener when clicked, then passes the customer, or null for a placeholder, to the
 * data binding. Row identity and content comparisons come from
 * InternalCustomerResponse.DiffCallback.
 */
package com.cylelia.cddriver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.binding.InternalCustomerItemBinding;
import com.cylelia.cddriver.entity.InternalCustomerResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InternalCustomerPagedAdapter extends android.arch.paging.PagedListAdapter {
   /**
    * Looked up at click time, so replacing it also affects rows that are already bound. Null means
    * clicks are ignored.
    */
   private Function1<? super Integer, Unit> itemClickListener;

   public final void setItemClickListener(Function1<? super Integer, Unit> itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public void bindItem(final ViewHolder holder, int index) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // Set on every bind, so a recycled row's old handler is replaced instead of kept alongside
      // the new one.
      holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // A row being removed or re-laid out has no position to report.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
               return;
            }
            Function1<Integer, Unit> listener = InternalCustomerPagedAdapter.this.getItemClickListener();
            if (listener != null) {
               listener.invoke(holder.getAdapterPosition());
            }

         }
      }));
      // A null item from an unloaded page is passed straight to the binding.
      holder.bind((InternalCustomerResponse)this.getItem(index));
   }

   public InternalCustomerPagedAdapter(Function1<? super Integer, Unit> itemClickListener) {
      // Rows are matched and compared by the callback defined with InternalCustomerResponse.
      super((android.support.v7.util.DiffUtil.ItemCallback)(new com.cylelia.cddriver.entity.InternalCustomerResponse.DiffCallback()));
      this.itemClickListener = itemClickListener;
   }

   public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      InternalCustomerItemBinding binding = InternalCustomerItemBinding.inflate(inflater, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterInternalCustomerB…(inflater, parent, false)");
      return new ViewHolder(binding);
   }

   /**
    * Bit 1 of mask marks the listener argument as omitted and substitutes null.
    */
   public InternalCustomerPagedAdapter(Function1 itemClickListener, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? (Function1)null : itemClickListener);
   }

   public InternalCustomerPagedAdapter() {
      this((Function1)null, 1, (DefaultConstructorMarker)null);
   }

   public final Function1<Integer, Unit> getItemClickListener() {
      return (Function1<Integer, Unit>)this.itemClickListener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return (RecyclerView.ViewHolder)this.createItemHolder(parent, viewType);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ViewHolder)holder, position);
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      private final InternalCustomerItemBinding binding;

      public final void bind(InternalCustomerResponse customerResponse) {
         this.binding.setCustomer(customerResponse);
         // Forces the binding to update the views immediately, so a reused row shows this customer
         // at once.
         this.binding.executePendingBindings();
      }

      public ViewHolder(InternalCustomerItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }
}
