/*
 * Tracks a single help request. loadFromUrl or postData records the url, method and params, posts
 * LOADING to flowState, and then hands the view model to the service. On success, showHelpContent
 * stores the content, type and modals before posting SUCCESS, so observers reacting to SUCCESS
 * read the fields just set. On failure, showError logs an event and posts ERROR without touching
 * the stored content. postValue delivers on the main thread later, so the value observers see can
 * lag behind the calls.
 */
package app.factories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.ErrorEventFactory
import app.help.network.GarleRenApiService
import app.helpcentre.view.GarleRenView
import app.helpcentre3.DisplayData
import app.helpcentre3.StepResponse
import app.log.StatsLogger
import com.renvalio.helpcentre.model.garleren.ChapiStubType

/**
 * Service callbacks arrive on this object, passed as the GarleRenView to each fetch, so
 * results land in showHelpContent or showError.
 */
class GarleRenViewModel(
    private val garleRenApiService: GarleRenApiService,
    private val kirk: StatsLogger,
) : ViewModel(), GarleRenView {

  private val mutableFlowState = MutableLiveData<GarleRenApiFlowStep>()
  val flowState: LiveData<GarleRenApiFlowStep> = mutableFlowState

  var displayData: DisplayData? = null
  /**
   * lateinit: reading this before the first showHelpContent throws
   * UninitializedPropertyAccessException.
   */
  lateinit var responseType: ChapiStubType
  /**
   * url, httpMethod and params record the last request made, and each load or post overwrites all
   * three.
   */
  var url: String? = null
  var httpMethod: String? = null
  var params: Map<String, Any?> = mapOf()
  /**
   * Only showHelpContent replaces this map; the private setter stops outside code from changing
   * it.
   */
  var modals: Map<String, StepResponse> = mapOf()
    private set

  override fun showHelpContent(
      displayData: DisplayData,
      responseType: ChapiStubType,
      modals: Map<String, StepResponse>
  ) {
    this.modals = modals
    this.displayData = displayData
    this.responseType = responseType
    mutableFlowState.postValue(
        GarleRenApiFlowStep.success())
  }

  override fun showError(code: Int, reason: String) {
    // The error is logged before ERROR is posted, and the numeric code becomes text, so 404 is
    // sent as "404".
    kirk.log(ErrorEventFactory.createErrorEvent("ChApi", code.toString(), reason))
    mutableFlowState.postValue(GarleRenApiFlowStep.error())
  }

  fun loadFromUrl(url: String?) {
    this.url = url
    httpMethod = "GET"
    // Resetting params means a GET made after a POST does not carry the earlier body.
    params = mapOf()
    mutableFlowState.postValue(GarleRenApiFlowStep.loading())
    // For a null url, !! throws NullPointerException only after url has been stored as null and
    // LOADING has already been posted.
    garleRenApiService.fetchGet(url!!, this)
  }

  fun postData(url: String, data: Map<String, Any?>) {
    this.url = url
    httpMethod = "POST"
    params = data
    mutableFlowState.postValue(GarleRenApiFlowStep.loading())
    garleRenApiService.postAction(url, data, this)
  }

  // Re-emits the current state after a successful load, otherwise goes back to loading.
  fun retry() {
    // retry never calls the service again and only changes what observers receive. value reflects
    // only posts already delivered, so a SUCCESS that is still pending counts as not loaded and
    // LOADING is posted instead.
    if (mutableFlowState.value == null ||
        mutableFlowState.value!!.status != GarleRenApiFlowStep.Status.SUCCESS) {
      mutableFlowState.postValue(GarleRenApiFlowStep.loading())
    } else {
      mutableFlowState.postValue(mutableFlowState.value)
    }
  }
}
