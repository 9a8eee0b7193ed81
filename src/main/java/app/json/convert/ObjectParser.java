/*
 * Parses the next JSON value into a point by passing the reader and scale to SplashAdHost.toPoint;
 * INSTANCE is the shared parser.
 */
package app.json.convert;

import json.JsonParseException;
import json.JsonReader;

public final class ObjectParser implements ValueParser {
    public static final ObjectParser INSTANCE = new ObjectParser();

    @Override
    public final Object parse(JsonReader reader, float scale) throws JsonParseException {
        return SplashAdHost.toPoint(reader, scale);
    }
}
