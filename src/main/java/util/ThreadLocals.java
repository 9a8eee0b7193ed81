/*
 * Declares the constant NONE as zero, and loading the class builds four ThreadLocal objects.
 */
package util;

public abstract class ThreadLocals {
    public static final int NONE = 0;

    static {
        ThreadLocal[] array = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            array[i] = new ThreadLocal<>();
        }
    }
}
