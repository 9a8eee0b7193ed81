/*
 * Builds one equal-width text tab per title in its constructor; a tap goes through select, which
 * records and recolours that tab and then tells the listener, while show only records and
 * recolours. Only selected is kept, and highlight repaints every tab from it.
 */
package com.ixdanex.moyutoolbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.ixdanex.moyutoolbox.R;

/** The main screen's bottom bar: a home and a history tab, the chosen one highlighted. */
public class BottomNavigationBar extends LinearLayout {
    private static final String[] TITLES = {"首页", "历史"};
    private final TextView[] tabs = new TextView[TITLES.length];
    private TabSelectListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selected;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            // Each lambda captures its own copy, so a tap on the second tab always selects 1.
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 splits the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        highlight();
    }

    public void setOnListener(TabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        show(index);
        if (listener != null) {
            // The listener is told after the highlight, even when the tapped tab was already
            // selected.
            listener.selectTab(index);
        }
    }

    /** Highlights the tab shown without telling the listener, e.g. the one that Back brought back. */
    public void show(int index) {
        selected = index;
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(getContext(), i == selected ? R.color.tab_selected : R.color.tab_normal));
        }
    }
}
