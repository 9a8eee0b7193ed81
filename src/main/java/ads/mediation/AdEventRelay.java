package ads.mediation;

import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.ad.FeedAd;
import com.ixdanex.moyutoolbox.ad.FeedAdCallback;
import com.ixdanex.moyutoolbox.api.AdInfoResponse;
import com.ixdanex.moyutoolbox.api.ExchangeRateResponse;
import com.ixdanex.moyutoolbox.exchange.ExchangeActivity;
import com.ixdanex.moyutoolbox.fragment.HomeFg;
import com.ixdanex.moyutoolbox.utils.TouchFrameLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import cache.AdEventRelayHolder;
import cache.DigestWrapper;
import functions.ResultCallback;
import gdt.AdErrorData;
import gdt.FeedAdData;
import gdt.FeedAdSlot;
import gdt.InterstitialAdData;
import gdt.InterstitialAdSlot;
import gdt.NativeAdData;
import gdt.NativeAdSlot;
import gdt.RewardAdData;
import gdt.RewardAdSlot;
import gdt.SplashAdData;
import gdt.SplashAdSlot;
import load.EncodeOptions;
import load.ResourceEncoder;
import logging.AppLog;
import model.DataDecoder;
import model.FetcherFactory;
import model.FetcherRegistry;
import model.ModelFetcher;
import model.ResourceFetcherWrapper;
import objectpool.ObjectFactory;
import recycle.ArrayPool;
import stream.StreamFetcherFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback implementation; {@code type} selects which kind of {@code target} each callback works on.
 */
public final class AdEventRelay implements NativeADEventListener, UnifiedBannerADListener, GDTAppDialogClickListener, ObjectFactory, DataDecoder, FetcherFactory, ResourceEncoder, NativeADUnifiedListener, UnifiedInterstitialADListener, RewardVideoADListener, FeedAdCallback, Callback {

    /**
     * Each callback casts this to the class its type calls for, so a relay built with a type that
     * does not match the target throws ClassCastException on the first event.
     */
    public final int type;
    public final Object target;

