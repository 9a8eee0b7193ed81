/*
 * Captures List<ToolItem> as a Gson type so JSON arrays parse into ToolItem objects.
 */
package com.ixdanex.moyutoolbox.utils;

import com.google.gson.reflect.TypeToken;
import com.ixdanex.moyutoolbox.ToolItem;

import java.util.List;

class ToolItemListToken extends TypeToken<List<ToolItem>> {
    public ToolItemListToken() {}
}
