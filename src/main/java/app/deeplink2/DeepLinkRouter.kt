/*
 * Holds regex lists for schemes, hosts and path patterns, each pattern paired with a handler
 * factory. The add methods compile strings into Regex and append them. match returns a factory
 * only when some scheme and some host pattern match, and every test must match the whole string.
 */
package app.deeplink2

class DeepLinkRouter internal constructor(
    private val schemes: MutableList<Regex>,
    private val hosts: MutableList<Regex>,
    private val paths: MutableList<Pair<Regex, () -> DeepLinkHandler>>,
) {

    fun addHosts(vararg hosts: String) {
        this.hosts.addAll(hosts.map { Regex(it) })
    }

    fun String.addPath(command: () -> DeepLinkHandler) {
        paths.add(Regex(this) to command)
    }

    fun Array<String>.addPaths(command: () -> DeepLinkHandler) {
        forEach { path ->
            paths.add(Regex(path) to command)
        }
    }

    /**
     * The member addPath and the extension String.addPath would both compile to addPath(String,
     * Function0) on the JVM, so this JvmName keeps the two signatures apart.
     */
    @JvmName("addPathPattern")
    fun addPath(path: String, targetCommand: () -> DeepLinkHandler) = path.addPath(targetCommand)

    @JvmName("addPathPatterns")
    fun addPaths(paths: Array<String>, targetCommand: () -> DeepLinkHandler) = paths.addPaths(targetCommand)

    /**
     * The first path whose pattern matches the whole uri path, when scheme and host match too.
     */
    internal fun match(scheme: String, host: String, path: String): (() -> DeepLinkHandler)? =
        if (schemes.any { it.matches(scheme) } && hosts.any { it.matches(host) }) {
            // When several patterns match, the one added first wins.
            paths.firstOrNull { it.first.matches(path) }?.second
        } else null

    fun addSchemes(vararg schemes: String) {
        this.schemes.addAll(schemes.map { Regex(it) })
    }
}
