package rules

/**
 * Kind of a targeting rule node: AND joins child rules, LEAF matches by itself.
 */
enum class RuleType {
    AND,
    LEAF
}
