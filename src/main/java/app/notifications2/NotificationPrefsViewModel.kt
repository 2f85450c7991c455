package app.notifications2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.OptionalTrackingManager
import app.analytics6.ConsentAnalytics
import app.cookies2.CookiesMode
import app.cookies3.ShouldShowCookiesDialogUseCase
import app.crashlog.CrashReporter
import app.features2.DataConsentFeature
import consent.usecase.ClearCookiesPreferenceUseCase
import consent.usecase.GetAllCookiesPreferenceUseCase
import consent.usecase.GetCookiesPreferenceUseCase
import consent.usecase.GetRequiredCookiesPreferenceUseCase
import functional.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The cookies consent state shared by Home (GdprDelegate) and the cookies sheet: whether the sheet
 * must show, the user's choice, and the optional tracking that follows it.
 */
class NotificationPrefsViewModel(
    private val getAllCookiesPreferenceUseCase: GetAllCookiesPreferenceUseCase,
    private val getRequiredCookiesPreferenceUseCase: GetRequiredCookiesPreferenceUseCase,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val clearCookiesPreferenceUseCase: ClearCookiesPreferenceUseCase,
    private val crashReporter: CrashReporter,
    private val consentAnalytics: ConsentAnalytics,
    private val shouldShowCookiesDialogUseCase: ShouldShowCookiesDialogUseCase,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val dataConsentFeature: DataConsentFeature,
) : ViewModel() {

    private val dialogVisible = MutableStateFlow(false)
    private val refreshRequired = MutableStateFlow(false)
    private val chosenMode = MutableSharedFlow<CookiesMode>(extraBufferCapacity = 1)

    /**
     * Emits the mode each time the user makes a choice in the sheet.
     */
    val cookiesMode: Flow<CookiesMode> = chosenMode.asSharedFlow()

    init {
        if (dataConsentFeature.isEnabled()) {
            viewModelScope.launch { checkConsent() }
        }
    }

    fun cookiesDialogVisible(): Flow<Boolean> = dialogVisible.asStateFlow()

    fun dialogDismissed(): Flow<CookiesMode> = cookiesMode

    /**
     * True when a still-valid choice is stored and only has to be applied again.
     */
    fun consentRefreshRequired(): Flow<Boolean> = refreshRequired.asStateFlow()

    /**
     * Applies the stored (or, with the feature off, the implied) consent to optional tracking.
     */
    fun markConsentHandled() {
        viewModelScope.launch {
            refreshRequired.value = false
            applyTracking(getCookiesPreferenceUseCase.areAllCookiesAccepted())
        }
    }

    fun acceptAll() {
        viewModelScope.launch {
            save(getAllCookiesPreferenceUseCase(), CookiesMode.ALL)
        }
    }

    fun acceptRequired() {
        viewModelScope.launch {
            save(getRequiredCookiesPreferenceUseCase(), CookiesMode.REQUIRED)
        }
    }

    private suspend fun checkConsent() {
        if (shouldShowCookiesDialogUseCase()) {
            // An expired choice is forgotten, so only the new one counts.
            clearCookiesPreferenceUseCase.clear()
            consentAnalytics.trackConsentShown()
            dialogVisible.value = true
        } else {
            consentAnalytics.trackConsentNotShown()
            refreshRequired.value = true
        }
    }

    private fun save(result: Either<Throwable, Unit>, mode: CookiesMode) {
        when (result) {
            is Either.Left -> crashReporter.recordException(result.value)
            is Either.Right -> {
                if (mode == CookiesMode.ALL) consentAnalytics.trackFullConsent() else consentAnalytics.trackNecessaryConsent()
                applyTracking(mode == CookiesMode.ALL)
                dialogVisible.value = false
                chosenMode.tryEmit(mode)
            }
        }
    }

    private fun applyTracking(allAccepted: Boolean) {
        if (allAccepted) optionalTrackingManager.enable() else optionalTrackingManager.disable()
    }
}
