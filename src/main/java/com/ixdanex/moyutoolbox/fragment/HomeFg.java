/*
 * Builds the home screen from one JSON string of tools. onViewCreated decodes it into categories,
 * recommended tools and banners, binds them to two lists and a banner, and merges the stored
 * per-tool times with that JSON. openTool stamps the current time on the matching stored tool,
 * then opens its URL either as an in-app deep link or in WebActivity. onResume swaps the
 * recommended grid to the stored top list, capped at six items. A feed ad is created on each view
 * creation, loaded into the footer only when getCheck is false and the home feed switch is on, and
 * destroyed in onDestroy.
 */
package com.ixdanex.moyutoolbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolItem;
import com.ixdanex.moyutoolbox.ad.AdFactory;
import com.ixdanex.moyutoolbox.ad.FeedAd;
import com.ixdanex.moyutoolbox.adapter.AllToolsAdapter;
import com.ixdanex.moyutoolbox.adapter.ImageNetAdapter;
import com.ixdanex.moyutoolbox.adapter.RecommendAdapter;
import com.ixdanex.moyutoolbox.api.DataTypeKt;
import com.ixdanex.moyutoolbox.bean.HomeDataBean;
import com.ixdanex.moyutoolbox.browser.WebActivity;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.api.AdPositionSwitch;
import com.ixdanex.moyutoolbox.utils.AppPrefs;

import com.ixdanex.moyutoolbox.ad.AdEventRelay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.serialization.json.Json;



public final class HomeFg extends Fragment {
    public final String logTag;
    /**
     * Replaced on every onViewCreated call and released in onDestroy, which leaves it null.
     */
    public FeedAd feedAd;
    /**
     * Set only when a feed ad load starts; it then holds the footer container found in the host
     * activity.
     */
    public ViewGroup footerView;
    public final RecommendAdapter recommendAdapter;
    /**
     * Raw JSON from the constructor; it is decoded as a HomeDataBean for the screen and parsed
     * again by AppPrefs.parseToolItems into the flat tool list.
     */
    public final String toolsJson;
    public static final int DEFAULT_INT = 0;

    public HomeFg(String tools) {
        super();

        this.logTag = "HomeFg";
        this.toolsJson = tools;
        // The adapter lives as long as the fragment instance, so onResume can refill it after any
        // view creation.
        this.recommendAdapter = new RecommendAdapter();
    }


