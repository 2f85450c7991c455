/*
 * Tests `UbTelemetryClient` against an in-memory SQLite telemetry table reached through a
 * hand-written `LogSink`. Records made before any sink is attached wait in the client. They are
 * written when `sink` is set, taking the app info or config assigned in between. `sendLogs` stores
 * a batch as one row per log, and `observeLogs` emits the batch joined back together and empties
 * the table. The client runs on an unconfined scope, so its work starts on the calling thread and
 * the assertions can follow at once.
 */
package app.telemetry

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.config.Config
import app.telemetry2.LogRecord
import app.telemetry2.LogSink
import app.telemetry2.TelemetryTable
import app.util.inTransaction
import com.lorrovia.sdk.ubform.AppInfo
import com.lorrovia.sdk.ubform.sdk.form.model.a_2
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

// The feedback SDK's telemetry kept in its telemetry table until it is sent.
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class UbTelemetryClientTest {
    /**
     * `create(null)` gives an in-memory database; the table-creation flow is collected to the end
     * so the table exists before any test touches it.
     */
    private val db = SQLiteDatabase.create(null).also { runBlocking { TelemetryTable().createTable(it).collect() } }
    private val sink = object : LogSink {
        // A single record goes through `insertLogs`, so both paths write the same `_id` and `log`
        // columns inside one transaction.
        override fun insertLog(record: LogRecord) = insertLogs(listOf(record))
        override fun insertLogs(records: List<LogRecord>) = db.inTransaction { d ->
            records.forEach { d.insert("telemetry", null, ContentValues().apply { put("_id", it.id); put("log", it.log) }) }
        }
        override fun getAllLogs() = db.inTransaction { d ->
            d.query("telemetry", arrayOf("log"), null, null, null, null, null).use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
        }
        // The trailing `Unit` makes the lambda return `Unit` instead of the deleted-row count.
        override fun deleteAllLogs() = db.inTransaction { d -> d.delete("telemetry", null, null); Unit }
    }
    private val client = UbTelemetryClient(CoroutineScope(Dispatchers.Unconfined), JsonLogMapper(), Moshi.Builder().build())
    /**
     * Blocks for the first emission of the stored logs.
     */
    private fun logs() = runBlocking { sink.getAllLogs().first() }

    @Test
    fun recordsWaitForTheSinkAndTakeTheAppInfoGivenMeanwhile() {
        (client.createRecorder(mapOf("id" to "a", "event" to "form_shown")) as DefaultRecorder).stop()
        // App info is set after the record was stopped and before the sink exists, and the stored
        // JSON still ends with `appId` and `appVersion`.
        client.appInfo = AppInfo("app-1", "10.1")
        // Assigned last, and that is the moment the waiting record is written.
        client.sink = sink

        assertEquals(listOf("""{"id":"a","event":"form_shown","appId":"app-1","appVersion":"10.1"}"""), logs())
    }

    @Test
    fun telemetryLevelZeroDropsWaitingRecords() {
        (client.createRecorder(mapOf("id" to "a")) as DefaultRecorder).stop()
        // With telemetry set to `NO_TRACKING` before a sink arrives, the waiting record is dropped
        // rather than written.
        client.config = Config(mapOf(a_2.TELEMETRY to AppModule.NO_TRACKING.value))
        client.sink = sink

        assertEquals(emptyList<String>(), logs())
    }

    @Test
    fun aSentBatchIsStoredPerLogAndObservedJoinedOnceThenCleared() {
        client.sink = sink
        val batch = """{"i":{"s":"x"},"logs":[{"id":"a"},{"id":"b"}]}"""
        client.sendLogs(batch)
        // The batch holds two entries under `logs`, so two rows are expected.
        assertEquals(2, logs().size)

        // The joined emission must equal the sent string exactly, and reading it clears the table.
        assertEquals(batch, runBlocking { client.observeLogs()!!.first() })
        assertEquals(emptyList<String>(), logs())
    }
}
