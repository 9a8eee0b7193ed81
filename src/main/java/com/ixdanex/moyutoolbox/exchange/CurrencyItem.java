package com.ixdanex.moyutoolbox.exchange;

import java.util.Currency;
import java.util.Locale;

/** A currency of the picker: its Chinese name and its ISO code. */
public final class CurrencyItem {
    public final String name;
    public final String code;

    public CurrencyItem(String name, String code) {
        this.name = name;
        this.code = code;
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
