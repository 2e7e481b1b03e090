/*
 * Runs the booking jobs end to end against the app: status tabs, paging and pull to refresh, the
 * new-booking form and its checks, the customer picker, editing, and answering requests dispatched
 * by another driver. Each test signs in a fresh driver and seeds bookings through api() as that
 * driver, or as a second account it signs in as before switching back. It then drives the screens
 * and checks both what the rows and dialogs show and what details() reads back from the server.
 * The tab helpers find child fragments of the bookings fragment that already have a view, polling
 * until one does. Waits poll with limits, and screenshots record each step.
 */
package com.cylelia.cddriver.bookings;

import android.app.DatePickerDialog;
import android.arch.paging.PagedList;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.bookings.detail.UserProfileFragment;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.booking.BookingBasicResponse;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.booking.UpdateBookingRequest;
import com.cylelia.cddriver.fragment.BookingDetailsFragment;
import com.cylelia.cddriver.fragment.BookingInternalCustomerFragment;
import com.cylelia.cddriver.fragment.BookingsFragment;
import com.cylelia.cddriver.fragment.DriverBookingRequestsFragment;
import com.cylelia.cddriver.fragment.EditBookingFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.NewBookingFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cylelia.cddriver.AppTestSupport.api;
import static com.cylelia.cddriver.AppTestSupport.call;
import static com.cylelia.cddriver.AppTestSupport.choose;
import static com.cylelia.cddriver.AppTestSupport.count;
import static com.cylelia.cddriver.AppTestSupport.dialog;
import static com.cylelia.cddriver.AppTestSupport.message;
import static com.cylelia.cddriver.AppTestSupport.row;
import static com.cylelia.cddriver.AppTestSupport.screenshot;
import static com.cylelia.cddriver.AppTestSupport.waitFor;
import static com.cylelia.cddriver.AppTestSupport.waitForTop;
import static com.cylelia.cddriver.bookings.BookingsTestData.details;
import static com.cylelia.cddriver.bookings.BookingsTestData.me;
import static com.cylelia.cddriver.bookings.BookingsTestData.newBooking;
import static com.cylelia.cddriver.bookings.BookingsTestData.pickPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookingsJobsTest {

    // ---------------------------------------------------------------- helpers of this class

    private static HomeFragment openBookingsTab(MainActivity activity) {
        // Home must be on top before the click so the bookings item belongs to its navigation.
        HomeFragment home = waitForTop(activity, HomeFragment.class);
        activity.findViewById(R.id.action_bookings).performClick();
        // The result is ignored; a tab that never shows makes the next wait or lookup fail
        // instead.
        waitFor(() -> home.getBookingsFragment().getView() != null && home.getBookingsFragment().getView().isShown(), 5000);
        return home;
    }

    private static <T extends Fragment> T tab(HomeFragment home, Class<T> type) {
        BookingsFragment bookings = home.getBookingsFragment();
        // Polls up to 5000, then looks once more, so the result can still be null if the tab never
        // got a view.
        waitFor(() -> find(bookings, type) != null, 5000);
        return find(bookings, type);
    }

    private static <T extends Fragment> T find(BookingsFragment bookings, Class<T> type) {
        for (Fragment fragment : bookings.getChildFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so only a tab whose layout exists is returned.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<Long> ids(PagedList<BookingBasicResponse> list) {
        List<Long> ids = new ArrayList<>();
        // A list not yet loaded (null) gives an empty id list rather than throwing.
        if (list != null) {
            for (BookingBasicResponse booking : list) {
                ids.add(booking.getId());
            }
        }
        return ids;
    }

    private static void waitForRows(RecyclerView list, int rows) {
        // Fails with a message naming the expected count unless the list reaches that many rows.
        assertTrue("expected " + rows + " rows, found " + count(list), AppTestSupport.waitForRows(list, rows));
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside that root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void selectTab(MainActivity activity, int position) {
        HomeFragment home = waitForTop(activity, HomeFragment.class);
        // Tabs by position: 0 is Upcoming, 1 Completed and 2 Cancelled, as the tests use them.
        android.support.design.widget.TabLayout tabs = home.getBookingsFragment().getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(position).select();
        // A condition that is never true makes this a fixed 200 pause, giving the tab switch time
        // to settle.
        waitFor(() -> false, 200);
    }

    // ---------------------------------------------------------------- jobs

    /** Job 1 and the status filters: each tab lists the bookings of its statuses; a tap opens one. */
    @Test
    public void bookingsTabListsEachStatusAndATapOpensTheBooking() {
        // The second account is made first; its id is learned later by signing in as it.
        String other = AppTestSupport.newEmail();
        AppTestSupport.signUp(other, AppTestSupport.PASSWORD, true);
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(email);
        long me = me();
        // Each booking is moved through the status calls, in this order (start, arrive, pick up,
        // complete), until it reaches the state its label names.
        long active = newBooking(me, "Active", null);
        long onWay = newBooking(me, "OnWay", null);
        call(api().startBooking(onWay, me));
        long arrived = newBooking(me, "Arrived", null);
        call(api().startBooking(arrived, me));
        call(api().markDriverArrived(arrived, me));
        long pickedUp = newBooking(me, "PickedUp", null);
        call(api().startBooking(pickedUp, me));
        call(api().markDriverArrived(pickedUp, me));
        call(api().pickUpBooking(pickedUp, me));
        long completed = newBooking(me, "Completed", null);
        call(api().startBooking(completed, me));
        call(api().markDriverArrived(completed, me));
        call(api().pickUpBooking(completed, me));
        call(api().completeBooking(completed, me));
        long cancelled = newBooking(me, "Cancelled", null);
        call(api().cancelBooking(cancelled, me));
        long noShow = newBooking(me, "NoShow", null);
        call(api().startBooking(noShow, me));
        // The no-show call takes only the booking id, unlike the others, which also take the
        // acting driver.
        call(api().markNoShow(noShow));
        // Signing in as the other account gives its id; signing back in and setting the driver id
        // returns the acting driver to me before the dispatch.
        long otherId = AppTestSupport.signInAs(other);
        AppTestSupport.signInAs(email);
        ApiAuthProvider.INSTANCE.setDriverId(me);
        long dispatched = newBooking(me, "Dispatched", null);
        // Dispatched from me to the other driver, so the booking stays in my list with a
        // dispatched-to marker.
        call(api().directDispatchBooking(me, otherId, dispatched));

        HomeFragment home = openBookingsTab(activity);
        UpcomingBookingsFragment upcoming = tab(home, UpcomingBookingsFragment.class);
        RecyclerView upcomingList = upcoming.getBinding().rvBookings;
        waitForRows(upcomingList, 5);
        // Upcoming holds the four in-progress states plus the dispatched one, in creation order;
        // the completed, cancelled and no-show bookings are left out.
        assertEquals(Arrays.asList(active, onWay, arrived, pickedUp, dispatched), ids(upcoming.getViewModel().getBookings().getValue()));
        View first = row(upcomingList, 0);
        assertEquals(String.valueOf(active), text(first, R.id.tvId));
        // The pick-up address is the label given to newBooking followed by a street suffix.
        assertEquals("Active Street 1", text(first, R.id.tvPickupAddress));
        assertEquals("Airport Street 1", text(first, R.id.tvDropoffAddress));
        assertEquals("Active", text(first, R.id.tvStatus));
        // The booking date is expected to be tomorrow; the time is checked only as two digits, a
        // colon and two digits.
        LocalDateTime when = LocalDate.now().plusDays(1).toLocalDateTime(org.joda.time.LocalTime.MIDNIGHT);
        assertEquals(when.toString("dd MMM"), text(first, R.id.tvDate));
        assertTrue(text(first, R.id.tvTime).matches("\\d\\d:\\d\\d"));
        assertEquals(View.GONE, first.findViewById(R.id.groupDispatchedTo).getVisibility());
        View dispatchedRow = row(upcomingList, 4);
        // Only the dispatched row shows the dispatched-to group, naming the other driver, and its
        // received-from group stays hidden.
        assertEquals(View.VISIBLE, dispatchedRow.findViewById(R.id.groupDispatchedTo).getVisibility());
        assertEquals("Dana Driver", text(dispatchedRow, R.id.tvDispatchedTo));
        assertEquals(View.GONE, dispatchedRow.findViewById(R.id.groupReceivedFrom).getVisibility());
        screenshot(activity, "7-1-upcoming");

        selectTab(activity, 1);
        CompletedBookingsFragment completedTab = tab(home, CompletedBookingsFragment.class);
        waitForRows(completedTab.getBinding().rvBookings, 1);
        assertEquals(Arrays.asList(completed), ids(completedTab.getViewModel().getBookings().getValue()));
        assertEquals("Completed", text(row(completedTab.getBinding().rvBookings, 0), R.id.tvStatus));
        screenshot(activity, "7-1-completed");

        selectTab(activity, 2);
        CancelledBookingsFragment cancelledTab = tab(home, CancelledBookingsFragment.class);
        waitForRows(cancelledTab.getBinding().rvBookings, 2);
        assertEquals(Arrays.asList(cancelled, noShow), ids(cancelledTab.getViewModel().getBookings().getValue()));
        // The no-show booking is the second row, and its status text is CustomerCancelled.
        assertEquals("CustomerCancelled", text(row(cancelledTab.getBinding().rvBookings, 1), R.id.tvStatus));
        screenshot(activity, "7-1-cancelled");

        selectTab(activity, 0);
        // Position 2 is the arrived booking, given the list order checked above.
        row(upcomingList, 2).performClick();
        BookingDetailsFragment opened = waitForTop(activity, BookingDetailsFragment.class);
        assertEquals(Long.valueOf(arrived), opened.getBookingId());
        waitFor(() -> opened.viewModel.getBookingResponse().getValue() != null, 10000);
        screenshot(activity, "7-1-details");
    }

    /** Job 1: pulling down reloads the list; scrolling to its end loads the next page. */
    @Test
    public void pullToRefreshReloadsAndScrollingLoadsTheNextPage() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        // Sixteen bookings, one more than the 15 rows the list first shows, so the last must come
        // from a second page.
        for (int i = 0; i < 16; i++) {
            newBooking(me(), "Page" + i, null);
        }
        UpcomingBookingsFragment upcoming = tab(openBookingsTab(activity), UpcomingBookingsFragment.class);
        RecyclerView list = upcoming.getBinding().rvBookings;
        waitForRows(list, 15);
        // Asking for the row at position 14, the last of the first 15, is followed by the wait for
        // a 16th row.
        row(list, 14);
        waitForRows(list, 16);
        assertEquals("Page15 Street 1", text(row(list, 15), R.id.tvPickupAddress));

        long added = newBooking(me(), "Added", null);
        // The current PagedList is kept so the wait below can tell, by reference, when the refresh
        // has replaced it.
        PagedList<BookingBasicResponse> before = upcoming.getViewModel().getBookings().getValue();
        AppTestSupport.pullToRefresh(upcoming.getBinding().swipeRefreshLayout);
        assertTrue(waitFor(() -> upcoming.getViewModel().getBookings().getValue() != before, 10000));
        // After the refresh only the first page is loaded again, so the next page must be reached
        // once more before the 17th row exists.
        row(list, 14);
        waitForRows(list, 17);
        // With 17 bookings in creation order, the booking added last sits at index 16.
        assertEquals(Long.valueOf(added), ids(upcoming.getViewModel().getBookings().getValue()).get(16));
        assertTrue(!upcoming.getBinding().swipeRefreshLayout.isRefreshing());
    }

    private static NewBookingFragment openNewBooking(MainActivity activity) {
        HomeFragment home = openBookingsTab(activity);
        home.getBookingsFragment().getView().findViewById(R.id.btnAddBooking).performClick();
        return waitForTop(activity, NewBookingFragment.class);
    }

    /** Job 2: the form filled through its pickers makes the booking, which then shows in Upcoming. */
    @Test
    public void newBookingIsCreatedAndShowsInUpcoming() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        UpcomingBookingsFragment upcoming = tab(openBookingsTab(activity), UpcomingBookingsFragment.class);
        // The list must have loaded before leaving the tab, so the new booking later shows up as
        // its first row.
        waitFor(() -> upcoming.getViewModel().getBookings().getValue() != null, 10000);
        NewBookingFragment form = openNewBooking(activity);

        LocalDate day = LocalDate.now().plusDays(3);
        form.getBinding().bookingDateEditText.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 and Joda from 1, so March (3) is passed as 2.
        datePicker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !datePicker.isShowing(), 2000);
        form.getBinding().bookingTimeEditText.performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !timePicker.isShowing(), 2000);
        // The date field shows the day, full English month name and year; the time field shows the
        // hour without a leading zero.
        assertEquals(day.toString("dd MMMM yyyy", java.util.Locale.ENGLISH), form.getBinding().bookingDateEditText.getText().toString());
        assertEquals("9:05", form.getBinding().bookingTimeEditText.getText().toString());
        pickPlace(activity, form.getBinding().btnSelectPickUp, "Bondi", "1 Bondi Rd");
        // Picking a pick-up a second time replaces the first, and the field shows the place as
        // "(name) - address".
        pickPlace(activity, form.getBinding().btnSelectPickUp, "Home", "1 George St");
        pickPlace(activity, form.getBinding().btnSelectDropOff, "Work", "9 Pitt St");
        assertEquals("(Home) - 1 George St", form.getBinding().pickUpAddressEditText.getText().toString());
        // Spinner positions 2 and 4 give the SUV type and the Account payment, as the server
        // checks further down confirm.
        form.getBinding().carTypeSpinner.setSelection(2);
        form.getBinding().paymentTypeSpinner.setSelection(4);
        // The spaces around the notes and price are there to show that the saved values are
        // trimmed.
        form.getBinding().notesEditText.setText(" Two bags ");
        form.getBinding().priceEditText.setText(" 42.50 ");
        screenshot(activity, "7-2-new-booking-form");

        form.getBinding().btnCreateBooking.performClick();
        android.support.v7.app.AlertDialog done = dialog(null);
        assertEquals(activity.getString(R.string.new_booking_create_successful), message(done));
        screenshot(done, "7-2-created-dialog");
        // OK on the success dialog returns to home, where the Upcoming list gains the new booking.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTop(activity, HomeFragment.class);
        waitForRows(upcoming.getBinding().rvBookings, 1);
        long id = upcoming.getViewModel().getBookings().getValue().get(0).getId();
        BookingDetailsResponse created = details(id);
        assertEquals(BookingPaymentType.Account, created.getPayment().getPaymentType());
        assertEquals("SUV", created.getBookingVehicleTypeName());
        assertEquals(day.toLocalDateTime(new org.joda.time.LocalTime(9, 5)), created.getBookingDateTime());
        // compareTo ignores scale, so 42.50 equals the stored price however many decimals it
        // keeps.
        assertEquals(0, new BigDecimal("42.50").compareTo(created.getEstimatedPrice()));
        assertEquals("Two bags", created.getNotes());
        // No customer was chosen on the form, so the booking is a quick booking.
        assertEquals(CustomerType.QuickBooking, created.getCustomerType());
        assertEquals(2, created.getLocations().size());
        assertEquals("Home", created.getPickUpLocation().getName());
        assertEquals("9 Pitt St", created.getDropOffLocation().getAddress());
        screenshot(activity, "7-2-upcoming");
    }

    /** Job 2 near midnight: the default time, ten minutes ahead, is tomorrow and so is the default date. */
    @Test
    public void newBookingOpenedNearMidnightDefaultsToTheNextDay() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        org.joda.time.DateTimeZone.getDefault(); // Joda keeps the zone it reads first
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Minutes from now (UTC minutes since midnight) to 23:55: at 10:00 UTC, 600 minutes, this
        // gives (1435 - 600 + 1440) % 1440 = 835.
        long toMidnight = (1435 - System.currentTimeMillis() / 60000 % 1440 + 1440) % 1440;
        // An offset over 12 hours is turned into the matching negative one: 835 becomes -605
        // minutes, and 10:00 UTC minus 10:05 is 23:55 local time, the day before.
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) (toMidnight > 720 ? toMidnight - 1440 : toMidnight) * 60000, "23:55"));
        try {
            NewBookingFragment form = openNewBooking(activity);
            // The Calendar uses the shifted default zone, so ten minutes ahead falls after
            // midnight and the expected date is the next day.
            java.util.Calendar inTen = java.util.Calendar.getInstance();
            inTen.add(java.util.Calendar.MINUTE, 10);
            assertEquals(new java.text.SimpleDateFormat("dd MMMM yyyy").format(inTen.getTime()), form.getBinding().bookingDateEditText.getText().toString());
        } finally {
            // The real zone is put back even when the assertion fails, so later tests run in it.
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Job 2's checks: missing address or a price not above 1 -> Missing Information; no address -> its dialog. */
    @Test
    public void newBookingRefusesAnIncompleteForm() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        NewBookingFragment form = openNewBooking(activity);
        // A price is set but no addresses, so this attempt fails on the missing places.
        form.getBinding().priceEditText.setText("30");
        form.getBinding().btnCreateBooking.performClick();
        assertEquals("Missing Information", shadowOfLatestAlert().getTitle().toString());
        screenshot(ShadowAlertDialog.getLatestAlertDialog(), "7-2-missing-information");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A place with an empty address gives the invalid-location message and leaves the pick-up
        // field empty.
        pickPlace(activity, form.getBinding().btnSelectPickUp, "Nowhere", "");
        assertEquals(activity.getString(R.string.select_valid_location), shadowOfLatestAlert().getMessage().toString());
        assertEquals("", form.getBinding().pickUpAddressEditText.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        pickPlace(activity, form.getBinding().btnSelectPickUp, "Home", "1 George St");
        pickPlace(activity, form.getBinding().btnSelectDropOff, "Work", "9 Pitt St");
        // Both addresses are now set, so the price alone decides this refusal.
        form.getBinding().priceEditText.setText("1");
        form.getBinding().btnCreateBooking.performClick();
        assertEquals("Missing Information", shadowOfLatestAlert().getTitle().toString());
        // Neither refused attempt may have created a booking on the server.
        assertTrue(call(api().getBookings(me(), null, "id", true, 0, 10)).isEmpty());
    }

    private static ShadowAlertDialog shadowOfLatestAlert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless an alert exists and is still showing, then returns its shadow for title and
        // message checks.
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    /** Job 3: the driver's internal customers are listed; a tap names the customer on the form. */
    @Test
    public void aCustomerPickedFromTheListGoesOnTheBookingForm() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        BookingsTestData.newCustomer("Ann", "Lee");
        // The second customer made is expected as the list's second row.
        long bob = BookingsTestData.newCustomer("Bob", "Stone");
        NewBookingFragment form = openNewBooking(activity);
        View switchView = activity.findViewById(R.id.sc_select_customer);
        // The switch shows the select-customer area, which holds the button that opens the picker.
        switchView.performClick();
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.ll_select_customer).getVisibility());
        form.getBinding().selectCustomerButton.performClick();
        BookingInternalCustomerFragment picker = waitForTop(activity, BookingInternalCustomerFragment.class);
        RecyclerView list = picker.getBinding().rvInternalCustomers;
        waitForRows(list, 2);
        assertEquals("Bob Stone", text(row(list, 1), R.id.nameText));
        screenshot(activity, "7-3-customers");

        // A tap returns to the form with the customer set both on screen and on the form's request
        // as an internal customer with that id.
        row(list, 1).performClick();
        waitForTop(activity, NewBookingFragment.class);
        assertEquals("Bob Stone", form.getBinding().tvCustomerName.getText().toString());
        assertEquals(CustomerType.Internal, form.getRequest().getCustomerType());
        assertEquals(Long.valueOf(bob), form.getRequest().getCustomerId());
        screenshot(activity, "7-3-customer-on-form");
    }

    private static BookingDetailsFragment openDetails(MainActivity activity, int row) {
        UpcomingBookingsFragment upcoming = tab(openBookingsTab(activity), UpcomingBookingsFragment.class);
        // Waits for one more row than the index, so the row asked for exists.
        waitForRows(upcoming.getBinding().rvBookings, row + 1);
        row(upcoming.getBinding().rvBookings, row).performClick();
        BookingDetailsFragment details = waitForTop(activity, BookingDetailsFragment.class);
        waitFor(() -> details.viewModel.getBookingResponse().getValue() != null, 10000);
        return details;
    }

    /** Job 4: edit from the details screen, filled from the server; the change shows on the details. */
    @Test
    public void editedBookingIsSavedAndShownOnItsDetails() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = newBooking(me(), "Home", "Old notes");
        // The stored time is read before editing, to check at the end that the edit leaves it
        // unchanged.
        LocalDateTime when = details(id).getBookingDateTime();
        BookingDetailsFragment details = openDetails(activity, 0);
        details.binding.tvEdit.performClick();
        EditBookingFragment edit = waitForTop(activity, EditBookingFragment.class);
        // A non-empty price shows the form has been filled from the server.
        waitFor(() -> edit.getBinding().priceEditText.getText().length() > 0, 10000);
        assertEquals("(Home) - Home Street 1", edit.getBinding().pickUpAddressEditText.getText().toString());
        assertEquals("Old notes", edit.getBinding().notesEditText.getText().toString());
        assertEquals(0, edit.getBinding().paymentTypeSpinner.getSelectedItemPosition());
        screenshot(activity, "7-4-edit-filled");

        edit.getBinding().priceEditText.setText("31");
        edit.getBinding().notesEditText.setText("Gate code 42");
        // Position 3 gives the CabCharge payment, as the saved booking confirms below.
        edit.getBinding().paymentTypeSpinner.setSelection(3);
        pickPlace(activity, edit.getBinding().btnSelectDropOff, "Beach", "5 Bondi Rd");
        edit.getBinding().btnCreateBooking.performClick();
        android.support.v7.app.AlertDialog done = dialog(null);
        assertEquals(activity.getString(R.string.booking_update_successfully), message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTop(activity, BookingDetailsFragment.class);
        waitFor(() -> "Gate code 42".equals(details.viewModel.getBookingResponse().getValue().getNotes()), 10000);
        // The fixed 200 pause after the notes change lets the screen rebind before the screenshot.
        waitFor(() -> false, 200);
        screenshot(activity, "7-4-details-after-edit");
        BookingDetailsResponse saved = details(id);
        assertEquals(0, new BigDecimal("31").compareTo(saved.getEstimatedPrice()));
        assertEquals(BookingPaymentType.CabCharge, saved.getPayment().getPaymentType());
        assertEquals("5 Bondi Rd", saved.getDropOffLocation().getAddress());
        assertEquals("Gate code 42", saved.getNotes());
        assertEquals(when, saved.getBookingDateTime());
    }

    /** Job 4's checks: no address, a price not above 1; a failed load -> its dialog, OK goes back. */
    @Test
    public void editBookingRefusesABadPriceAndLeavesWhenItCannotLoad() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = newBooking(me(), "Home", null);
        UpdateBookingRequest otherType = new UpdateBookingRequest();
        otherType.setId(id);
        otherType.setBookingVehicleTypeId(99L); // a type the app does not list
        // Only the id and vehicle type are set on this update; the form still fills, as the wait
        // on the price below shows.
        call(api().updateBooking(otherType));
        BookingDetailsFragment details = openDetails(activity, 0);
        details.binding.tvEdit.performClick();
        EditBookingFragment edit = waitForTop(activity, EditBookingFragment.class);
        waitFor(() -> edit.getBinding().priceEditText.getText().length() > 0, 10000);
        pickPlace(activity, edit.getBinding().btnSelectPickUp, "Nowhere", "");
        assertEquals(activity.getString(R.string.select_valid_location), shadowOfLatestAlert().getMessage().toString());
        // The invalid pick leaves the pick-up loaded from the server in place.
        assertEquals("(Home) - Home Street 1", edit.getBinding().pickUpAddressEditText.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // 0.99 is below the lowest price the form accepts, so Missing Information appears.
        edit.getBinding().priceEditText.setText("0.99");
        edit.getBinding().btnCreateBooking.performClick();
        assertEquals("Missing Information", shadowOfLatestAlert().getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        edit.pop();
        waitForTop(activity, BookingDetailsFragment.class);

        // Once the booking is deleted, opening edit again cannot load it, and the error dialog
        // names the booking id.
        call(api().deleteBooking(id, me()));
        details.binding.tvEdit.performClick();
        waitForTop(activity, EditBookingFragment.class);
        android.support.v7.app.AlertDialog failed = dialog(null);
        assertTrue(message(failed).contains(String.valueOf(id)));
        screenshot(failed, "7-4-load-failed");
        // OK on the failure dialog leaves the edit screen and returns to details.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTop(activity, BookingDetailsFragment.class);
    }

    /** Job 5: requests dispatched to me; owner profile, accept and reject; the accepted one is mine. */
    @Test
    public void bookingRequestsAreAnsweredAndTheAcceptedOneIsUpcoming() {
        String owner = AppTestSupport.newEmail();
        AppTestSupport.signUp(owner, AppTestSupport.PASSWORD, true);
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(email);
        long me = me();
        long ownerId = AppTestSupport.signInAs(owner);
        long first = newBooking(ownerId, "First", "Call on arrival");
        // The second booking is made through the four-argument newBooking; its row later shows an
        // empty price.
        long second = newBooking(ownerId, "Second", null, null);
        call(api().directDispatchBooking(ownerId, me, first));
        call(api().directDispatchBooking(ownerId, me, second));
        AppTestSupport.signInAs(email);
        ApiAuthProvider.INSTANCE.setDriverId(me);

        HomeFragment home = openBookingsTab(activity);
        UpcomingBookingsFragment upcoming = tab(home, UpcomingBookingsFragment.class);
        waitFor(() -> upcoming.getViewModel().getBookings().getValue() != null, 10000);
        home.getBookingsFragment().getView().findViewById(R.id.iv_requests).performClick();
        DriverBookingRequestsFragment requests = waitForTop(activity, DriverBookingRequestsFragment.class);
        RecyclerView list = requests.getBinding().rvGroupBookings;
        waitForRows(list, 2);
        View firstRow = row(list, 0);
        assertEquals("First Street 1", text(firstRow, R.id.tvPickupAddress));
        assertEquals("Dana Driver", text(firstRow, R.id.tvDispatcherName));
        // The first request's row shows the dispatching driver, the price with a dollar sign, the
        // payment type and the notes.
        assertEquals("$25", text(firstRow, R.id.tvPrice));
        assertEquals("Cash", text(firstRow, R.id.tvPaymentType));
        assertEquals("Call on arrival", text(firstRow, R.id.tvNotes));
        assertEquals("", text(row(list, 1), R.id.tvPrice));
        screenshot(activity, "7-5-requests");

        row(list, 0).performClick();
        // A row tap opens the options dialog, which is captured and then dismissed before the
        // answers below.
        screenshot(dialog(null), "7-5-request-options");
        dialog(null).dismiss();
        answer(list, 0, 2);
        UserProfileFragment profile = waitForTop(activity, UserProfileFragment.class);
        screenshot(activity, "7-5-owner-profile");
        profile.pop();
        waitForTop(activity, DriverBookingRequestsFragment.class);

        answer(list, 0, 0);
        // Accepting shows a toast and removes the row, leaving one request.
        assertTrue(waitFor(() -> activity.getString(R.string.booking_accepted).equals(ShadowToast.getTextOfLatestToast()), 10000));
        waitForRows(list, 1);
        answer(list, 0, 1);
        assertTrue(waitFor(() -> activity.getString(R.string.booking_rejected).equals(ShadowToast.getTextOfLatestToast()), 10000));
        waitForRows(list, 0);
        // The rejected booking goes back to its owner, whose allocation status becomes
        // OwnerDriver.
        assertEquals(com.cylelia.cddriver.entity.AllocationStatus.OwnerDriver, details(second).getAllocationStatus());

        requests.pop();
        waitForTop(activity, HomeFragment.class);
        // The Upcoming list loaded before the accept, so a pull to refresh is needed for the
        // accepted booking to appear.
        AppTestSupport.pullToRefresh(upcoming.getBinding().swipeRefreshLayout);
        waitForRows(upcoming.getBinding().rvBookings, 1);
        View accepted = row(upcoming.getBinding().rvBookings, 0);
        assertEquals(String.valueOf(first), text(accepted, R.id.tvId));
        // The accepted booking's row shows the received-from group with the owner's name.
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.groupReceivedFrom).getVisibility());
        assertEquals("Dana Driver", text(accepted, R.id.tvReceivedFrom));
        screenshot(activity, "7-5-accepted-upcoming");
    }

    /** Taps the request row and picks the dialog's item (0 accept, 1 reject, 2 owner profile). */
    private static void answer(RecyclerView list, int position, int item) {
        // The row tap opens the options dialog, and the item at that index is chosen in it.
        row(list, position).performClick();
        choose(dialog(null), item);
    }
}