    public final void openTool(ToolItem tool) {
        // Every stored tool whose name equals this tool's name gets the current time, as
        // year-month-day hours:minutes:seconds in the default locale, before anything is opened.
        List<ToolItem> list = AdConfig.getTimeData(getActivity());
        for (ToolItem item : list) {
            if (Intrinsics.areEqual(item.getName(), tool.getName())) {
                item.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            }
        }
        AdConfig.setTimeData(getActivity(), list);
        // A URL starting with the app's package name is a deep link resolved through ACTION_VIEW;
        // the intent carries only the title.
        if ((tool.getUrl().length() > 0) && tool.getUrl().startsWith("com.ixdanex.moyutoolbox")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tool.getUrl()));
            intent.putExtra("title", tool.getName());
            startActivity(intent);
        }
        // The two prefixes exclude each other, so at most one activity starts; an empty URL or
        // another scheme opens nothing, but the time stamp is still saved.
        if ((tool.getUrl().length() > 0) && tool.getUrl().startsWith("http")) {

            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("showAd", true);
            intent.putExtra("url", tool.getUrl());
            intent.putExtra("title", tool.getName());
            startActivity(intent);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 释放资源
        Log.d(this.logTag, "销毁广告资源");
        // Dropping the reference after destroy means the next onViewCreated finds no old ad to
        // release.
        FeedAd feedAdInstance = this.feedAd;
        if (feedAdInstance != null) {
            feedAdInstance.destroy();
        }



        feedAd = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so the stored top list replaces the JSON
        // recommendations; an empty stored list leaves them in place.
        List<ToolItem> toolItems = AdConfig.getTopData(getActivity());

        if (!toolItems.isEmpty()) {
            int size = toolItems.size();
            // With 9 stored items, the first 6 are shown through a subList view of the stored
            // list.
            if (size > 6) {
                // 使用 subList 方法获取前6个元素
                List<ToolItem> subList = toolItems.subList(0, 6);
                recommendAdapter.setList(subList);
            } else {
                recommendAdapter.setList(toolItems);
            }
        }

    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true).init();
        // 创建和设置列表适配器
        Activity activity = this.getActivity();
        // Views are looked up in the host activity's hierarchy, not in the inflated view, so each
        // lookup may be null and each use below is guarded.
        RecyclerView toolsList = activity != null ? (RecyclerView) activity.findViewById(R.id.listToolsPop) : null;
        Activity bannerActivity = this.getActivity();
        Object bannerObject = bannerActivity != null ? (Banner) bannerActivity.findViewById(R.id.banner) : null;
        // Malformed JSON makes decodeFromString throw, which stops the rest of the setup.
        HomeDataBean bean = Json.Default.decodeFromString(HomeDataBean.Companion.serializer(), this.toolsJson);
        AllToolsAdapter adapter = new AllToolsAdapter();
        if (toolsList != null) {
            toolsList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        }
        if (toolsList != null) {
            toolsList.setAdapter(adapter);
        }
        adapter.setList(bean.getAllToolCategories());

        Activity gridActivity = this.getActivity();
        RecyclerView listView = gridActivity != null ? (RecyclerView) gridActivity.findViewById(R.id.listToolsGrid) : null;
        // Recommended tools are laid out in three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);

        RecommendAdapter recommendAdapter = this.recommendAdapter;
        if (listView != null) {
            listView.setAdapter(recommendAdapter);
        }
        if (listView != null) {
            listView.setLayoutManager(layoutManager);
        }

        recommendAdapter.setList(bean.getRecommendedToolItems());
        // The click reads the adapter's current data, so once onResume swaps in the stored top
        // list, a position maps to that list's item.
        recommendAdapter.setOnItemClickListener((quickAdapter, itemView, position) -> openTool(recommendAdapter.getData().get(position)));
        if (bannerObject != null) {
            ((Banner) bannerObject).setAdapter(new ImageNetAdapter(bean.getBanners(), this.getActivity()));
        }

        if (bannerObject != null) {
            ((Banner) bannerObject).setIndicator(new RectangleIndicator(this.getActivity()));
        }
        if (bannerObject != null) {
            ((Banner) bannerObject).setIndicatorSelectedColor(this.getResources().getColor(R.color.colorPrimary));
        }
        if (bannerObject != null) {
            ((Banner) bannerObject).setIndicatorSpace(BannerUtils.dp2px(5.0F));
        }
        if (bannerObject != null) {
            ((Banner) bannerObject).setIndicatorRadius(10);
        }

        Activity backActivity = this.getActivity();
        ImageView backgroundImage = backActivity != null ? (ImageView) backActivity.findViewById(R.id.ivBack) : null;
        // The back icon hands off to the host activity's back handling.
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(v -> requireActivity().onBackPressed());
        }

        // The flag is read from the STLib preferences with false as the default, so a fresh
        // install takes the seeding branch below.
        boolean some = this.getActivity().getSharedPreferences("STLib", 0).getBoolean("isFirst", false);
        // 首次启动时写入用户数据
        if (!Boolean.valueOf(some)) {
            // Seeding stores every tool parsed from the JSON as time data and the JSON
            // recommendations as the top list.
            AdConfig.saveToPrefs(this.getActivity(), "isFirst", true);
            AdConfig.setTimeData(this.getActivity(), AppPrefs.parseToolItems(this.toolsJson));

            // 热门推荐数据
            AdConfig.setTopData(this.getActivity(), bean.getRecommendedToolItems());
        }

        // 把已保存的使用时间按名称写回默认工具列表
        List<ToolItem> objectList = AdConfig.getTimeData(this.getActivity());

        Iterable toolIterable = objectList;
        // Sized to hold every item at load factor 0.75 without rehashing, with a floor of 16: 30
        // saved tools give 30 / 0.75 + 1 = 41.
        int capacity = (int) (objectList.size() / 0.75F + 1.0F);
        Map toolsByName = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator toolIterator = toolIterable.iterator();

        Object element;
        Object key;
        while (toolIterator.hasNext()) {
            element = toolIterator.next();
            key = ((ToolItem) element).getName();
            // A duplicate name keeps the later item.
            toolsByName.put(key, element);
        }

        // Keeps only each name's saved time, in the same order as the first map.
        Map timeByName = new LinkedHashMap((int) (toolsByName.size() / 0.75F + 1.0F));
        Iterator entryIterator = toolsByName.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object name = entry.getKey();
            String time = ((ToolItem) entry.getValue()).getTime();
            timeByName.put(name, time);
        }

        // The fresh list parsed from the JSON is the base, so storage ends up holding exactly the
        // JSON's tools in JSON order: tools no longer in the JSON leave storage and new ones are
        // added.
        ArrayList<ToolItem> defaultList = new ArrayList<>(AppPrefs.parseToolItems(this.toolsJson));

        // replaceAll keeps the list's size and order; ToolTimeUpdater receives the name-to-time
        // map and produces each replacement item.
        defaultList.replaceAll(new ToolTimeUpdater(timeByName));

        AdConfig.setTimeData(this.getActivity(), defaultList);

        // An ad left from an earlier onViewCreated call is destroyed before it is replaced.
        if (this.feedAd != null) {
            FeedAd feedAdInstance = this.feedAd;
            feedAdInstance.destroy();
        }

        // The new ad is created whatever getCheck returns; it is only loaded in the branch below.
        this.feedAd = AdFactory.INSTANCE.createFeedAd();
        Boolean haveVip = AdConfig.getCheck(this.getContext());
        if (!haveVip) {
            Activity footerActivity = this.getActivity();
            ViewGroup footer = footerActivity != null ? (ViewGroup) footerActivity.findViewById(R.id.footerContainer) : null;
            AdPositionSwitch adPositionSwitch = AdConfig.getAdPositionSwitch(this.requireContext());


            // 判断首页信息流开关打开
            if (DataTypeKt.isHomeFeedOn(adPositionSwitch)) {
                if (footer != null) {
                    Log.d(this.logTag, "找到footerView，准备加载广告");
                    // footerView stays null whenever this branch is skipped.
                    this.footerView = footer;
                    Log.d(this.logTag, "开始加载信息流广告");
                    FeedAd currentFeedAd = this.feedAd;
                    FragmentActivity hostActivity = this.requireActivity();
                    currentFeedAd.loadAd(hostActivity, new AdEventRelay(1, this));
                } else {
                    Log.e(this.logTag, "未找到footerView，无法加载广告");
                }
            } else {
                // With the switch off the footer is hidden; when getCheck is true, the footer is
                // left as laid out.
                Log.d(this.logTag, "CAN NO SHOW AD");
                if (footer != null)
                    footer.setVisibility(View.GONE);
            }
        }
    }
}
