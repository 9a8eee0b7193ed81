/*
 * Orders strings by a delegate comparator and settles the delegate's ties by natural string order,
 * with keys found in the pinned map moved ahead of the others.
 */
package com.ixdanex.moyutoolbox.exchange;


import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PinnedFirstComparator implements Comparator {
    public final Map pinned;
    public final Comparator delegate;


    public PinnedFirstComparator(Comparator primaryComparator, LinkedHashMap linkedHashMap) {
        this.delegate = primaryComparator;
        this.pinned = linkedHashMap;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int compare = delegate.compare(object, object2);
        // On a tie, keys present in the map compare as the empty string.
        if ((compare == 0 ? 1 : 0) != 0) {
            String str = (String) object;
            if (pinned.containsKey((String) object)) {
                str = "";
            }
            // Example: the delegate ties "B" and "A" and "B" is pinned, so "" is compared with
            // "A", giving a negative result and putting "B" first. Two pinned keys tie at 0.
            compare = str.compareTo(!pinned.containsKey((String) object2) ? (String) object2 : "");
        }
        return compare;
    }
}
