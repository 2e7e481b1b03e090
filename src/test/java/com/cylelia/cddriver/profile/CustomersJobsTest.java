/*
 * Drives the contacts tab and the internal customer screens of a signed-in driver under
 * Robolectric. addCustomer seeds customers straight through the API, either before the list opens
 * or while it is open. openCustomers reaches the list through the contacts tab and its button, and
 * returns the list fragment once it is on top. The tests then check the rows, the refresh, the
 * per-row options dialog with its call, message and delete choices, the add form and its
 * validation. Each test signs in with a fresh email, so a customer list starts empty unless the
 * test seeds it.
 */
package com.cylelia.cddriver.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.fragment.ContactsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.InternalCustomersFragment;
import com.cylelia.cddriver.fragment.NewInternalCustomerFragment;
import com.cylelia.cddriver.fragment.ProfileFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomersJobsTest {

    /**
     * Creates a customer owned by the signed-in driver, so it belongs in that driver's list. The
     * email is the first name in lower case plus a fixed domain, so each seeded name gets its own
     * address.
     */
    private static void addCustomer(String first, String last, String phone) {
        NewInternalCustomerRequest request = new NewInternalCustomerRequest();
        request.setOwnerType(CustomerOwnerType.Driver);
        request.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        request.setFirstName(first);
        request.setLastName(last);
        request.setPhoneNumber(phone);
        request.setEmail(first.toLowerCase() + "@example.com");
        AppTestSupport.call(AppTestSupport.api().addInternalCustomer(request));
    }

    private static InternalCustomersFragment openCustomers(MainActivity activity) {
        // Showing the contacts tab first puts its customers button on screen for the click below.
        Screens.tab(activity, R.id.action_contacts, ContactsFragment.class);
        activity.findViewById(R.id.btnInternalCustomers).performClick();
        return AppTestSupport.waitForTop(activity, InternalCustomersFragment.class);
    }

    @Test
    public void contactsOpensMyProfileAndInternalCustomers() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        Screens.tab(activity, R.id.action_contacts, ContactsFragment.class);
        Screens.shot(activity, "9-3-contacts");
        activity.findViewById(R.id.btnMyProfile).performClick();
        ProfileFragment profile = AppTestSupport.waitForTop(activity, ProfileFragment.class);
        // Popping the profile returns to the home fragment with the contacts tab still showing, so
        // the customers button can be clicked without selecting the tab again.
        profile.pop();
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        activity.findViewById(R.id.btnInternalCustomers).performClick();
        AppTestSupport.waitForTop(activity, InternalCustomersFragment.class);
        Screens.assertShows(activity, activity.getString(R.string.internal_customers));
    }

    @Test
    public void internalCustomersAreListedRefreshedCalledMessagedAndDeleted() throws Exception {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        addCustomer("Alice", "Smith", "0400000001");
        addCustomer("Bob", "Jones", "0400000002");
        InternalCustomersFragment customers = openCustomers(activity);
        RecyclerView list = customers.getBinding().rvInternalCustomers;
        // Both seeded customers must be bound and laid out before their texts can be found on
        // screen.
        Screens.waitForRows(activity, list, 2);
        Screens.assertShows(activity, "Alice Smith", "0400000001", "Bob Jones", "0400000002");

        // The third customer is added while the list is already open, so it only appears if the
        // refresh reloads from the server.
        addCustomer("Carol", "White", "0400000003");
        // Calls the listener the swipe layout holds in its private field, which runs the same
        // refresh a pull gesture would without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(customers.getBinding().swipeRefreshLayout)).onRefresh();
        Screens.waitForRows(activity, list, 3);
        Screens.shot(activity, "9-4-internal-customers");

        Screens.row(list, "Alice Smith").performClick();
        // Option 0 of the row's dialog is the call choice, expected to raise a toast reading Call.
        // The dialog is kept and handed to the next choose call, chaining each handled dialog into
        // the next lookup.
        Dialog options = Screens.choose(null, 0);
        assertEquals("Call", ShadowToast.getTextOfLatestToast());
        Screens.row(list, "Alice Smith").performClick();
        // Option 1 answers with a Message toast.
        options = Screens.choose(options, 1);
        assertEquals("Message", ShadowToast.getTextOfLatestToast());

        Screens.row(list, "Bob Jones").performClick();
        // Option 2 asks for confirmation. The confirm message carries the customer's full name,
        // and pressing the positive button must leave two rows without that name.
        options = Screens.choose(options, 2);
        AlertDialog confirm = AppTestSupport.dialog(options);
        assertEquals(activity.getString(R.string.general_delete_confirmation, "Bob Jones"), AppTestSupport.message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForRows(activity, list, 2);
        assertFalse(AppTestSupport.screen(activity).contains("Bob Jones"));
    }

    @Test
    public void newInternalCustomerIsSavedAndTheListRefreshes() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        InternalCustomersFragment customers = openCustomers(activity);
        customers.getBinding().addCustomerButton.performClick();
        NewInternalCustomerFragment form = AppTestSupport.waitForTop(activity, NewInternalCustomerFragment.class);
        // Fills the form's edit texts in layout order: first name, last name, phone, email.
        Screens.fill(form, "Dora", "Explorer", "0400123456", "dora@example.com");
        Screens.shot(activity, "9-5-new-customer");
        form.binding.btnSubmit.performClick();
        // After the success dialog is confirmed, the list fragment is back on top, and the same
        // instance must now show one row with the new customer.
        Screens.expectAndConfirm(activity, null, R.string.operation_successful);
        AppTestSupport.waitForTop(activity, InternalCustomersFragment.class);
        Screens.waitForRows(activity, customers.getBinding().rvInternalCustomers, 1);
        Screens.assertShows(activity, "Dora Explorer", "0400123456");
        Screens.shot(activity, "9-5-customer-listed");
    }

    @Test
    public void customerFormNeedsEveryField() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        InternalCustomersFragment customers = openCustomers(activity);
        customers.getBinding().addCustomerButton.performClick();
        NewInternalCustomerFragment form = AppTestSupport.waitForTop(activity, NewInternalCustomerFragment.class);
        // Each row blanks exactly one of the four fields in layout order, so every field is tried
        // alone as the missing one.
        String[][] refused = {
                {"", "Explorer", "0400123456", "dora@example.com"},
                {"Dora", "", "0400123456", "dora@example.com"},
                {"Dora", "Explorer", "", "dora@example.com"},
                {"Dora", "Explorer", "0400123456", ""},
        };
        Dialog previous = null;
        // All four fields are rewritten on each pass, so a blank from the previous row never
        // carries over. Each refusal must show the fill-the-form message and keep the form on top.
        for (String[] values : refused) {
            Screens.fill(form, values);
            form.binding.btnSubmit.performClick();
            previous = Screens.expectAndConfirm(activity, previous, R.string.please_fill_form);
            assertTrue(AppTestSupport.top(activity) instanceof NewInternalCustomerFragment);
        }
    }
}
