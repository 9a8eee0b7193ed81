package app.ads;

import com.ixdanex.moyutoolbox.ToolItem;

/**
 * Callback that receives the clicked ToolItem.
 */
public interface ToolItemListener {
    void onToolItemClick(ToolItem toolItem);
}
