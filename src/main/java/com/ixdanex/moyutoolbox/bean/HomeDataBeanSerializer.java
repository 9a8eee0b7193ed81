/*
 * Converts HomeDataBean, which holds three lists, to and from kotlinx.serialization formats
 * through one shared instance and a static descriptor built in the static block. Each list element
 * is read with the serializer at the same index in HomeDataBean.$childSerializers. deserialize
 * opens a structure and either reads elements 0, 1 and 2 in order or loops over the indexes the
 * decoder reports, gathering lists and a bit mask of those read. After endStructure it hands both
 * to HomeDataBean's serialization constructor. serialize opens a structure, delegates the element
 * writes to HomeDataBean's static writer and closes it.
 */
package com.ixdanex.moyutoolbox.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for HomeDataBean with three list elements: allToolCategories 0, banners 1,
 * recommendedToolItems 2. All three list serializers come from HomeDataBean.$childSerializers.
 */
public final class HomeDataBeanSerializer implements GeneratedSerializer {
    /**
     * Set once in the static block and returned by HomeDataBeanCompanion.serializer.
     */
    public static final HomeDataBeanSerializer INSTANCE;
    /**
     * Three elements, all lists, named and ordered in the static block.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // Builds a new array on each call, copying the three entries in index order.
        KSerializer<?>[] serializers = HomeDataBean.$childSerializers;
        return new KSerializer[]{serializers[0], serializers[1], serializers[2]};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public HomeDataBean deserialize(Decoder decoder) {
        // Bit mask of the fields that were read
        int seen;
        List allToolCategories;
        List banners;
        List recommendedToolItems;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Entry i decodes element i, so this array and the descriptor's element order must match.
        KSerializer<?>[] serializers = HomeDataBean.$childSerializers;
        List decodedCategories = null;
        // Sequential mode reads elements 0, 1 and 2 in order and marks all seen: 7 = 1 | 2 | 4.
        if (beginStructure.decodeSequentially()) {
            // Passing null as the previous value means each list is decoded fresh.
            List readCategories = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, serializers[0], null);
            List readBanners = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, serializers[1], null);
            recommendedToolItems = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, serializers[2], null);
            banners = readBanners;
            seen = 7;
            allToolCategories = readCategories;
        } else {
            boolean reading = true;
            // Together with decodedCategories above, these hold the latest list read for each
            // index.
            List decodedRecommended = null;
            List decodedBanners = null;
            int decodedSeen = 0;
            while (reading) {
                // An index of -1 ends the loop. Indexes 0, 1 and 2 set bits 1, 2 and 4. Any other
                // index throws UnknownFieldException.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex == 0) {
                        // If an element appears more than once, the list read so far is passed in
                        // as the previous value.
                        decodedCategories = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, serializers[0], decodedCategories);
                        // A repeated index 0 still sets the same bit, so the mask records
                        // presence, not how many times an element occurred.
                        decodedSeen |= 1;
                    } else if (decodeElementIndex == 1) {
                        decodedBanners = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, serializers[1], decodedBanners);
                        decodedSeen |= 2;
                    } else if (decodeElementIndex != 2) {
                        // Index 3 or higher, or any negative other than -1, lands here and ends
                        // decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        decodedRecommended = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, serializers[2], decodedRecommended);
                        decodedSeen |= 4;
                    }
                } else {
                    reading = false;
                }
            }
            // For example, input with only banners leaves seen as 2, with allToolCategories and
            // recommendedToolItems null.
            seen = decodedSeen;
            recommendedToolItems = decodedRecommended;
            banners = decodedBanners;
            allToolCategories = decodedCategories;
        }
        // Closes the structure opened at the start, in either branch, before the bean is built.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Lists that never appeared stay null. The seen mask goes to the constructor with them.
        return new HomeDataBean(seen, allToolCategories, banners, recommendedToolItems, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object value) {
        // The cast throws ClassCastException if value is not a HomeDataBean; the null checks
        // follow it.
        HomeDataBean homeDataBean = (HomeDataBean) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(homeDataBean, "value");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        HomeDataBean.write$Self$app_release(homeDataBean, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] typeParametersSerializers() {
        // HomeDataBean has no type parameters, so the library default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        // The serializer exists before the descriptor, which takes it as a constructor argument.
        HomeDataBeanSerializer homeDataBeanSerializer = new HomeDataBeanSerializer();
        INSTANCE = homeDataBeanSerializer;
        // The serial name and the order of addElement calls fix the indexes. Each element is added
        // with false, so none is optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixdanex.moyutoolbox.bean.HomeDataBean", homeDataBeanSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("allToolCategories", false);
        pluginGeneratedSerialDescriptor.addElement("banners", false);
        pluginGeneratedSerialDescriptor.addElement("recommendedToolItems", false);
        // Assigned only after all three elements are added.
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
