package com.ixdanex.moyutoolbox;

import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;

/** The tool page's toolbar menu: its one item pins or unpins the page. */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    private final BaseActivity activity;

    public ToolbarMenuListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.toggleTopPin();
        return true;
    }
}
