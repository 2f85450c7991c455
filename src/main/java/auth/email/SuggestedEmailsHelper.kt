/*
 * Collects account names that pass an email check and holds them in a set, which drops duplicates,
 * to offer them as email suggestions.
 */
package auth.email

import android.util.Patterns

class SuggestedEmailsHelper(
    private val accountManagerWrapper: AccountLoader,
    private val emailPattern: (String) -> Boolean
) {

    /**
     * The default check uses the platform email-address pattern, which must match the whole name.
     */
    constructor(
        accountManagerWrapper: AccountLoader
    ) : this(
        accountManagerWrapper,
        { email -> Patterns.EMAIL_ADDRESS.matcher(email).matches() }
    )

    /**
     * The set is rebuilt from the account loader on each read; if no name matches, it is empty.
     */
    val suggestedEmails: Set<String>
        get() {
            val emails = hashSetOf<String>()
            val accounts = accountManagerWrapper.getAccounts()
            accounts.forEach {
                if (emailPattern.invoke(it.name)) {
                    emails.add(it.name)
                }
            }

            return emails
        }
}
