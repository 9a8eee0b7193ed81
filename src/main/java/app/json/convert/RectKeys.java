/*
 * Holds one shared KeyOptions built from the JSON keys nm, r and hd.
 */
package app.json.convert;

import options.KeyOptions;

public abstract class RectKeys {
    public static final KeyOptions NAMES = KeyOptions.of("nm", "r", "hd");
}
