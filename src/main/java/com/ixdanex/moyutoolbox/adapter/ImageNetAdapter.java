/*
 * Feeds BannerData items to a banner. onCreateHolder makes a rounded ImageView for each page, and
 * onBindView later loads the item's image into it with Glide and sets a click listener for that
 * item.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixdanex.moyutoolbox.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import com.ixdanex.moyutoolbox.bean.BannerData;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageNetAdapter extends BannerImageAdapter<BannerData> {
    /**
     * The FragmentActivity given to the constructor, stored as a plain Activity.
     */
    public final Activity activity;

    public ImageNetAdapter(List<BannerData> list, FragmentActivity fragmentActivity) {
        super(list);
        this.activity = fragmentActivity;
    }

    @Override
    public final void onBindView(BannerImageHolder bannerImageHolder, BannerData bannerData, int position, int size) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(bannerImageHolder.itemView).load(bannerData.getImage()).centerCrop()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bannerImageHolder.imageView);
        // A new listener is made on each bind, so a reused holder points at the item it now shows,
        // not at an earlier one.
        bannerImageHolder.imageView.setOnClickListener(new MultiClickListener(this, bannerData));
    }

    @Override
    public final BannerImageHolder onCreateHolder(ViewGroup viewGroup, int i) {
        ImageView imageView = (ImageView) BannerUtils.getView(viewGroup, R.layout.banner_image);
        // The corner radius of 40 is set once when the view is made, so every later bind keeps the
        // rounding.
        BannerUtils.setBannerRound(imageView, 40.0f);
        return new ImageHolder(imageView);
    }
}
