/*
 * Holds one banner's order, id, image, title and url, and lets kotlinx.serialization read and
 * write it. BannerDataSerializer decodes the elements, then calls the seven-argument constructor
 * with a bit mask of the ones that arrived. On encode it calls the static write method, which
 * emits them in the same 0 to 4 index order. The public constructor instead checks that the three
 * strings are non-null. equals, hashCode and toString all cover the same five fields.
 */
package com.ixdanex.moyutoolbox.bean;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

/**
 * Immutable banner entry. On decode, all five fields are required.
 */
@Serializable
public final class BannerData {
    /**
     * Its serializer() method hands out BannerDataSerializer.INSTANCE, so the serializer can be
     * reached from the class.
     */
    public static final BannerDataCompanion Companion = new BannerDataCompanion();

    private final int displayOrder;
    private final int id;
    private final String image;
    private final String title;
    private final String url;

    /**
     * The element indexes 0 to 4 must stay in line with the order in BannerDataSerializer's
     * descriptor.
     */
    public static final void write(BannerData bannerData, CompositeEncoder compositeEncoder, PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor) {
        compositeEncoder.encodeIntElement(pluginGeneratedSerialDescriptor, 0, bannerData.displayOrder);
        compositeEncoder.encodeIntElement(pluginGeneratedSerialDescriptor, 1, bannerData.id);
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 2, bannerData.image);
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 3, bannerData.title);
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 4, bannerData.url);
    }

    /**
     * Only the string fields have getters; displayOrder and id are read only inside this class, by
     * write, equals, hashCode and toString.
     */
    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Ints are compared first, then each string with Intrinsics.areEqual; the first field that
     * differs returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerData)) {
            return false;
        }
        BannerData bannerData = (BannerData) obj;
        if (this.displayOrder != bannerData.displayOrder) {
            return false;
        }
        if (this.id != bannerData.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, bannerData.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, bannerData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, bannerData.url)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same five fields that equals compares, so equal banners give equal hashes.
        return Objects.hash(this.displayOrder, this.id, this.image, this.title, this.url);
    }

    public String toString() {
        return "BannerData(displayOrder=" + this.displayOrder + ", id=" + this.id + ", image=" + this.image + ", title=" + this.title + ", url=" + this.url + ")";
    }

    /**
     * Throws if image, title or url is null; the two ints take any value.
     */
    public BannerData(int displayOrder, int id, String image, String title, String url) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.displayOrder = displayOrder;
        this.id = id;
        this.image = image;
        this.title = title;
        this.url = url;
    }

    /**
     * Used by the deserializer. seen0 must have all five low bits set. For example, with url
     * missing seen0 is 15, so this throws with the descriptor.
     */
    public BannerData(int seen0, int displayOrder, int id, String image, String title, String url, SerializationConstructorMarker serializationConstructorMarker) {
        // Masking with 31 ignores bits above the fifth. For example, seen0 27 (binary 11011) lacks
        // bit 4, the image element, so the call throws with 31 as the required mask.
        if (31 != (seen0 & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 31, BannerDataSerializer.descriptor);
        }
        // Fields are stored only once the mask check has passed.
        this.displayOrder = displayOrder;
        this.id = id;
        this.image = image;
        this.title = title;
        this.url = url;
    }
}
