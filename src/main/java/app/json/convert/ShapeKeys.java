/*
 * Holds one shared KeyOptions built from the keys nm, p, s, r and hd.
 */
package app.json.convert;

import options.KeyOptions;

public abstract class ShapeKeys {
    public static final KeyOptions NAMES = KeyOptions.of("nm", "p", "s", "r", "hd");
}
