package com.ixdanex.moyutoolbox.utils;

import com.google.gson.reflect.TypeToken;
import com.ixdanex.moyutoolbox.ToolItem;

import java.util.List;

class ToolItemListToken2 extends TypeToken<List<ToolItem>> {
    public ToolItemListToken2() {}
}
