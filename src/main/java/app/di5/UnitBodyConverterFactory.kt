/*
 * Lets Retrofit calls declared with a Unit result ignore the response body. For type Unit it
 * returns a converter that closes the body and yields Unit. For any other type it returns null, so
 * Retrofit tries the next factory.
 */
package app.di5

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

object UnitBodyConverterFactory : Converter.Factory() {

    /** The instance under the name the Retrofit builders use. */
    @JvmField
    val instance: UnitBodyConverterFactory = this

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return if (type == Unit::class.java) ResponseBodyCloser else null
    }

    private object ResponseBodyCloser : Converter<ResponseBody, Unit> {
        override fun convert(value: ResponseBody) {
            value.close()
        }
    }
}
