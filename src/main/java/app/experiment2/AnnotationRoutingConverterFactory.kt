/*
 * Picks a Retrofit converter for each service method by annotation. The Builder maps annotation
 * simple names to factories. Each lookup scans the given annotations in array order and hands off
 * to the first one that is registered. When none match, a Gson converter built from the supplied
 * Gson instance is used. Request bodies are routed by method annotations only; response and string
 * converters are routed by the annotations Retrofit passes to them.
 */
package app.experiment2

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Hands conversion to the factory registered for the simple name of the first matching
 * annotation, falling back to a Gson converter.
 */
class AnnotationRoutingConverterFactory private constructor(
    private val gson: Gson,
    private val factoriesByAnnotation: Map<String, Converter.Factory>
) : Converter.Factory() {

    /**
     * The constructor is private, so this is the only way to create the factory; register each
     * annotation before calling build.
     */
    class Builder {
        private val factories = mutableMapOf<String, Converter.Factory>()

        fun addFactory(cls: Class<out Annotation>, factory: Converter.Factory): Builder {
            // Entries are keyed by simple name, so a later annotation class with the same simple
            // name, from any package, replaces the earlier entry.
            factories[cls.simpleName] = factory
            return this
        }

        fun build(gson: Gson): AnnotationRoutingConverterFactory {
            return AnnotationRoutingConverterFactory(gson, factories)
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody?>? {
        // Parameter annotations are not used for routing. If a method carries several registered
        // annotations, the earliest in the array decides.
        methodAnnotations.forEach { annotation ->
            val converterFactory = factoriesByAnnotation[annotation.annotationClass.simpleName]
            if (converterFactory != null) {
                // A null from the routed factory is returned as it is, so that method gets no Gson
                // fallback from this factory.
                return converterFactory.requestBodyConverter(
                    type,
                    parameterAnnotations,
                    methodAnnotations,
                    retrofit
                )
            }
        }
        // A new GsonConverterFactory is created on every unmatched lookup.
        return GsonConverterFactory.create(gson).requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody?, *>? {
        annotations.forEach { annotation ->
            val converterFactory = factoriesByAnnotation[annotation.annotationClass.simpleName]
            if (converterFactory != null) {
                return converterFactory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        annotations.forEach { annotation ->
            val converterFactory = factoriesByAnnotation[annotation.annotationClass.simpleName]
            if (converterFactory != null) {
                return converterFactory.stringConverter(type, annotations, retrofit)
            }
        }
        return GsonConverterFactory.create(gson).stringConverter(type, annotations, retrofit)
    }
}
