/*
 * Converts BannerData to and from kotlinx.serialization formats through one shared instance and a
 * static descriptor, both built in the static block. deserialize opens a structure and reads the
 * five elements one of two ways. It reads them in fixed order when the decoder allows sequential
 * decoding; otherwise it loops over the element indexes the decoder reports, collecting values and
 * a bit mask. It then closes the structure and passes values and mask to BannerData's
 * serialization constructor, which enforces presence. serialize opens a structure, delegates
 * element writing to BannerData.write and closes it.
 */
package com.ixdanex.moyutoolbox.bean;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for BannerData with five elements: displayOrder 0, id 1, image 2, title 3, url 4.
 */
public final class BannerDataSerializer implements GeneratedSerializer<BannerData> {
    /**
     * Created once in the static block; BannerDataCompanion.serializer returns this instance.
     */
    public static final BannerDataSerializer INSTANCE;
    /**
     * Shared with BannerData, whose serialization constructor passes it when reporting missing
     * fields.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // Both serializers are singletons, so the same object fills several slots.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order must follow the element indexes: two ints, then three strings.
        return new KSerializer[]{intSerializer, intSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public BannerData deserialize(Decoder decoder) {
        int displayOrder;
        // Bit mask of the fields that were read
        int seen;
        String title;
        String url;
        String image;
        int id;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Every element read goes through this composite decoder, which endStructure closes once
        // either branch is done.
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Sequential mode reads all five elements in order, so seen is 31 (binary 11111).
        if (beginStructure.decodeSequentially()) {
            int readDisplayOrder = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
            int readId = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 1);
            String readImage = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
            String readTitle = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
            displayOrder = readDisplayOrder;
            image = readImage;
            // Sequential decoding gets no element indexes from the decoder, so the reads must stay
            // in index order, with url last at 4.
            url = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 4);
            title = readTitle;
            seen = 31;
            id = readId;
        } else {
            // Strings start null and ints 0, and keep those values for any element the loop never
            // reads.
            boolean reading = true;
            String decodedImage = null;
            String decodedTitle = null;
            String decodedUrl = null;
            int decodedId = 0;
            int decodedDisplayOrder = 0;
            int decodedSeen = 0;
            while (reading) {
                // An index of -1 ends the loop. Indexes 0 to 4 set bits 1, 2, 4, 8 and 16. Any
                // other index throws UnknownFieldException.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex == 0) {
                        // If index 0 arrives twice, the later value replaces the earlier and the
                        // bit is already set; the other indexes behave the same way.
                        decodedDisplayOrder = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                        decodedSeen |= 1;
                    } else if (decodeElementIndex == 1) {
                        decodedId = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 1);
                        decodedSeen |= 2;
                    } else if (decodeElementIndex == 2) {
                        decodedImage = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                        decodedSeen |= 4;
                    } else if (decodeElementIndex == 3) {
                        decodedTitle = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                        decodedSeen |= 8;
                    } else if (decodeElementIndex != 4) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        decodedUrl = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 4);
                        decodedSeen |= 16;
                    }
                } else {
                    reading = false;
                }
            }
            // seen now holds bits only for the indexes actually read. For example, a stream with
            // only image and url gives 4 | 16 = 20, leaving title null and id 0.
            seen = decodedSeen;
            displayOrder = decodedDisplayOrder;
            String tempTitle = decodedTitle;
            id = decodedId;
            title = tempTitle;
            String tempImage = decodedImage;
            url = decodedUrl;
            image = tempImage;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Missing strings stay null and missing ints stay 0. The BannerData constructor throws
        // unless all 31 bits are set.
        return new BannerData(seen, displayOrder, id, image, title, url, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, BannerData value) {
        BannerData bannerData = (BannerData) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Both null checks run before any structure is opened on the encoder.
        Intrinsics.checkNotNullParameter(bannerData, "value");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Writing is done by BannerData.write, which emits the elements in the same index order.
        BannerData.write(bannerData, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] typeParametersSerializers() {
        // BannerData has no type parameters, so the library default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        // INSTANCE is set before the descriptor is built, because the descriptor constructor takes
        // the serializer itself.
        BannerDataSerializer bannerDataSerializer = new BannerDataSerializer();
        INSTANCE = bannerDataSerializer;
        // Elements are added in index order and all are marked not optional (false).
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixdanex.moyutoolbox.bean.BannerData", bannerDataSerializer, 5);
        // These names are the element names a format writes and matches, such as JSON keys;
        // renaming one changes which input keys match that element.
        pluginGeneratedSerialDescriptor.addElement("displayOrder", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("image", false);
        pluginGeneratedSerialDescriptor.addElement("title", false);
        pluginGeneratedSerialDescriptor.addElement("url", false);
        // Published only after all five elements are added, so readers of descriptor see the full
        // element list.
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
