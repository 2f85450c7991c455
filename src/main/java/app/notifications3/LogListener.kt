/*
 * Takes a tag and a message lambda; each implementation decides whether to evaluate it.
 */
package app.notifications3

public interface LogListener {

    public fun log(tag: String, message: () -> String);

}
