/*
 * Wraps the TTAdSdk splash flow behind the SplashAd interface. loadAd sizes an AdSlot from the
 * Activity's screen and requests the ad with a 3500 ms timeout. On render success it attaches the
 * ad view to the container and forwards show, click and close events to the SplashAdListener,
 * while load and render failures go to onAdError. The mForceGoMain flag makes goToMain report
 * onAdDismiss after failures, after closes and when the Activity is finishing; without it, only a
 * close reports a dismiss. destroy nulls the listener and container, so SDK callbacks that come
 * later stay silent.
 */
package com.ixdanex.moyutoolbox.ad.chuanshanjiaAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixdanex.moyutoolbox.ad.SplashAd;
import com.ixdanex.moyutoolbox.ad.SplashAdListener;

public final class CsjAdSplashAd implements SplashAd {
    final String TAG = "CsjAdSplashAd_TAG";

    /**
     * When true, goToMain reports onAdDismiss; it is read on the failure, close and
     * finishing-Activity paths.
     */
    private boolean mForceGoMain;
    private ViewGroup mContainer;
    /**
     * Created on the first loadAd and reused by every later load on this instance.
     */
    private TTAdNative mTTAdNative;

    /**
     * Set by loadAd and nulled by destroy; each SDK callback checks it for null before using it.
     */
    SplashAdListener mListener;
    /**
     * Set on render success so destroy can release the ad's mediation manager.
     */
    private CSJSplashAd mSplashAd;

    /**
     * Reports onAdDismiss only when mForceGoMain is set and a listener is still attached;
     * otherwise it does nothing.
     */
    final void goToMain() {
        if (mForceGoMain && null != mListener) {
            mListener.onAdDismiss();
        }
    }

    public void setForceGoMain(boolean forceGoMain) {
        mForceGoMain = forceGoMain;
    }


    /**
     * Releases the ad's mediation manager and clears the listener, so SDK callbacks that arrive
     * later find it null and report nothing.
     */
    @Override
    public void destroy() {
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
        // mSplashAd stays null until a render succeeds, so a destroy before then only clears these
        // fields.
        mSplashAd = null;
        mContainer = null;
        mListener = null;
    }

    @Override
    public void loadAd(final Context context, ViewGroup container, String posId, final SplashAdListener listener) {
        // Each check throws if its argument is null, before any state is touched.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(posId, "posId");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // context必须是Activity
        if (!(context instanceof Activity)) {
            // The error goes to the parameter rather than mListener, because mListener has not
            // been set yet on this path.
            Log.e(TAG, "Context must be an Activity for splash ads");
            listener.onAdError(-1, "Context must be an Activity for splash ads");
            return;
        }
        
        // Stored before loading so the asynchronous callbacks and destroy work on this call's
        // container and listener.
        mContainer = container;
        mListener = listener;
        
        // 创建TTAdNative对象
        if (mTTAdNative == null) {
            // Built from the first Activity passed in; later loads on this instance reuse it even
            // if they pass another Activity.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        
        // 获取屏幕尺寸
        int screenWidth = ((Activity) context).getResources().getDisplayMetrics().widthPixels;
        int screenHeight = ((Activity) context).getResources().getDisplayMetrics().heightPixels;
        
        // 设置开屏图片尺寸为屏幕宽度，高度为屏幕高度的75%
        int imageAcceptedWidth = screenWidth;
        // The int cast truncates. For a 1080x2400 screen the image size is 1080x1800 pixels, and
        // at density 3.0 the express size passed below is 360x600 dp.
        int imageAcceptedHeight = (int)(screenHeight * 0.75);
        
        // 封装SlotConfig
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .setExpressViewAcceptedSize(
                        screenWidth / ((Activity) context).getResources().getDisplayMetrics().density,
                        imageAcceptedHeight / ((Activity) context).getResources().getDisplayMetrics().density)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // The block above has just assigned mTTAdNative, so this returns early only if
        // createAdNative gave null; the listener then receives no callback.
        if (mTTAdNative == null) {
            return;
        }
                
        // 在这里加载广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // Loaded material alone shows and reports nothing; both happen in
                // onSplashRenderSuccess.
                Log.d(TAG, "Splash ad material loaded successfully with ad object");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e(TAG, "Splash ad load failed: code=" + error.getCode() + ", message=" + error.getMsg());
                if (null != mListener) {
                    mListener.onAdError(error.getCode(), error.getMsg());
                }
                // With mForceGoMain set, a load failure reports onAdError and then onAdDismiss.
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "Splash ad render success");
                // Kept before the finishing check so destroy can still release it when the ad is
                // never shown.
                mSplashAd = ad;
                // A finishing Activity skips showing the ad; with mForceGoMain it still gets
                // onAdDismiss so the caller can move on.
                if (((Activity) context).isFinishing()) {
                    goToMain();
                    return;
                }
                
                // 设置广告开屏事件回调
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d(TAG, "Splash ad shown");
                        if (null != mListener) {
                            mListener.onAdShow();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        Log.d(TAG, "Splash ad closed with type: " + closeType);
                        // With mForceGoMain set, goToMain reports the dismiss, once.
                        if (null != mListener && !mForceGoMain) {
                            mListener.onAdDismiss();
                        }
                        goToMain();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d(TAG, "Splash ad clicked");
                        if (null != mListener) {
                            mListener.onAdClick();
                        }
                    }
                });
                
                // 清除容器内所有view
                if (mContainer != null) {
                    // Removes any earlier views before the splash view is attached.
                    mContainer.removeAllViews();
                }
                // 把开屏View添加到container中
                ad.showSplashView(mContainer);
                
                // 广告加载成功回调
                if (null != mListener) {
                    // onAdLoaded fires after the view is attached, not when the material loads.
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "Splash ad render failed: code=" + error.getCode() + ", message=" + error.getMsg());
                if (null != mListener) {
                    mListener.onAdError(error.getCode(), error.getMsg());
                }
                // Same order as a load failure: the error first, then the forced dismiss if
                // mForceGoMain is set.
                goToMain();
            }
        }, 3500); // 设置超时时间为3500ms
    }


}
