package app.telemetry

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonLogMapperTest {

    private val mapper: LogMapper = JsonLogMapper()

    @Test
    fun storedEntriesCarryThePayloadIdAndJoinBackIntoOnePayload() {
        val stored = mapper.toDbFormat("""{"i":{"app":"x"},"logs":[{"id":"a"},{"id":"b"}]}""")
        val entries = "[$stored]".let { org.json.JSONArray(it) }
        assertEquals(2, entries.length())
        assertEquals("x", entries.getJSONObject(1).getJSONObject("i").getString("app"))

        val joined = JSONObject(mapper.toJoinedLogs(listOf(entries.getString(0), entries.getString(1))))
        assertEquals("x", joined.getJSONObject("i").getString("app"))
        assertEquals("b", joined.getJSONArray("logs").getJSONObject(1).getString("id"))
        // The id is taken off each entry when joined
        assertEquals(false, joined.getJSONArray("logs").getJSONObject(0).has("i"))
    }

    @Test
    fun unparseableInputGivesEmptyResults() {
        assertEquals("", mapper.toDbFormat("not json"))
        // Only the first entry supplies the id; if it fails to parse, nothing is joined
        assertEquals("", mapper.toJoinedLogs(listOf("broken", """{"id":"a","i":{"app":"x"}}""")))
    }
}
