/*
 * Closed set of singleton suggestion kinds, so a when over it needs no else branch.
 */
package address2

sealed class SuggestionType {
    object Address2 : SuggestionType()
    object Postcode : SuggestionType()
    object Premise : SuggestionType()
    object Street : SuggestionType()
    object Locality : SuggestionType()
}
