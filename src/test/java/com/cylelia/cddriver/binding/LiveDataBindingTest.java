/*
 * Checks two-way data binding on the login layout: view model LiveData values reach the bound
 * views once the main looper runs, and text typed into the password field writes back to the view
 * model at once.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.SimpleLoginCredentialsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBindingTest {
    /** A layout inflated through DataBindingUtil shows its view model's LiveData, and each change. */
    @Test
    public void boundViewFollowsTheViewModel() {
        // A one-element array lets the owner lambda return the registry that is built from that
        // same owner, since a lambda can only capture an effectively final local.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        // LiveData only feeds observers whose owner is at least STARTED, so without this state the
        // binding would show nothing.
        lifecycle[0].markState(Lifecycle.State.RESUMED);
        SimpleLoginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)),
                R.layout.fragment_login, null, false);
        SimpleLoginCredentialsViewModel viewModel = new SimpleLoginCredentialsViewModel(RuntimeEnvironment.getApplication());
        binding.setLifecycleOwner(owner);
        binding.setViewModel(viewModel);
        viewModel.getErrorMessage().setValue("Wrong password");
        // A condition that is never true just runs the main looper for about 50 ms, letting the
        // binding's pending updates reach the views.
        AppTestSupport.waitFor(() -> false, 50);
        assertEquals("Wrong password", binding.messageText.getText().toString());
        viewModel.getEmail().setValue("dana@example.com");
        viewModel.getErrorMessage().setValue("Try again");
        AppTestSupport.waitFor(() -> false, 50);
        assertEquals("dana@example.com", binding.usernameEditText.getText().toString());
        assertEquals("Try again", binding.messageText.getText().toString());

        binding.passwordEditText.setText("secret1");
        assertEquals("secret1", viewModel.getPassword().getValue());
    }
}
