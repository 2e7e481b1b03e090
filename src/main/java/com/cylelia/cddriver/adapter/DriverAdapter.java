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

import b.c.a.b_2;
import app.collections.f;
import app.collections.j;
import b.g;

/**
 * List adapter for drivers; clicks pass the bound Driver object, not a position.
 */
public final class DriverAdapter extends BaseListAdapter<Driver> {

    private b_2<? super Driver, g> onItemClick;

    public DriverAdapter(
            b_2<? super Driver, g> onItemClick,
            RecyclerView recyclerView,
            BaseListAdapter.DriverSelectionListener listener) {

        super(recyclerView, listener);

        f.b(recyclerView, "recyclerView");
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.x createHolder(ViewGroup parent, int viewType) {
        f.b(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_list, parent, false);
        f.a(view, "view");
        return new DriverViewHolder(view);
    }

    @Override
    public void bind(RecyclerView.x genericHolder, int position) {
        f.b(genericHolder, "genericHolder");

        ((DriverViewHolder) genericHolder).bind(a(position), onItemClick);
    }

    public static final class DriverViewHolder extends RecyclerView.x {

        private final TextView nameView;
        private final TextView phoneView;
        private final ImageView avatarView;
        private final Context context;

        public DriverViewHolder(View itemView) {
            super(itemView);

            f.b(itemView, "itemView");

            // load views
            View nameItem = itemView.findViewById(R.id.tv_name);
            f.a(nameItem, "itemView.findViewById(R.id.tv_name)");
            nameView = (TextView) nameItem;
            View phoneItem = itemView.findViewById(R.id.tv_phone);
            f.a(phoneItem, "itemView.findViewById(R.id.tv_phone)");
            phoneView = (TextView) phoneItem;
            View avatarItem = itemView.findViewById(R.id.iv_profile);
            f.a(avatarItem, "itemView.findViewById(R.id.iv_profile)");
            avatarView = (ImageView) avatarItem;
            Context context = itemView.getContext();
            f.a(context, "itemView.context");
            this.context = context;
        }

        /**
         * A null driver still binds: the name reads "null null", the phone is cleared and a null
         * image model goes to Glide.
         */
        public final void bind(Driver driver, b_2<? super Driver, g> onItemClick) {
            // set views
            TextView textView = this.nameView;
            j stringCompanion = j.a;
            Object[] objects = new Object[]{driver != null ? driver.getFirstName() : null, driver != null ? driver.getLastName() : null};
            // Joins first and last name with one space, for example "Ana" and "Ruiz" become "Ana
            // Ruiz".
            String format = String.format("%s %s", Arrays.copyOf(objects, objects.length));
            f.a(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
            phoneView.setText(driver != null ? driver.getPhoneNumber() : null);
            GlideHelper.with(context).load(driver != null ? driver.getProfilePictureUrl() : null).a(avatarView);

            // listen click
            a_5.setOnClickListener(new DriverClickListener(onItemClick, driver));
        }
    }
}
