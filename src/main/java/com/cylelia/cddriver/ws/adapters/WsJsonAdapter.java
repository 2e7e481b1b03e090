/*
 * Converts Joda LocalDateTime to and from a JSON string in one fixed pattern, with a single
 * formatter shared by both directions so a written value parses back the same.
 */
package com.cylelia.cddriver.ws.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.lang.reflect.Type;

/**
 * Reads and writes Joda LocalDateTime values as the backend sends them, e.g.
 * "2024-03-05T09:05:00".
 */
public final class WsJsonAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {
    /**
     * The pattern stops at whole seconds, so printing 09:05:00.750 gives "...T09:05:00", and text
     * with a fraction or an offset does not parse.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

    @Override
    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(FORMATTER.print(src));
    }

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A mismatch raises Joda's IllegalArgumentException, which is not a JsonParseException.
        return LocalDateTime.parse(json.getAsString(), FORMATTER);
    }
}
