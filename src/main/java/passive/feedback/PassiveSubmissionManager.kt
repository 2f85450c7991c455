/*
 * Builds a feedback payload from the form, the client model and a screenshot path if the form has
 * one, then sends it at once or stores it for a later retry. When the device is online, the submit
 * flow is collected on the given scope, and an upstream error is logged before the payload goes to
 * the retry path. When offline, the payload goes straight to that path. The retry path adds the
 * payload to the database queue and then hands the context to the resubmission service.
 */
package passive.feedback

import android.content.Context
import com.lorrovia.sdk.ubform.AppInfo
import com.lorrovia.sdk.ubform.net.FeedbackResubmissionService
import com.lorrovia.sdk.ubform.net.b_2
import com.lorrovia.sdk.ubform.sdk.UbScreenshot
import com.lorrovia.sdk.ubform.sdk.field.model.common.ClientModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import core.PayloadGenerator
import core.SdkLogger
import extensions.findScreenshotField
import extensions.isOnline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.json.JSONException
import persistence.DbQueue

internal class SubmissionManager constructor(
    private val context: Context,
    private val appInfo: AppInfo,
    private val submissionService: SubmitService,
    private val resubmissionService: FeedbackResubmissionService,
    private val dbQueue: DbQueue,
    private val payloadGenerator: PayloadGenerator,
    private val scope: CoroutineScope
) {

    fun submitPassiveForm(formModel: FormModel, clientModel: ClientModel) {
        val screenshotField = findScreenshotField(formModel.s())
        // The path stays null when the form has no screenshot field or that field holds no value,
        // and the payload is then generated without a screenshot.
        val screenshotPath = (screenshotField?.c() as UbScreenshot?)?.c(context)
        val payload = payloadGenerator.generate(appInfo, formModel, clientModel, screenshotPath)

        if (context.isOnline()) {
            scope.launch {
               // Failures are logged and queued, so a failed online submit is retried.
               submissionService.submit(payload)
                   .catch {
                       SdkLogger.log.error("Submit feedback encountered an error. ${it.localizedMessage}")
                       addToRetryQueue(payload)
                   }
                   .collect { screenshotFlows ->
                       screenshotFlows.forEach { flow ->
                           flow.catch {
                               SdkLogger.log.error("Submit screenshot encountered an error.. ${it.localizedMessage}")
                           }.collect { }
                       }

                       flowOf(screenshotFlows).catch {
                           SdkLogger.log.error("Submit screenshot encountered an error.. ${it.localizedMessage}")
                       }.collect {
                           SdkLogger.log.debug("Submit feedback succeeded")
                       }
                   }
            }
        } else {
            addToRetryQueue(payload)
        }
    }

    private fun addToRetryQueue(payload: b_2) {
        SdkLogger.log.debug("Add to retry queue: ${payload.b()}")
        // A JSONException here is printed and swallowed, and the resubmission service is still
        // started afterwards.
        try {
            dbQueue.add(payload)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        // let the resubmission service pick up the queued feedback
        resubmissionService.j(context)
    }
}
