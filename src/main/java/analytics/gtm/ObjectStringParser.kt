package analytics.gtm

/**
 * "a==1||b==2" gives {object0={a=1}, object1={b=2}}.
 */
object ObjectStringParser {

    // separates objects <> separated by || with default object index
    fun parseObjectsMap(objectsString: String): Map<String, Map<String, String>> = objectsString.split("||")
        .foldIndexed(mapOf()) { index: Int, acc: Map<String, Map<String, String>>, it: String -> acc + ("object$index" to parseObjectMap(it)) }

    // splits key values within an object <> separated by == and ## and creates a Map
    // eg. key1==value1##key2==value2
    fun parseObjectMap(objectString: String) : Map<String, String> = objectString.split("##")
        .fold(mapOf()){ acc, item ->
            val splitItem = item.split("==")
            // An item without "==" throws, and so does an empty string. Extra "==" parts are
            // dropped, and a repeated key keeps its last value.
            acc.plus(splitItem[0] to splitItem[1])
        }

}
