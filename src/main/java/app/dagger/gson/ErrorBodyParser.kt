/*
 * Uses Gson to turn the error body of a Retrofit HTTP failure into an object of the given class.
 */
package app.dagger.gson

import com.google.gson.Gson
import retrofit2.HttpException
import java.io.IOException

class ErrorBodyParser(private val gson: Gson) {
    @Throws(IOException::class)
    fun <T> parseErrorBody(clazz: Class<T>, exception: HttpException): T =
        gson.fromJson(exception.response()?.errorBody()?.string(), clazz)
}