    public AdEventRelay(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Turns a base64 image data URL into an in-memory stream. For example,
     * "data:image/png;base64,iVBO..." has the header "data:image/png;base64", and only the text
     * after the first comma is decoded. A null url throws NullPointerException before any check
     * runs.
     */
    public static ByteArrayInputStream decodeDataUrl(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the character code of ','. Only the first comma counts, so the header is
        // everything before it.
        int commaIndex = url.indexOf(44);
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // Only base64 payloads are accepted. A percent-encoded data URL with the same prefix is
        // rejected here.
        if (!url.substring(0, commaIndex).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Step past the comma so it is not handed to the decoder. An empty payload gives an empty
        // stream.
        commaIndex++;
        // Flag 0 is Base64.DEFAULT. Malformed base64 makes decode throw IllegalArgumentException,
        // which matches the checks above.
        byte[] bytes = Base64.decode(url.substring(commaIndex), 0);
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final Object createDigest() {
        try {
            // Every Java platform must provide SHA-256, so the catch below should not be reached
            // in practice.
            return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean encode(Object data, File file, EncodeOptions options) {
        InputStream is = (InputStream) data;
        ArrayPool byteArrayPool = (ArrayPool) this.target;
        // 65536 bytes is a 64 KiB buffer borrowed from the pool. It goes back in the finally
        // block.
        byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
        OutputStream os = null;
        boolean success = false;
        try {
            os = new FileOutputStream(file);
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                os.write(buffer, 0, read);
            }
            // Closing inside the try means a write that fails while flushing on close still counts
            // as a failure.
            os.close();
            success = true;
        } catch (IOException e) {
            // 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for this
            // tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Covers the exception path, where the close above was never reached. Closing a
            // FileOutputStream a second time has no effect.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            // The buffer is returned on success and on failure. Nothing may touch it after this.
            byteArrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public final ModelFetcher createFetcher(FetcherRegistry registry) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 12:
                return new ResourceFetcherWrapper(1, (AdEventRelay) target);
            default:
                return new StreamFetcherFactory((AdEventRelay) target);
        }
    }

    @Override
    public void onADClick() {
        AppLog.log("adn onADClick");
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        if (rewardAdSlot.adData != null) {
            Caller caller = rewardAdSlot.adData.callback;
            if (caller != null) {
                caller.call(60004, null, Void.class);
            }
        }
    }

    @Override
    public void onADClicked() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((SplashAdHost) target).notifyOnClickAd();
                return;
            case 1:
                ((InterstitialAdHost) target).notifyOnClickAd();
                return;
            case 2:
                // For banners, a null mGMAd drops the event silently. No log is written.
                BannerAdHost bannerAdHost = (BannerAdHost) target;
                Caller caller = bannerAdHost.mGMAd;
                if (caller != null) {
                    caller.call(1009, null, Void.class);
                    return;
                }
                return;
            case 17:
                AppLog.log("onADClicked");
                if (((SplashAdSlot) target).adData != null) {
                    Caller caller2 = ((SplashAdSlot) target).adData.callback;
                    if (caller2 != null) {
                        caller2.call(60004, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
            default:
                AppLog.log("onADClicked");
                if (((InterstitialAdSlot) target).adData != null) {
                    Caller caller3 = ((InterstitialAdSlot) target).adData.callback;
                    if (caller3 != null) {
                        caller3.call(60004, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onADClose() {
        AppLog.log("adn onADClose");
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        if (rewardAdSlot.adData != null) {
            Caller caller = rewardAdSlot.adData.callback;
            if (caller != null) {
                caller.call(60006, null, Void.class);
            }
        }
    }

    @Override
    public void onADClosed() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Only types 2 and 17 are listed here. Type 0 and type 1 fall to the default and are
            // cast to InterstitialAdSlot.
            case 2:
                BannerAdHost bannerAdHost = (BannerAdHost) target;
                Caller caller = bannerAdHost.mGMAd;
                if (caller != null) {
                    caller.call(1014, null, Void.class);
                    return;
                }
                return;
            case 17:
                AppLog.log("onADClose");
                if (((SplashAdSlot) target).adData != null) {
                    Caller caller2 = ((SplashAdSlot) target).adData.callback;
                    if (caller2 != null) {
                        caller2.call(60006, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
            default:
                AppLog.log("onADClose");
                if (((InterstitialAdSlot) target).adData != null) {
                    Caller caller3 = ((InterstitialAdSlot) target).adData.callback;
                    if (caller3 != null) {
                        caller3.call(60006, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADExposed() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Only splash type 0 is split out. Every other type, type 2 included, is cast to
            // InterstitialAdHost.
            case 0:
                ((SplashAdHost) target).notifyOnShowAd();
                return;
            default:
                ((InterstitialAdHost) target).notifyOnShowAd();
                return;
        }
    }

    @Override
    public void onADExposure() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                BannerAdHost bannerAdHost = (BannerAdHost) target;
                Caller caller = bannerAdHost.mGMAd;
                if (caller != null) {
                    caller.call(1008, null, Void.class);
                    return;
                }
                return;
            case 17:
                AppLog.log("onADExposure");
                if (((SplashAdSlot) target).adData != null) {
                    Caller caller2 = ((SplashAdSlot) target).adData.callback;
                    if (caller2 != null) {
                        caller2.call(60009, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
            default:
                AppLog.log("onADExposure");
                if (((InterstitialAdSlot) target).adData != null) {
                    Caller caller3 = ((InterstitialAdSlot) target).adData.callback;
                    if (caller3 != null) {
                        caller3.call(60009, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onADLeftApplication() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                BannerAdHost bannerAdHost = (BannerAdHost) target;
                Caller caller = bannerAdHost.mGMAd;
                if (caller != null) {
                    caller.call(1016, null, Void.class);
                    return;
                }
                return;
            // Splash slots do not forward the leave-application event.
            case 17:
                return;
            default:
                AppLog.log("onADLeftApplication");
                if (((InterstitialAdSlot) target).adData != null) {
                    Caller caller2 = ((InterstitialAdSlot) target).adData.callback;
                    if (caller2 != null) {
                        caller2.call(60012, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onADLoad() {
        AppLog.log("adn onADLoad");
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        if (rewardAdSlot.callback != null) {
            MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
            if (rewardAdSlot.adData == null) {
                rewardAdSlot.adData = new RewardAdData(rewardAdSlot.slotId);
            }
            addValue.add(50005, rewardAdSlot.adData);
            rewardAdSlot.callback.call(60000, addValue.build(), null);
        }
    }

    @Override
    public void onADLoaded(List list) {
        int listSize;
        Object target = this.target;
        int type = this.type;
        int feedListSize = 0;
        switch (type) {
            case 16:
                StringBuilder append = new StringBuilder("onADLoaded native list = ").append(list).append(" list.size = ");
                if (list != null) {
                    listSize = list.size();
                } else {
                    listSize = 0;
                }
                AppLog.log(append.append(listSize).toString());
                NativeAdSlot nativeAdSlot = (NativeAdSlot) target;
                if (nativeAdSlot.callback == null || list == null) {
                    return;
                }
                MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
                // The wrappers keep the order of the original list.
                ArrayList arrayList = new ArrayList(list.size());
                for (Object item : list) {
                    arrayList.add(new NativeAdData((NativeUnifiedADData) item));
                }
                // Native and feed slots report under the same key and the same call code. They
                // differ only in the wrapper class.
                addValue.add(50015, arrayList);
                nativeAdSlot.callback.call(60000, addValue.build(), null);
                return;
            default:
                StringBuilder append2 = new StringBuilder("onADLoaded native list = ").append(list).append(" list.size = ");
                if (list != null) {
                    feedListSize = list.size();
                }
                AppLog.log(append2.append(feedListSize).toString());
                FeedAdSlot feedAdSlot = (FeedAdSlot) target;
                if (feedAdSlot.callback == null || list == null) {
                    return;
                }
                MediationValueSetBuilder addValue2 = MediationValueSetBuilder.create();
                ArrayList arrayList2 = new ArrayList(list.size());
                for (Object item : list) {
                    arrayList2.add(new FeedAdData((NativeUnifiedADData) item));
                }
                addValue2.add(50015, arrayList2);
                feedAdSlot.callback.call(60000, addValue2.build(), null);
                return;
        }
    }

    @Override
    public void onADOpened() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Splash slots ignore the opened event.
            case 17:
                return;
            default:
                AppLog.log("onADOpened");
                if (((InterstitialAdSlot) target).adData != null) {
                    Caller caller2 = ((InterstitialAdSlot) target).adData.callback;
                    if (caller2 != null) {
                        caller2.call(60011, null, Void.class);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onADReceive() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                BannerAdHost bannerAdHost = (BannerAdHost) target;
                // resultReported is shared with onNoAD. Whichever of success or failure arrives
                // first is the only one the bidder hears about, and later callbacks are dropped.
                if (bannerAdHost.resultReported) {
                    return;
                }
                bannerAdHost.resultReported = true;
                UnifiedBannerView unifiedBannerView = bannerAdHost.bannerView;
                AdSlotConfig adSlotConfig = bannerAdHost.slotConfig;
                // With no banner view, no price is set, but success is still reported below.
                if (unifiedBannerView != null) {
                    if (adSlotConfig.bidder.isClientBidding()) {
                        // A non-positive eCPM is stored as 0.0. For example, -1 becomes 0.0 and
                        // 350 becomes 350.0.
                        int eCPM = bannerAdHost.bannerView.getECPM();
                        bannerAdHost.setCpm(eCPM > 0 ? (double) eCPM : 0.0d);
                    } else if (adSlotConfig.bidder.isMultiBidding()) {
                        bannerAdHost.setCpmLevel(bannerAdHost.bannerView.getECPMLevel());
                    }
                }
                adSlotConfig.bidder.notifyAdSuccess(bannerAdHost, bannerAdHost.mGMAd);
                return;
            case 17:
                AppLog.log("adn onADReceive");
                SplashAdSlot splashAdSlot = (SplashAdSlot) target;
                if (splashAdSlot.callback != null) {
                    MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
                    // As in onADLoad, adData is created lazily so that later events have a
                    // callback holder.
                    if (splashAdSlot.adData == null) {
                        splashAdSlot.adData = new SplashAdData(splashAdSlot.slotId);
                    }
                    addValue.add(50005, splashAdSlot.adData);
                    splashAdSlot.callback.call(60008, addValue.build(), null);
                    return;
                }
                return;
            default:
                AppLog.log("adn onADReceive");
                InterstitialAdSlot interstitialAdSlot = (InterstitialAdSlot) target;
                if (interstitialAdSlot.callback != null) {
                    MediationValueSetBuilder addValue2 = MediationValueSetBuilder.create();
                    if (interstitialAdSlot.adData == null) {
                        interstitialAdSlot.adData = new InterstitialAdData(interstitialAdSlot.slotId);
                    }
                    addValue2.add(50005, interstitialAdSlot.adData);
                    interstitialAdSlot.callback.call(60008, addValue2.build(), null);
                    return;
                }
                return;
        }
    }

    @Override
    public void onADShow() {
        AppLog.log("adn onADShow");
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        if (rewardAdSlot.adData != null) {
            Caller caller = rewardAdSlot.adData.callback;
            if (caller != null) {
                caller.call(60002, null, Void.class);
            }
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onButtonClick(int which) {
        Object target = this.target;
        // Both the bridge and its init callback must be present. Otherwise the button choice is
        // dropped without a log.
        if (((AdInitHost) target).bridge != null && ((AdInitHost) target).bridge.getInitCallback() != null) {
            MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
            addValue.add(8095, which);
            ((AdInitHost) target).bridge.getInitCallback().call(8212, addValue.build(), Void.class);
        }
    }

    @Override
    public void onError(AdError adError) {
        AppLog.log("adnOnError adError = " + adError);
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        if (rewardAdSlot.callback != null) {
            MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
            addValue.add(50006, new AdErrorData(adError));
            rewardAdSlot.callback.call(60001, addValue.build(), null);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((ExchangeActivity) target).progressBar.setVisibility(8);
                ((ExchangeActivity) target).errorView.setVisibility(0);
                ((ExchangeActivity) target).exchangeRecyclerView.setVisibility(8);
                return;
            default:
                Log.e("AdConfUtils", "请求广告信息失败: " + t.getMessage());
                ((ResultCallback) target).invoke(Boolean.FALSE, null);
                return;
        }
    }

    @Override
    public void onFeedAdLoadFail(int code, String message) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // Type 0 targets a BaseActivity. Every other type targets HomeFg.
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
                // With no footer to replace, a loaded ad is only logged and never shown.
                if (baseActivity.footerView == null) {
                    Log.e(baseActivity.TAG, "Footer视图为空，无法展示广告");
                    return;
                }
                try {
                    Log.d(baseActivity.TAG, "开始替换Footer为广告视图");
                    ViewGroup viewGroup = baseActivity.footerView;
                    if (viewGroup != null) {
                        // The old footer contents are removed before the ad container is added, so
                        // the ad is the footer's only child.
                        viewGroup.removeAllViews();
                        TouchFrameLayout touchFrameLayout = new TouchFrameLayout(baseActivity, null, 6);
                        // -1 is MATCH_PARENT in both dimensions, so the container fills the
                        // footer.
                        touchFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        viewGroup.addView(touchFrameLayout);
                        FeedAd feedAd = baseActivity.feedAd;
                        // Logs null when no FeedAd is set. Otherwise it logs whatever showAd
                        // returned.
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
                        // requireActivity throws IllegalStateException if the fragment is
                        // detached. The catch below turns that into a log line.
                        TouchFrameLayout touchFrameLayout2 = new TouchFrameLayout(homeFg.requireActivity(), null, 6);
                        touchFrameLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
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

    @Override
    public void onNoAD(AdError adError) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                BannerAdHost bannerAdHost = (BannerAdHost) target;
                if (bannerAdHost.resultReported) {
                    return;
                }
                bannerAdHost.resultReported = true;
                AdSlotConfig adSlotConfig = bannerAdHost.slotConfig;
                // When adError is null, the bidder still gets a failure, with code -1 and the
                // fixed message below.
                int errorCode = -1;
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                }
                String errorMsg = "位置错误";
                if (adError != null) {
                    errorMsg = adError.getErrorMsg();
                }
                adSlotConfig.bidder.notifyAdFailed(errorCode, errorMsg);
                return;
            case 16:
                AppLog.log("onNoAD adError = " + adError);
                NativeAdSlot nativeAdSlot = (NativeAdSlot) target;
                if (nativeAdSlot.callback != null) {
                    MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
                    addValue.add(50006, new AdErrorData(adError));
                    nativeAdSlot.callback.call(60001, addValue.build(), null);
                    return;
                }
                return;
            case 17:
                AppLog.log("adnOnError adError = " + adError);
                SplashAdSlot splashAdSlot = (SplashAdSlot) target;
                if (splashAdSlot.callback != null) {
                    MediationValueSetBuilder addValue2 = MediationValueSetBuilder.create();
                    addValue2.add(50006, new AdErrorData(adError));
                    splashAdSlot.callback.call(60001, addValue2.build(), null);
                    return;
                }
                return;
            // Type 18 is the only case where a load failure reaches the interstitial slot. Every
            // type not listed is treated as a feed slot.
            case 18:
                AppLog.log("adnOnError adError = " + adError);
                InterstitialAdSlot interstitialAdSlot = (InterstitialAdSlot) target;
                if (interstitialAdSlot.callback != null) {
                    MediationValueSetBuilder addValue3 = MediationValueSetBuilder.create();
                    addValue3.add(50006, new AdErrorData(adError));
                    interstitialAdSlot.callback.call(60001, addValue3.build(), null);
                    return;
                }
                return;
            default:
                AppLog.log("onNoAD adError = " + adError);
                FeedAdSlot.reportError((FeedAdSlot) target, adError);
                return;
        }
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onResponse(Call call, Response response) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // isSuccessful means a 2xx status. Any other status shows the same error view as
                // onFailure.
                if (response.isSuccessful()) {
                    ((ExchangeActivity) target).progressBar.setVisibility(8);
                    ((ExchangeActivity) target).errorView.setVisibility(8);
                    ((ExchangeActivity) target).exchangeRecyclerView.setVisibility(0);
                    ((ExchangeActivity) target).rateResponse = (ExchangeRateResponse) response.body();
                    ((ExchangeActivity) target).updateRateList();
                    return;
                }
                ((ExchangeActivity) target).progressBar.setVisibility(8);
                ((ExchangeActivity) target).errorView.setVisibility(0);
                ((ExchangeActivity) target).exchangeRecyclerView.setVisibility(8);
                return;
            default:
                // A 2xx reply with no body is treated as a failure, the same as a non-2xx status.
                if (response.isSuccessful() && response.body() != null) {
                    Object body = response.body();
                    AdInfoResponse adInfoResponse = (AdInfoResponse) body;
                    // A list with no ads is reported as FALSE with a null body, not as an empty
                    // success.
                    if (!adInfoResponse.getData().getAds().isEmpty() && !adInfoResponse.getData().getAds().isEmpty()) {
                        Log.d("AdConfUtils", "获取广告信息成功");
                        Log.d("AdConfUtils", "获取广告信息成功" + adInfoResponse);
                        ((ResultCallback) target).invoke(Boolean.TRUE, adInfoResponse);
                        return;
                    }
                    ((ResultCallback) target).invoke(Boolean.FALSE, null);
                    return;
                }
                Log.e("AdConfUtils", "请求广告信息失败: " + response.code());
                ((ResultCallback) target).invoke(Boolean.FALSE, null);
                return;
        }
    }

    @Override
    public void onReward(Map map) {
        androidx.activity.result.b.y("adn onReward map = ", map);
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        // The reward map goes through adData.callback. Before adData exists, the reward is only
        // logged.
        if (rewardAdSlot.adData != null) {
            RewardAdData rewardAdData = rewardAdSlot.adData;
            if (rewardAdData.callback != null) {
                MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
                // The map is passed on as given, without a copy.
                addValue.add(50010, map);
                rewardAdData.callback.call(60007, addValue.build(), Void.class);
            }
        }
    }

    @Override
    public void onVideoCached() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Splash slots report caching under the same code as reward slots.
            case 17:
                AppLog.log("adn onVideoCached");
                SplashAdSlot splashAdSlot = (SplashAdSlot) target;
                if (splashAdSlot.callback != null) {
                    MediationValueSetBuilder addValue = MediationValueSetBuilder.create();
                    if (splashAdSlot.adData == null) {
                        splashAdSlot.adData = new SplashAdData(splashAdSlot.slotId);
                    }
                    addValue.add(50005, splashAdSlot.adData);
                    splashAdSlot.callback.call(60003, addValue.build(), null);
                    return;
                }
                return;
            // Type 18 ignores video caching.
            case 18:
                return;
            default:
                AppLog.log("adn onVideoCached");
                RewardAdSlot rewardAdSlot = (RewardAdSlot) target;
                if (rewardAdSlot.callback != null) {
                    MediationValueSetBuilder addValue2 = MediationValueSetBuilder.create();
                    if (rewardAdSlot.adData == null) {
                        rewardAdSlot.adData = new RewardAdData(rewardAdSlot.slotId);
                    }
                    addValue2.add(50005, rewardAdSlot.adData);
                    rewardAdSlot.callback.call(60003, addValue2.build(), null);
                    return;
                }
                return;
        }
    }

    @Override
    public void onVideoComplete() {
        AppLog.log("adn onVideoComplete");
        RewardAdSlot rewardAdSlot = (RewardAdSlot) this.target;
        if (rewardAdSlot.adData != null) {
            Caller caller = rewardAdSlot.adData.callback;
            if (caller != null) {
                caller.call(60005, null, Void.class);
            }
        }
    }

    /**
     * Type 12 builds a type-11 relay whose target points back to this one, so the pair refers to
     * each other. Type 15 wraps a default type-13 relay. Every other type starts with an empty
     * HashSet as its target.
     */
    public AdEventRelay(int type) {
        this.type = type;
        if (type != 12) {
            if (type != 15) {
                this.target = new HashSet();
            } else {
                this.target = new AdEventRelay();
            }
        } else {
            this.target = new AdEventRelay(11, this);
        }
    }

    /**
     * Always type 13. The holder is given this relay itself.
     */
    public AdEventRelay() {
        this.type = 13;
        this.target = new AdEventRelayHolder(this);
    }
}
