/*
 * Decodes a protobuf-encoded preferences map from a stream, converting protobuf parse failures
 * into CorruptionException; other IOExceptions from the stream propagate unchanged.
 */
package app.datastore4

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import java.io.IOException
import java.io.InputStream

/**
 * Parses a preferences map from its protobuf encoding.
 */
class PreferenceMapReader {
    companion object {
        @Throws(IOException::class)
        fun readFrom(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // The protobuf parse error is kept as the cause.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
