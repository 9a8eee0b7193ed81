/*
 * Runs one of two jobs chosen by kind. Kinds 0 to 8 read the request_id entry from the extra info
 * of the ad inside a matching holder type in source, and return it as a string, or null when it
 * can't be read. Any other kind, negatives included, treats source as a DiskCache and trims it,
 * rebuilding its journal when the cache asks for that. The same kind value is switched on twice:
 * once in call to choose the job, and again in getRequestId to choose the holder type.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import cache.DiskCache;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.pi.LADI;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class RequestIdCallable implements Callable {

    /**
     * Its type must match kind: a holder class for 0 to 8, a DiskCache otherwise; the constructor
     * does not check this.
     */
    public final Object source;
    public final int kind;

    public RequestIdCallable(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() throws IOException {
        // Listing 0 to 8 here keeps them out of the default branch; dropping a case would send
        // that kind to the DiskCache cast, which would fail with a ClassCastException.
        switch (this.kind) {
            case 0:
                return this.getRequestId();
            case 1:
                return this.getRequestId();
            case 2:
                return this.getRequestId();
            case 3:
                return this.getRequestId();
            case 4:
                return this.getRequestId();
            case 5:
                return this.getRequestId();
            case 6:
                return this.getRequestId();
            case 7:
                return this.getRequestId();
            case 8:
                return this.getRequestId();
            default:
                // Trims the cache and rebuilds its journal when needed.
                synchronized ((DiskCache) this.source) {
                    DiskCache cache = (DiskCache) this.source;
                    // A null journalWriter skips all work, and the call still returns null.
                    if (cache.journalWriter != null) {
                        cache.trimToSize();
                        if (cache.journalRebuildRequired()) {
                            cache.rebuildJournal();
                            // redundantOpCount is zeroed only after a rebuild, never after a trim
                            // alone.
                            cache.redundantOpCount = 0;
                        }
                    }
                    return null;
                }
        }
    }

    /**
     * Returns the request_id of the ad in source as a string. It returns null when the ad field is
     * null or the entry is absent. It also returns null when any Throwable is thrown, such as a
     * ClassCastException when source does not match kind, or a NullPointerException from a null
     * extra-info map. Kinds 0, 1, 2, 4 and 5 read an LADI, 3 reads a UnifiedBannerView, and the
     * rest read a LiteAbstractAD.
     */
    public final String getRequestId() {
        Object source = this.source;
        String requestId = null;
        switch (this.kind) {
            case 0:
                try {
                    LADI nativeAd = ((ExpressAdHolder) source).base;
                    if (nativeAd != null) {
                        final Object value = nativeAd.getExtraInfo().get("request_id");
                        if (value != null) {
                            // toString turns whatever value type is stored into a string, so a
                            // Long 42 gives "42".
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 1:
                try {
                    LADI nativeAd = ((LiteAdHolder) source).base;
                    if (nativeAd != null) {
                        final Object value = nativeAd.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 2:
                try {
                    LADI nativeAd = ((DrawAdHolder) source).base;
                    if (nativeAd != null) {
                        final Object value = nativeAd.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 3:
                try {
                    UnifiedBannerView banner = ((BannerAdHolder) source).banner;
                    if (banner != null) {
                        final Object value = banner.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 4:
                try {
                    LADI nativeAd = ((NativeAdData) source).nativeAd;
                    if (nativeAd != null) {
                        final Object value = nativeAd.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 5:
                try {
                    LADI nativeAd = ((FeedAdHolder) source).nativeAd;
                    if (nativeAd != null) {
                        final Object value = nativeAd.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 6:
                try {
                    LiteAbstractAD ad = ((SplashAdHolder) source).base;
                    if (ad != null) {
                        final Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            case 7:
                try {
                    LiteAbstractAD ad = ((NativeAdWrapper) source).base;
                    if (ad != null) {
                        final Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
            // Kind 8 lands here, as does any value outside 0 to 7, since this method is public;
            // source is then cast to ExpressAdWrapper.
            default:
                try {
                    LiteAbstractAD ad = ((ExpressAdWrapper) source).base;
                    if (ad != null) {
                        final Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (final Throwable e) {
                }
                return requestId;
        }
    }
}
