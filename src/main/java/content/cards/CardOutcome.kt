package content.cards

/**
 * The three load states of a cards screen (logged out, loading, loaded); a `when` over them must cover all.
 */
sealed class CardOutcome {

    object LoggedOut : CardOutcome()

    object Loading : CardOutcome()

    object Loaded : CardOutcome()
}
