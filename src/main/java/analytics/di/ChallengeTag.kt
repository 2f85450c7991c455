package analytics.di

/**
 * Logging tag for [ChallengeViewModel].
 */
object ChallengeTag {
    /**
     * The tag text is the simple name of the ViewModel class.
     */
    private val TAG = ChallengeViewModel::class.java.simpleName
    val tag: String = TAG
}
