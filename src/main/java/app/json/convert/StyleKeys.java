/*
 * Holds one shared KeyOptions built from the keys nm, c, o, tr and hd.
 */
package app.json.convert;

import options.KeyOptions;

public abstract class StyleKeys {
    public static final KeyOptions NAMES = KeyOptions.of("nm", "c", "o", "tr", "hd");
}
