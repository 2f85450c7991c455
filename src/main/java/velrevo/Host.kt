/*
 * Fixed set of hosts; UNKNOWN seeds the state manager's initial query.
 */
package velrevo

enum class Host {
    HOME,
    SERP,
    ORDERS,
    UNKNOWN;
}
