package com.cylelia.cddriver.groups;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.PricingType;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;
import com.cylelia.cddriver.entity.booking.NewBookingRequest;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.driver.NewDriverRequest;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import org.joda.time.LocalDateTime;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import retrofit2.Call;

import static com.cylelia.cddriver.AppTestSupport.PASSWORD;
import static com.cylelia.cddriver.AppTestSupport.await;

/** Drivers, groups and bookings made through the backend stand-in, as other drivers' apps would. */
final class GroupTestData {
    private GroupTestData() {
    }

    static ApiService api() {
        return ApiClient.INSTANCE.getApiService();
    }

    @SuppressWarnings("unchecked")
    static <T> T call(Call<?> call) {
        return (T) await((Task<Object>) com.cylelia.cddriver.extensions.ApiTaskExtensionsKt
                .toTaskWithAuth$default(call, null, 1, null));
    }

    /** A new verified driver with the given name; returns the email. */
    static String driver(String first, String last) {
        AppTestSupport.startServer();
        String email = AppTestSupport.newEmail();
        NewDriverRequest request = new NewDriverRequest();
        request.setFirstName(first);
        request.setLastName(last);
        request.setEmail(email);
        request.setPhoneNumber("0400" + (100000 + (int) (Math.random() * 800000)));
        request.setPassword(PASSWORD);
        request.setAssociatedCountryStateId(3L);
        await(com.cylelia.cddriver.extensions.ApiTaskExtensionsKt.toTask$default(api().createDriver(request), null, 1, null));
        FirebaseAuth auth = FirebaseAuth.getInstance();
        await(auth.signInWithEmailAndPassword(email, PASSWORD));
        AppTestSupport.followVerificationLink(() -> await(auth.getCurrentUser().sendEmailVerification()));
        return email;
    }

    /**
     * Signs the driver in (as their app would be) and returns their id. No sign-out comes first:
     * that would send the running app to the login screen.
     */
    static long signInAs(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        await(auth.signInWithEmailAndPassword(email, PASSWORD));
        DriverDetailsResponse me = call(api().getDriverByFirebaseUid(auth.getUid()));
        ApiAuthProvider.INSTANCE.setDriverId(me.getId());
        return me.getId();
    }

    /** The signed-in driver creates a group (and is its admin); returns its id. */
    static long createGroup(String name, boolean fcfs, boolean bid) {
        return createGroup(name, fcfs, bid, null, null, null);
    }

    /** As above, with a description and the point values -1..-5 and +1..+5. */
    static long createGroup(String name, boolean fcfs, boolean bid, String description, int[] minus, int[] plus) {
        UpdateGroupRequest request = new UpdateGroupRequest(null, null, null, description,
                plus == null ? null : plus[0], plus == null ? null : plus[1], plus == null ? null : plus[2],
                plus == null ? null : plus[3], plus == null ? null : plus[4],
                minus == null ? null : minus[0], minus == null ? null : minus[1], minus == null ? null : minus[2],
                minus == null ? null : minus[3], minus == null ? null : minus[4], null, null, null);
        request.setName(name);
        request.setFcfsAvailable(fcfs);
        request.setBidAvailable(bid);
        request.setAdminId(ApiAuthProvider.INSTANCE.getDriverId());
        Map<String, Object> group = call(api().createGroup(request));
        return ((Number) group.get("id")).longValue();
    }

    /** The signed-in admin adds the driver to the group. */
    static void addMember(long groupId, long driverId) {
        call(api().addGroupMember(ApiAuthProvider.INSTANCE.getDriverId(), groupId, driverId));
    }

    /** The signed-in driver makes a booking and dispatches it to the group; returns the booking id. */
    static long dispatchBooking(long groupId, String dispatchType) {
        NewBookingRequest request = new NewBookingRequest();
        request.setOwnerType(BookingOwnerType.Driver);
        request.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        request.setBookingDateTime(new LocalDateTime(2030, 5, 17, 9, 30));
        request.setPaymentType(BookingPaymentType.Cash);
        request.setPricingType(PricingType.Distance);
        request.setPrice(new BigDecimal("42.50"));
        request.setCarTypeId(1L);
        request.setNotes("Two suitcases");
        request.addLocation(location(LocationType.PickUp, "1 George St, Sydney", -33.86, 151.21));
        request.addLocation(location(LocationType.DropOff, "Sydney Airport", -33.94, 151.17));
        Map<String, Object> booking = call(api().addBooking(request));
        long bookingId = ((Number) booking.get("id")).longValue();
        call(api().dispatchToGroup(bookingId, groupId, ApiAuthProvider.INSTANCE.getDriverId(), dispatchType));
        return bookingId;
    }

    private static BookingLocationRequest location(LocationType type, String address, double lat, double lng) {
        BookingLocationRequest location = new BookingLocationRequest();
        location.setLocationType(type);
        location.setName(address);
        location.setAddress(address);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the list shows the given number of rows. */
    static boolean waitForRows(RecyclerView list, int count) {
        return AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000);
    }

    /** The row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        int height = list.getHeight() > 0 ? list.getHeight() : 400;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Waits for a support AlertDialog other than the one given to show, and returns it. */
    static AlertDialog nextDialog(Dialog before) {
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog latest = ShadowDialog.getLatestDialog();
        if (!(latest instanceof AlertDialog) || latest == before) {
            throw new AssertionError("no new dialog");
        }
        return (AlertDialog) latest;
    }

    static AlertDialog latestDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    /** The labels of a list dialog's items. */
    static List<String> items(AlertDialog dialog) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            labels.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        return labels;
    }

    /** Taps the item with the label in a list dialog. */
    static void choose(AlertDialog dialog, String label) {
        int position = items(dialog).indexOf(label);
        if (position < 0) {
            throw new AssertionError(label + " not in " + items(dialog));
        }
        dialog.getListView().performItemClick(null, position, position);
        AppTestSupport.waitFor(() -> false, 200);
    }

    static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        AppTestSupport.waitFor(() -> false, 200);
    }

    /** Puts a messaging app and a dialer on the device, so SENDTO smsto: and DIAL tel: resolve. */
    static void installMessagingAndDialer(Activity activity) {
        ShadowPackageManager packages = Shadows.shadowOf(activity.getPackageManager());
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
        packages.addActivityIfNotPresent(sms);
        IntentFilter smsFilter = new IntentFilter(Intent.ACTION_SENDTO);
        smsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        smsFilter.addDataScheme("smsto");
        packages.addIntentFilterForActivity(sms, smsFilter);
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        packages.addActivityIfNotPresent(dialer);
        IntentFilter dialFilter = new IntentFilter(Intent.ACTION_DIAL);
        dialFilter.addCategory(Intent.CATEGORY_DEFAULT);
        dialFilter.addDataScheme("tel");
        packages.addIntentFilterForActivity(dialer, dialFilter);
    }
}
