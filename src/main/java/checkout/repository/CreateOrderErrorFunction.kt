/*
 * Wraps the repository's onCreateOrderError as a one-argument function value that maps a throwable
 * to a CreateOrderError.
 */
package checkout.repository

import app.checkout.model.CreateOrderError
import kotlin.jvm.internal.FunctionReference

/**
 * FunctionReference metadata: arity 1, the repository as receiver, and the member's name and
 * signature.
 */
private class CreateOrderErrorFunction(private val repository: CheckoutRepository) :
    FunctionReference(1, repository, CheckoutRepository::class.java, "onCreateOrderError", "onCreateOrderError(Ljava/lang/Throwable;)Lcom/renvalio/checkout/api/model/CreateOrderError;", 0), (Throwable) -> CreateOrderError {

    override fun invoke(throwable: Throwable): CreateOrderError = repository.onCreateOrderError(throwable)

}
