/*
 * Supplies the log tag, taken from the update-consumer use case's class name.
 */
package app.consumer.usecase

object UpdateConsumerUseCaseTag {
    val TAG: String = UpdateConsumerConsideringHttpErrorsUseCase::class.java.simpleName
}
