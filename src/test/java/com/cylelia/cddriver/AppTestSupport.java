package com.cylelia.cddriver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.driver.NewDriverRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.BaseResponse;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start: the backend stand-in, the main looper and the screen. */
public final class AppTestSupport {
    /**
     * Set once per JVM by startServer; null until then.
     */
    private static String baseUrl;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in in this JVM once and points the app at it. */
    public static synchronized String startServer() {
        if (baseUrl == null) {
            baseUrl = server.BackendServer.start(0);
            // The same property the app's start reads for its backend.
            System.setProperty("cddriver.api.url", baseUrl);
        }
        return baseUrl;
    }

    public static final String PASSWORD = "secret1";

    /** A new address each call, so every test starts with its own driver. */
    public static String newEmail() {
        return "driver-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Launches MainActivity as the launcher intent does, signed out, and lets the screen settle. */
    public static MainActivity launch() {
        signOut();
        return start();
    }

    /** Signs a new verified driver in, as a returning user would be, then launches to Home. */
    public static MainActivity launchSignedIn(String email) {
        signOut();
        signUp(email, PASSWORD, true);
        // signUp signs out at its end, so the driver is signed in again before the app starts.
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD));
        MainActivity activity = start();
        // The result is ignored: after 15 s the activity is returned whatever is on top.
        waitFor(() -> top(activity) instanceof com.cylelia.cddriver.fragment.HomeFragment, 15000);
        return activity;
    }

    /** Starts the backend stand-in, signs out whoever is signed in and forgets the driver id. */
    public static void signOut() {
        startServer();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }
        // Back to 0, the "unknown" value, so no driver id carries over from an earlier test.
        ApiAuthProvider.INSTANCE.setDriverId(0L);
    }

    private static MainActivity start() {
        return startController().get();
    }

    /** Starts MainActivity as the launcher intent does, whoever is signed in, and lets it settle. */
    public static ActivityController<MainActivity> startController() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Half a second of looper time lets work posted during setup run.
        waitFor(() -> false, 500);
        return controller;
    }

    /** The visible fragment on top of the activity's container. */
    public static Fragment top(Activity activity) {
        FragmentManager manager = ((MainActivity) activity).getSupportFragmentManager();
        Fragment shown = null;
        // The last match in the manager's list wins; null when no fragment is added, shown and has
        // a view.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Waits until the top fragment is of the given class and returns it. */
    public static <T extends Fragment> T waitForTop(Activity activity, Class<T> type) {
        // Fails after 15 s, with the screen dump to show what was there instead.
        if (!waitFor(() -> type.isInstance(top(activity)), 15000)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + top(activity)
                    + "\n" + screen(activity));
        }
        return type.cast(top(activity));
    }

    /** Makes an account the way sign-up does; with verified, also follows the mailed link. */
    public static void signUp(String email, String password, boolean verified) {
        // Every account gets the same name and phone; only the email tells them apart.
        createDriver("Dana", "Driver", email, "0400111222", password);
        if (verified) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            await(auth.signInWithEmailAndPassword(email, password));
            // The mail is sent while signed in, since it goes to the current user.
            followVerificationLink(() -> await(auth.getCurrentUser().sendEmailVerification()));
            // Signed out again so the caller chooses who is signed in; the short wait lets the
            // sign-out's callbacks run.
            auth.signOut();
            waitFor(() -> false, 100);
        }
    }

    /** Makes an unverified account through the API, as the sign-up form does. */
    public static void createDriver(String firstName, String lastName, String email, String phone, String password) {
        startServer();
        NewDriverRequest request = new NewDriverRequest();
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setEmail(email);
        request.setPhoneNumber(phone);
        request.setPassword(password);
        request.setAssociatedCountryStateId(3L);
        // Blocks until the call completes; a failed call throws AssertionError.
        await(ApiTaskExtensionsKt.toTask(api().createDriver(request), null));
    }

    /** Runs the action, which makes the server mail a link, and follows the link it printed. */
    public static void followVerificationLink(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                printed.write(b);
            }
        }, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave the tee in place.
            System.setOut(original);
        }
        // The match runs to the next whitespace; only the first link printed during the action is
        // used.
        Matcher link = Pattern.compile("http\\S*auth/verify\\?code=\\S+").matcher(printed.toString());
        if (!link.find()) {
            throw new AssertionError("no verification link was printed");
        }
        try {
            // Opening the link is the click; the body is never read.
            new URL(link.group()).openStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the driver in (as their app would be) and returns their id. No sign-out comes first:
     * that would send the running app to the login screen.
     */
    public static long signInAs(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        await(auth.signInWithEmailAndPassword(email, PASSWORD));
        DriverDetailsResponse me = call(api().getDriverByFirebaseUid(auth.getUid()));
        // Later calls made through call(...) then act as this driver.
        ApiAuthProvider.INSTANCE.setDriverId(me.getId());
        return me.getId();
    }

    /** The app's API service. */
    public static ApiService api() {
        return ApiClient.INSTANCE.getApiService();
    }

    /** Runs the call as the signed-in driver, as the app does, and returns the answer's data. */
    public static <T> T call(Call<BaseResponse<T>> call) {
        return await(ApiTaskExtensionsKt.toTaskWithAuth(call, null));
    }

    /** The id in an answer the API declares as Any (a JSON object). */
    public static long id(Object answer) {
        // Gson reads numbers in an untyped object as Double, e.g. 42.0; longValue gives 42. A
        // non-object answer or a missing id throws.
        return ((Number) ((Map<?, ?>) answer).get("id")).longValue();
    }

    /** Waits for the task on the main looper and returns its result; a failure throws. */
    public static <T> T await(Task<T> task) {
        // The main looper runs while waiting, so work the task posts there can complete.
        if (!waitFor(task::isComplete, 15000)) {
            throw new AssertionError("task did not complete");
        }
        if (!task.isSuccessful()) {
            // A cancelled task has no exception, so the error's cause is null then.
            throw new AssertionError(task.getException());
        }
        return task.getResult();
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // Even with a zero wait the looper is idled and the condition checked at least once. With
        // () -> false this is a timed run of the looper that returns false.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Sleeps between rounds so work on other threads can post its results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The visible views that have an id or a text, one a line, indented by depth. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A hidden or gone view drops its whole subtree from the dump.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws; the view is then listed without one.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // An empty EditText shows its hint in parentheses instead, e.g. (Email).
        if (view instanceof EditText && (text == null || text.length() == 0)) {
            CharSequence hint = ((EditText) view).getHint();
            text = hint == null ? null : "(" + hint + ")";
        }
        // A view with neither an id nor text is left out, but its children are still visited at
        // the same indent.
        boolean shown = !id.isEmpty() || (text != null && text.length() > 0);
        if (shown) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (!id.isEmpty()) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), shown ? indent + "  " : indent, out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // At least 1×1, since createBitmap throws on a zero size before the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    /** Draws a dialog's window alone on dark grey (the activity's screenshot leaves dialogs out). */
    public static File screenshot(Dialog dialog, String name) {
        View root = laidOut(dialog);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // Dark grey, so the dialog's transparent corners stand out.
        bitmap.eraseColor(Color.DKGRAY);
        root.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    /** The activity's screenshot with the dialog's window drawn over it, dimmed as on a device. */
    public static File screenshot(Activity activity, Dialog dialog, String name) {
        View root = activity.getWindow().getDecorView();
        View window = laidOut(dialog);
        // No 1×1 floor here: the activity must already be laid out, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Black at alpha 0x99, about 60%, over the activity.
        canvas.drawColor(0x99000000);
        // Centres the dialog, e.g. a 1080 px screen and a 960 px dialog shift it 60 px right.
        canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        return save(bitmap, name);
    }

    private static View laidOut(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // A dialog never laid out has width 0; it is then measured at up to 960 by 1410 px and
        // laid out at that size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320 * 3, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(470 * 3, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    private static File save(Bitmap bitmap, String name) {
        // Relative to the working directory; an existing file of that name is overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The support AlertDialog showing last, or null. */
    public static AlertDialog latestDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at: if it was dismissed or is not a support
        // AlertDialog, this is null even while an earlier one still shows.
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    /** Waits for a showing support AlertDialog other than the one given (null: any) and returns it. */
    public static AlertDialog dialog(Dialog previous) {
        // Compared by identity, so the dialog passed in counts as old even if it is shown again.
        waitFor(() -> latestDialog() != null && latestDialog() != previous, 10000);
        AlertDialog latest = latestDialog();
        // Checked again because waitFor's result is ignored above.
        if (latest == null || latest == previous) {
            throw new AssertionError("no new dialog; latest: " + ShadowDialog.getLatestDialog());
        }
        return latest;
    }

    /** The dialog's message, or null. */
    public static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    /** Presses the dialog's button (DialogInterface.BUTTON_...) and lets the screen settle. */
    public static void press(AlertDialog dialog, int which) {
        // A button the dialog lacks gives null and throws here.
        dialog.getButton(which).performClick();
        waitFor(() -> false, 200);
    }

    /** The labels of a list dialog's items. */
    public static List<String> items(AlertDialog dialog) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            // Each label is String.valueOf of the adapter's item.
            labels.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        return labels;
    }

    /** Taps item `position` of a list dialog and lets the screen settle. */
    public static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // position indexes the adapter's items, getChildAt the rows on screen; they match only
        // while the list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        waitFor(() -> false, 200);
    }

    /** Taps the item with the label in a list dialog. */
    public static void choose(AlertDialog dialog, String label) {
        // With duplicate labels the first is chosen.
        int position = items(dialog).indexOf(label);
        if (position < 0) {
            throw new AssertionError(label + " not in " + items(dialog));
        }
        choose(dialog, position);
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // setRefreshing does not call the listener, so the private mListener field is read and
            // called directly. The spinner is set first, as a pull would show it. If the support
            // library renames the field, this throws IllegalStateException.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number of rows of the list's adapter. */
    public static int count(RecyclerView list) {
        // A list without an adapter counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits until the list's adapter has the given number of rows. */
    public static boolean waitForRows(RecyclerView list, int rows) {
        // Waits for exactly this many rows, not at least this many.
        return waitFor(() -> count(list) == rows, 10000);
    }

    /** Lays the list out (the looper does not run frames on its own) and returns the row's view, or null. */
    public static View row(RecyclerView list, int position) {
        // The scroll takes effect in the layout below, which brings the row into the laid-out
        // range.
        list.scrollToPosition(position);
        // Falls back to 320 by 400 px while the list has no size yet.
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        int height = list.getHeight() > 0 ? list.getHeight() : 400;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        // Lets work posted while binding the rows run.
        waitFor(() -> false, 50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null when the row was not laid out.
        return holder == null ? null : holder.itemView;
    }
}
