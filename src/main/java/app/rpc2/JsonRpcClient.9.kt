package app.rpc2

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import app.error.RpcError
import app.http.JsonRequestBody
import app.http.ModelProvider
import app.json.ModelDeserializer

import okhttp3.OkHttpClient
import okhttp3.Response

open class JsonRpcClient : ActionApi, ModelDeserializer {

    val httpClient: OkHttpClient

    val config: ModelProvider

    val jsonFactory: JsonFactory

    override fun setHeader(key: String, value: String) {
        headers[key] = value
    }

    @Throws(IOException::class)
    fun writeFooters(footers: Map<String, String>, writer: JsonGenerator) {
        // An empty map writes no "footers" key at all.
        if (footers.isNotEmpty()) {
            writer.writeFieldName("footers")
            writer.writeStartObject("footers")
            for ((k: String, v: String) in footers) {
                writer.writeStringField(k, v)
            }
            writer.writeEndObject()
        }
    }

    // Skips the next value, including all of its nested content
    @Throws(IOException::class)
    override fun skipObject(reader: JsonParser) {
        // This advances onto the value. A scalar is fully consumed by this step, and a container
        // is skipped to its matching end token.
        val token = reader.nextToken()
        if (token == JsonToken.START_ARRAY || token == JsonToken.START_OBJECT) {
            reader.skipChildren()
        }
    }

    // Customized Operation Specific functions

    override fun checkExistingPerson(data: List<CheckIfExistingAPersonByEgn>): RedistributionOperation {
        val name = "checkIfExistingAPersonByEgn"

        requestTracker.start(this, name)

        val inputStream: InputStream?
        try {
            // 1 - Function is in charge of writing the request object
            val writerFunc = createHeadersWriter(data)

            // 2 - Request body that runs the writer function
            val body = JsonRequestBody(writerFunc, requestTracker)

            val response: Response
            try {
                response =
                    httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (error: Exception) {
                throw RpcError.ApiException(1002, "Response error", error)
            }

            // A non-2xx status becomes an ApiFailureException carrying the HTTP status code and
            // message.
            if (!response.isSuccessful) {
                val code = response.code
                val message = response.message
                throw RpcError.ApiFailureException(code, message)
            }

            inputStream = response.body?.byteStream()
        } catch (error: Exception) {
            // An ApiException thrown above, such as the 1002 transport error, passes through with
            // its own code; any other failure is wrapped with code 1001.
            throw if (error is RpcError.ApiException) {
                error
            } else {
                RpcError.ApiException(
                    (error as? RpcError.ApiException)?.code ?: 1001,
                    "General request error",
                    error
                )
            }
        }

        try {
            val responseReader = jsonFactory.createParser(inputStream)

            // The parser is closed even when a branch throws.
            val result = responseReader.use {
                responseReader.nextToken() // Read START OBJECT
                var operation: RedistributionOperation? = null
                // Each branch must consume its field's whole value, so that the next token is
                // either another field name or the closing END_OBJECT.
                while (responseReader.nextToken() != JsonToken.END_OBJECT) {
                    when (responseReader.currentName) {
                        "jsonrpc" -> {
                            // Any protocol value other than "2.1" aborts parsing of the response.
                            if (responseReader.nextTextValue() != "2.1")
                                throw RpcError.ApiException(1001, "Incorrect protocol version")
                        }
                        "result" -> {
                            operation = deserializeRedistributionOperation(null, responseReader)
                        }
                        "error" -> closeParser(responseReader)
                        "headers" -> skipNode(responseReader)
                        else -> skipObject(responseReader)
                    }
                }

                requestTracker.finish(this, name, null)
                operation
            }

            // If the response held no "result" field, the call fails with code 1001.
            return result ?: throw RpcError.ApiException(1001, "Response is NULL")
        } catch (parserError: Exception) {
            // Parse failures are reported to the tracker with the error, then rethrown unchanged.
            requestTracker.finish(this, name, parserError)
            throw parserError
        }
    }

    fun createHeadersWriter(parameters: List<CheckIfExistingAPersonByEgn>): (OutputStream) -> Unit {
        // Nothing is written until the returned function is invoked with the output stream.
        return { outputStream ->
            writeCheckIfExistingAPersonByEgn(
                parameters,
                outputStream
            )
        }
    }

    fun createBodyWriter2(parameters: List<ActivateRedistribution>): (OutputStream) -> Unit {
        return { outputStream ->
            writeActivateRedistribution(
                parameters,
                outputStream
            )
        }
    }

    fun createFooterWriter(parameters: List<ValidateMTAN>): (OutputStream) -> Unit {
        return { outputStream -> writeValidateMTAN(parameters, outputStream) }
    }
}
