package com.cylelia.cddriver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cylelia.cddriver.entity.driver.NewDriverRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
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
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start: the backend stand-in, the main looper and the screen. */
public final class AppTestSupport {
    private static String baseUrl;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in in this JVM once and points the app at it. */
    public static synchronized String startServer() {
        if (baseUrl == null) {
            baseUrl = server.BackendServer.start(0);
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
        startServer();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }
        ApiAuthProvider.INSTANCE.setDriverId(0L);
        return start();
    }

    /** Signs a new verified driver in, as a returning user would be, then launches to Home. */
    public static MainActivity launchSignedIn(String email) {
        startServer();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }
        ApiAuthProvider.INSTANCE.setDriverId(0L);
        signUp(email, PASSWORD, true);
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD));
        MainActivity activity = start();
        waitFor(() -> top(activity) instanceof com.cylelia.cddriver.fragment.HomeFragment, 15000);
        return activity;
    }

    private static MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> false, 500);
        return activity;
    }

    /** The visible fragment on top of the activity's container. */
    public static Fragment top(Activity activity) {
        FragmentManager manager = ((MainActivity) activity).getSupportFragmentManager();
        Fragment shown = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Waits until the top fragment is of the given class and returns it. */
    public static <T extends Fragment> T waitForTop(Activity activity, Class<T> type) {
        if (!waitFor(() -> type.isInstance(top(activity)), 15000)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + top(activity)
                    + "\n" + screen(activity));
        }
        return type.cast(top(activity));
    }

    /** Makes an account the way sign-up does; with verified, also follows the mailed link. */
    public static void signUp(String email, String password, boolean verified) {
        startServer();
        NewDriverRequest request = new NewDriverRequest();
        request.setFirstName("Dana");
        request.setLastName("Driver");
        request.setEmail(email);
        request.setPhoneNumber("0400111222");
        request.setPassword(password);
        request.setAssociatedCountryStateId(3L);
        await(ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().createDriver(request), null, 1, null));
        if (verified) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            await(auth.signInWithEmailAndPassword(email, password));
            followVerificationLink(() -> await(auth.getCurrentUser().sendEmailVerification()));
            auth.signOut();
            waitFor(() -> false, 100);
        }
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
            System.setOut(original);
        }
        Matcher link = Pattern.compile("http\\S*auth/verify\\?code=\\S+").matcher(printed.toString());
        if (!link.find()) {
            throw new AssertionError("no verification link was printed");
        }
        try {
            new URL(link.group()).openStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the task on the main looper and returns its result; a failure throws. */
    public static <T> T await(Task<T> task) {
        if (!waitFor(task::isComplete, 15000)) {
            throw new AssertionError("task did not complete");
        }
        if (!task.isSuccessful()) {
            throw new AssertionError(task.getException());
        }
        return task.getResult();
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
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
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (view instanceof EditText && (text == null || text.length() == 0)) {
            CharSequence hint = ((EditText) view).getHint();
            text = hint == null ? null : "(" + hint + ")";
        }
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
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
