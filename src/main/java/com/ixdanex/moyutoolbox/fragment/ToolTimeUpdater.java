package com.ixdanex.moyutoolbox.fragment;

import com.ixdanex.moyutoolbox.ToolItem;
import java.util.Map;
import java.util.function.UnaryOperator;

/** Gives a tool the use time stored under its name; tools with no stored time keep theirs. */
public final class ToolTimeUpdater implements UnaryOperator<ToolItem> {
    private final Map<String, String> timeByName;

    public ToolTimeUpdater(Map<String, String> timeByName) {
        this.timeByName = timeByName;
    }

    @Override
    public ToolItem apply(ToolItem item) {
        String time = timeByName.get(item.getName());
        if (time != null) {
            item.setTime(time);
        }
        return item;
    }
}
