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

/**
 * Groups used tools into today, within seven days, and older, based on the last-use time stored
 * with each tool.
 */
public final class HistoryFg extends Fragment {
    public static final int $stable = 0;

    public final ArrayList todayTools = new ArrayList();

    public final ArrayList weekTools = new ArrayList();

    public final ArrayList olderTools = new ArrayList();

    /**
     * Stamps every stored entry with this tool's name and saves the whole list back. The stamp
     * pattern and default locale must match the parser in onViewCreated, or later parsing fails.
     */
    public final void openTool(ToolItem tool) {
        List timeData = AdConfig.getTimeData(getActivity());
        Iterator it = timeData.iterator();
        while (it.hasNext()) {
            ToolItem toolItem = (ToolItem) it.next();
            if (toolItem.getName().equals(tool.getName())) {
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                toolItem.setTime(format);
            }
        }
        AdConfig.setTimeData(getActivity(), timeData);
        // Both URL checks are independent. A URL containing both strings starts both activities,
        // and one containing neither only updates the timestamp.
        if (tool.getUrl().length() > 0 && tool.getUrl().contains("com.ixdanex.moyutoolbox")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(tool.getUrl()));
            intent.putExtra("title", tool.getName());
            startActivity(intent);
        }
        if (tool.getUrl().length() > 0 && tool.getUrl().contains("http")) {
            Intent intent2 = new Intent(getActivity(), (Class<?>) WebActivity.class);
            intent2.putExtra("showAd", true);
            intent2.putExtra("url", tool.getUrl());
            intent2.putExtra("title", tool.getName());
            startActivity(intent2);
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
            // Views are looked up on the host activity, not on the fragment's own view. Without an
            // activity every list stays null and is skipped below.
            RecyclerView recyclerView = activity != null ? (RecyclerView) activity.findViewById(R.id.recyclerView_today_use) : null;
            Activity activity2 = getActivity();
            RecyclerView recyclerView2 = activity2 != null ? (RecyclerView) activity2.findViewById(R.id.recyclerView_week_use) : null;
            Activity activity3 = getActivity();
            RecyclerView recyclerView3 = activity3 != null ? (RecyclerView) activity3.findViewById(R.id.recyclerView_oldest_use) : null;
            List timeData = AdConfig.getTimeData(getActivity());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date time = Calendar.getInstance().getTime();
            Iterator it = timeData.iterator();
            while (it.hasNext()) {
                ToolItem toolItem = (ToolItem) it.next();
                // These four entries get an empty time, so the loop below never buckets them. The
                // change is only in memory; setTimeData is not called here.
                if (toolItem.getName().equals("测量工具") || toolItem.getName().equals("计算工具") || toolItem.getName().equals("娱乐工具") || toolItem.getName().equals("其他工具")) {
                    toolItem.setTime("");
                }
            }
            // The lists are cleared so that recreating the view does not duplicate entries.
            ArrayList arrayList = this.todayTools;
            arrayList.clear();
            ArrayList arrayList2 = this.weekTools;
            arrayList2.clear();
            ArrayList arrayList3 = this.olderTools;
            arrayList3.clear();
            Iterator it2 = timeData.iterator();
            while (it2.hasNext()) {
                ToolItem toolItem2 = (ToolItem) it2.next();
                // Entries never used have an empty time and are skipped. Any other value that
                // fails to parse throws ParseException, which is rethrown and aborts view
                // creation.
                if (toolItem2.getTime().length() > 0) {
                    // Stored time minus now is negative for past use, hence the Math.abs below.
                    // toHours truncates toward zero, so 23 h 59 min counts as 23.
                    long time2 = simpleDateFormat.parse(toolItem2.getTime()).getTime() - time.getTime();
                    long hours = TimeUnit.MILLISECONDS.toHours(time2);
                    // Buckets: under a day, under a week, a week or more
                    if (Math.abs(hours) < 24) {
                        arrayList.add(toolItem2);
                    } else if (24 <= Math.abs(hours) && Math.abs(hours) < 168) {
                        arrayList2.add(toolItem2);
                    } else if (Math.abs(hours) >= 168) {
                        arrayList3.add(toolItem2);
                    }
                }
            }
            // A RecyclerView is made visible only when its bucket has entries. Otherwise it keeps
            // the visibility set in the layout.
            if (arrayList.size() > 0) {
                // Only today's bucket is sorted. The week and older buckets keep the stored order.
                arrayList.sort(new ToolTimeComparator(simpleDateFormat));
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                HomeListAdapter homeListAdapter = new HomeListAdapter(arrayList);
                View viewInflate = View.inflate(getActivity(), R.layout.history_header, null);
                TextView textView = (TextView) viewInflate.findViewById(R.id.history_header_title);
                textView.setText("今日使用");
                TextView textView2 = (TextView) viewInflate.findViewById(R.id.history_header_count);
                // The header shows the number of tools in this bucket.
                textView2.setText("共" + arrayList.size() + "款");
                homeListAdapter.addHeaderView(viewInflate);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                if (recyclerView != null) {
                    recyclerView.setAdapter(homeListAdapter);
                }
                // The listener index 0, 1 or 2 matches the bucket: today, week or older.
                homeListAdapter.setOnItemClickListener(new ToolClickListener(this, 0));
            }
            if (arrayList2.size() > 0) {
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(View.VISIBLE);
                }
                HomeListAdapter homeListAdapter2 = new HomeListAdapter(arrayList2);
                View viewInflate2 = View.inflate(getActivity(), R.layout.history_header, null);
                TextView textView3 = (TextView) viewInflate2.findViewById(R.id.history_header_title);
                textView3.setText("七日内使用");
                TextView textView4 = (TextView) viewInflate2.findViewById(R.id.history_header_count);
                textView4.setText("共" + arrayList2.size() + "款");
                homeListAdapter2.addHeaderView(viewInflate2);
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
                if (recyclerView2 != null) {
                    recyclerView2.setLayoutManager(gridLayoutManager2);
                }
                if (recyclerView2 != null) {
                    recyclerView2.setAdapter(homeListAdapter2);
                }
                homeListAdapter2.setOnItemClickListener(new ToolClickListener(this, 1));
            }
            if (arrayList3.size() > 0) {
                if (recyclerView3 != null) {
                    recyclerView3.setVisibility(View.VISIBLE);
                }
                HomeListAdapter homeListAdapter3 = new HomeListAdapter(arrayList3);
                View viewInflate3 = View.inflate(getActivity(), R.layout.history_header, null);
                TextView textView5 = (TextView) viewInflate3.findViewById(R.id.history_header_title);
                textView5.setText("更久之前使用");
                TextView textView6 = (TextView) viewInflate3.findViewById(R.id.history_header_count);
                textView6.setText("共" + arrayList3.size() + "款");
                homeListAdapter3.addHeaderView(viewInflate3);
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 2);
                if (recyclerView3 != null) {
                    recyclerView3.setLayoutManager(gridLayoutManager3);
                }
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(homeListAdapter3);
                }
                homeListAdapter3.setOnItemClickListener(new ToolClickListener(this, 2));
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as ParseException) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
