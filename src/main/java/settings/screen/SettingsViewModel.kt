/*
 * Holds the settings screen's state in three LiveData fields: the rows, the version label state
 * and one-shot navigation events. Construction starts both loads in viewModelScope and tracks a
 * screen event. Clicked items are mapped to SettingsNavigation values and posted wrapped in
 * SingleLiveEvent.
 */
package settings.screen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.result.Result2
import app.settings.AppVersionDialog
import app.settings.SettingsItem
import app.settings.SettingsItem.IconSettingsItem
import app.settings.SettingsNavigation
import kotlinx.coroutines.launch
import settings.tracking.SettingsEvent
import settings.tracking.SettingsTracker

internal class SettingsViewModel(
    private val setupSettingsUseCase: SettingsItemsUseCase,
    private val mapDisplaySettingToDirection: DisplaySettingDirectionMapper,
    private val getVersionCodeUseCase: AppVersionUseCase,
    private val settingsTracker: SettingsTracker
) : ViewModel(), () -> String by { "SettingsFragmentViewModel" } {

    val settingsItems = MutableLiveData<List<SettingsItem>>()
    val versionCode = MutableLiveData<AppVersionDialog>()
    val navigationEvents = MutableLiveData<SingleLiveEvent<SettingsNavigation>>()

    init {
        loadSettings()
        loadVersionCode()
        sendEvent(SettingsEvent.ScreenEvent)
    }

    fun onSettingClicked(item: IconSettingsItem) {
        // A new SingleLiveEvent is made per click, so clicking the same item twice yields two
        // separate events.
        navigationEvents.value = SingleLiveEvent(
            mapDisplaySettingToDirection.map(item)
        )
    }

    private fun loadSettings() {
        viewModelScope.launch {
            // viewModelScope resumes on the main thread after the IO work, so assigning value here
            // is done on the main thread.
            settingsItems.value = setupSettingsUseCase.buildSettingsItems()
        }
    }

    private fun loadVersionCode() {
        viewModelScope.launch {
            // A failed lookup becomes Dismissed, which SettingsScreenView shows by hiding the
            // version label.
            val displayVersionCode = when (val result = getVersionCodeUseCase()) {
                is Result2.Failure -> AppVersionDialog.Dismissed
                is Result2.Success -> AppVersionDialog.ShowVersion(result.value)
            }
            versionCode.value = displayVersionCode
        }
    }

    // Public, so the screen can report its own tracking events as well as the one sent from init.
    fun sendEvent(event: SettingsEvent) = settingsTracker.track(event)
}
