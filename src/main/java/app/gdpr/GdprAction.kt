package app.gdpr

/**
 * What handleMarketingForNewlyCreatedAccount does about marketing once the account exists.
 */
sealed class GdprAction {
    /**
     * Marketing is handled by the backend during the sign up api call
     */
    object SkipMarketing : GdprAction()

    /**
     * No marketing choice is made during sign up; the user's opt-in preference is updated afterwards
     */
    object DeferMarketing : GdprAction()

    /**
     * The user chooses to optIn, optOut now, during sign up
     */
    object SetMarketing : GdprAction()
}
