/*
 * Maps DownloadConfig to and from kotlinx.serialization formats as a structure of two Long
 * timeouts, shaped like a plugin-generated serializer. The descriptor fixes indices 0 and 1, and
 * deserialize, serialize and childSerializers must all use them in that order. Decoding collects a
 * presence mask, and encoding drops a timeout equal to 10000 unless the format asks for defaults.
 */
package app.download

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are internal kotlinx.serialization API
 * and need this opt-in.
 */
@OptIn(InternalSerializationApi::class)
object DownloadConfigSerializer : GeneratedSerializer<DownloadConfig> {
    private val DESCRIPTOR: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ketch.DownloadConfig", this, 2).apply {
            // The true flag marks each element optional, so input that lacks it still decodes.
            this.addElement("connectTimeOutInMs", true)
            this.addElement("readTimeOutInMs", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val longSerializer = Long.serializer()
        return arrayOf(longSerializer, longSerializer)
    }

    override fun deserialize(decoder: Decoder): DownloadConfig {
        val input = decoder.beginStructure(DESCRIPTOR)
        // Bit mask of the elements that were present in the input
        var seen = 0
        var connectTimeOutInMs = 0L
        var readTimeOutInMs = 0L
        var reading = true
        while (reading) {
            // An index of -1 means there are no more elements, and any index above 1 is rejected.
            when (val index = input.decodeElementIndex(DESCRIPTOR)) {
                -1 -> reading = false

                0 -> {
                    connectTimeOutInMs = input.decodeLongElement(DESCRIPTOR, 0)
                    seen = seen or 1
                }

                1 -> {
                    readTimeOutInMs = input.decodeLongElement(DESCRIPTOR, 1)
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(DESCRIPTOR)
        // An absent element leaves its local at 0L. For example, input with only readTimeOutInMs
        // yields seen = 2.
        return DownloadConfig(connectTimeOutInMs, readTimeOutInMs, seen)
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun serialize(encoder: Encoder, value: DownloadConfig) {
        val output = encoder.beginStructure(DESCRIPTOR)
        // With connectTimeOutInMs = 10000 and a format that omits defaults, nothing is written for
        // index 0.
        if (output.shouldEncodeElementDefault(DESCRIPTOR, 0) || value.connectTimeOutInMs != 10000L) {
            output.encodeLongElement(DESCRIPTOR, 0, value.connectTimeOutInMs)
        }
        if (output.shouldEncodeElementDefault(DESCRIPTOR, 1) || value.readTimeOutInMs != 10000L) {
            output.encodeLongElement(DESCRIPTOR, 1, value.readTimeOutInMs)
        }
        output.endStructure(DESCRIPTOR)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
