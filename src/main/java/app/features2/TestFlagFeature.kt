/*
 * Delegates Feature2 to the factory-built feature for FeatureFlag2.TEST_FLAG under key
 * "test_flag"; logTestFlag reads that key's string and logs it at INFO level.
 */
package app.features2

import app.flags.FeatureFlag2
import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2

class TestFlagFeature(private val logger: StatsLogger, factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.TEST_FLAG, "test_flag") {

    fun logTestFlag() {
        // getString is the delegated Feature2 method, so the value comes from the factory-built
        // feature.
        val message = getString("test_flag")

        logger.log(LogContext().apply {
            values["Module"] = "JETFM"
            values["ModuleFeature"] = "a_a_test"
            values["je_logtype"] = LogLevel2.INFO.logType
            values["Message"] = message
        })
    }
}
