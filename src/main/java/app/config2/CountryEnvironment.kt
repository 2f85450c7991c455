/*
 * Lists the deployment environments with their display strings. valueOfOrDefault matches the given
 * text against constant names, not the value strings, so "QA_KIEV" finds QA_KIEV, while "QA-KIEV"
 * or null yields the default.
 */
package app.config2

enum class CountryEnvironment(val value: String) {
    LIVE("LIVE"),
    LOCAL("LOCAL"),
    QA_KIEV("QA-KIEV"),
    QA19_KIEV("QA19-KIEV"),
    QA50("QA50"),
    QA51("QA51"),
    QA69("QA69"),
    QA99("QA99"),
    STAGING("Staging"),
    QA1("QA1"),
    QA9("QA9"),
    UK_STAGING("UK-STAGING"),
    QA32("QA32"),
    QA33("QA33"),
    QA53("QA53"),
    STAGING_QA55("Staging (QA55)"),
    QA("QA"),
    DEV_KIEV("DEV (Kiev only)");

    companion object {

        fun valueOfOrDefault(name: String?, default: CountryEnvironment): CountryEnvironment {
            return values().find { name == it.name } ?: default
        }

    }
}
