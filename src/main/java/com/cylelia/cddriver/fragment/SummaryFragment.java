/*
 * Shows a read-only summary of a booking's times, locations and status. Companion.newInstance
 * turns a BookingDetailsResponse into plain strings: each time becomes formatted text or "N/A",
 * and the addresses and the status name are taken as they are. It stores these strings in the
 * arguments Bundle under the six static keys. onViewCreated reads the same keys back and writes
 * each string into its TextView, so the fragment keeps no booking object of its own. newInstance
 * goes through the key getters, which return the same fields onViewCreated reads, so both sides
 * use the same names.
 */
package com.cylelia.cddriver.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.BookingStatus;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public final class SummaryFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, through the getters, and onViewCreated, which reads the
     * fields directly.
     */
    private static String arrivalTimeKey = "ARRIVAL_DATE_TIME";
    private static String pickUpLocationKey = "PICK_UP_LOCATION";
    private static String pickUpDateTimeKey = "PICK_UP_DATE_TIME";
    private static String dropOffLocationKey = "DROP_OFF_LOCATION";
    private static String dropOffDateTimeKey = "DROP_OFF_DATE_TIME";
    private static String statusKey = "STATUS";
    private HashMap viewCache36;
    /**
     * The single instance of the nested builder class, whose constructor is private.
     */
    public static final SummaryFragment.Companion Companion = new SummaryFragment.Companion();

    public static final String getArrivalTimeKey() {
        return arrivalTimeKey;
    }

    public static final String getPickUpLocationKey() {
        return pickUpLocationKey;
    }

    public static final String getPickUpDateTimeKey() {
        return pickUpDateTimeKey;
    }

    public static final String getDropOffLocationKey() {
        return dropOffLocationKey;
    }

    public static final String getDropOffDateTimeKey() {
        return dropOffDateTimeKey;
    }

    public static final String getStatusKey() {
        return statusKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Plain inflation with no data binding; onViewCreated looks up the views by id.
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if(toolbar != null) {
            toolbar.setTitle(this.getString(R.string.summary));
        }

        Bundle arguments = this.getArguments();
        // Each value is read on its own and is null when there are no arguments, for example if
        // the fragment was made without newInstance; setText then shows empty text.
        String arrivalTime = arguments != null?arguments.getString(arrivalTimeKey):null;
        arguments = this.getArguments();
        String pickUpLocation = arguments != null?arguments.getString(pickUpLocationKey):null;
        arguments = this.getArguments();
        String pickUpDateTime = arguments != null?arguments.getString(pickUpDateTimeKey):null;
        arguments = this.getArguments();
        String dropOffLocation = arguments != null?arguments.getString(dropOffLocationKey):null;
        arguments = this.getArguments();
        String dropOffDateTime = arguments != null?arguments.getString(dropOffDateTimeKey):null;
        arguments = this.getArguments();
        String status = arguments != null?arguments.getString(statusKey):null;
        // The casts assume these ids exist in fragment_summary as TextViews; if an id is missing,
        // findViewById returns null and the setText below throws.
        TextView tvArrivalTime = (TextView)view.findViewById(R.id.tv_arrival_time);
        TextView tvPickUpLocation = (TextView)view.findViewById(R.id.tv_pick_up_location);
        TextView tvPickUpDateTime = (TextView)view.findViewById(R.id.tv_pick_up_date_time);
        TextView tvDropOffLocation = (TextView)view.findViewById(R.id.tv_drop_off_location);
        TextView tvDropOffDateTime = (TextView)view.findViewById(R.id.tv_drop_off_date_time);
        TextView tvStatus = (TextView)view.findViewById(R.id.tv_status);
        tvArrivalTime.setText(arrivalTime);
        tvPickUpLocation.setText(pickUpLocation);
        tvPickUpDateTime.setText(pickUpDateTime);
        tvDropOffLocation.setText(dropOffLocation);
        tvDropOffDateTime.setText(dropOffDateTime);
        tvStatus.setText(status);
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache36 != null) {
            this.viewCache36.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache36 == null) {
            this.viewCache36 = new HashMap();
        }

        View view = (View)this.viewCache36.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache36.put(Integer.valueOf(id), view);
        }

        return view;
    }

    // drops the cached views together with the view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public static SummaryFragment newInstance(BookingDetailsResponse booking) {
            // Stays "N/A" when the booking has no driver arrival time.
            String arrivalTime = "N/A";
            org.joda.time.LocalDateTime driverArrivalTime = booking.getDriverArrivalTime();
            String statusName = null;
            if(driverArrivalTime != null) {
                // The pattern gives the day as two digits, the full English month name, a
                // four-digit year, then hours and minutes on a 24-hour clock.
                SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH);
                org.joda.time.LocalDateTime time = booking.getDriverArrivalTime();
                // Joda's toDate converts the LocalDateTime to a java.util.Date in the device's
                // default time zone, which SimpleDateFormat then formats.
                arrivalTime = format.format(time != null?time.toDate():null);
            }

            // The trip start time fills the pick-up time shown below, and the trip end time fills
            // the drop-off time.
            String tripStartTime = "N/A";
            if(booking.getTripStartTime() != null) {
                SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH);
                org.joda.time.LocalDateTime time = booking.getTripStartTime();
                tripStartTime = format.format(time != null?time.toDate():null);
            }

            String tripEndTime = "N/A";
            if(booking.getTripEndTime() != null) {
                SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH);
                org.joda.time.LocalDateTime time = booking.getTripEndTime();
                tripEndTime = format.format(time != null?time.toDate():null);
            }

            SummaryFragment fragment = new SummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SummaryFragment.getArrivalTimeKey(), arrivalTime);
            String pickUpKey = SummaryFragment.getPickUpLocationKey();
            BookingLocationRequest pickUpLocation = booking.getPickUpLocation();
            // A missing location stores null rather than "N/A", so its TextView shows empty text.
            bundle.putString(pickUpKey, pickUpLocation != null?pickUpLocation.getAddress():null);
            bundle.putString(SummaryFragment.getPickUpDateTimeKey(), tripStartTime);
            String dropOffKey = SummaryFragment.getDropOffLocationKey();
            BookingLocationRequest dropOffLocation = booking.getDropOffLocation();
            bundle.putString(dropOffKey, dropOffLocation != null?dropOffLocation.getAddress():null);
            bundle.putString(SummaryFragment.getDropOffDateTimeKey(), tripEndTime);
            String statusBundleKey = SummaryFragment.getStatusKey();
            BookingStatus status = booking.getStatus();
            // The enum constant's name is shown as it is; a booking without a status stores null,
            // since statusName is never assigned.
            bundle.putString(statusBundleKey, status != null?status.name():statusName);
            // Every value travels as a String in the arguments, so onViewCreated needs no parsing.
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
