package app.deeplink2

class DeepLinkRouter internal constructor(
    private val schemes: MutableList<Regex>,
    private val hosts: MutableList<Regex>,
    private val paths: MutableList<Pair<Regex, () -> DeepLinkHandler>>,
) {

    fun addHosts(vararg hosts: String) {
        this.hosts.addAll(hosts.map { Regex(it) })
    }

    /**
     * Each pattern is compiled once when added, and paths keep insertion order.
     */
    fun String.addPath(command: () -> DeepLinkHandler) {
        paths.add(Regex(this) to command)
    }

    /**
     * Every pattern here shares the same handler factory.
     */
    fun Array<String>.addPaths(command: () -> DeepLinkHandler) {
        forEach { path ->
            paths.add(Regex(path) to command)
        }
    }

    fun addSchemes(vararg schemes: String) {
        this.schemes.addAll(schemes.map { Regex(it) })
    }
}
