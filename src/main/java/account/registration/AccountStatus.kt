/*
 * Account status enum; REGISTERED carries the string value "registered".
 */
package account.registration

enum class AccountStatus(val value: String) {

    REGISTERED("registered");
}
