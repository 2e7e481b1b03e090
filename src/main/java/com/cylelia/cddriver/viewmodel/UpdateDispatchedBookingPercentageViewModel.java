/*
 * Holds a percentage typed as text and checks that it is a whole number from 0 to 100 inclusive.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import kotlin.text.StringsKt;

public final class UpdateDispatchedBookingPercentageViewModel extends ViewModel {
    private final MutableLiveData<String> percentage;

    public final MutableLiveData<String> getPercentage() {
        return this.percentage;
    }

    /**
     * Text that is null, not an integer (such as "12.5" or " 50") or too large for an int parses
     * to null and returns false. Otherwise "0" and "100" pass, while "-1" and "101" fail the range
     * checks.
     */
    public final boolean isPercentageValid() {
        String text = this.percentage.getValue();
        Integer number = text != null ? StringsKt.toIntOrNull(text) : null;
        boolean valueIsInRange = false;
        boolean valueIsNotNull = number != null;
        if (valueIsNotNull) {
            int value = number;
            if (valueIsNotNull && 0 <= value) {
                if (value >= 0 && 100 >= value) {
                    valueIsInRange = true;
                }
            } else {
                return false;
            }
        }
        return valueIsInRange;
    }

    public UpdateDispatchedBookingPercentageViewModel() {
        this.percentage = new MutableLiveData<>();
    }
}
