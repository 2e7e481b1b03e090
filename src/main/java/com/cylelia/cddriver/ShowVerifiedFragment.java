package com.cylelia.cddriver;

import app.collections.g;

import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.auth.EmailVerificationFragment;

/**
 * Callback that swaps the email verification fragment for HomeFragment, starting from that
 * fragment.
 */
final class ShowVerifiedFragment extends g implements b.c.a.a_2 {
    final EmailVerificationFragment emailFragment;

    ShowVerifiedFragment(EmailVerificationFragment emailVerificationFragment) {
        // The 0 passed to the superclass is kept as is.
        super(0);
        this.emailFragment = emailVerificationFragment;
    }

    public final void showFragment() {
        this.emailFragment.c((me.yokeyword.a.c_2) new HomeFragment());
    }

    @Override
    public Object a() {
        showFragment();
        // Returns the shared singleton b.g.a in place of a real value.
        return b.g.a;
    }
}
