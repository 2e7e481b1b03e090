/*
 * Holds fixed-pattern SimpleDateFormat objects built once with an English locale, so month names
 * come out in English whatever the device language. The getters hand out the same shared instances
 * to every caller.
 */
package com.cylelia.cddriver.helpers;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 *
 * @class
 *      DateFormats
 */
public final class DateFormats {

    public final static DateFormats instance = new DateFormats();
    private final static SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH);
    private final static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final static SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private final static SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    private DateFormats() {
    }

    /**
     *
     *      Содержит шаблон "dd MMMM yyyy"
     */
    public final SimpleDateFormat getLongDateFormat() {
        // The returned object is shared, not copied, so a change to its time zone or pattern made
        // by one caller is seen by every other caller.
        return longDateFormat;
    }

    /**
     *
     *      Содержит шаблон "yyyy-MM-dd"
     */
    public final SimpleDateFormat getIsoDateFormat() {
        return isoDateFormat;
    }
}
