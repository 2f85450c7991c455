/*
 * Supplies RemoteConfig.create with a bundled configuration reader backed by an Android raw
 * resource, read on Dispatchers.Default unless another context is given.
 */
package features.config

import android.content.res.Resources
import featureflags.reader.BundledConfigurationReader
import featureflags.reader.ConfigurationReader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class ResourcesConfigurationReaderFactory(
    private val resources: Resources,
    private val rawResId: Int,
    private val coroutineContext: CoroutineContext = Dispatchers.Default,
) : BundledConfigurationReaderFactory() {
    /**
     * Builds a fresh reader on every call; none is cached here.
     */
    override fun createReader(): ConfigurationReader =
        BundledConfigurationReader(
            coroutineContext = coroutineContext,
            resources = resources,
            resourceId = rawResId,
        )
}
