/*
 * Clickable text span in FlashActivity that opens the privacy agreement in WebActivity, passing
 * the page address, a title and a showAd flag set to false.
 */
package com.ixdanex.moyutoolbox.ad;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixdanex.moyutoolbox.FlashActivity;
import com.ixdanex.moyutoolbox.browser.WebActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final FlashActivity activity;

    public PrivacyLinkSpan(FlashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("url", "https://www.appmaker.example/privacy.html");
        intent.putExtra("title", "隐私协议");
        intent.putExtra("showAd", false);
        this.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        super.updateDrawState(textPaint);
        // Colored like a link, with the underline that super.updateDrawState may apply switched
        // off afterwards, so this order matters.
        textPaint.setColor(ContextCompat.getColor(this.activity, android.R.color.holo_blue_dark));
        textPaint.setUnderlineText(false);
    }
}
