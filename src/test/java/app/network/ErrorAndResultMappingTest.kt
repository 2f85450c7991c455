/*
 * Covers two error mappers and the ServiceResult helpers. NetworkErrorResponseMapper turns a
 * Retrofit HttpException into ApiError.HttpError, parsing the JSON body with Gson into details and
 * reporting unreadable bodies to the crash reporter; other throwables map by kind. ApiErrorMapper
 * gives the repository-level error, reading 404s and address lookup failures both as not found.
 * The last tests check that ServiceResult.catch wraps ordinary exceptions but lets fatal errors
 * through, and how map, flatMap and the unwrapping helpers treat Success and Failure.
 */
package app.network

import address2.AddressLookupException
import address2.ErrorStatusException
import app.crashlog.CrashReporter
import app.network.error.ApiError
import app.network.errors.ApiErrorMapper
import app.network4.NetworkErrorResponseMapper
import arrow.core.None
import arrow.core.Some
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import result.ServiceResult
import result.flatMap
import result.getOrElse
import result.handleLeft
import result.orNull
import java.io.IOException
import app.network.errors.ApiError as RepositoryError

class ErrorAndResultMappingTest {

    /**
     * Collects each Throwable passed to recordException so a test can count reports; JUnit makes a
     * new instance for each test, so the list starts empty every time.
     */
    private val recorded = mutableListOf<Throwable?>()
    /**
     * A JDK dynamic proxy implements CrashReporter, and every call returns null, so
     * recordException is the only method with any effect.
     */
    private val crashReporter = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(CrashReporter::class.java)
    ) { _, method, args ->
        if (method.name == "recordException") recorded += args[0] as Throwable?
        null
    } as CrashReporter
    private val mapper = NetworkErrorResponseMapper(crashReporter, Gson())

    /**
     * Wraps a Retrofit error response with the given status and a JSON-typed body, the way a
     * failed Retrofit call would raise it.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun httpErrorCarriesTheParsedBodyAndNamesItsFirstErrorCode() {
        val error = mapper.mapError(
            httpError(422, """{"FaultId":"f","TraceId":"t","Errors":[{"ErrorCode":"E1"},{"ErrorCode":"E2"}]}""")
        ) as ApiError.HttpError

        assertEquals(422, error.code)
        assertEquals("t", error.details!!.traceId)
        // The string form joins the status with the first entry of Errors only, so E2 is dropped:
        // HttpError_422_E1.
        assertEquals("HttpError_422_E1", error.toString())
    }

    @Test
    fun malformedErrorBodyIsReportedAndLeavesNoDetails() {
        // "<html>" is not JSON, so parsing fails, yet the mapper still returns an HttpError with
        // null details and the bare HttpError_500 name, and reports the failure exactly once.
        val error = mapper.mapError(httpError(500, "<html>")) as ApiError.HttpError

        assertNull(error.details)
        assertEquals("HttpError_500", error.toString())
        assertEquals(1, recorded.size)
    }

    @Test
    fun otherThrowablesMapToTheirKinds() {
        // An UnsupportedOperationException with no message compares equal to
        // UnsupportedEndpointError with an empty string, and an IOException counts as a connection
        // error whatever its message.
        assertEquals(ApiError.UnsupportedEndpointError(""), mapper.mapError(UnsupportedOperationException()))
        assertEquals(ApiError.ConnectionError, mapper.mapError(IOException("offline")))
        assertEquals(ApiError.UnknownError, mapper.mapError(IllegalStateException()))
    }

    @Test
    fun repositoryErrorsTreatMissingAddressesAsNotFound() {
        assertEquals(RepositoryError.NotFoundError, ApiErrorMapper.map(httpError(404, "")))
        assertEquals(RepositoryError.NotFoundError, ApiErrorMapper.map(AddressLookupException()))
        assertEquals(RepositoryError.Api("OVER_QUERY_LIMIT"), ApiErrorMapper.map(ErrorStatusException("OVER_QUERY_LIMIT")))
        // A non-404 HTTP error becomes Api carrying the exception's message, which Retrofit builds
        // from "HTTP", the status and the response message, here "Response.error()".
        assertEquals(RepositoryError.Api("HTTP 503 Response.error()"), ApiErrorMapper.map(httpError(503, "")))
        assertEquals(RepositoryError.NetworkError, ApiErrorMapper.map(IOException()))
    }

    @Test
    fun catchTurnsExceptionsIntoFailuresButRethrowsFatalOnes() = runBlocking {
        assertEquals(ServiceResult.Success(2), ServiceResult.catch { 2 })
        assertEquals(ServiceResult.Failure("boom"), ServiceResult.catch({ it.message }) { throw IOException("boom") })
        try {
            // catch must let LinkageError propagate; if it wrapped it instead, the AssertionError
            // on the next line would fail the test.
            ServiceResult.catch { throw LinkageError("fatal") }
            throw AssertionError("fatal error was caught")
        } catch (expected: LinkageError) {
        }
    }

    @Test
    fun successAndFailureCombinators() {
        val success: ServiceResult<String, Int> = ServiceResult.Success(2)
        val failure: ServiceResult<String, Int> = ServiceResult.Failure("no")

        assertEquals(ServiceResult.Success(3), success.map { it + 1 })
        assertEquals(failure, failure.map { it + 1 })
        assertEquals(ServiceResult.Failure(2), failure.mapLeft { it.length })
        assertEquals(ServiceResult.Failure("x"), flatMap(success) { ServiceResult.Failure("x") })
        assertEquals(Some(2), success.toOption())
        assertEquals(None, failure.toOption())
        assertEquals(5, getOrElse(failure) { 5 })
        // handleLeft turns the failure value into a plain result, so "no" yields its length, 2.
        assertEquals(2, handleLeft(failure) { it.length })
        assertNull(orNull(failure))
        assertTrue(orNull(success) == 2)
    }
}
