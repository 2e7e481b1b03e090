// Stand-in for the Fragmentation library's me.yokeyword.fragmentation.SupportFragment: a support
// Fragment that starts, pops and swaps fragments in the FragmentManager it lives in. A started
// fragment is added over the top fragment of the same container, which it hides, in one back stack
// entry, so popping shows the previous one again; a fragment loaded as a root is not on the back
// stack. Each call runs its transactions at once where the manager allows it, else right after.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final int NO_BACK_STACK = -1;

    // Where this fragment was put. Kept after it is removed, so a call made on a fragment that was
    // just popped still reaches the stack it was on.
    private FragmentManager hostManager;
    private int hostContainerId;
    // Id of the back stack entry that added this fragment; NO_BACK_STACK for a root.
    private int backStackId = NO_BACK_STACK;

    // Set by startForResult on the started fragment; the result goes to the starter when the
    // started fragment is removed.
    private SupportFragment resultReceiver;
    private int resultRequestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostManager = getFragmentManager();
        this.hostContainerId = getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SupportFragment receiver = this.resultReceiver;
        if (receiver != null && isRemoving()) {
            this.resultReceiver = null;
            receiver.onFragmentResult(this.resultRequestCode, this.resultCode, this.resultData);
        }
    }

    /** Adds toFragment over the top fragment of this fragment's container. */
    public void start(final ISupportFragment toFragment) {
        final FragmentManager fm = this.hostManager;
        final int containerId = this.hostContainerId;
        runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                push(fm, containerId, toFragment);
            }
        });
    }

    /** Starts toFragment in place of this fragment. */
    public void startWithPop(final ISupportFragment toFragment) {
        final FragmentManager fm = this.hostManager;
        final int containerId = this.hostContainerId;
        runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                popTo(fm, SupportFragment.this, true);
                push(fm, containerId, toFragment);
            }
        });
    }

    /**
     * Pops the stack down to the last fragment of targetFragmentClass in this fragment's
     * container (that one too when includeTargetFragment), then starts toFragment. When no such
     * fragment is there, nothing is popped.
     */
    public void startWithPopTo(final ISupportFragment toFragment, final Class<?> targetFragmentClass,
                               final boolean includeTargetFragment) {
        final FragmentManager fm = this.hostManager;
        final int containerId = this.hostContainerId;
        runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                List<Fragment> fragments = fm.getFragments();
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment.getClass() == targetFragmentClass && fragment.getId() == containerId) {
                        popTo(fm, (SupportFragment) fragment, includeTargetFragment);
                        break;
                    }
                }
                push(fm, containerId, toFragment);
            }
        });
    }

    /**
     * Starts toFragment; when it is removed, this fragment's onFragmentResult gets requestCode and
     * the result it set (RESULT_CANCELED if none).
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.resultReceiver = this;
        to.resultRequestCode = requestCode;
        to.resultCode = RESULT_CANCELED;
        to.resultData = null;
        start(toFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Pops the top entry of the back stack this fragment lives in. */
    public void pop() {
        final FragmentManager fm = this.hostManager;
        runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                fm.popBackStack();
            }
        });
    }

    /** The fragment this one was started over, or null for a root. */
    public ISupportFragment getPreFragment() {
        if (this.backStackId == NO_BACK_STACK) {
            return null;
        }
        List<Fragment> fragments = this.hostManager.getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.getId() == this.hostContainerId) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The last added child fragment of exactly that class, or null. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getClass() == fragmentClass) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /** Adds the fragments as roots of a child container, all hidden but the one at showPosition. */
    public void loadMultipleRootFragment(final int containerId, final int showPosition,
                                         final ISupportFragment... toFragments) {
        final FragmentManager fm = getChildFragmentManager();
        runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = fm.beginTransaction();
                for (int i = 0; i < toFragments.length; i++) {
                    SupportFragment to = (SupportFragment) toFragments[i];
                    to.backStackId = NO_BACK_STACK;
                    transaction.add(containerId, to, to.getClass().getName());
                    if (i != showPosition) {
                        transaction.hide(to);
                    }
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /** Shows the child fragment and hides the other child fragments of its container. */
    public void showHideFragment(final ISupportFragment showFragment) {
        final FragmentManager fm = getChildFragmentManager();
        runTransactions(fm, new Runnable() {
            @Override
            public void run() {
                Fragment show = (Fragment) showFragment;
                FragmentTransaction transaction = fm.beginTransaction().show(show);
                for (Fragment fragment : fm.getFragments()) {
                    if (fragment != show && fragment instanceof ISupportFragment && fragment.getId() == show.getId()) {
                        transaction.hide(fragment);
                    }
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }

    // Adds the fragment over the top one of the container in a back stack entry, or as the root
    // when the container is empty.
    static void push(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        SupportFragment to = (SupportFragment) toFragment;
        String tag = to.getClass().getName();
        Fragment top = topFragment(fm, containerId);
        if (top == null) {
            to.backStackId = NO_BACK_STACK;
            fm.beginTransaction().add(containerId, to, tag).commitAllowingStateLoss();
        } else {
            // No animation is set, unlike Fragmentation, which animates starts and pops by
            // default.
            to.backStackId = fm.beginTransaction().add(containerId, to, tag).hide(top).addToBackStack(tag)
                    .commitAllowingStateLoss();
        }
        executePending(fm);
    }

    // The shown fragment on top of the container; the last one when all are hidden.
    private static Fragment topFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        Fragment top = null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.getId() == containerId) {
                if (!fragment.isHidden()) {
                    return fragment;
                }
                if (top == null) {
                    top = fragment;
                }
            }
        }
        return top;
    }

    // Pops everything above target, and target itself when included: a started fragment by its
    // back stack entry, a root by popping the whole stack and removing it. A fragment no longer
    // added has nothing left to pop.
    private static void popTo(FragmentManager fm, SupportFragment target, boolean includeTarget) {
        if (!target.isAdded()) {
            return;
        }
        if (target.backStackId != NO_BACK_STACK) {
            fm.popBackStack(target.backStackId, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else {
            popWholeBackStack(fm);
            if (includeTarget) {
                fm.beginTransaction().remove(target).commitAllowingStateLoss();
            }
        }
        executePending(fm);
    }

    static void popWholeBackStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    static void markRoot(ISupportFragment fragment) {
        ((SupportFragment) fragment).backStackId = NO_BACK_STACK;
    }

    // Runs the action on an up-to-date manager and executes what it queued. Called while the
    // manager is running its own transactions (from a lifecycle callback) or off the main thread,
    // the action runs on the main thread once that is over.
    static void runTransactions(final FragmentManager fm, final Runnable action) {
        if (!executePending(fm)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    executePending(fm);
                    action.run();
                    executePending(fm);
                }
            });
            return;
        }
        action.run();
        executePending(fm);
    }

    private static boolean executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
