package com.ixdanex.moyutoolbox.exchange;

import java.util.Currency;
import java.util.Locale;

/** A currency of the picker: its Chinese name (first) and its ISO code (second). */
public final class CurrencyItem {
    public final String first;
    public final String second;

    public CurrencyItem(String name, String code) {
        this.first = name;
        this.second = code;
    }

    /** The Chinese name of an ISO 4217 code, or "" for a code that is not one. */
    public static String nameOf(String code) {
        try {
            return Currency.getInstance(code).getDisplayName(Locale.CHINA);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
