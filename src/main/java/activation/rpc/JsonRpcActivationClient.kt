/*
 * Sends one JSON-RPC 2.1 call, init2PhaseActivation, over OkHttp and parses the reply into an
 * Init2PhaseActivationResult. init2PhaseActivation lets the authenticator prepare headers, then
 * streams a body built by createBodyWriter. That body chains writeRequestHeader, writeHeaders, the
 * params and writeRequestFooter. The call posts the body and walks the response envelope with
 * readResult, readError and readHeaders. The headers map is shared state: headers read from a
 * response are kept and serialized into the next request, while footers come only from
 * setExtraHeader.
 */
package activation.rpc

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import app.auth.HmacPreparer
import app.bridge.ExtendedHeaders.ApiException2
import app.bridge.ExtendedHeaders.ApiFailureException
import app.http.JsonRequestBody
import app.http.ModelProvider
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request

open class JsonRpcActivationClient(
    private val httpClient: OkHttpClient,
    private val provider: ModelProvider?,
    private val requestBuilder: Request.Builder,
    val authenticator: HmacPreparer
) : ActivationService {
    companion object {
        /**
         * Written as "jsonrpc" in every request; a response whose "jsonrpc" differs fails with
         * 1001.
         */
        const val PROTOCOL_VERSION = "2.1"
        /**
         * Used by readError when the error object has no integer "code".
         */
        const val ERROR_CODE_UNKNOWN_ERROR = 1000
        const val ERROR_CODE_GENERAL_REQUEST_ERROR = 1001
        /**
         * Used when executing the HTTP call itself throws, before any status is known.
         */
        const val ERROR_CODE_RESPONSE_ERROR = 1002
    }

    val jsonFactory = JsonFactory()
    /**
     * Insertion-ordered, so headers are serialized in the order they were first set; filled by
     * setHeader and by readHeaders.
     */
    override val headers = linkedMapOf<String, String>()
    /**
     * Filled only by setExtraHeader and written to the request only when non-empty.
     */
    private val footers = linkedMapOf<String, String>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun writeHeaders(headers: Map<String, String?>, writer: JsonGenerator) {
        // The "headers" field name is already written, so an empty map still needs its object.
        writer.writeStartObject("headers")
        headers.forEach { (name, value) -> writer.writeStringField(name, value) }
        writer.writeEndObject()
    }

    /**
     * Opens the envelope object that writeRequestFooter later closes.
     */
    fun writeRequestHeader(methodName: String, writer: JsonGenerator) {
        writer.writeStartObject()
        writer.writeStringField("jsonrpc", PROTOCOL_VERSION)
    }

    /**
     * Must be the last write: it closes the envelope and then the generator, which flushes the
     * buffered JSON to the stream.
     */
    fun writeRequestFooter(id: Long, writer: JsonGenerator) {
        writeFooters(footers, writer)
        writer.writeNumberField("id", id)
        writer.writeEndObject()
        writer.close()
    }

    /**
     * Unlike writeHeaders, this writes its own field name, so an empty map leaves no "footers" key
     * at all.
     */
    fun writeFooters(footers: Map<String, String?>, writer: JsonGenerator) {
        if (!footers.isEmpty()) {
            writer.writeFieldName("footers")
            writer.writeStartObject("footers")
            footers.forEach { (name, value) -> writer.writeStringField(name, value) }
            writer.writeEndObject()
        }
    }

    /**
     * Entered with the parser on the "error" field name; the first nextToken moves onto its
     * START_OBJECT. It always throws, e.g. {"message":"x"} yields ApiException2(1000, "x"). A
     * string code such as "5" is ignored.
     */
    fun readError(reader: JsonParser) {
        reader.nextToken()
        var errorCode: Int? = null
        var errorMessage: String? = null
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "code" -> {
                    reader.nextToken()
                    if (reader.currentToken == JsonToken.VALUE_NUMBER_INT) {
                        errorCode = reader.intValue
                    }
                }
                "message" -> {
                    errorMessage = reader.nextTextValue()
                }
            }
        }
        throw ApiException2(errorCode ?: ERROR_CODE_UNKNOWN_ERROR, errorMessage)
    }

    /**
     * Each field is visited twice. On the FIELD_NAME token, text is the name itself; the value
     * token then overwrites it under the same currentName, so {"a":"b"} stores a->a, then a->b.
     */
    fun readHeaders(reader: JsonParser) {
        reader.nextToken()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            headers[reader.currentName] = reader.text
        }
    }

    /**
     * Called with the parser on a field name; a scalar is consumed by nextToken, and a container
     * is skipped to its matching end token.
     */
    fun skipValue(reader: JsonParser) {
        val token = reader.nextToken()
        if (token == JsonToken.START_ARRAY || token == JsonToken.START_OBJECT) {
            reader.skipChildren()
        }
    }

    /**
     * With a null typeName the object's first field must be "data#type", and its value is consumed
     * and discarded. skipFirstToken true means the caller has already moved onto START_OBJECT.
     */
    fun readResult(typeName: String?, reader: JsonParser, skipFirstToken: Boolean = false): Init2PhaseActivationResult {
        if (typeName == null) {
            if (!skipFirstToken) reader.nextToken()
            val dataType = reader.nextFieldName()
            if (dataType != "data#type") {
                throw ApiException2(
                    ERROR_CODE_GENERAL_REQUEST_ERROR,
                    "Data type missing"
                )
            }
            reader.nextTextValue()
        }
        // Falls back to the default constructor when there is no provider or it returns null.
        val result = provider?.createDataObject(Init2PhaseActivationResult::class) as Init2PhaseActivationResult?
            ?: Init2PhaseActivationResult()
        // For {"data#type":"T","eta":30,"retryCounter":1,"foo":[1]} this sets firstCode 30 and
        // secondCode 1, and skips foo.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "eta" -> {
                    reader.nextToken(); result.firstCode = reader.intValue
                }
                "retryCounter" -> {
                    reader.nextToken(); result.secondCode = reader.intValue
                }
                "maxCounter" -> {
                    reader.nextToken(); result.thirdCode = reader.intValue
                }
                "message" -> {
                    reader.nextToken(); result.message = reader.text
                }
                "activeRecoveryCode" -> {
                    reader.nextToken(); result.confirmed = reader.booleanValue
                }
                else -> skipValue(reader)
            }
        }
        // Runs only after every field has been read, so it sees the complete object.
        result.validate()
        return result
    }

    override fun init2PhaseActivation(code: String): Init2PhaseActivationResult {
        // Runs before the body lambda reads headers, so headers set on this client here reach the
        // request.
        authenticator.onHeadersPrepared(this, "init2PhaseActivation")
        var response: InputStream? = null
        try {
            // Create a body stream writer
            val bodyStreamWriter = createBodyWriter(code)

            // Create a request with the stream
            val requestBody = JsonRequestBody(
                bodyStreamWriter,
                authenticator
            )

            // Send the request and get the response
            val rawResponse = try {
                // A blocking call; any exception thrown here becomes code 1002, and the outer
                // catch passes it through unchanged.
                httpClient.newCall(requestBuilder.post(requestBody).build()).execute()
            } catch (e: Exception) {
                throw ApiException2(ERROR_CODE_RESPONSE_ERROR, "Response error", e)
            }

            // Handle non-success response codes
            if (!rawResponse.isSuccessful) {
                // The body is never read on this path, so it is closed before throwing with the
                // HTTP code and message.
                rawResponse.close()
                throw ApiFailureException(rawResponse.code, rawResponse.message)
            }

            // Get the response stream
            response = rawResponse.body?.byteStream()
        } catch (e: Exception) {
            // Any failure other than an ApiException2 is wrapped into one
            val error = if (e is ApiException2) {
                e
            } else {
                val errorCode = (e as? ApiException2)?.errorCode
                    ?: ERROR_CODE_GENERAL_REQUEST_ERROR
                ApiException2(errorCode, "General request error", e)
            }
            throw error
        }

        try {
            var result: Init2PhaseActivationResult? = null
            // The parser is closed by use below, even when a branch throws.
            val jsonReader = jsonFactory.createParser(response)

            jsonReader.use { reader ->
                reader.nextToken()

                // The first nextToken consumed the envelope's START_OBJECT. Top-level fields may
                // come in any order, and each branch consumes its whole value.
                while (reader.nextToken() != JsonToken.END_OBJECT) {
                    when (reader.currentName) {
                        "jsonrpc" -> {
                            if (reader.nextTextValue() != PROTOCOL_VERSION) {
                                throw ApiException2(
                                    ERROR_CODE_GENERAL_REQUEST_ERROR,
                                    "Incorrect protocol version"
                                )
                            }
                        }
                        "result" -> {
                            // If no "result" field arrives, result stays null and the call fails
                            // with "Response is NULL".
                            result = readResult(null, reader)
                        }
                        "error" -> {
                            // readError always throws, so the catch below reports the server error
                            // to handleFailure.
                            readError(reader)
                        }
                        "headers" -> {
                            readHeaders(reader)
                        }
                        else -> {
                            skipValue(reader)
                        }
                    }
                }

                // A null error marks a parse that finished without any branch throwing.
                authenticator.handleFailure(this, "init2PhaseActivation", null)
            }

            return result ?: throw ApiException2(
                ERROR_CODE_GENERAL_REQUEST_ERROR,
                "Response is NULL"
            )
        } catch (e: Exception) {
            // Protocol and parse errors are reported, then rethrown as they are, without wrapping.
            authenticator.handleFailure(this, "init2PhaseActivation", e)
            throw e
        }
    }

    override fun setHeader(key: String, value: String) {
        super.setHeader(key, value)
    }

    override fun getHeader(key: String): String? {
        return super.getHeader(key)
    }

    /**
     * Extra headers go to footers, which are written after params rather than in "headers".
     */
    override fun setExtraHeader(key: String, value: String) {
        footers[key] = value
    }


    /**
     * With headers {"k":"v"} and no footers, the body is
     * {"jsonrpc":"2.1","headers":{"k":"v"},"method":"init2PhaseActivation","params":{"code":code},"id":0}.
     */
    fun createBodyWriter(code: String): (OutputStream).() -> Unit {
        return {
            val jsonWriter =
                jsonFactory.createGenerator(this, JsonEncoding.UTF8)

            writeRequestHeader("init2PhaseActivation", jsonWriter)
            jsonWriter.writeFieldName("headers")
            writeHeaders(headers, jsonWriter)
            jsonWriter.writeStringField("method", "init2PhaseActivation")
            jsonWriter.writeFieldName("params")
            jsonWriter.writeStartObject()
            jsonWriter.writeStringField("code", code)
            jsonWriter.writeEndObject()

            writeRequestFooter(0L, jsonWriter)
        }
    }

}
