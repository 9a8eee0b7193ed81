/*
 * Covers MainAc built from the entrance JSON: the home lists and the deep links or web pages their
 * tools open, the history tab with today's use count and Back returning to it, and a tool page's
 * pin menu item. Lists are laid out before their rows are tapped, and the main looper is idled so
 * posted work finishes before views are read.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdanex.moyutoolbox.ruler.RulerActivity;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainAc startMain() throws Exception {
        // The entrance JSON arrives as the content extra, as FlashActivity passes it. Idling the
        // looper runs what setup posted.
        Intent intent = new Intent().putExtra("content", TestSupport.entranceJson());
        MainAc main = Robolectric.buildActivity(MainAc.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static void tap(RecyclerView list, int position) {
        // Layout comes first, since view holders exist only for laid-out positions.
        TestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The catalogue gives 3 categories and 6 grid tools. Grid item 0 opens a deep link that the
     * package manager resolves to RulerActivity, and the tool's use is stamped with a time in the
     * time data.
     */
    @Test
    public void homeListsTheCatalogueAndATapOpensTheToolByItsDeepLink() throws Exception {
        MainAc main = startMain();
        RecyclerView categories = main.findViewById(R.id.listToolsPop);
        RecyclerView grid = main.findViewById(R.id.listToolsGrid);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(6, grid.getAdapter().getItemCount());

        tap(grid, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("com.ixdanex.moyutoolbox://ruler"), opened.getData());
        assertEquals("尺子", opened.getStringExtra("title"));
        ResolveInfo target = main.getPackageManager().resolveActivity(opened, 0);
        assertEquals(RulerActivity.class.getName(), target.activityInfo.name);
        assertTrue(AdConfig.getTimeData(main).stream().anyMatch(t -> t.getName().equals("尺子") && !t.getTime().isEmpty()));

        // a web tool of a category opens the web page
        TestSupport.layout(categories);
        // Category row 1 holds its own list, v_rv, and item 1 of that list is the web calculator.
        tap(categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_rv), 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(com.ixdanex.moyutoolbox.browser.WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("web/calc.html"));
        assertEquals("计算器", web.getStringExtra("title"));
    }

    @Test
    public void historyTabShowsTheToolUsedToday() throws Exception {
        MainAc main = startMain();
        // Opening grid item 1 counts as one tool used today, which the history header then shows.
        tap(main.findViewById(R.id.listToolsGrid), 1);
        ViewGroup bar = main.findViewById(R.id.bottomNavigationBar);
        bar.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView today = main.findViewById(R.id.recyclerView_today_use);
        assertNotNull(today.getAdapter());
        TestSupport.layout(today);
        TextView count = today.findViewById(R.id.history_header_count);
        assertEquals("共1款", count.getText().toString());

        // home, then Back: the history tab shows again, and the bar highlights it
        bar.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back from home must return to the history tab, so both the fragment shown and the two
        // tab colors are checked.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof com.ixdanex.moyutoolbox.fragment.HistoryFg);
        assertEquals(main.getColor(R.color.tab_selected), ((TextView) bar.getChildAt(1)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.tab_normal), ((TextView) bar.getChildAt(0)).getCurrentTextColor());
    }

    /**
     * The page opens already pinned. The first pin action removes it from the top list, and the
     * second puts it back at index 0.
     */
    @Test
    public void aToolPagePinsAndUnpinsItself() throws Exception {
        MainAc main = startMain();
        Intent intent = new Intent(main, com.ixdanex.moyutoolbox.spirit.SpiritActivity.class).putExtra("title", "水平仪").putExtra("showAd", false);
        com.ixdanex.moyutoolbox.spirit.SpiritActivity page = Robolectric.buildActivity(com.ixdanex.moyutoolbox.spirit.SpiritActivity.class, intent).setup().get();
        assertTrue(AdConfig.getTopData(page).stream().anyMatch(t -> t.getName().equals("水平仪")));
        page.toolbar.getMenu().performIdentifierAction(R.id.menu_top_item, 0);
        assertTrue(AdConfig.getTopData(page).stream().noneMatch(t -> t.getName().equals("水平仪")));
        page.toolbar.getMenu().performIdentifierAction(R.id.menu_top_item, 0);
        assertEquals("水平仪", AdConfig.getTopData(page).get(0).getName());
    }
}
