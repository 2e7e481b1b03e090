/*
 * Gives the profile tests shared steps on a running activity: switching tabs, finding list rows by
 * their text, confirming dialogs, filling forms, answering image pickers and taking screenshots.
 * Several steps poll through AppTestSupport.waitFor and force a layout pass with relayout, because
 * the views the tests read must be measured and placed first. The dialog helpers return the dialog
 * they handled, so a caller can pass it as the previous one to the next lookup. Failures throw
 * AssertionError, with the screen's text attached where the helper has the activity.
 */
package com.cylelia.cddriver.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.fragment.HomeFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of this package do on the screens: tabs, rows, dialogs, forms, picked photos. */
final class Screens {
    private Screens() {
    }

    /** Starts the app again as the launcher does, the signed-in driver staying signed in. */
    static MainActivity restart() {
        MainActivity activity = AppTestSupport.startController().get();
        // The relaunched activity is returned only once its home fragment is on top.
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        return activity;
    }

    /** Clicks a bottom navigation item and returns the tab's fragment once its view is shown. */
    static <T extends Fragment> T tab(MainActivity activity, int itemId, Class<T> type) {
        activity.findViewById(itemId).performClick();
        HomeFragment home = AppTestSupport.waitForTop(activity, HomeFragment.class);
        // Polls for up to 5000 ms, then looks once more. A null at that point means the tab never
        // showed, and the error lists the screen's text.
        AppTestSupport.waitFor(() -> shownChild(home, type) != null, 5000);
        T child = shownChild(home, type);
        if (child == null) {
            throw new AssertionError("tab " + type.getSimpleName() + " not shown\n" + AppTestSupport.screen(activity));
        }
        return child;
    }

    private static <T extends Fragment> T shownChild(HomeFragment home, Class<T> type) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // A tab fragment that exists but is hidden, or has no view yet, does not count; the
            // first matching child wins.
            if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Waits until the list shows exactly this many rows, laid out. */
    static void waitForRows(Activity activity, RecyclerView list, int count) {
        boolean shown = AppTestSupport.waitFor(() -> {
            relayout(activity);
            // Both counts must match: the adapter's count for the data and the list's children for
            // the rows actually laid out. So 3 items with only 2 bound rows keeps the wait going.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        }, 10000);
        if (!shown) {
            throw new AssertionError("expected " + count + " rows, found "
                    + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + "\n" + AppTestSupport.screen(activity));
        }
    }

    /** The row whose texts contain this text. */
    static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, and the first whose texts contain the given text is
        // returned. A short text can match inside a longer one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Concatenates the text of every TextView under the view, depth first, each followed by a bar.
     * A row with a name view and a phone view yields name|phone|.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void relayout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the decor view at exactly its current size and lays it out at its current
        // bounds, so its children are measured and placed again.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** The edit texts of a fragment's form, in layout order. */
    static List<EditText> inputs(Fragment fragment) {
        List<EditText> found = new ArrayList<>();
        // Depth-first order follows layout order, which fill relies on to map its values to
        // fields.
        gather(fragment.getView(), found);
        return found;
    }

    private static void gather(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                gather(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static void fill(Fragment fragment, String... values) {
        List<EditText> inputs = inputs(fragment);
        // Values go to the first inputs in order. Fewer values leave the later inputs as they are;
        // more values than inputs throw from the list lookup.
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
    }

    /** Asserts a dialog with this message shows, then presses its positive button. */
    static AlertDialog expectAndConfirm(Activity activity, Dialog previous, int messageId) {
        // Gets the dialog from AppTestSupport, passing the previous one along. Its message must
        // equal the string resource before the positive button is pressed.
        AlertDialog dialog = AppTestSupport.dialog(previous);
        assertEquals(activity.getString(messageId), AppTestSupport.message(dialog));
        AppTestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    /** Picks list item `which` of the latest list dialog. */
    static AlertDialog choose(Dialog previous, int which) {
        AlertDialog dialog = AppTestSupport.dialog(previous);
        AppTestSupport.choose(dialog, which);
        return dialog;
    }

    /** Answers the image picker the screen started with a small PNG from the cache dir. */
    static Uri answerImagePicker(Activity activity, int color) {
        // Takes the next activity the screen started for a result, which must be a content request
        // for any image type.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // The nanosecond stamp gives each pick its own file name, so repeated picks in one test
        // write distinct files and URIs.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Uri uri = Uri.fromFile(file);
        // Delivers the file's URI to the request as a successful result, as the picker would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    static void assertShows(Activity activity, String... texts) {
        String screen = AppTestSupport.screen(activity);
        for (String text : texts) {
            // Every text must appear in the screen's text, and the failure message includes the
            // full screen.
            assertTrue("screen lacks " + text + "\n" + screen, screen.contains(text));
        }
    }

    /** Lets running animations (the pictures' cross-fade) end, then takes the screenshot. */
    static void shot(Activity activity, String name) {
        // Advances the main looper by one second of virtual time so animations finish, then lays
        // out again before the capture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        relayout(activity);
        AppTestSupport.screenshot(activity, name);
    }

    static final int BLUE = Color.BLUE;
}
