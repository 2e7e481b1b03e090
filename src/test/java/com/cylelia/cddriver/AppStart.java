package com.cylelia.cddriver;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): launches MainActivity as the launcher intent would, against the
 * backend at -Dcddriver.api.url, taps the views named in -Dcddriver.click, prints the visible
 * screen and saves target/screens/start.png.
 * Not a test: start.sh runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // How long, in ms, the main looper runs after launch and after each tap; 3000 unless
        // -Dcddriver.settle is given.
        long settle = Long.getLong("cddriver.settle", 3000L);
        // The condition never holds, so this runs the looper for the whole settle time.
        AppTestSupport.waitFor(() -> false, settle);
        // -Dcddriver.click=btnLogin,... taps those views in turn, as a user would.
        for (String id : System.getProperty("cddriver.click", "").split(",")) {
            // Skips the empty names that split gives for an unset property or for doubled commas.
            if (!id.isEmpty()) {
                // A name with no such id resolves to 0, finds no view and throws here.
                activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
                AppTestSupport.waitFor(() -> false, settle);
            }
        }
        System.out.println(AppTestSupport.screen(activity));
        System.out.println("Screenshot: " + AppTestSupport.screenshot(activity, "start").getAbsolutePath());
    }
}
