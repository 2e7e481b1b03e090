/*
 * Shows a paged list of cars and reports row clicks by adapter position to a listener that can be
 * replaced at any time. Each bind sets a fresh click handler on the row, then hands the car, or
 * null for a placeholder, to the data binding and colours the make text by whether the car is the
 * default. Row identity and content comparisons come from CarResponse.DiffCallback.
 */
package com.cylelia.cddriver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.binding.CarItemBinding;
import com.cylelia.cddriver.entity.CarResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CarAdapter extends android.arch.paging.PagedListAdapter {
   /**
    * Read when a click happens, not when a row is bound, so a listener set after rows were bound
    * still gets their clicks. Null means clicks are ignored.
    */
   private Function1<? super Integer, Unit> itemClickListener;

   public final void setItemClickListener(Function1<? super Integer, Unit> itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public void bindItem(final ViewHolder holder, int index) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // Setting the listener on every bind replaces the handler a recycled row had before, so each
      // row holds one handler.
      holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // A row being removed or re-laid out has no position to report.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
               return;
            }
            Function1<Integer, Unit> listener = CarAdapter.this.getItemClickListener();
            if (listener != null) {
               listener.invoke(holder.getAdapterPosition());
            }

         }
      }));
      // getItem can return null for an unloaded placeholder, and bind accepts null.
      holder.bind((CarResponse)this.getItem(index));
   }

   public CarAdapter(Function1<? super Integer, Unit> itemClickListener) {
      // Rows are matched and compared by the callback defined with CarResponse.
      super((android.support.v7.util.DiffUtil.ItemCallback)(new com.cylelia.cddriver.entity.CarResponse.DiffCallback()));
      this.itemClickListener = itemClickListener;
   }

   public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      CarItemBinding binding = CarItemBinding.inflate(inflater, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterCarBinding.inflate(inflater, parent, false)");
      return new ViewHolder(binding);
   }

   /**
    * Bit 1 of mask marks the listener argument as omitted and replaces it with null.
    */
   public CarAdapter(Function1 itemClickListener, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? (Function1)null : itemClickListener);
   }

   public CarAdapter() {
      // Builds an adapter whose clicks do nothing until setItemClickListener is called.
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
      private final CarItemBinding binding;

      public final void bind(CarResponse carResponse) {
         this.binding.setCar(carResponse);
         // Applies the new car to the views now rather than at the next frame, so a recycled row
         // does not keep showing the previous car.
         this.binding.executePendingBindings();
         // The default car is shown in blue, others in black
         TextView makeText;
         int color;
         // Comparing with true through areEqual makes a null car or a null default flag count as
         // not default.
         if (Intrinsics.areEqual(carResponse != null ? carResponse.getDefault() : null, true)) {
            makeText = this.binding.tvMake;
            color = -16776961;
         } else {
            makeText = this.binding.tvMake;
            color = -16777216;
         }

         makeText.setTextColor(color);
      }

      public ViewHolder(CarItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }
}
