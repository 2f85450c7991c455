/*
 * Maps a history item's type string to an Outcome value.
 */
package app.consumer

fun CreditHistoryItem.toItemType(): Outcome {
    // Matching is exact and case-sensitive; "CREDIT" and any unrecognised or differently cased
    // type all yield Outcome.Done.
    return when (this.type) {
        "BADORDER" -> Outcome.Ready
        "PAYCODE" -> Outcome.Busy
        "ORDER" -> Outcome.Idle
        "CREDIT" -> Outcome.Done
        else -> Outcome.Done
    }
}
