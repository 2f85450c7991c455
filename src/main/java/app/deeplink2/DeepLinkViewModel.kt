/*
 * Connects a deep-link controller to the UI through LiveData. handleUri passes each new URI to the
 * controller, whose events are posted to linkLiveData. Requirements the controller asks for appear
 * in destinationLiveData as Java classes, and the UI answers them through submitRequirement. reset
 * lets the same URI be handled again, and onCleared disposes the controller.
 */
package app.deeplink2

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class DeepLinkViewModel(
    private val deepLinkController: DeepLinkEvents
) : ViewModel() {
    private var currentUri: Uri? = null

    val linkLiveData = MutableLiveData<DeepLinkEvents.DeepLinkEvent>()
    val destinationLiveData = MutableLiveData<Class<*>?>()

    init {
        // Publishes the Java class of each requirement the controller asks for
        deepLinkController.setRequirementListener { requirement: KClass<*> ->
            destinationLiveData.value = requirement.java
        }
    }

    override fun onCleared() {
        deepLinkController.dispose()
    }

    fun reset() {
        currentUri = null
        deepLinkController.reset()
    }

    // Returns false when the same URI is already being handled
    fun handleUri(uri: Uri): Boolean {
        // A repeat of the last URI returns false without reaching the controller; otherwise the
        // result comes from handleDeepLink.
        return if (uri == currentUri) false
        else {
            currentUri = uri
            deepLinkController.handleDeepLink(uri) { event -> linkLiveData.value = event }
        }
    }

    fun submitRequirement(requirement: Any) {
        deepLinkController.resolveRequirement(requirement)
    }

    class DeepLinkViewModelFactory(
        private val deepLinkController: DeepLinkEvents
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so every requested class gets a DeepLinkViewModel built on
            // the shared controller.
            return DeepLinkViewModel(deepLinkController) as T
        }
    }
}
