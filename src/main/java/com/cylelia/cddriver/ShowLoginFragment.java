/*
 * Callback passed to EmailVerificationFragment as its cancel action. Invoking it starts a new
 * LoginFragment from that fragment through startWithPop, which pops the verification screen, and
 * returns kotlin.Unit to satisfy Function0.
 */
package com.cylelia.cddriver;

import kotlin.jvm.internal.Lambda;

import com.cylelia.cddriver.fragment.auth.EmailVerificationFragment;
import com.cylelia.cddriver.fragment.auth.LoginFragment;

final class ShowLoginFragment extends Lambda implements kotlin.jvm.functions.Function0 {
    final EmailVerificationFragment emailFragment;

    ShowLoginFragment(EmailVerificationFragment emailVerificationFragment) {
        // Lambda's constructor takes the function's arity, and 0 matches Function0.
        super(0);
        this.emailFragment = emailVerificationFragment;
    }

    public final void showFragment() {
        this.emailFragment.startWithPop(new LoginFragment());
    }

    @Override
    public Object invoke() {
        showFragment();
        // A Function0 with nothing to return returns kotlin.Unit.
        return kotlin.Unit.INSTANCE;
    }
}
