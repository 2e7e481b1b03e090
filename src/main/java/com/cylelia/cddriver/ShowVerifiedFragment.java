package com.cylelia.cddriver;

import kotlin.jvm.internal.Lambda;

import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.auth.EmailVerificationFragment;

/**
 * Callback that swaps the email verification fragment for HomeFragment, starting from that
 * fragment.
 */
final class ShowVerifiedFragment extends Lambda implements kotlin.jvm.functions.Function0 {
    final EmailVerificationFragment emailFragment;

    ShowVerifiedFragment(EmailVerificationFragment emailVerificationFragment) {
        // The 0 passed to the superclass is kept as is.
        super(0);
        this.emailFragment = emailVerificationFragment;
    }

    public final void showFragment() {
        this.emailFragment.startWithPop((me.yokeyword.fragmentation.ISupportFragment) new HomeFragment());
    }

    @Override
    public Object invoke() {
        showFragment();
        // Returns the shared singleton b.g.a in place of a real value.
        return kotlin.Unit.INSTANCE;
    }
}
