/*
 * Opens a banner's link when the banner is tapped. A URL with the app's own package prefix goes
 * out as a VIEW intent carrying the banner title. A URL starting with "http" opens WebActivity
 * with the showAd flag, the URL and the title. The listener keeps a kind and two untyped
 * references, and onClick casts them back to the banner's types.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixdanex.moyutoolbox.bean.BannerData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdanex.moyutoolbox.browser.WebActivity;

/**
 * Click listener for a banner. Only the banner constructor fixes kind at 2; the other takes it
 * from the caller.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * In the banner constructor this holds the BannerData, not an adapter.
     */
    public final Object adapter;
    /**
     * In the banner constructor this holds the ImageNetAdapter whose activity starts the intents.
     */
    public final Object holder;

    public MultiClickListener(ImageNetAdapter imageNetAdapter, BannerData bannerData) {
        this.kind = 2;
        this.holder = imageNetAdapter;
        this.adapter = bannerData;
    }

    public MultiClickListener(BaseQuickAdapter baseQuickAdapter, BaseViewHolder baseViewHolder, int kind) {
        this.kind = kind;
        this.adapter = baseQuickAdapter;
        this.holder = baseViewHolder;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                BannerData bannerData = (BannerData) this.adapter;
                // The package-prefix check and the later "http" check are independent, but no URL
                // can start with both, so at most one intent is started per tap.
                if (bannerData.getUrl() != null && !TextUtils.isEmpty(bannerData.getUrl()) && bannerData.getUrl().startsWith("com.ixdanex.moyutoolbox")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(bannerData.getUrl()));
                    intent.putExtra("title", bannerData.getTitle());
                    ((ImageNetAdapter) this.holder).activity.startActivity(intent);
                }
                // A null or empty URL, or one of neither form, ends here; the "http" prefix also
                // matches https URLs.
                if (bannerData.getUrl() == null || TextUtils.isEmpty(bannerData.getUrl()) || !bannerData.getUrl().startsWith("http")) {
                    return;
                }
                ImageNetAdapter imageNetAdapter = (ImageNetAdapter) this.holder;
                Intent intent2 = new Intent(imageNetAdapter.activity, WebActivity.class);
                intent2.putExtra("showAd", true);
                intent2.putExtra("url", bannerData.getUrl());
                intent2.putExtra("title", bannerData.getTitle());
                imageNetAdapter.activity.startActivity(intent2);
                return;
            }
        }
    }
}
