/*
 * Handles the ad SDK's dislike dialog for an ad rendered by this app. Choosing a reason clears
 * every child of the given container, and showing or cancelling the dialog only logs.
 */
package com.ixdanex.moyutoolbox.utils;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class SelfRenderDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ViewGroup container;

    public SelfRenderDislikeCallback(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onSelected(int i, String value, boolean enforce) {
        Log.d("AdUtils", "用户选择不喜欢原因: " + value);
        // The container itself stays attached to its parent; only the views inside it are removed.
        container.removeAllViews();
    }

    @Override
    public void onCancel() {
        Log.d("AdUtils", "用户取消不喜欢");
    }

    @Override
    public void onShow() {
        Log.d("AdUtils", "不喜欢对话框显示");
    }
}
