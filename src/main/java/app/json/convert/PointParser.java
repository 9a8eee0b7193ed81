/*
 * Reads the next JSON value as a point scaled by the given factor, and picks a path from the
 * peeked token. Tokens 1 and 3 go to SplashAdHost.toPoint, and token 7 is read here as two
 * doubles.
 */
package app.json.convert;

import android.graphics.PointF;

import json.JsonParseException;
import json.JsonReader;
import json.JsonTokens;

public final class PointParser implements ValueParser {
    public static final PointParser INSTANCE = new PointParser();

    @Override
    public final Object parse(JsonReader reader, float scale) throws JsonParseException {
        PointF point;
        int peek = reader.peek();
        if (peek == 1) {
            point = SplashAdHost.toPoint(reader, scale);
        } else if (peek == 3) {
            point = SplashAdHost.toPoint(reader, scale);
        } else if (peek == 7) {
            // Both coordinates are multiplied by scale, so values 3 and 4 with scale 2 give a
            // point at (6, 8); any values after the second number are then skipped so the reader
            // moves past them.
            point = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
        } else {
            // Any other token fails with IllegalArgumentException rather than JsonParseException,
            // and JsonTokens.name supplies the token's name for the message.
            throw new IllegalArgumentException("Cannot convert json to point. Next token is ".concat(JsonTokens.name(peek)));
        }
        return point;
    }
}
