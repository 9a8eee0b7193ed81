/*
 * Limits how many ads show per calendar day by keeping a counter and the date it belongs to in the
 * "ad_display_prefs" preferences. resetIfNewDay sets the counter to zero whenever the stored date
 * string differs from today's. canShowAd and incrementAdCount both call it first, so neither acts
 * on a previous day's count. canShowAd compares the counter against the cap from AdConfig's
 * getCpReqNum, and incrementAdCount adds one.
 */
package com.ixdanex.moyutoolbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdanex.moyutoolbox.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AdDisplayManager {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final boolean canShowAd(Context context) {
        resetIfNewDay(context);
        SharedPreferences prefs = context.getSharedPreferences("ad_display_prefs", 0);
        int count = prefs.getInt("daily_ad_count", 0);

        Log.e("AdDisplayManager", "广告展示的次数" + (AdConfig.getAdTimeConfig(context).getCpReqNum()));
        // The comparison is strict. With a cap of 3, counts 0, 1 and 2 allow an ad and 3 refuses
        // it. A cap of 0 or less never allows one.
        return count < AdConfig.getAdTimeConfig(context).getCpReqNum();
    }

    public static final void resetIfNewDay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_display_prefs", 0);
        String lastDate = prefs.getString("last_record_date", "");
        String today = dateFormat.format(new Date());
        // Dates are compared as "yyyy-MM-dd" strings, so the first call after midnight by the
        // device clock starts a new day.
        if (lastDate == null || lastDate.length() == 0 || !lastDate.equals(today)) {
            prefs.edit()
                    .putInt("daily_ad_count", 0)
                    .putString("last_record_date", today)
                    .apply();
        }
    }

    public static final void incrementAdCount(BaseActivity context) {
        Log.e("AdDisplayManager", "增加1次");
        resetIfNewDay(context);
        SharedPreferences prefs = context.getSharedPreferences("ad_display_prefs", 0);

        // apply() writes asynchronously but updates the in-memory value at once, so a read right
        // after it sees the new count.
        int currentCount = prefs.getInt("daily_ad_count", 0);
        SharedPreferences prefs2 = context.getSharedPreferences("ad_display_prefs", 0);
        prefs2.edit().putInt("daily_ad_count", currentCount + 1).apply();
    }
}
