/*
 * Callback for a tap on a tool item, receiving the tapped item.
 */
package com.ixdanex.moyutoolbox.ad;

import com.ixdanex.moyutoolbox.ToolItem;

public interface ToolItemListener {
    void onToolItemClick(ToolItem toolItem);
}
