/*
 * Resets a pooled List by clearing it; an object that is not a List fails the cast with
 * ClassCastException.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override
    public final void reset(Object instance) {
        ((List) instance).clear();
    }
}
