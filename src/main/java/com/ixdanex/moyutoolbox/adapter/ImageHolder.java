/*
 * Banner view holder that adds nothing to BannerImageHolder beyond wrapping the given ImageView.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.widget.ImageView;

import com.youth.banner.holder.BannerImageHolder;

public class ImageHolder extends BannerImageHolder {
    public ImageHolder(ImageView imageView) {
        super(imageView);
    }
}
