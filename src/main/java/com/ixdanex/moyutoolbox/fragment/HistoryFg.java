/*
 * Shows tools from AdConfig's time data, grouped by how long ago each was last opened.
 * onViewCreated blanks the times of four category entries, then puts every other tool that has a
 * time into the today, week or older list by hour distance from now. It fills one two-column grid
 * per non-empty group, each with a header showing a title and count. openTool stamps the current
 * time on matching stored entries, saves them, then launches the tool by its URL. The three lists
 * are fields that are cleared and refilled on each onViewCreated.
 */
package com.ixdanex.moyutoolbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolItem;
import com.ixdanex.moyutoolbox.adapter.HomeListAdapter;
import com.ixdanex.moyutoolbox.browser.WebActivity;
import com.ixdanex.moyutoolbox.utils.AdConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class HistoryFg extends Fragment {

    /**
     * Tools last used less than 24 hours from now. The list is passed straight to the adapter, so
     * clearing it also empties that adapter's data.
     */
    public final ArrayList todayTools = new ArrayList();

    public final ArrayList weekTools = new ArrayList();

    public final ArrayList olderTools = new ArrayList();

    /**
     * Every stored entry whose name equals the tool's name gets the current time. The data is
     * saved before launching, so the timestamp is kept even if starting the activity throws.
     */
    public final void openTool(ToolItem tool) {
        List timeData = AdConfig.getTimeData(getActivity());
        Iterator it = timeData.iterator();
        while (it.hasNext()) {
            ToolItem toolItem = (ToolItem) it.next();
            if (toolItem.getName().equals(tool.getName())) {
                // This uses the same pattern that onViewCreated parses, so the saved string can be
                // read back.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                toolItem.setTime(format);
            }
        }
        AdConfig.setTimeData(getActivity(), timeData);
        // URLs containing the package name open through ACTION_VIEW on the parsed URI. The two
        // checks are independent, so a URL that matches both starts two activities.
        if (tool.getUrl().length() > 0 && tool.getUrl().contains("com.ixdanex.moyutoolbox")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(tool.getUrl()));
            intent.putExtra("title", tool.getName());
            startActivity(intent);
        }
        // Any URL containing "http" opens in WebActivity with showAd set to true.
        if (tool.getUrl().length() > 0 && tool.getUrl().contains("http")) {
            Intent webIntent = new Intent(getActivity(), WebActivity.class);
            webIntent.putExtra("showAd", true);
            webIntent.putExtra("url", tool.getUrl());
            webIntent.putExtra("title", tool.getName());
            startActivity(webIntent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            Activity activity = getActivity();
            // The grids are looked up on the host activity rather than on the inflated view. Each
            // is null when the fragment has no activity, and every later use checks for that.
            RecyclerView todayView = activity != null ? (RecyclerView) activity.findViewById(R.id.recyclerView_today_use) : null;
            Activity weekHost = getActivity();
            RecyclerView weekView = weekHost != null ? (RecyclerView) weekHost.findViewById(R.id.recyclerView_week_use) : null;
            Activity olderHost = getActivity();
            RecyclerView olderView = olderHost != null ? (RecyclerView) olderHost.findViewById(R.id.recyclerView_oldest_use) : null;
            List timeData = AdConfig.getTimeData(getActivity());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // One "now" is taken so that all tools are measured against the same instant.
            Date time = Calendar.getInstance().getTime();
            Iterator it = timeData.iterator();
            while (it.hasNext()) {
                ToolItem toolItem = (ToolItem) it.next();
                // These four names get a blank time, so the empty-time check below keeps them out
                // of every group. This change is only in memory; nothing here saves it.
                if (toolItem.getName().equals("测量工具") || toolItem.getName().equals("计算工具") || toolItem.getName().equals("娱乐工具") || toolItem.getName().equals("其他工具")) {
                    toolItem.setTime("");
                }
            }
            ArrayList today = this.todayTools;
            today.clear();
            ArrayList week = this.weekTools;
            week.clear();
            ArrayList older = this.olderTools;
            older.clear();
            Iterator usedIt = timeData.iterator();
            while (usedIt.hasNext()) {
                ToolItem usedTool = (ToolItem) usedIt.next();
                // Entries with an empty time string are skipped entirely.
                if (usedTool.getTime().length() > 0) {
                    // The difference is usage time minus now, so it is negative for past use;
                    // Math.abs below makes the sign irrelevant. A malformed time string makes
                    // parse throw ParseException, which leaves through sneakyThrow.
                    long sinceUse = simpleDateFormat.parse(usedTool.getTime()).getTime() - time.getTime();
                    // toHours truncates toward zero. For example, 23h59m gives 23 (today), exactly
                    // 24h gives 24 (week), and 7 days gives 168 (older).
                    long hours = TimeUnit.MILLISECONDS.toHours(sinceUse);
                    // Buckets: under a day, under a week, a week or more
                    if (Math.abs(hours) < 24) {
                        today.add(usedTool);
                    } else if (24 <= Math.abs(hours) && Math.abs(hours) < 168) {
                        week.add(usedTool);
                    } else if (Math.abs(hours) >= 168) {
                        older.add(usedTool);
                    }
                }
            }
            if (today.size() > 0) {
                // Only the today group is sorted, using ToolTimeComparator with the same date
                // format. The week and older groups keep the stored order.
                today.sort(new ToolTimeComparator(simpleDateFormat));
                if (todayView != null) {
                    todayView.setVisibility(View.VISIBLE);
                }
                HomeListAdapter todayAdapter = new HomeListAdapter(today);
                View todayHeader = View.inflate(getActivity(), R.layout.history_header, null);
                TextView todayTitle = (TextView) todayHeader.findViewById(R.id.history_header_title);
                todayTitle.setText("今日使用");
                TextView todayCount = (TextView) todayHeader.findViewById(R.id.history_header_count);
                // The count is the group's tool total; the header row is not counted.
                todayCount.setText("共" + today.size() + "款");
                todayAdapter.addHeaderView(todayHeader);
                GridLayoutManager todayLayout = new GridLayoutManager(getContext(), 2);
                if (todayView != null) {
                    todayView.setLayoutManager(todayLayout);
                }
                if (todayView != null) {
                    todayView.setAdapter(todayAdapter);
                }
                // The index 0, 1 or 2 passed to ToolClickListener identifies which group's adapter
                // the click came from.
                todayAdapter.setOnItemClickListener(new ToolClickListener(this, 0));
            }
            if (week.size() > 0) {
                if (weekView != null) {
                    weekView.setVisibility(View.VISIBLE);
                }
                HomeListAdapter weekAdapter = new HomeListAdapter(week);
                View weekHeader = View.inflate(getActivity(), R.layout.history_header, null);
                TextView weekTitle = (TextView) weekHeader.findViewById(R.id.history_header_title);
                weekTitle.setText("七日内使用");
                TextView weekCount = (TextView) weekHeader.findViewById(R.id.history_header_count);
                weekCount.setText("共" + week.size() + "款");
                weekAdapter.addHeaderView(weekHeader);
                GridLayoutManager weekLayout = new GridLayoutManager(getContext(), 2);
                if (weekView != null) {
                    weekView.setLayoutManager(weekLayout);
                }
                if (weekView != null) {
                    weekView.setAdapter(weekAdapter);
                }
                weekAdapter.setOnItemClickListener(new ToolClickListener(this, 1));
            }
            if (older.size() > 0) {
                if (olderView != null) {
                    olderView.setVisibility(View.VISIBLE);
                }
                HomeListAdapter olderAdapter = new HomeListAdapter(older);
                View olderHeader = View.inflate(getActivity(), R.layout.history_header, null);
                TextView olderTitle = (TextView) olderHeader.findViewById(R.id.history_header_title);
                olderTitle.setText("更久之前使用");
                TextView olderCount = (TextView) olderHeader.findViewById(R.id.history_header_count);
                olderCount.setText("共" + older.size() + "款");
                olderAdapter.addHeaderView(olderHeader);
                GridLayoutManager olderLayout = new GridLayoutManager(getContext(), 2);
                if (olderView != null) {
                    olderView.setLayoutManager(olderLayout);
                }
                if (olderView != null) {
                    olderView.setAdapter(olderAdapter);
                }
                olderAdapter.setOnItemClickListener(new ToolClickListener(this, 2));
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as ParseException) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows checked exceptions unchanged; this method never returns
        // normally.
        throw (T) thrown;
    }
}
