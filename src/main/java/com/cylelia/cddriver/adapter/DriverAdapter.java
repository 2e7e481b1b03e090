/*
 * Shows a list of drivers in a RecyclerView, each row with full name, phone number and profile
 * picture, and passes a tapped row's driver to a callback. Item storage and paging come from
 * BaseListAdapter, which is given the RecyclerView and the next-page listener; this class only
 * creates and fills rows. createHolder inflates a row into a DriverViewHolder, and bind hands that
 * holder the item at its position together with the callback.
 */
package com.cylelia.cddriver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.Driver;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.Unit;

public final class DriverAdapter extends BaseListAdapter<Driver> {

    /**
     * Given the tapped row's driver; when null, DriverClickListener does nothing on click.
     */
    private Function1<? super Driver, Unit> onItemClick;

    public DriverAdapter(
            Function1<? super Driver, Unit> onItemClick,
            RecyclerView recyclerView,
            BaseListAdapter.NextPageListener listener) {

        super(recyclerView, listener);

        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row root's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new DriverViewHolder(view);
    }

    /**
     * The cast holds because every holder comes from createHolder as a DriverViewHolder.
     */
    @Override
    public void bind(RecyclerView.ViewHolder genericHolder, int position) {
        Intrinsics.checkParameterIsNotNull(genericHolder, "genericHolder");

        ((DriverViewHolder) genericHolder).bind(getItem(position), onItemClick);
    }

    public static final class DriverViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView phoneView;
        private final ImageView avatarView;
        private final Context context;

        /**
         * The three views and the context are looked up once per holder, so each bind only sets
         * values.
         */
        public DriverViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

            // load views
            View nameItem = itemView.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(nameItem, "itemView.findViewById(R.id.tv_name)");
            nameView = (TextView) nameItem;
            View phoneItem = itemView.findViewById(R.id.tv_phone);
            Intrinsics.checkExpressionValueIsNotNull(phoneItem, "itemView.findViewById(R.id.tv_phone)");
            phoneView = (TextView) phoneItem;
            View avatarItem = itemView.findViewById(R.id.iv_profile);
            Intrinsics.checkExpressionValueIsNotNull(avatarItem, "itemView.findViewById(R.id.iv_profile)");
            avatarView = (ImageView) avatarItem;
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            this.context = context;
        }

        public final void bind(Driver driver, Function1<? super Driver, Unit> onItemClick) {
            // set views
            TextView textView = this.nameView;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // %s prints a null driver or null name part as the text null, so a first name X with
            // no last name shows as "X null".
            Object[] objects = new Object[]{driver != null ? driver.getFirstName() : null, driver != null ? driver.getLastName() : null};
            String format = String.format("%s %s", Arrays.copyOf(objects, objects.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
            phoneView.setText(driver != null ? driver.getPhoneNumber() : null);
            // The avatar is loaded with the holder's context into avatarView; a null driver passes
            // a null URL.
            GlideHelper.with(context).load(driver != null ? driver.getProfilePictureUrl() : null).into(avatarView);

            // listen click
            itemView.setOnClickListener(new DriverClickListener(onItemClick, driver));
        }
    }
}
