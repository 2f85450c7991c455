/*
 * Supplies the log tag, taken from the get-consumer use case's class name.
 */
package app.consumer.usecase

object ConsumerUseCaseTag {
    val TAG: String = GetConsumerConsideringHttpErrorsUseCase::class.java.simpleName
}
