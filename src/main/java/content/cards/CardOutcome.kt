package content.cards

/**
 * Three singleton outcomes; a `when` over them must cover all.
 */
sealed class CardOutcome {

    object TestEnabled : CardOutcome()

    object Control : CardOutcome()

    object Default : CardOutcome()
}
