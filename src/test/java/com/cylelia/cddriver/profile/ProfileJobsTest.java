/*
 * Tests the driver's own profile screen and the four screens it opens: profile editing, licence,
 * commercial licence and dispatched booking percentage. Some state is first written straight
 * through the API, with text and png building the multipart parts. The tests then check what the
 * profile shows, fill the forms, answer date pickers and image pickers, and confirm the result
 * dialogs. A picture is checked by drawing its image view and sampling the middle pixel, so a
 * shown photo is judged by colour rather than by its source. openProfile leaves the profile on top
 * with its name already filled, which the later steps rely on.
 */
package com.cylelia.cddriver.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.driver.UpdateDriverBasicProfileRequest;
import com.cylelia.cddriver.fragment.ContactsFragment;
import com.cylelia.cddriver.fragment.EditProfileFragment;
import com.cylelia.cddriver.fragment.ProfileFragment;
import com.cylelia.cddriver.fragment.UpdateCommercialLicenseFragment;
import com.cylelia.cddriver.fragment.UpdateDispatchedBookingPercentageFragment;
import com.cylelia.cddriver.fragment.UpdateLicenseFragment;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.GregorianCalendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Wraps any value as a plain-text request part using its string form, so a driver id becomes
     * its decimal digits.
     */
    private static RequestBody text(Object value) {
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
    }

    /**
     * Builds a 40 by 40 picture of one solid colour, encoded as PNG at full quality, as a form
     * part named image, so a later colour check can tell which upload is shown.
     */
    private static MultipartBody.Part png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return MultipartBody.Part.createFormData("image", "image.png", RequestBody.create(MediaType.parse("image/png"), bytes.toByteArray()));
    }

    private static ProfileFragment openProfile(MainActivity activity) {
        Screens.tab(activity, R.id.action_contacts, ContactsFragment.class);
        activity.findViewById(R.id.btnMyProfile).performClick();
        ProfileFragment profile = AppTestSupport.waitForTop(activity, ProfileFragment.class);
        // Waiting for a non-empty name keeps the assertions from running against a profile that is
        // still empty.
        waitForText(activity, profile.binding.tvName);
        return profile;
    }

    private static void waitForText(MainActivity activity, android.widget.TextView view) {
        // Polls for up to 10 seconds. On timeout, the error carries the whole screen's text to
        // show what was there instead.
        if (!AppTestSupport.waitFor(() -> view.getText().length() > 0, 10000)) {
            throw new AssertionError("nothing shown\n" + AppTestSupport.screen(activity));
        }
    }

    /** Waits until the image view draws mostly this colour in its middle. */
    private static void assertShowsColour(MainActivity activity, ImageView view, int color) {
        boolean shown = AppTestSupport.waitFor(() -> {
            // Layout is forced on each poll because the view may have no size until it is laid
            // out. An unset drawable or a zero width counts as not ready yet.
            Screens.relayout(activity);
            if (view.getDrawable() == null || view.getWidth() == 0) {
                return false;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Only the centre pixel is sampled, and each channel must lie within 39 of the target.
            // For red (255, 0, 0), a pixel of (230, 20, 10) passes, while (200, 0, 0) fails on the
            // red channel.
            int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
            return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                    && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
        }, 10000);
        assertTrue("the picture does not show", shown);
    }

    private static void pickDate(Dialog previous, int year, int month, int day) {
        // Waits for a date picker other than the previous dialog, so one left from an earlier pick
        // is not reused. A null previous accepts any date picker.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog() != previous, 5000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 4 means May and 8 means September.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition never holds, so this spends the whole 100 ms limit, giving the date-set
        // callback time to write the field before the caller reads it.
        AppTestSupport.waitFor(() -> false, 100);
    }

    @Test
    public void myProfileShowsTheServersDataAndOpensItsFourScreens() {
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(email);
        // Seeds office fields for this driver on the test backend. The address, the identifier,
        // the quoted count and the start date in long form are checked on the profile below.
        server.BackendServer.setOfficeRecord(email, "12 Collins St, Melbourne", "TFN-448812", 7, "2015-03-01");
        ApiService api = AppTestSupport.api();
        long driverId = ApiAuthProvider.INSTANCE.getDriverId();
        UpdateDriverBasicProfileRequest request = new UpdateDriverBasicProfileRequest();
        // GregorianCalendar months are zero-based, so 1985, 4, 20 is the date shown as 20 May
        // 1985.
        request.setDateOfBirthDateObj(new GregorianCalendar(1985, 4, 20).getTime());
        AppTestSupport.call(api.updateDriverProfile(request));
        // A red picture is uploaded so the avatar check below can tell the image came from the
        // server.
        AppTestSupport.call(api.uploadProfilePicture(text(driverId), png(Color.RED)));
        // The expiry sent as 2030-06-30 is expected back in long form as 30 June 2030.
        AppTestSupport.call(api.updateLicense(text(driverId), text("LIC-1001"), text("2030-06-30"), null));

        ProfileFragment profile = openProfile(activity);
        // This test does not write the name or the phone. The other texts echo the values seeded
        // above, with dates reformatted as day, month name and year.
        Screens.assertShows(activity, "Dana Driver", "0400111222", "12 Collins St, Melbourne", "LIC-1001", "TFN-448812", "\"7\"",
                "20 May 1985", "01 March 2015", "30 June 2030");
        assertShowsColour(activity, profile.binding.ivAvatar, Color.RED);
        Screens.shot(activity, "9-6-my-profile");

        Object[][] buttons = {
                {profile.binding.btnEditProfile, EditProfileFragment.class},
                {profile.binding.btnUpdateLicense, UpdateLicenseFragment.class},
                {profile.binding.btnUpdateCommercialLicense, UpdateCommercialLicenseFragment.class},
                {profile.binding.btnUpdateDispatchedBookingPercentage, UpdateDispatchedBookingPercentageFragment.class},
        };
        // Each button must open its own fragment, and popping that fragment must bring the profile
        // back on top before the next button is tried.
        for (Object[] button : buttons) {
            ((android.view.View) button[0]).performClick();
            // The class comes out of an Object array, so this cast is unchecked.
            Fragment opened = AppTestSupport.waitForTop(activity, (Class<? extends Fragment>) button[1]);
            ((me.yokeyword.fragmentation.SupportFragment) opened).pop();
            AppTestSupport.waitForTop(activity, ProfileFragment.class);
        }
    }

    @Test
    public void editProfileSavesNamesPhoneBirthDateAndPhoto() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        ProfileFragment profile = openProfile(activity);
        profile.binding.btnEditProfile.performClick();
        EditProfileFragment edit = AppTestSupport.waitForTop(activity, EditProfileFragment.class);
        // The form opens already filled with the current first name.
        assertEquals("Dana", edit.getBinding().etFirstName.getText().toString());
        edit.getBinding().etFirstName.setText("Daniela");
        edit.getBinding().etLastName.setText("Rider");
        edit.getBinding().etPhoneNumber.setText("0499888777");
        edit.getBinding().etDateOfBirth.performClick();
        // Month 0 is January, so the field must read 15 January 1990.
        pickDate(null, 1990, 0, 15);
        assertEquals("15 January 1990", edit.getBinding().etDateOfBirth.getText().toString());
        Screens.shot(activity, "9-7-edit-profile");
        edit.getBinding().btnSave.performClick();
        Screens.expectAndConfirm(activity, null, R.string.operation_successful);
        AppTestSupport.waitForTop(activity, ProfileFragment.class);
        // This is the profile fragment opened earlier; its name changing shows it reloaded after
        // the save.
        AppTestSupport.waitFor(() -> profile.binding.tvName.getText().toString().equals("Daniela Rider"), 10000);
        Screens.assertShows(activity, "Daniela Rider", "0499888777", "15 January 1990");

        profile.binding.btnEditProfile.performClick();
        edit = AppTestSupport.waitForTop(activity, EditProfileFragment.class);
        edit.getBinding().btnUpdateProfilePic.performClick();
        // Supplies a green picture as the picker's result.
        Screens.answerImagePicker(activity, Color.GREEN);
        assertShowsColour(activity, edit.getBinding().profilePicture, Color.GREEN);
        // The form is left by popping, without pressing save, yet the profile avatar must turn
        // green. So picking the photo alone must reach the profile.
        edit.pop();
        AppTestSupport.waitForTop(activity, ProfileFragment.class);
        assertShowsColour(activity, profile.binding.ivAvatar, Color.GREEN);
        Screens.shot(activity, "9-7-profile-after-edit");
    }

    @Test
    public void licenceAndCommercialLicenceAreSavedAndShownAgain() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        ProfileFragment profile = openProfile(activity);

        profile.binding.btnUpdateLicense.performClick();
        UpdateLicenseFragment licence = AppTestSupport.waitForTop(activity, UpdateLicenseFragment.class);
        licence.binding.etLicenseNumber.setText("LIC-2002");
        licence.binding.tvLicenseExpDate.performClick();
        pickDate(null, 2031, 8, 9);
        licence.binding.btnChooseImage.performClick();
        Screens.answerImagePicker(activity, Color.BLUE);
        assertShowsColour(activity, licence.binding.ivLicense, Color.BLUE);
        Screens.shot(activity, "9-8-licence");
        licence.binding.btnSave.performClick();
        // The success dialog is kept so it can be passed as the previous one for the commercial
        // licence save later on.
        Dialog saved = Screens.expectAndConfirm(activity, null, R.string.operation_successful);
        AppTestSupport.waitForTop(activity, ProfileFragment.class);
        AppTestSupport.waitFor(() -> profile.binding.tvLicenseNumber.getText().toString().equals("LIC-2002"), 10000);
        Screens.assertShows(activity, "LIC-2002", "09 September 2031");

        profile.binding.btnUpdateLicense.performClick();
        licence = AppTestSupport.waitForTop(activity, UpdateLicenseFragment.class);
        assertEquals("LIC-2002", licence.binding.etLicenseNumber.getText().toString());
        assertEquals("09 September 2031", licence.binding.tvLicenseExpDate.getText().toString());
        // Reopening the form must show the saved number, the saved date and the blue picture
        // again.
        assertShowsColour(activity, licence.binding.ivLicense, Color.BLUE);
        licence.pop();
        AppTestSupport.waitForTop(activity, ProfileFragment.class);

        profile.binding.btnUpdateCommercialLicense.performClick();
        UpdateCommercialLicenseFragment commercial = AppTestSupport.waitForTop(activity, UpdateCommercialLicenseFragment.class);
        commercial.binding.etLicenseNumber.setText("COM-3003");
        commercial.binding.etExpiryDate.performClick();
        // Month 1 is February; 2032 is a leap year, so the 29th is a valid day.
        pickDate(null, 2032, 1, 29);
        commercial.binding.btnUpdateLicensePhoto.performClick();
        Screens.answerImagePicker(activity, Color.MAGENTA);
        assertShowsColour(activity, commercial.binding.ivLicensePhoto, Color.MAGENTA);
        // Keeps the profile value shown before the save. A different object appearing afterwards
        // shows the profile was reloaded.
        Object shown = profile.viewModel.getProfile().getValue();
        commercial.binding.btnSave.performClick();
        Screens.expectAndConfirm(activity, saved, R.string.operation_successful);
        AppTestSupport.waitForTop(activity, ProfileFragment.class);
        assertTrue(AppTestSupport.waitFor(() -> profile.viewModel.getProfile().getValue() != shown, 10000));
        // The regular licence's number and date must still show, so the commercial save left them
        // as they were.
        Screens.assertShows(activity, "LIC-2002", "09 September 2031");
        Screens.shot(activity, "9-8-profile-after-commercial-licence");
    }

    @Test
    public void aLicenceWithoutNumberOrExpiryDateAsksForTheForm() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        ProfileFragment profile = openProfile(activity);
        profile.binding.btnUpdateCommercialLicense.performClick();
        UpdateCommercialLicenseFragment commercial = AppTestSupport.waitForTop(activity, UpdateCommercialLicenseFragment.class);
        // An untouched form is refused, and so is one with a number but no expiry date; the form
        // stays on top both times.
        commercial.binding.btnSave.performClick();
        Dialog refused = Screens.expectAndConfirm(activity, null, R.string.please_fill_form);
        commercial.binding.etLicenseNumber.setText("COM-4004");
        commercial.binding.btnSave.performClick();
        refused = Screens.expectAndConfirm(activity, refused, R.string.please_fill_form);
        assertTrue(AppTestSupport.top(activity) instanceof UpdateCommercialLicenseFragment);
        commercial.pop();
        // The regular licence form, saved untouched, is refused with the same message.
        AppTestSupport.waitForTop(activity, ProfileFragment.class).binding.btnUpdateLicense.performClick();
        AppTestSupport.waitForTop(activity, UpdateLicenseFragment.class).binding.btnSave.performClick();
        Screens.expectAndConfirm(activity, refused, R.string.please_fill_form);
    }

    @Test
    public void aLicenceTheServerRefusesShowsTheErrorAndStays() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        ProfileFragment profile = openProfile(activity);
        profile.binding.btnUpdateLicense.performClick();
        UpdateLicenseFragment licence = AppTestSupport.waitForTop(activity, UpdateLicenseFragment.class);
        // With the number cleared but a date picked, the expected message is the general error
        // rather than the fill-the-form one.
        licence.binding.etLicenseNumber.setText("");
        licence.binding.tvLicenseExpDate.performClick();
        pickDate(null, 2031, 8, 9);
        licence.binding.btnSave.performClick();
        Screens.expectAndConfirm(activity, null, R.string.general_error_msg);
        assertTrue(AppTestSupport.top(activity) instanceof UpdateLicenseFragment);
        // Reads the driver straight from the API to confirm nothing was stored: the licence number
        // stays null.
        DriverDetailsResponse details = (DriverDetailsResponse) AppTestSupport.call(AppTestSupport.api()
                .getDriverByFirebaseUid(ApiAuthProvider.INSTANCE.getFirebaseUid()));
        assertEquals(null, details.getLicenseNumber());
    }
}
