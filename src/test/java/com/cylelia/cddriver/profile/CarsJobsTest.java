/*
 * Robolectric tests for the cars tab and the add-car form. Cars are created through the API as the
 * signed-in driver, and carId finds one by the registration at the start of its title. The list
 * test covers the default car's blue make text, pull-to-refresh, setting a new default and
 * deleting after confirmation. The form tests cover a successful save and four refused inputs.
 * Screen work goes through the Screens helper and AppTestSupport, and toast text comes from
 * ShadowToast.
 */
package com.cylelia.cddriver.profile;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.CarOwnerType;
import com.cylelia.cddriver.entity.CarResponse;
import com.cylelia.cddriver.entity.NewCarRequest;
import com.cylelia.cddriver.fragment.CarsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.NewCarFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarsJobsTest {

    /**
     * Only make, model and registration vary. The list shows colour, year, make and model
     * together, which is why every car's description ends in "White".
     */
    private static void addCar(String make, String model, String registration) {
        NewCarRequest request = new NewCarRequest();
        request.setMake(make);
        request.setModel(model);
        request.setColor("White");
        request.setYear(2018);
        request.setNoOfPassengers(4);
        request.setRegistrationNumber(registration);
        request.setVehicleTypeId(7L);
        request.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        request.setOwnerType(CarOwnerType.Driver);
        AppTestSupport.call(AppTestSupport.api().createCar(request));
    }

    private static long carId(String registration) {
        // The result of call is cast without a check. A match is the car whose title starts with
        // the registration, and AssertionError is thrown if none does.
        List<CarResponse> cars = (List<CarResponse>) AppTestSupport.call(AppTestSupport.api()
                .getOwnerCars(CarOwnerType.Driver, ApiAuthProvider.INSTANCE.getDriverId(), "make,model", false, 0, 20));
        for (CarResponse car : cars) {
            if (car.getTitle().startsWith(registration)) {
                return car.getId();
            }
        }
        throw new AssertionError("no car " + registration);
    }

    private static int makeColour(RecyclerView list, String description) {
        // The default car is recognised only by its make text colour being Screens.BLUE.
        return ((TextView) Screens.row(list, description).findViewById(R.id.tvMake)).getCurrentTextColor();
    }

    @Test
    public void carsTabListsTheCarsAndSetsDefaultAndDeletes() throws Exception {
        AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        addCar("Toyota", "Camry", "ABC123");
        addCar("Honda", "Civic", "XYZ789");
        AppTestSupport.call(AppTestSupport.api()
                .setDriverDefaultCar(ApiAuthProvider.INSTANCE.getDriverId(), carId("XYZ789")));
        MainActivity activity = Screens.restart();

        CarsFragment cars = Screens.tab(activity, R.id.action_cars, CarsFragment.class);
        RecyclerView list = cars.binding.rvMyCars;
        Screens.waitForRows(activity, list, 2);
        Screens.assertShows(activity, "2018 Honda Civic White", "XYZ789 - ", "2018 Toyota Camry White", "ABC123 - ");
        assertEquals(Screens.BLUE, makeColour(list, "2018 Honda Civic White"));
        assertTrue(makeColour(list, "2018 Toyota Camry White") != Screens.BLUE);

        // pull to refresh shows a car added elsewhere
        addCar("Mazda", "Three", "MZD333");
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection and calling onRefresh runs the fragment's refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cars.binding.swipeRefreshLayout)).onRefresh();
        Screens.waitForRows(activity, list, 3);

        // set as default
        Screens.row(list, "2018 Toyota Camry White").performClick();
        // Item 0 of the row's dialog sets the default. The dialog is kept so the delete step can
        // wait for the dialog after it.
        AlertDialog options = Screens.choose(null, 0);
        assertEquals("2018 Toyota Camry White is now default car", waitForToast("default"));
        // Relaying out on each poll rebinds the rows, so the make colours reflect the new default.
        AppTestSupport.waitFor(() -> {
            Screens.relayout(activity);
            return list.getChildCount() == 3 && makeColour(list, "2018 Toyota Camry White") == Screens.BLUE;
        }, 10000);
        assertEquals(Screens.BLUE, makeColour(list, "2018 Toyota Camry White"));
        assertTrue(makeColour(list, "2018 Honda Civic White") != Screens.BLUE);
        Screens.shot(activity, "9-1-cars");

        // delete, after the confirmation
        Screens.row(list, "2018 Mazda Three White").performClick();
        // Item 1 is delete. Passing the earlier options dialog makes Screens.choose act on the
        // newer one.
        Dialog chooser = Screens.choose(options, 1);
        AlertDialog confirm = AppTestSupport.dialog(chooser);
        assertEquals(activity.getString(R.string.general_delete_confirmation, "2018 Mazda Three White"), AppTestSupport.message(confirm));
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2018 Mazda Three White deleted", waitForToast("deleted"));
        Screens.waitForRows(activity, list, 2);
        // The deleted car's make must not appear anywhere on screen.
        assertFalse(AppTestSupport.screen(activity).contains("Mazda"));
    }

    private static String waitForToast(String part) {
        // The latest toast is returned even if the wait timed out, so it may be null or hold other
        // text.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part), 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addCarFormCreatesTheCarAndListsIt() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        CarsFragment cars = Screens.tab(activity, R.id.action_cars, CarsFragment.class);
        cars.binding.fab.performClick();
        NewCarFragment form = AppTestSupport.waitForTop(activity, NewCarFragment.class);
        Screens.fill(form, "Subaru", "Outback", "2020", "Blue", "5", "SUB555");
        Screens.shot(activity, "9-2-new-car");
        form.binding.button.performClick();
        // The success dialog has to be confirmed before the form closes back to HomeFragment.
        Screens.expectAndConfirm(activity, null, R.string.operation_successful);
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        Screens.waitForRows(activity, cars.binding.rvMyCars, 1);
        Screens.assertShows(activity, "2020 Subaru Outback Blue", "SUB555 - ");
        Screens.shot(activity, "9-2-car-listed");
    }

    @Test
    public void carFormRefusesAnEmptyFieldAYearOutOfRangeAndNoPassengers() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        CarsFragment cars = Screens.tab(activity, R.id.action_cars, CarsFragment.class);
        cars.binding.fab.performClick();
        NewCarFragment form = AppTestSupport.waitForTop(activity, NewCarFragment.class);
        // Values are in fill order: make, model, year, colour, passengers, registration. The four
        // rows test an empty colour, a year too early, a year too late and zero passengers.
        String[][] refused = {
                {"Subaru", "Outback", "2020", "", "5", "SUB555"},
                {"Subaru", "Outback", "1899", "Blue", "5", "SUB555"},
                {"Subaru", "Outback", "2501", "Blue", "5", "SUB555"},
                {"Subaru", "Outback", "2020", "Blue", "0", "SUB555"},
        };
        // previous holds the last error dialog so that each round waits for a new one.
        Dialog previous = null;
        for (String[] values : refused) {
            Screens.fill(form, values);
            form.binding.button.performClick();
            AppTestSupport.screenshot(AppTestSupport.dialog(previous), "9-2-new-car-error");
            previous = Screens.expectAndConfirm(activity, previous, R.string.please_fill_form);
            // After each refusal the form stays on top.
            assertTrue(AppTestSupport.top(activity) instanceof NewCarFragment);
        }
        // No refused input may reach the server, so the driver still owns zero cars.
        assertEquals(0, ((List<?>) AppTestSupport.call(AppTestSupport.api()
                .getOwnerCars(CarOwnerType.Driver, ApiAuthProvider.INSTANCE.getDriverId(), "make,model", false, 0, 20))).size());
    }
}
