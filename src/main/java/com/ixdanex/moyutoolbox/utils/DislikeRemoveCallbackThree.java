package com.ixdanex.moyutoolbox.utils;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Picking any dislike reason removes every child of the container. Cancel only logs.
 */
public final class DislikeRemoveCallbackThree implements TTAdDislike.DislikeInteractionCallback {
    public final ViewGroup container;

    public DislikeRemoveCallbackThree(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onSelected(int i, String value, boolean enforce) {
        Log.d("AdUtils", "用户选择不喜欢原因: " + value);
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
