package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.ViewModel;

/**
 * Holds no state.
 */
public final class ContactsViewModel extends ViewModel {
}
