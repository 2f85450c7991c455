package featureflags

/**
 * Predicate Evaluation Outcome
 *
 * @property [Pass] the predicate holds
 *
 * @property [Fail] the predicate does not hold
 *
 * @property [Continue] unable to make a Pass or Fail
 */
enum class Outcome { Pass, Fail, Continue }
