package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Feed ads that carry images, which the SDK stand-in's loads don't give. */
public final class ImageFeedAds {
    public static TTFeedAd withImages(Context context, String... urls) {
        return new TTFeedAd(context, "group") {
            @Override
            public List<TTImage> getImageList() {
                List<TTImage> images = new ArrayList<>();
                for (String url : urls) images.add(new TTImage(url));
                return images;
            }
        };
    }
}
