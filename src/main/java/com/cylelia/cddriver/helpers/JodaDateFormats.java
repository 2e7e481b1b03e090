package com.cylelia.cddriver.helpers;

import org.a.a.d.b_2;
import org.a.a.d.c_2;

/**
 *
 * @class
 *      JodaDateFormats
 */
public final class JodaDateFormats {

    public final static JodaDateFormats instance = new JodaDateFormats();
    private final static b_2 longDateFormatter;
    /**
     *
     *      Форматтер сокращенной даты
     */
    private final static b_2 shortDateFormatter;
    private final static b_2 timeFormatter;
    private final static b_2 dateTimeFormatter;
    private final static b_2 isoDateFormatter;
    private final static b_2 clockFormatter;
    private final static b_2 isoDateTimeFormatter;

    static {
        // Formatters are built once when the class loads and shared by every caller.
        longDateFormatter = new c_2().b("dd MMMM yyyy").a();
        // Short form, e.g. "05 Mar"; no year is included, so it cannot be parsed back to a full
        // date.
        shortDateFormatter = new c_2().b("dd MMM").a();
        timeFormatter = new c_2().b("HH:mm").a();
        dateTimeFormatter = new c_2().b("dd MMMM yyyy HH:mm").a();
        isoDateFormatter = new c_2().b("yyyy-MM-dd").a();
        // Same pattern as timeFormatter; kept as a separate instance.
        clockFormatter = new c_2().b("HH:mm").a();
        // Pattern has no zone part, so no offset is written or read.
        isoDateTimeFormatter = new c_2().b("yyyy-MM-dd'T'HH:mm:ss").a();
    }

    private JodaDateFormats() {
    }

    /**
     *
     *      Содержит шаблон "dd MMMM yyyy"
     */
    public final b_2 getLongDateFormatter() {
        return longDateFormatter;
    }

    /**
     *
     *      Содержит шаблон "dd MMM"
     */
    public final b_2 getShortDateFormatter() {
        return shortDateFormatter;
    }

    /**
     *
     *      Содержит шаблон "HH:mm" - 16:30
     */
    public final b_2 getTimeFormatter() {
        return timeFormatter;
    }

    /**
     *
     *      Содержит шаблон "dd MMMM yyyy HH:mm"
     */
    public final b_2 getDateTimeFormatter() {
        return dateTimeFormatter;
    }
}
