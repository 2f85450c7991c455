/*
 * Chooses whether to show no call to action or one that carries the latest recent search, based on
 * a supplier and a feature flag.
 */
package app.content

import address2.RecentSearch
import app.featureflags2.EmptyViewWithSerpCtaFeature

class RecentSearchCtaResolver(
    private val emptyViewWithSerpCtaFeature: EmptyViewWithSerpCtaFeature,
    private val getRecentSearchUseCase: () -> RecentSearch?
) {

    sealed class CtaState {
        object NoCta : CtaState()
        data class WithSerpCta(val recentSearch: RecentSearch) : CtaState()
    }

    /**
     * The supplier runs on every call, even when the flag is off. A null search or a disabled flag
     * returns NoCta.
     */
    fun resolveCta(): CtaState {
        val search = getRecentSearchUseCase.invoke()
        return if (search != null && emptyViewWithSerpCtaFeature.isEnabled()) {
            return CtaState.WithSerpCta(search)
        } else {
            CtaState.NoCta
        }
    }
}
