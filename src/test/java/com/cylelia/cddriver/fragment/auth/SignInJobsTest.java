/*
 * Robolectric tests of the sign-in flows of MainActivity, run against BackendServer and the auth
 * library: the title screen, login, sign-up, email verification, the bottom tabs, sign-out and
 * token registration. Most tests create a fresh account with AppTestSupport.newEmail, reach a
 * screen by clicking real views, then wait with AppTestSupport helpers for the expected top
 * fragment or server state. The private helpers at the end open Login from the title screen, sign
 * in before a controlled start, fill in the sign-up form, check the latest dialog's message and
 * find the visible Home tab. Some tests change shared state, such as the backend's listening flag
 * or a static field of MessageResolver, and each one sets up the state it needs before it checks
 * anything.
 */
package com.cylelia.cddriver.fragment.auth;


import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BookingsFragment;
import com.cylelia.cddriver.fragment.CarsFragment;
import com.cylelia.cddriver.fragment.ContactsFragment;
import com.cylelia.cddriver.fragment.GroupsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.MapsFragment;
import com.cylelia.cddriver.fragment.TitleFragment;
import com.cylelia.cddriver.helpers.MessageResolver;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


/**
 * Robolectric simulates activities, dialogs, toasts and the main looper on the JVM, so these tests
 * can click views and run the looper directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Every account in this class is signed up and signed in with this one password.
     */
    private static final String PASSWORD = AppTestSupport.PASSWORD;

    /** Job 1 and 2: signed out, the start shows the title screen, whose buttons open sign-up and login. */
    @Test
    public void signedOutStartShowsTheTitleWhoseButtonsOpenSignUpAndLogin() {
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.waitForTop(activity, TitleFragment.class);
        // After the start settles, the progress bar must not stay visible over the title screen.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        AppTestSupport.screenshot(activity, "6-1-title");
        activity.findViewById(R.id.btnSignUp).performClick();
        // Popping the sign-up screen should bring the title screen back, which shows that sign-up
        // was pushed on top of it.
        AppTestSupport.waitForTop(activity, CreateAccountFragment.class).pop();
        AppTestSupport.waitForTop(activity, TitleFragment.class);
        activity.findViewById(R.id.btnLogin).performClick();
        AppTestSupport.waitForTop(activity, LoginFragment.class);
    }

    /** Job 1: a signed-in user whose address isn't verified starts on the verification screen. */
    @Test
    public void signedInUnverifiedStartShowsVerification() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, false);
        MainActivity activity = startSignedIn(email).get();
        AppTestSupport.waitForTop(activity, EmailVerificationFragment.class);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    /** Job 1: with the backend unreachable the start shows the error and hides the progress bar. */
    @Test
    public void unreachableBackendShowsTheErrorAndHidesTheProgressBar() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, true);
        signIn(email);
        // With the backend turned off, the driver lookup on start has nothing to reach.
        BackendServer.setListening(false);
        MainActivity activity;
        try {
            activity = AppTestSupport.startController().get();
            // The test waits until the view model reports an error, giving up after 10 seconds.
            AppTestSupport.waitFor(() -> activity.viewModel.getErrorMessage().getValue() != null, 10000);
        } finally {
            // The finally block turns the backend back on even when the launch or the wait throws,
            // so later tests can still reach it.
            BackendServer.setListening(true);
        }
        TextView message = activity.findViewById(R.id.messageText);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The assertion message is the shown text, so a failure shows what was displayed. The text
        // must name the host that could not be reached.
        assertTrue(message.getText().toString(), message.getText().toString().contains("127.0.0.1"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // No fragment is on top, because the start stops at the error.
        assertNull(AppTestSupport.top(activity));
        AppTestSupport.screenshot(activity, "6-1-unreachable");
    }

    /** Job 3 and 8: login leads Home and registers the device token with the server. */
    @Test
    public void loginFromTheTitleScreenLeadsHome() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, true);
        MainActivity activity = AppTestSupport.launch();
        logIn(activity, email, PASSWORD);
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        assertEquals("Login successful!", ShadowToast.getTextOfLatestToast());
        // The install token comes from the instance-id service, and the server must list it among
        // this email's device tokens.
        String installToken = AppTestSupport.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.deviceTokens(email).contains(installToken), 10000));
        AppTestSupport.screenshot(activity, "home-after-login");
        activity.onBackPressed();
        // The condition never holds, so this only gives the back press time to take effect.
        AppTestSupport.waitFor(() -> false, 300);
        // Pressing back from Home must not return to the title screen, so login has to leave the
        // title screen off the back stack.
        assertFalse(AppTestSupport.top(activity) instanceof TitleFragment);
    }

    /** Job 3: an unverified address leads to the verification screen. */
    @Test
    public void loginWithAnUnverifiedAddressLeadsToVerification() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, false);
        MainActivity activity = AppTestSupport.launch();
        logIn(activity, email, PASSWORD);
        AppTestSupport.waitForTop(activity, EmailVerificationFragment.class);
    }

    /** Job 3: a wrong password shows the error message and the failure toast. */
    @Test
    public void wrongPasswordShowsTheLoginError() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, true);
        MainActivity activity = AppTestSupport.launch();
        LoginFragment login = logIn(activity, email, "wrong-" + PASSWORD);
        // A login result of any kind means the failed attempt has finished, so the toast and
        // message checks below are made only after that.
        assertTrue(AppTestSupport.waitFor(() -> login.getModel().getLoginResult().getValue() != null, 10000));
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        TextView message = login.binding.messageText;
        assertEquals(activity.getString(R.string.login_error_msg), message.getText().toString());
        // The error text must also be on the screen as the user sees it, not only in the bound
        // view.
        assertTrue(AppTestSupport.screen(activity).contains(activity.getString(R.string.login_error_msg)));
        assertTrue(AppTestSupport.top(activity) instanceof LoginFragment);
        AppTestSupport.screenshot(activity, "6-3-login-error");
    }

    /** Job 3: nothing is sent for a blank email, an empty password, or while a login is loading. */
    @Test
    public void loginSendsNothingForBlankFieldsOrWhileLoading() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, true);
        MainActivity activity = AppTestSupport.launch();
        LoginFragment login = openLogin(activity);
        // The first form has only spaces in the email and a valid password; the second has a valid
        // email and an empty password. Both must be turned away before anything is sent.
        String[][] forms = {{"   ", PASSWORD}, {email, ""}};
        for (String[] form : forms) {
            login.binding.usernameEditText.setText(form[0]);
            login.binding.passwordEditText.setText(form[1]);
            login.binding.btnLogin.performClick();
            // Loading stays false, which shows the click did not start a login.
            assertEquals(false, login.getModel().getLoading().getValue());
        }
        login.binding.passwordEditText.setText(PASSWORD);
        // Setting loading to true makes it look as if a login is already running. A valid form
        // must then also send nothing.
        login.getModel().getLoading().setValue(true);
        login.binding.btnLogin.performClick();
        AppTestSupport.waitFor(() -> false, 500);
        // After a short pause there is still no result and no signed-in user, so nothing reached
        // the auth library.
        assertNull(login.getModel().getLoginResult().getValue());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Job 4: a full form creates the account on the server; signing in with it then works. */
    @Test
    public void signUpCreatesTheAccountAndItsLoginWorks() {
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.waitForTop(activity, TitleFragment.class);
        activity.findViewById(R.id.btnSignUp).performClick();
        CreateAccountFragment signUp = AppTestSupport.waitForTop(activity, CreateAccountFragment.class);
        fill(signUp, "Robin", "Carter", email, PASSWORD, PASSWORD);
        signUp.binding.btnSendVerificationEmail.performClick();
        // The success dialog must carry the account-created message, and its positive button leads
        // back to the title screen.
        AlertDialog dialog = latestDialog(activity.getString(R.string.account_created_successfully));
        AppTestSupport.screenshot(activity, dialog, "6-4-sign-up-success");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitForTop(activity, TitleFragment.class);
        // The form's first and last names must still be in its view model after the dialog closes.
        assertEquals("Robin", signUp.getViewModel().getFirstName().getValue());
        assertEquals("Carter", signUp.getViewModel().getLastName().getValue());

        logIn(activity, email, PASSWORD);
        // The new account is not verified, so logging in with it lands on the verification screen.
        AppTestSupport.waitForTop(activity, EmailVerificationFragment.class);
    }

    /** Job 4: a bad email, passwords that differ or a blank name show please_fill_form. */
    @Test
    public void invalidSignUpFormsAskToFillTheForm() {
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launch();
        AppTestSupport.waitForTop(activity, TitleFragment.class);
        activity.findViewById(R.id.btnSignUp).performClick();
        CreateAccountFragment signUp = AppTestSupport.waitForTop(activity, CreateAccountFragment.class);
        // Each form breaks one rule: a malformed email, a second password that differs, or a first
        // name that is only a space. Each must show please_fill_form.
        String[][] forms = {
                {"Robin", "Carter", "not-an-email", PASSWORD, PASSWORD},
                {"Robin", "Carter", email, PASSWORD, PASSWORD + "x"},
                {" ", "Carter", email, PASSWORD, PASSWORD},
        };
        for (String[] form : forms) {
            fill(signUp, form[0], form[1], form[2], form[3], form[4]);
            signUp.binding.btnSendVerificationEmail.performClick();
            AlertDialog dialog = latestDialog(activity.getString(R.string.please_fill_form));
            // The dialog is dismissed so the next form's dialog is the latest one.
            dialog.dismiss();
        }
        // Signing in with the valid email and password must fail, which shows that none of the
        // rejected forms created an account.
        Task<?> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD);
        AppTestSupport.waitFor(signIn::isComplete, 10000);
        assertFalse("no account was made", signIn.isSuccessful());
    }

    /** Job 5: send mail, follow the link, return to the screen -> Home. */
    @Test
    public void verificationMailAndLinkLeadHome() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, false);
        ActivityController<MainActivity> controller = startSignedIn(email);
        MainActivity activity = controller.get();
        EmailVerificationFragment verification = AppTestSupport.waitForTop(activity, EmailVerificationFragment.class);
        AppTestSupport.screenshot(activity, "6-5-verification");
        // The helper runs the block that sends the mail and closes the confirmation dialog, then
        // follows the verification link for this address.
        AppTestSupport.followVerificationLink(() -> {
            verification.binding.btnSendVerificationEmail.performClick();
            latestDialog(activity.getString(R.string.verification_email_send)).dismiss();
        });
        // Pausing and resuming the activity stands for coming back to the screen. The screen then
        // reloads the user, sees the address is verified and moves to Home.
        controller.pause().resume();
        AppTestSupport.waitForTop(activity, HomeFragment.class);
    }

    /** Job 5: sign out on the verification screen -> logout call, then Login; a user already gone is no crash. */
    @Test
    public void signOutFromVerificationLogsOutAndShowsLogin() {
        String email = AppTestSupport.newEmail();
        AppTestSupport.signUp(email, PASSWORD, false);
        ActivityController<MainActivity> controller = startSignedIn(email);
        MainActivity activity = controller.get();
        EmailVerificationFragment verification = AppTestSupport.waitForTop(activity, EmailVerificationFragment.class);
        String installToken = AppTestSupport.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        // The device token must be registered before sign-out, so the later check that the list is
        // empty means something.
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.deviceTokens(email).contains(installToken), 10000));

        // Returning to the screen reloads the user; the user is gone before the reload answers.
        controller.pause().resume();
        // Signing out right after resume means the user is gone before the reload answers. The
        // screen must stay where it is and not crash.
        FirebaseAuth.getInstance().signOut();
        AppTestSupport.waitFor(() -> false, 500);
        assertTrue(AppTestSupport.top(activity) instanceof EmailVerificationFragment);

        // Signed in again, the screen's Sign out logs the device out at the server.
        AppTestSupport.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD));
        verification.binding.btnSignOut.performClick();
        AppTestSupport.waitForTop(activity, LoginFragment.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Sign-out must remove this device's token at the server, leaving the email with no
        // tokens. The test waits up to 10 seconds for that.
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.deviceTokens(email).isEmpty(), 10000));
    }

    /** Job 6: the bottom navigation switches between the five tabs. */
    @Test
    public void bottomNavigationSwitchesTabs() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        HomeFragment home = AppTestSupport.waitForTop(activity, HomeFragment.class);
        // Each row holds a menu item id, the fragment that tab should show, and a label used in
        // the assertion message and the screenshot name.
        Object[][] tabs = {
                {R.id.action_contacts, ContactsFragment.class, "contacts"},
                {R.id.action_bookings, BookingsFragment.class, "bookings"},
                {R.id.action_groups, GroupsFragment.class, "groups"},
                {R.id.action_cars, CarsFragment.class, "cars"},
                {R.id.action_maps, MapsFragment.class, "maps"},
        };
        for (Object[] tab : tabs) {
            activity.findViewById((Integer) tab[0]).performClick();
            // The tab counts as switched once visibleTab reports the expected fragment class.
            // Plain == works because each class object is unique.
            assertTrue(tab[2].toString(), AppTestSupport.waitFor(() -> visibleTab(home) == tab[1], 5000));
            AppTestSupport.screenshot(activity, "6-6-home-" + tab[2]);
        }
    }

    /** Job 7: Sign out in the Maps tab's menu reaches the server, then the login screen shows. */
    @Test
    public void signOutFromTheMapsMenuLogsOutAndShowsLogin() {
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(email);
        String installToken = AppTestSupport.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.deviceTokens(email).contains(installToken), 10000));
        HomeFragment home = AppTestSupport.waitForTop(activity, HomeFragment.class);
        activity.findViewById(R.id.action_maps).performClick();
        assertTrue(AppTestSupport.waitFor(() -> visibleTab(home) == MapsFragment.class, 5000));
        MapsFragment maps = home.findChildFragment(MapsFragment.class);
        // The action bar fills its menu on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = maps.getToolbar().getMenu();
        assertEquals("Log out", menu.findItem(R.id.action_logout).getTitle().toString());
        // This runs the menu item's action as if it were tapped, without showing the menu.
        menu.performIdentifierAction(R.id.action_logout, 0);
        AppTestSupport.waitForTop(activity, LoginFragment.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.deviceTokens(email).isEmpty(), 10000));
        AppTestSupport.screenshot(activity, "6-7-after-sign-out");
    }

    /** Job 8: the start registers the device token; a new ID token reaches ApiClient through Home's listener. */
    @Test
    public void tokensReachTheServerAndStayCurrent() {
        String email = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(email);
        String installToken = AppTestSupport.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.deviceTokens(email).contains(installToken), 10000));

        // Putting a bad token into ApiClient lets the test show that a later sign-in replaces it.
        ApiClient.INSTANCE.setAuthToken("stale");
        // Signing in again issues a new ID token. Home's listener should then pass it to
        // ApiClient.
        AppTestSupport.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD));
        AppTestSupport.waitFor(() -> false, 300);
        String uid = FirebaseAuth.getInstance().getUid();
        // Looks up the driver by auth uid through ApiClient, calling the task extension with its
        // optional argument left at its default.
        Task<DriverDetailsResponse> lookup = ApiTaskExtensionsKt.toTask$default(
                ApiClient.INSTANCE.getApiService().getDriverByFirebaseUid(uid), null, 1, null);
        // The lookup can only succeed if ApiClient no longer holds the bad token, and it must
        // return the driver id the auth provider holds.
        assertEquals(ApiAuthProvider.INSTANCE.getDriverId(), (long) AppTestSupport.await(lookup).getId());
        assertTrue(AppTestSupport.top(activity) instanceof HomeFragment);
    }

    /** Job 10: the start hands MessageResolver the resources, so a server error code resolves. */
    @Test
    public void startLetsMessageResolverResolveErrorCodes() throws Exception {
        // Clearing the private static resources field through reflection means resolution can only
        // work if the start sets the resources again.
        Field resources = MessageResolver.class.getDeclaredField("resources");
        resources.setAccessible(true);
        resources.set(null, null);
        MainActivity activity = AppTestSupport.launch();
        assertEquals(activity.getString(R.string.default_car_not_found),
                MessageResolver.instance.resolveMessage("DRIVER_DEFAULT_CAR_NOT_FOUND"));
    }

    /** Opens Login from the title screen, fills it in and taps Login. */
    private static LoginFragment logIn(MainActivity activity, String email, String password) {
        LoginFragment login = openLogin(activity);
        login.binding.usernameEditText.setText(email);
        login.binding.passwordEditText.setText(password);
        login.binding.btnLogin.performClick();
        return login;
    }

    /**
     * Waits for the title screen first, because the login button belongs to it.
     */
    private static LoginFragment openLogin(MainActivity activity) {
        AppTestSupport.waitForTop(activity, TitleFragment.class);
        activity.findViewById(R.id.btnLogin).performClick();
        return AppTestSupport.waitForTop(activity, LoginFragment.class);
    }

    /** Signs the driver in as a returning user is, then launches MainActivity as the launcher does. */
    private static ActivityController<MainActivity> startSignedIn(String email) {
        // Signs in before the activity exists, so the start finds a user already signed in.
        signIn(email);
        return AppTestSupport.startController();
    }

    private static void signIn(String email) {
        // Signing out first clears any user left over from an earlier test before this email signs
        // in.
        AppTestSupport.signOut();
        AppTestSupport.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD));
    }

    private static void fill(CreateAccountFragment signUp, String first, String last, String email,
                             String password, String confirm) {
        signUp.binding.firstNameInput.setText(first);
        signUp.binding.lastNameInput.setText(last);
        signUp.binding.emailInput.setText(email);
        // The phone number is the same for every form, so only the fields passed in change from
        // one case to the next.
        signUp.binding.phoneInput.setText("0400111222");
        signUp.binding.passwordInput.setText(password);
        signUp.binding.addressInput.setText(confirm);
    }

    private static AlertDialog latestDialog(String message) {
        // Takes the most recent dialog and checks its message, so a dialog from an earlier step
        // cannot pass by mistake.
        AlertDialog dialog = AppTestSupport.dialog(null);
        assertEquals(message, AppTestSupport.message(dialog));
        return dialog;
    }

    /**
     * Looks at every child of Home's fragment manager and keeps the class of the last one that is
     * added and not hidden. It returns null when none is shown.
     */
    private static Class<?> visibleTab(HomeFragment home) {
        Class<?> shown = null;
        for (android.support.v4.app.Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child.isAdded() && !child.isHidden()) {
                shown = child.getClass();
            }
        }
        return shown;
    }
}
