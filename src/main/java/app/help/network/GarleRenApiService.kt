/*
 * Wraps a Retrofit help API. Callback-based methods enqueue calls and pass results to view
 * listeners, while the suspend methods return a result or throw. Flow URLs are split into a path
 * and a query map before they are sent. Customisation requests carry experiment flags that are
 * resolved only for the "HelpCentre" source, and applyCustomisation reports experiment events and
 * writes into the shared HelpCentreContract before navigating. Failures that have no response
 * reach listeners as negative error codes, or fall back to support chat for customisation.
 */
package app.help.network

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.config.Country
import app.country.CountryCodeMapper
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.helpcentre.error.ArticleError
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.view.GarleRenErrorView
import app.helpcentre.view.GarleRenView
import app.helpcentre.view.HelpCentreNavigator
import app.helpcentre3.ConsumeHelpApiFlowResponse
import app.helpcentre3.GarleRenAction
import app.helpcentre3.Config
import app.helpcentre3.Customisation
import app.helpcentre3.DisplayDataMapper
import outcome.Outcome
import result.ServiceResult
import outcome.isNonFatal
import app.support.SupportRequest
import analytics.help.HelpCentreAnalytics
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment
import com.renvalio.helpcentre.network.KongGarleRenApi
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class GarleRenApiService(
    private val countryCode: Country,
    private val configuration: HelpCentreContract,
    private val crashLogger: CrashReporter,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val coroutineContexts: DispatcherProvider,
    private val helpGuidingAutomationTopFeature: HelpcentreGuidingAutomationTopExperiment,
    private val helpGuidingAutomationTopExp2Feature: HelpcentreGuidingAutomationTopExp2Experiment,
    private val kongGarleRenApi: KongGarleRenApi
) {

    /**
     * Delivers a deferred-action result to the listener. A successful response passes its body on,
     * and an HTTP error passes its status code and message.
     */
    inner class DeferredActionCallback(
        private val listener: GarleRenErrorView
    ) : Callback<GarleRenAction> {
        override fun onResponse(
            call: Call<GarleRenAction>,
            response: Response<GarleRenAction>
        ) {
            if (response.isSuccessful) {
                listener.showNavigationItem(response.body()!!)
            } else {
                listener.showError(response.code(), response.message())
            }
        }

        /**
         * A failure with no response, such as an IO error, is logged and reported with
         * ERROR_CODE_DEFERRED_ACTION_FAILURE, using the stack trace as the message.
         */
        override fun onFailure(call: Call<GarleRenAction>, throwable: Throwable) {
            AppLog.logThrowable(throwable)
            listener.showError(ERROR_CODE_DEFERRED_ACTION_FAILURE, Log.getStackTraceString(throwable))
        }
    }

    /**
     * Shared by fetchGet and both branches of postAction, so every flow step ends in either
     * showHelpContent or showError on the same view.
     */
    inner class FlowCallback(
        private val flowListener: GarleRenView
    ) : Callback<ConsumeHelpApiFlowResponse> {
        override fun onResponse(
            call: Call<ConsumeHelpApiFlowResponse>,
            response: Response<ConsumeHelpApiFlowResponse>
        ) {
            if (response.isSuccessful) {
                val body = response.body()!!
                val displayData = DisplayDataMapper.create(body.stepResponse)
                flowListener.showHelpContent(displayData, body.stepResponse.type, body.modals)
            } else {
                flowListener.showError(response.code(), response.message())
            }
        }

        /**
         * Reported with ERROR_CODE_FLOW_CALLBACK_FAILURE instead of an HTTP status, using the
         * stack trace as the message.
         */
        override fun onFailure(call: Call<ConsumeHelpApiFlowResponse>, throwable: Throwable) {
            AppLog.logThrowable(throwable)
            flowListener.showError(ERROR_CODE_FLOW_CALLBACK_FAILURE, Log.getStackTraceString(throwable))
        }
    }

    /**
     * Uses the URL as given, unlike fetchGet and postAction, which first split it through
     * parseUrl.
     */
    fun fetchDeferredAction(url: String, listener: GarleRenErrorView) {
        kongGarleRenApi.getDeferredAction(url)
            .enqueue(DeferredActionCallback(listener))
    }

    fun fetchGet(url: String, listener: GarleRenView) {
        val pair = parseUrl(url)
        kongGarleRenApi.get(pair.first, pair.second).enqueue(FlowCallback(listener))
    }

    fun postAction(url: String, body: Any?, listener: GarleRenView) {
        val pair = parseUrl(url)
        // A null body selects the post overload that has no request body, instead of sending a
        // null one.
        if (body == null) {
            kongGarleRenApi.post(pair.first, pair.second).enqueue(FlowCallback(listener))
        } else {
            kongGarleRenApi.post(pair.first, pair.second, body).enqueue(FlowCallback(listener))
        }
    }

    /**
     * Returns the response only when it is successful; any other status is raised as an
     * HttpException for the caller.
     */
    suspend fun postSupportRequest(supportRequest: SupportRequest?): retrofit2.Response<Any> {
        // Uses the enum constant's name in lower case, not the CountryCodeMapper value that the
        // other calls use.
        val country = countryCode.name.lowercase()
        val response = kongGarleRenApi.postSupportRequest(country, supportRequest)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response
    }

    /**
     * Splits a flow URL into its path and a map of query parameters. For example,
     * "steps/next?id=7&tag=a&tag=b" gives the path "steps/next" and the map {id="7", tag="a+b"}.
     */
    private fun parseUrl(url: String): Pair<String, Map<String, String>> {
        // Trailing empty parts are dropped, so a URL that ends in "?" yields one part and no
        // parameters. A URL with more than one "?" yields more than two parts, and its parameters
        // are not read.
        val split = url.split("\\?".toRegex()).dropLastWhile { s -> s.isEmpty() }

        val path: String = split[0]
        val params = HashMap<String, String>()

        if (split.size == 2) {
            // Process query parameters using an Uri.
            val uri = Uri.parse(url)
            // A repeated key becomes one entry, with its values joined by "+" in the order they
            // appear.
            uri.queryParameterNames.forEach { key ->
                params[key] = TextUtils.join("+", uri.getQueryParameters(key))
            }
        }

        return Pair(path, params)
    }

    private fun fetchCustomisation(
        helpSessionId: String?,
        orderId: String?,
        source: String?,
        callback: Callback<Customisation>
    ) {
        val customisationCall = kongGarleRenApi.customisation(
            country = CountryCodeMapper.map(countryCode),
            helpGuidingAutomationEnabled = resolveTopFlag(source),
            helpGuidingAutomationExp2Enabled = resolveTopExp2Flag(source),
            helpSessionId = helpSessionId,
            source = source,
            orderId = orderId
        )

        customisationCall.enqueue(callback)
    }

    /**
     * Returns one of three states. It gives null when the source is not "HelpCentre" or the
     * experiment is disabled, false for CONTROL or no variant, and true for VARIANT_A or
     * VARIANT_B.
     */
    private fun resolveTopFlag(source: String?): Boolean? {
        if (source != "HelpCentre") {
            return null
        }

        return if (helpGuidingAutomationTopFeature.isEnabled()) {
            when (helpGuidingAutomationTopFeature.resolveVariant()) {
                HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant.CONTROL, null -> false
                HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant.VARIANT_A,
                HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant.VARIANT_B -> true
            }
        } else {
            null
        }
    }

    /**
     * Has the same null cases as resolveTopFlag. Any variant other than A, B or C, including none,
     * gives false.
     */
    private fun resolveTopExp2Flag(source: String?): Boolean? {
        if (source != "HelpCentre") {
            return null
        }

        return if (helpGuidingAutomationTopExp2Feature.isEnabled()) {
            when (helpGuidingAutomationTopExp2Feature.resolveVariant()) {
                HelpcentreGuidingAutomationTopExp2Experiment.HelpcentreExp2Variant.VARIANT_A,
                HelpcentreGuidingAutomationTopExp2Experiment.HelpcentreExp2Variant.VARIANT_B,
                HelpcentreGuidingAutomationTopExp2Experiment.HelpcentreExp2Variant.VARIANT_C -> true
                else -> false
            }
        } else {
            null
        }
    }

    /**
     * Ends in exactly one navigator call. It calls navigateToArticle when contact is not allowed
     * or a customisation arrives, and otherwise calls openSupportChat.
     */
    fun requestCustomisation(helpSessionId: String?, orderId: String?, shouldSave: Boolean, source: String?,
                             customisationListener: HelpCentreNavigator) {
        // Without contact permission no request is made, and the locally held customisation is
        // shown as it is.
        if (!configuration.isContactAllowed) {
            val customisation: Customisation = configuration.customisation
            customisationListener.navigateToArticle(customisation)
            return
        }
        fetchCustomisation(helpSessionId, orderId, source, object : Callback<Customisation> {
            override fun onResponse(call: Call<Customisation>, response: Response<Customisation>) {
                if (response.isSuccessful) {
                    val customisation: Customisation = response.body()!!

                    applyCustomisation(
                        customisation,
                        helpSessionId,
                        shouldSave,
                        source,
                        customisationListener
                    )
                } else {
                    // An HTTP error is recorded with a generic message and leaves the stored
                    // config unchanged, unlike onFailure.
                    crashLogger.recordException(Exception(API_CUSTOMISATION_FAILURE_GENERAL))
                    customisationListener.openSupportChat()
                }
            }

            override fun onFailure(call: Call<Customisation>, t: Throwable) {
                // Resets the shared customisation's config to Config(false) before falling back to
                // support chat. This change stays on the configuration object.
                configuration.customisation.config = Config(false)
                customisationListener.openSupportChat()
            }
        })
    }

    /**
     * Returns Article customisation about its actions.
     */
    suspend fun getArticleCustomisation(
        articleId: Long,
        slug: String?
    ): ServiceResult<ArticleError?, Customisation> {
        return withContext(coroutineContexts.io) {
            // only non-fatal errors are turned into a failure, the rest is rethrown
            val attempt: Outcome<Customisation> = try {
                Outcome.Success(
                    kongGarleRenApi.getArticleActions(
                        articleId = articleId,
                        country = CountryCodeMapper.map(countryCode),
                        orderId = slug
                    ).await()
                )
            } catch (e: Throwable) {
                if (!isNonFatal(e)) {
                    throw e
                }
                Outcome.Failure(e)
            }
            // Every failure cause becomes CONSUMER_HELP_API_ERROR, so callers do not receive the
            // underlying throwable.
            attempt.mapError {
                ArticleError.CONSUMER_HELP_API_ERROR
            }
        }
    }

    /**
     * Reports each experiment event first. It then either stores the customisation as the
     * configuration model or falls back to a disabled config, and both branches navigate to the
     * article.
     */
    fun applyCustomisation(
        customisation: Customisation,
        helpSessionId: String?,
        shouldSave: Boolean,
        source: String?,
        customisationListener: HelpCentreNavigator
    ) {
        for (experimentEvent in customisation.experimentEvents) {
            helpCentreAnalytics.trackExperiment(experimentEvent)
        }
        if (customisation.config.isPersonalisedHelpEnabled) {
            // configuration.model is set before trackScreen is called on the same configuration,
            // so this order matters if trackScreen reads the model.
            configuration.model = customisation

            configuration.trackScreen(helpCentreAnalytics, customisation.dataLayer, source, shouldSave)
            customisationListener.navigateToArticle(customisation)
        } else {
            // With a help session, the stored customisation is copied, so disabling config below
            // leaves configuration.customisation as it was. Without a session, the shared object
            // itself is changed.
            val customisationModel =
                if (helpSessionId != null) configuration.customisation.copy() else configuration.customisation
            customisationModel.config = Config(false)
            customisationListener.navigateToArticle(customisationModel)
        }
    }
}

/**
 * Message of the exception that is recorded when the customisation call returns a non-successful
 * status.
 */
private const val API_CUSTOMISATION_FAILURE_GENERAL = "Customisation API fail"

/**
 * Both codes are negative, so they never equal an HTTP status code passed to the same showError
 * methods.
 */
private const val ERROR_CODE_DEFERRED_ACTION_FAILURE = -12
private const val ERROR_CODE_FLOW_CALLBACK_FAILURE = -512
