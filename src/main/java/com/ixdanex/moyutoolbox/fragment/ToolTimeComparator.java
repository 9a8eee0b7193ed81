/*
 * Compares tools by parsing each one's time string with the given format; comparing second against
 * first reverses the natural date order.
 */
package com.ixdanex.moyutoolbox.fragment;

import com.ixdanex.moyutoolbox.ToolItem;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/** Orders used tools by their stored use time, the latest first. */
public final class ToolTimeComparator implements Comparator<ToolItem> {
    private final SimpleDateFormat format;

    public ToolTimeComparator(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public int compare(ToolItem first, ToolItem second) {
        try {
            return format.parse(second.getTime()).compareTo(format.parse(first.getTime()));
        } catch (ParseException e) {
            // A time the format cannot read stops the sort with an unchecked exception, since
            // compare cannot throw ParseException.
            throw new IllegalArgumentException(e);
        }
    }
}
