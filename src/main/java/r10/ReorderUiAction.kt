/*
 * Defines the closed set of outcomes that a reorder flow hands to the UI: a completion marker,
 * navigation results carrying ForwardParams, and failures carrying ReorderParams. The two branches
 * that carry data override equality, so two actions are equal only when they are the same concrete
 * subclass and hold equal payloads. That keeps a NavigateToBasket and a NavigateToCheckout with
 * the same params apart.
 */
package r10

import reorder.ForwardParams
import reorder.ReorderParams

sealed class ReorderUiAction {
    /**
     * Carries no data, so one object stands for every completion.
     */
    object ReorderDone : ReorderUiAction()

    sealed class ReorderNavigation(val navigation: ForwardParams) :
        ReorderUiAction() {
        /**
         * The javaClass check rejects null and sibling subclasses, so the safe cast that follows
         * always succeeds when it is reached.
         */
        override fun equals(other: Any?): Boolean =
            javaClass == other?.javaClass && navigation == (other as? ReorderNavigation)?.navigation

        /**
         * Hashes only the payload, which agrees with equals because equal actions hold equal
         * payloads. Siblings with the same payload share a hash but still compare unequal.
         */
        override fun hashCode(): Int = navigation.hashCode()

        class NavigateToBasket(navigation: ForwardParams) : ReorderNavigation(navigation)
        class NavigateToCheckout(navigation: ForwardParams) : ReorderNavigation(navigation)
    }

    sealed class ReorderFailure(val navigation: ReorderParams) :
        ReorderUiAction() {
        override fun equals(other: Any?): Boolean =
            javaClass == other?.javaClass && navigation == (other as? ReorderFailure)?.navigation

        override fun hashCode(): Int = navigation.hashCode()

        class ConnectionFailure(navigation: ReorderParams) :
            ReorderFailure(navigation)

        class ReorderFailureA(navigation: ReorderParams) : ReorderFailure(navigation)
        class ReorderFailureC(navigation: ReorderParams) : ReorderFailure(navigation)
        class ReorderFailureD(navigation: ReorderParams) : ReorderFailure(navigation)
        class ReorderFailureE(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureF(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureG(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureH(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureI(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureJ(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureK(navigation: ReorderParams) :
            ReorderFailure(navigation)
        class ReorderFailureL(navigation: ReorderParams) :
            ReorderFailure(navigation)
    }
}
