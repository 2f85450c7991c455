/*
 * Four singleton challenge states; a when over them needs no else.
 */
package app.singleton.provider

sealed class ChallengeState{
    object NoChallenge : ChallengeState()
    object Challenged : ChallengeState()
    object Unsolved : ChallengeState()
    object Solved : ChallengeState()

}
