/*
 * Handles the ad SDK's dislike dialog. Choosing a reason empties the container passed at
 * construction, which removes the ad shown in it. Showing or cancelling the dialog only logs.
 */
package com.ixdanex.moyutoolbox.utils;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeRemoveCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ViewGroup container;

    public DislikeRemoveCallback(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.d("AdUtils", "用户选择了不喜欢原因: " + value);
        // Only the children are removed, so the container itself stays attached to its parent.
        container.removeAllViews();
    }

    @Override
    public void onShow() {
        Log.d("AdUtils", "不喜欢对话框显示");
    }

    @Override
    public void onCancel() {
        Log.d("AdUtils", "用户取消了不喜欢操作");
    }
}
