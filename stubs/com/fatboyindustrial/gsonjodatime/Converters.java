// Stand-in for the Joda-Time converters for Gson (gson-jodatime's Converters; Maven Central serves
// no version of com.fatboyindustrial.gson-jodatime here): registers Gson adapters for Joda's
// DateTime, LocalDate and LocalTime, written and read as ISO-8601 text. LocalDateTime is left to
// the app's own WsJsonAdapter.
package com.fatboyindustrial.gsonjodatime;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import java.lang.reflect.Type;

public class Converters {

    private Converters() {
    }

    /**
     * DateTime as e.g. "2019-03-05T16:30:00.000+01:00"; the offset read is kept.
     */
    public static GsonBuilder registerDateTime(GsonBuilder builder) {
        return builder.registerTypeAdapter(DateTime.class, new DateTimeConverter());
    }

    /**
     * LocalDate as "yyyy-MM-dd".
     */
    public static GsonBuilder registerLocalDate(GsonBuilder builder) {
        return builder.registerTypeAdapter(LocalDate.class, new LocalDateConverter());
    }

    /**
     * LocalTime as "HH:mm:ss.SSS".
     */
    public static GsonBuilder registerLocalTime(GsonBuilder builder) {
        return builder.registerTypeAdapter(LocalTime.class, new LocalTimeConverter());
    }

    private static final class DateTimeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Empty text throws here, as in the two converters below. The library's converters
            // give null for it.
            return DateTime.parse(json.getAsString());
        }
    }

    private static final class LocalDateConverter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
        @Override
        public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return LocalDate.parse(json.getAsString());
        }
    }

    private static final class LocalTimeConverter implements JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {
        @Override
        public JsonElement serialize(LocalTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public LocalTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return LocalTime.parse(json.getAsString());
        }
    }
}
