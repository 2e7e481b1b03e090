// Stand-in for the Fragmentation library's me.yokeyword.fragmentation.SupportActivity: the host
// activity whose container holds the root fragment. Fragments started above it are entries of the
// support FragmentManager's back stack, so the inherited onBackPressed pops them one by one and
// finishes the activity at the root.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Makes toFragment the only fragment of the container: the back stack is popped and whatever
     * the container holds is replaced.
     */
    public void loadRootFragment(final int containerId, final ISupportFragment toFragment) {
        final FragmentManager fm = getSupportFragmentManager();
        SupportFragment.runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                SupportFragment.popWholeBackStack(fm);
                SupportFragment.markRoot(toFragment);
                fm.beginTransaction()
                        .replace(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                        .commitAllowingStateLoss();
            }
        });
    }
}
