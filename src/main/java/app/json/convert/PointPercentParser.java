/*
 * Reads two numbers as percentages, either bare or wrapped in an array (peek 1 opens one), and
 * returns them as a Scale after dividing each by 100 and multiplying by scale.
 */
package app.json.convert;

import json.JsonParseException;
import json.JsonReader;
import model.Scale;

public final class PointPercentParser implements ValueParser {
    public static final PointPercentParser INSTANCE = new PointPercentParser();

    @Override
    public final Object parse(JsonReader reader, float scale) throws JsonParseException {
        boolean isArray = reader.peek() == 1;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Values after the first two are skipped so that endArray meets the array's end.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // With values 50 and 200 and scale 1, this yields Scale(0.5, 2.0).
        return new Scale(((x / 100.0f) * scale), ((y / 100.0f) * scale));
    }
}
