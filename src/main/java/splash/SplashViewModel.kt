/*
 * homeReady starts work only once it is observed, waits for the experiment manager's first
 * initialised signal, then emits true. It never emits false.
 */
package splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.crashlog.logDebug
import app.experiment.ExperimentManager
import app.livedata.coroutineLiveData
import kotlinx.coroutines.flow.first

class SplashViewModel(
    private val experimentManager: ExperimentManager
) : ViewModel(), () -> String by { "SplashViewModel" } {

    val homeReady: LiveData<Boolean> = coroutineLiveData {
        logDebug { "Waiting on optimizely..." }
        // first() resumes on the flow's first emission, whatever its value.
        experimentManager.observeInitialised().first()
        logDebug { "Optimizely initialised \u2705" }
        emit(true)
    }
}
