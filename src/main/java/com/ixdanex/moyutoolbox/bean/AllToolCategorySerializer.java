/*
 * Converts AllToolCategory to and from kotlinx.serialization encoders using a fixed three-element
 * layout: id (int), list (through the class's child serializer at index 1) and name (string). The
 * static block builds the descriptor with those element indices before any call runs. Both
 * directions wrap their work in beginStructure and endStructure on that descriptor. Decoding
 * handles both sequential formats and index-driven formats, recording which fields arrived in a
 * bit mask that is passed to the AllToolCategory constructor. Encoding hands the field writes to
 * the class's own write$Self$app_release method.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AllToolCategorySerializer implements GeneratedSerializer {
    public static final AllToolCategorySerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // Only index 1 of the class's child serializer array is used. Indices 0 and 2 are the
        // built-in int and string serializers, matching the descriptor order id, list, name.
        KSerializer<?>[] serializers = AllToolCategory.$childSerializers;
        return new KSerializer[]{IntSerializer.INSTANCE, serializers[1], StringSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public AllToolCategory deserialize(Decoder decoder) {
        List list;
        // Bit mask of the fields that were read
        int seen;
        String name;
        int id;
        int updatedSeen;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer<?>[] serializers = AllToolCategory.$childSerializers;
        // When the decoder reports sequential decoding, the three elements are read in descriptor
        // order with no index lookup.
        if (beginStructure.decodeSequentially()) {
            id = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
            list = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, serializers[1], null);
            name = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
            // 7 is binary 111: bits 1, 2 and 4 mark id, list and name as all present.
            seen = 7;
        } else {
            boolean reading = true;
            List decodedList = null;
            String decodedName = null;
            int decodedId = 0;
            int decodedSeen = 0;
            while (reading) {
                // Each pass asks which element comes next, and -1 ends the loop. Fields may
                // therefore arrive in any order or be missing, which leaves their bits clear and
                // their locals at null or 0.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex == 1) {
                            updatedSeen = decodedSeen | 2;
                            // The list read earlier is handed back as the previous value in case
                            // this element appears more than once.
                            decodedList = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, serializers[1], decodedList);
                            decodedSeen = updatedSeen;
                        } else if (decodeElementIndex != 2) {
                            // Any index other than 0, 1 or 2 lies outside the descriptor and
                            // aborts decoding.
                            throw new UnknownFieldException(decodeElementIndex);
                        } else {
                            decodedName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                            decodedSeen |= 4;
                        }
                    } else {
                        decodedId = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                        decodedSeen |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            seen = decodedSeen;
            int finalId = decodedId;
            name = decodedName;
            id = finalId;
            list = decodedList;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask goes in first so the constructor can tell which fields were actually present.
        // The final argument is null.
        return new AllToolCategory(seen, id, list, name, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object value) {
        AllToolCategory allToolCategory = (AllToolCategory) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(allToolCategory, "value");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Field writing is delegated to AllToolCategory's static method, which receives the open
        // composite encoder and this descriptor.
        AllToolCategory.write$Self$app_release(allToolCategory, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] typeParametersSerializers() {
        // Defers to the GeneratedSerializer default implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        AllToolCategorySerializer allToolCategorySerializer = new AllToolCategorySerializer();
        INSTANCE = allToolCategorySerializer;
        // The descriptor is built around this serializer with room for three elements. The
        // addElement calls fix indices 0, 1 and 2 as id, list and name, and each false marks that
        // element as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixdanex.moyutoolbox.bean.AllToolCategory", allToolCategorySerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("list", false);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
