package appsettings

import android.app.Application
import app.locale2.DeviceLanguageMatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The device language against a supported locale's code; no app graph needed (nothing in the app builds the matcher).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "es-rMX")
class DeviceLanguageMatcherTest {
    private val matcher = DeviceLanguageMatcher()

    @Test
    fun aLanguageOrALanguageAndRegionCodeMatchesByLanguageOnly() {
        assertTrue(matcher.matches("es"))
        assertTrue(matcher.matches("es_ES"))
        assertFalse(matcher.matches("en"))
        assertFalse(matcher.matches("en_MX"))
        // neither a bare language nor language_REGION
        assertFalse(matcher.matches("es-419"))
    }
}
