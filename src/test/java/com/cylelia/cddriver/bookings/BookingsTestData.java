package com.cylelia.cddriver.bookings;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.PricingType;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;
import com.cylelia.cddriver.entity.booking.NewBookingRequest;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.joda.time.LocalDateTime;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import retrofit2.Call;

import static org.robolectric.Shadows.shadowOf;

/** Data made through the app's own API classes, acting as the signed-in driver; and a few UI steps. */
final class BookingsTestData {
    private BookingsTestData() {
    }

    static ApiService api() {
        return ApiClient.INSTANCE.getApiService();
    }

    static <T> T call(Call<BaseResponse<T>> call) {
        return AppTestSupport.await(ApiTaskExtensionsKt.toTaskWithAuth(call, null));
    }

    static long me() {
        return ApiAuthProvider.INSTANCE.getDriverId();
    }

    /** An Active booking owned by the signed-in driver; returns its id. */
    static long newBooking(long ownerId, String pickUp, String notes) {
        NewBookingRequest request = new NewBookingRequest();
        request.setCustomerType(CustomerType.QuickBooking);
        request.setCarTypeId(7L);
        request.setBookingDateTime(LocalDateTime.now().plusDays(1).withSecondOfMinute(0).withMillisOfSecond(0));
        request.setNotes(notes);
        request.setPaymentType(BookingPaymentType.Cash);
        request.setPrice(new BigDecimal("25"));
        request.setOwnerType(BookingOwnerType.Driver);
        request.setOwnerId(ownerId);
        request.setPricingType(PricingType.Distance);
        request.addLocation(location(LocationType.PickUp, pickUp));
        request.addLocation(location(LocationType.DropOff, "Airport"));
        return id(call(api().addBooking(request)));
    }

    /** The id in an answer the API declares as Any (a JSON object). */
    private static long id(Object answer) {
        return ((Number) ((java.util.Map<?, ?>) answer).get("id")).longValue();
    }

    private static BookingLocationRequest location(LocationType type, String name) {
        BookingLocationRequest location = new BookingLocationRequest();
        location.setLocationType(type);
        location.setName(name);
        location.setAddress(name + " Street 1");
        location.setLatitude(-33.86);
        location.setLongitude(151.2);
        location.setRegionId(1L);
        location.setSequence(1);
        return location;
    }

    static BookingDetailsResponse details(long bookingId) {
        return call(api().getBookingDetails(bookingId));
    }

    static long newCustomer(String firstName, String lastName) {
        NewInternalCustomerRequest request = new NewInternalCustomerRequest();
        request.setOwnerType(CustomerOwnerType.Driver);
        request.setOwnerId(me());
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setPhoneNumber("0400999888");
        return id(call(api().addInternalCustomer(request)));
    }

    /** Signs in as the given (signed-up) driver and returns its driver id. */
    static long signInAs(String email) {
        AppTestSupport.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, AppTestSupport.PASSWORD));
        DriverDetailsResponse driver = call(api().getDriverByFirebaseUid(FirebaseAuth.getInstance().getUid()));
        return driver.getId();
    }

    /** Pulls the list down: runs the listener the screen gave its SwipeRefreshLayout. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out (the looper does not run frames on its own) and returns the row's view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight() > 0 ? list.getHeight() : 1600, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        AppTestSupport.waitFor(() -> false, 50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView;
    }

    /**
     * Clicks the pick button, fills the place picker stand-in the fragment opened and hands its
     * result back, as the picker screen does.
     */
    static void pickPlace(Activity activity, View pickButton, String name, String address) {
        pickButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("the place picker was not started");
        }
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_NAME)).setText(name);
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_ADDRESS)).setText(address);
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_LATITUDE)).setText("-33.9");
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_LONGITUDE)).setText("151.1");
        picker.getWindow().getDecorView().findViewWithTag("ok").performClick();
        Intent result = shadowOf(picker).getResultIntent();
        shadow.receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        AppTestSupport.waitFor(() -> false, 100);
    }

    /** Draws a dialog's window into target/screens/NAME.png (the activity's screenshot leaves dialogs out). */
    static void screenshot(android.app.Dialog dialog, String name) {
        View root = dialog.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320 * 3, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(470 * 3, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
