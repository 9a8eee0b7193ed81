package adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import app.bean.BannerData;

import com.bumptech.glide.c_2;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdanex.moyutoolbox.adapter.ImageNetAdapter;
import com.ixdanex.moyutoolbox.browser.WebActivity;

/**
 * One click listener for three cases picked by kind: 0 for a binder adapter row, 1 for a provider
 * adapter row, any other value for a banner. Only the banner constructor fixes kind at 2; the
 * other takes it from the caller.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object holder;

    /**
     * In banner form the fields swap roles: holder keeps the ImageNetAdapter and adapter keeps the
     * banner data.
     */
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
            case 0: {
                BaseViewHolder viewHolder = (BaseViewHolder) this.holder;
                // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or
                // layout is pending; such clicks are ignored.
                if (viewHolder.getAdapterPosition() != -1) {
                    BaseBinderAdapter binderAdapter = (BaseBinderAdapter) this.adapter;
                    binderAdapter.h();
                    binderAdapter.o(viewHolder.getItemViewType());
                    throw null;
                }
                return;
            }
            case 1: {
                BaseViewHolder viewHolder = (BaseViewHolder) this.holder;
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == -1) {
                    return;
                }
                BaseProviderMultiAdapter providerAdapter = (BaseProviderMultiAdapter) this.adapter;
                // position without the header row
                int position = adapterPosition - (providerAdapter.h() ? 1 : 0);
                int itemViewType = viewHolder.getItemViewType();
                androidx.activity.result.b.v(((SparseArray) providerAdapter.g.getValue()).get(itemViewType));
                c_2.g(view, "it");
                // Indexes the data list, hence the header-adjusted position: adapter position 3
                // with a header reads item 2.
                providerAdapter.b_3.get(position);
                throw null;
            }
            default: {
                BannerData bannerData = (BannerData) this.adapter;
                // URLs starting with the app's package name go out as a VIEW intent carrying the
                // banner title.
                if (bannerData.getUrl() != null && !TextUtils.isEmpty(bannerData.getUrl()) && bannerData.getUrl().startsWith("com.ixdanex.moyutoolbox")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(bannerData.getUrl()));
                    intent.putExtra("title", bannerData.getTitle());
                    ((ImageNetAdapter) this.holder).activity.startActivity(intent);
                }
                // Only links starting with "http", which covers "https", open in WebActivity;
                // anything else stops here.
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
