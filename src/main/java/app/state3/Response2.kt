/*
 * Eight response outcomes as Status2 singletons; none carries data such as a code or message.
 */
package app.state3

sealed class Response2 : Status2() {
    object Success : Response2()
    object Timeout : Response2()
    object NetworkError : Response2()
    object Cancelled : Response2()
    object Unauthorized : Response2()
    object Forbidden : Response2()
    object NotFound : Response2()
    object ServerError : Response2()
}
