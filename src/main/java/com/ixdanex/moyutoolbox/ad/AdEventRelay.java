/*
 * Routes Retrofit and feed-ad callbacks to one of several screens, with the integer type deciding
 * how the stored target is cast and updated. With type 0, network results drive an
 * ExchangeActivity's loading, error and list views, and feed-ad events go to a BaseActivity. With
 * any other type, network results are reported to a two-argument function as a success flag and an
 * optional AdInfoResponse, and feed-ad events go to a HomeFg. On a successful ad load, the
 * screen's footer is emptied and replaced by a TouchFrameLayout that the feed ad draws into.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.api.AdInfoResponse;
import com.ixdanex.moyutoolbox.api.ExchangeRateResponse;
import com.ixdanex.moyutoolbox.exchange.ExchangeActivity;
import com.ixdanex.moyutoolbox.fragment.HomeFg;
import com.ixdanex.moyutoolbox.utils.TouchFrameLayout;



import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback implementation; {@code type} selects which kind of {@code target} each callback works on.
 */
public final class AdEventRelay<T> implements FeedAdCallback, Callback<T> {

    /**
     * Zero selects the first cast in every callback; every other value falls to the default
     * branch, so an unexpected value is treated like the non-zero case.
     */
    public final int type;
    /**
     * Held untyped and cast on each call, so a target that does not match the type fails with a
     * ClassCastException when a callback fires.
     */
    public final Object target;

    public AdEventRelay(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((ExchangeActivity) target).progressBar.setVisibility(View.GONE);
                ((ExchangeActivity) target).errorView.setVisibility(View.VISIBLE);
                ((ExchangeActivity) target).exchangeRecyclerView.setVisibility(View.GONE);
                return;
            // The function receives FALSE with a null payload, the same signal as an empty or
            // unsuccessful ad response, so callers cannot tell a transport error from "no ads".
            default:
                Log.e("AdConfUtils", "请求广告信息失败: " + t.getMessage());
                ((Function2) target).invoke(Boolean.FALSE, null);
                return;
        }
    }

    /**
     * Only logs, tagging the message with the target's own tag field; the footer is left as it
     * was.
     */
    @Override
    public void onFeedAdLoadFail(int code, String message) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                Log.e(((BaseActivity) target).TAG, "信息流广告加载失败: " + code + ", " + message);
                return;
            default:
                Log.e(((HomeFg) target).logTag, "信息流广告加载失败: " + code + ", " + message);
                return;
        }
    }

    @Override
    public void onFeedAdLoadSuccess() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) target;
                Log.d(baseActivity.TAG, "信息流广告加载成功");
                // Without a footer there is nowhere to insert the ad, so the event is only logged.
                if (baseActivity.footerView == null) {
                    Log.e(baseActivity.TAG, "Footer视图为空，无法展示广告");
                    return;
                }
                try {
                    Log.d(baseActivity.TAG, "开始替换Footer为广告视图");
                    ViewGroup viewGroup = baseActivity.footerView;
                    if (viewGroup != null) {
                        // Clearing first means the ad container becomes the footer's only child,
                        // even after repeated success events.
                        viewGroup.removeAllViews();
                        TouchFrameLayout touchFrameLayout = new TouchFrameLayout(baseActivity);
                        // The container fills the footer.
                        touchFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        viewGroup.addView(touchFrameLayout);
                        FeedAd feedAd = baseActivity.feedAd;
                        // Logs whether showAd placed the ad, or null when the activity holds no
                        // FeedAd, in which case the footer stays empty.
                        Log.d(baseActivity.TAG, "广告视图添加成功与否： " + (feedAd != null ? Boolean.valueOf(feedAd.showAd(baseActivity, touchFrameLayout)) : null));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e(baseActivity.TAG, "替换Footer为广告视图失败: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            default:
                HomeFg homeFg = (HomeFg) target;
                Log.d(homeFg.logTag, "信息流广告加载成功");
                if (homeFg.footerView == null) {
                    Log.e(homeFg.logTag, "Footer视图为空，无法展示广告");
                    return;
                }
                try {
                    Log.d(homeFg.logTag, "开始替换Footer为广告视图");
                    ViewGroup viewGroup2 = homeFg.footerView;
                    if (viewGroup2 != null) {
                        viewGroup2.removeAllViews();
                        // requireActivity throws if the fragment is detached; that exception is
                        // caught below and logged.
                        TouchFrameLayout touchFrameLayout2 = new TouchFrameLayout(homeFg.requireActivity());
                        touchFrameLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        viewGroup2.addView(touchFrameLayout2);
                        FeedAd feedAd2 = homeFg.feedAd;
                        Boolean shown = feedAd2 != null ? Boolean.valueOf(feedAd2.showAd(homeFg.requireActivity(), touchFrameLayout2)) : null;
                        Log.d(homeFg.logTag, "广告视图添加成功与否： " + shown);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e(homeFg.logTag, "替换Footer为广告视图失败: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * For type 0 the body is cast to ExchangeRateResponse, otherwise to AdInfoResponse, matching
     * what each target expects.
     */
    @Override
    public void onResponse(Call call, Response response) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // isSuccessful covers HTTP 2xx; on success the body is stored on the activity
                // before showRates is called.
                if (response.isSuccessful()) {
                    ((ExchangeActivity) target).progressBar.setVisibility(View.GONE);
                    ((ExchangeActivity) target).errorView.setVisibility(View.GONE);
                    ((ExchangeActivity) target).exchangeRecyclerView.setVisibility(View.VISIBLE);
                    ((ExchangeActivity) target).exchangeRateResponse = (ExchangeRateResponse) response.body();
                    ((ExchangeActivity) target).showRates();
                    return;
                }
                ((ExchangeActivity) target).progressBar.setVisibility(View.GONE);
                ((ExchangeActivity) target).errorView.setVisibility(View.VISIBLE);
                ((ExchangeActivity) target).exchangeRecyclerView.setVisibility(View.GONE);
                return;
            default:
                // A null body on a 2xx response is handled like an HTTP error.
                if (response.isSuccessful() && response.body() != null) {
                    Object body = response.body();
                    AdInfoResponse adInfoResponse = (AdInfoResponse) body;
                    // Success is reported only when the ad list is non-empty; for example, 200
                    // with zero ads yields invoke(FALSE, null).
                    if (!adInfoResponse.getData().getAds().isEmpty() && !adInfoResponse.getData().getAds().isEmpty()) {
                        Log.d("AdConfUtils", "获取广告信息成功");
                        Log.d("AdConfUtils", "获取广告信息成功" + adInfoResponse);
                        ((Function2) target).invoke(Boolean.TRUE, adInfoResponse);
                        return;
                    }
                    ((Function2) target).invoke(Boolean.FALSE, null);
                    return;
                }
                // Logs the HTTP status code, e.g. 404 or 500, before reporting failure.
                Log.e("AdConfUtils", "请求广告信息失败: " + response.code());
                ((Function2) target).invoke(Boolean.FALSE, null);
                return;
        }
    }
}
