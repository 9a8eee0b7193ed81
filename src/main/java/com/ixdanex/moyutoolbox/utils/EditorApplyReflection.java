/*
 * Looks up SharedPreferences.Editor's no-argument apply method once, when the class loads, through
 * reflection. It publishes the Method, or null when the lookup fails.
 */
package com.ixdanex.moyutoolbox.utils;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public abstract class EditorApplyReflection {
    // Null when SharedPreferences.Editor has no apply() method.
    public static final Method applyMethod;

    static {
        Method method = null;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
        }
        applyMethod = method;
    }
}
