/*
 * Builds test data through the app's API client and Firebase Auth: a new verified driver, groups,
 * group members and bookings dispatched to a group. Each API helper acts as the driver whose id
 * ApiAuthProvider.INSTANCE holds at that moment, so callers sign in as the right driver before
 * calling. The admin of a new group is that driver, and only an admin adds members. Two further
 * helpers rebuild a fragment the way the framework does, and register SMS and dialer activities on
 * Robolectric's package manager so implicit intents resolve.
 */
package com.cylelia.cddriver.groups;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.PricingType;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;
import com.cylelia.cddriver.entity.booking.NewBookingRequest;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import org.joda.time.LocalDateTime;

import java.math.BigDecimal;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import static com.cylelia.cddriver.AppTestSupport.PASSWORD;
import static com.cylelia.cddriver.AppTestSupport.api;
import static com.cylelia.cddriver.AppTestSupport.await;
import static com.cylelia.cddriver.AppTestSupport.call;
import static com.cylelia.cddriver.AppTestSupport.id;

/** Drivers, groups and bookings made through the backend stand-in, as other drivers' apps would. */
final class GroupTestData {
    private GroupTestData() {
    }

    /** A new verified driver with the given name; returns the email. */
    static String driver(String first, String last) {
        String email = AppTestSupport.newEmail();
        // Math.random() * 800000 cast to int lies in 0..799999, so the suffix is 100000..899999
        // and always has six digits. For example, 0.5 gives 400000 + 100000 = 500000, so the
        // number is "0400" followed by "500000".
        AppTestSupport.createDriver(first, last, email, "0400" + (100000 + (int) (Math.random() * 800000)), PASSWORD);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The sign-in must finish first, because the next line calls getCurrentUser() and that
        // returns the user only after a sign-in.
        await(auth.signInWithEmailAndPassword(email, PASSWORD));
        // The send step is passed as a lambda instead of being run here, and
        // AppTestSupport.followVerificationLink does the link following.
        AppTestSupport.followVerificationLink(() -> await(auth.getCurrentUser().sendEmailVerification()));
        return email;
    }

    /** The signed-in driver creates a group (and is its admin); returns its id. */
    static long createGroup(String name, boolean fcfs, boolean bid) {
        // Passing null for the description and both point arrays leaves all ten point slots null.
        return createGroup(name, fcfs, bid, null, null, null);
    }

    /** As above, with a description and the point values -1..-5 and +1..+5. */
    static long createGroup(String name, boolean fcfs, boolean bid, String description, int[] minus, int[] plus) {
        // The constructor takes the plus values before the minus values, the reverse of this
        // method's parameter order. A non-null array needs at least five entries, or indexing
        // throws ArrayIndexOutOfBoundsException. Either array may be null on its own, which nulls
        // only its five slots.
        UpdateGroupRequest request = new UpdateGroupRequest(null, null, null, description,
                plus == null ? null : plus[0], plus == null ? null : plus[1], plus == null ? null : plus[2],
                plus == null ? null : plus[3], plus == null ? null : plus[4],
                minus == null ? null : minus[0], minus == null ? null : minus[1], minus == null ? null : minus[2],
                minus == null ? null : minus[3], minus == null ? null : minus[4], null, null, null);
        request.setName(name);
        request.setFcfsAvailable(fcfs);
        request.setBidAvailable(bid);
        // The admin is whoever is signed in, which makes that driver the owner in the groups list
        // tests.
        request.setAdminId(ApiAuthProvider.INSTANCE.getDriverId());
        return id(call(api().createGroup(request)));
    }

    /** The signed-in admin adds the driver to the group. */
    static void addMember(long groupId, long driverId) {
        // The signed-in driver's id is sent as the acting admin, ahead of the group and the new
        // member.
        call(api().addGroupMember(ApiAuthProvider.INSTANCE.getDriverId(), groupId, driverId));
    }

    /** The signed-in driver makes a booking and dispatches it to the group; returns the booking id. */
    static long dispatchBooking(long groupId, String dispatchType) {
        // The BigDecimal is built from a string so the price is exactly 42.50, with no binary
        // rounding.
        return dispatchBooking(groupId, dispatchType, new BigDecimal("42.50"));
    }

    /** The same with the given price, which may be missing. */
    static long dispatchBooking(long groupId, String dispatchType, BigDecimal price) {
        NewBookingRequest request = new NewBookingRequest();
        request.setOwnerType(BookingOwnerType.Driver);
        request.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        // The booking time is fixed, so every run creates the same booking apart from its id.
        request.setBookingDateTime(new LocalDateTime(2030, 5, 17, 9, 30));
        request.setPaymentType(BookingPaymentType.Cash);
        request.setPricingType(PricingType.Distance);
        request.setPrice(price);
        request.setCarTypeId(1L);
        request.setNotes("Two suitcases");
        // Pickup is added before dropoff. The wall test checks the pickup coordinates in the maps
        // intent and this pickup-then-dropoff order in the SMS body.
        request.addLocation(location(LocationType.PickUp, "1 George St, Sydney", -33.86, 151.21));
        request.addLocation(location(LocationType.DropOff, "Sydney Airport", -33.94, 151.17));
        // The booking has to exist first, because dispatching needs the id the server returns for
        // it.
        long bookingId = id(call(api().addBooking(request)));
        // The dispatch type is passed through unchanged. The tests use "FCFS" and "Bid".
        call(api().dispatchToGroup(bookingId, groupId, ApiAuthProvider.INSTANCE.getDriverId(), dispatchType));
        return bookingId;
    }

    /**
     * Name and address are both set to the same text.
     */
    private static BookingLocationRequest location(LocationType type, String address, double lat, double lng) {
        BookingLocationRequest location = new BookingLocationRequest();
        location.setLocationType(type);
        location.setName(address);
        location.setAddress(address);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /** A copy of the fragment made as the system re-creates one, from its class and arguments alone. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T recreate(FragmentActivity activity, T fragment) {
        // Only the class name and the argument bundle reach the copy, so any state the fragment
        // keeps outside its arguments is missing from the copy. The cast matches because the class
        // name comes from the fragment itself.
        T copy = (T) Fragment.instantiate(activity, fragment.getClass().getName(), fragment.getArguments());
        // commitNow adds the copy to the content container synchronously, so its view exists when
        // the copy is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, copy).commitNow();
        return copy;
    }

    /** Puts a messaging app and a dialer on the device, so SENDTO smsto: and DIAL tel: resolve. */
    static void installMessagingAndDialer(Activity activity) {
        ShadowPackageManager packages = Shadows.shadowOf(activity.getPackageManager());
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
        // addActivityIfNotPresent registers the component only if it is not already there.
        packages.addActivityIfNotPresent(sms);
        IntentFilter smsFilter = new IntentFilter(Intent.ACTION_SENDTO);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without that
        // category would not match.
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
