/*
 * Wraps one of three request states in a value, and the companion factories build each one; data
 * class equality compares only status.
 */
package app.factories

data class GarleRenApiFlowStep(val status: Status) {

  enum class Status { SUCCESS, ERROR, LOADING }

  companion object {

    fun error() = GarleRenApiFlowStep(Status.ERROR)

    fun loading() = GarleRenApiFlowStep(Status.LOADING)

    fun success() = GarleRenApiFlowStep(Status.SUCCESS)
  }

}
