/*
 * Checks that a parsed experiment has name, variant and useBackendHttpHeaders set, throwing
 * IllegalArgumentException naming the first null one, and otherwise returns the same experiment.
 */
package app.dagger.experiment

class ApiExperimentValidator {

    fun validate(experiment: ApiExperiment<*>): ApiExperiment<*> {
        var missingProperty: String? = null
        val propertiesToCheck = arrayOf(
            ApiExperiment<*>::name,
            ApiExperiment<*>::variant,
            ApiExperiment<*>::useBackendHttpHeaders
        )
        // Properties are checked in array order, and the loop stops at the first null, so only one
        // property is ever reported.
        for (property in propertiesToCheck) {
            if (property.get(experiment) == null) {
                missingProperty = property.name
                break
            }
        }
        if (missingProperty != null) {
            throw  IllegalArgumentException(
                "${javaClass.simpleName}::$missingProperty is missing or null in the json"
            )
        } else {
            return experiment
        }
    }
}
