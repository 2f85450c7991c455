/*
 * Validates a whole experiments response: queryId and activeExperiments must be non-null, then
 * each experiment goes through ApiExperimentValidator. It returns true when nothing throws, and
 * any failure surfaces as IllegalArgumentException, never as false.
 */
package app.dagger.experiment

class ApiExperimentsValidator(private val validateApiExperimentUseCase: ApiExperimentValidator) {

    fun validate(experiments: ApiExperiments): Boolean {
        var missingProperty: String? = null
        val propertiesToCheck = arrayOf(
            ApiExperiments::queryId,
            ApiExperiments::activeExperiments
        )
        for (property in propertiesToCheck) {
            if (property.get(experiments) == null) {
                missingProperty = property.name
                break
            }
        }
        if (missingProperty != null) {
            throw  IllegalArgumentException(
                "${javaClass.simpleName}::$missingProperty is missing or null in the json"
            )
        }

        // The first invalid entry throws and stops the loop, so later entries are left unchecked.
        experiments.activeExperiments?.entries?.forEach {
            validateApiExperimentUseCase.validate(it.value)
        }
        return true
    }
}
