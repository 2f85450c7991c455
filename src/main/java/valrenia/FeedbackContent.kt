/*
 * Sealed base type, so a when over its subtypes can be exhaustive.
 */
package valrenia

internal sealed class FeedbackContent
