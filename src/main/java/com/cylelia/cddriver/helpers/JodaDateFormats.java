/*
 * Builds Joda DateTimeFormatter objects once in the static initializer and exposes four of them
 * through getters on the singleton. The formatters carry no locale of their own, so month names in
 * patterns such as dd MMMM follow the default locale when printing or parsing, unlike the
 * English-fixed formats in DateFormats.
 */
package com.cylelia.cddriver.helpers;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

/**
 *
 * @class
 *      JodaDateFormats
 */
public final class JodaDateFormats {

    public final static JodaDateFormats instance = new JodaDateFormats();
    private final static DateTimeFormatter longDateFormatter;
    /**
     *
     *      Форматтер сокращенной даты
     */
    private final static DateTimeFormatter shortDateFormatter;
    private final static DateTimeFormatter timeFormatter;
    private final static DateTimeFormatter dateTimeFormatter;
    private final static DateTimeFormatter isoDateFormatter;
    private final static DateTimeFormatter clockFormatter;
    private final static DateTimeFormatter isoDateTimeFormatter;

    static {
        // MMMM is the full month name, MMM the short form and yyyy the four-digit year; each
        // pattern is parsed once here rather than on every call.
        longDateFormatter = new DateTimeFormatterBuilder().appendPattern("dd MMMM yyyy").toFormatter();
        shortDateFormatter = new DateTimeFormatterBuilder().appendPattern("dd MMM").toFormatter();
        // timeFormatter and clockFormatter share the HH:mm pattern, a 24-hour clock with
        // zero-padded hours, so five past nine in the morning prints as 09:05.
        timeFormatter = new DateTimeFormatterBuilder().appendPattern("HH:mm").toFormatter();
        dateTimeFormatter = new DateTimeFormatterBuilder().appendPattern("dd MMMM yyyy HH:mm").toFormatter();
        isoDateFormatter = new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd").toFormatter();
        clockFormatter = new DateTimeFormatterBuilder().appendPattern("HH:mm").toFormatter();
        isoDateTimeFormatter = new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss").toFormatter();
    }

    private JodaDateFormats() {
    }

    /**
     *
     *      Содержит шаблон "dd MMMM yyyy"
     */
    public final DateTimeFormatter getLongDateFormatter() {
        return longDateFormatter;
    }

    /**
     *
     *      Содержит шаблон "dd MMM"
     */
    public final DateTimeFormatter getShortDateFormatter() {
        return shortDateFormatter;
    }

    /**
     *
     *      Содержит шаблон "HH:mm" - 16:30
     */
    public final DateTimeFormatter getTimeFormatter() {
        return timeFormatter;
    }

    /**
     *
     *      Содержит шаблон "dd MMMM yyyy HH:mm"
     */
    public final DateTimeFormatter getDateTimeFormatter() {
        return dateTimeFormatter;
    }
}
