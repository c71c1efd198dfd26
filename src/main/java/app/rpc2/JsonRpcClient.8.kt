package app.rpc2

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import errors.RpcException.ApiException
import errors.RpcException.HttpException
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import app.http.JsonRequestBody
import app.json.ModelDeserializer

import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat

import okhttp3.OkHttpClient

// JSON-RPC client: writes the requests, reads the responses and maps the
// app-specific action types to their models.
open class JsonRpcClient(
    val httpClient: OkHttpClient,
    override val jsonFactory: JsonFactory,
    val extras: Map<*, *>,
    val dateFormat: SimpleDateFormat
) : RpcService, ModelDeserializer {

    /**
     * Nothing is written here; the returned function writes the request once it is given the
     * body's output stream.
     */
    fun isUserEligibleForRedistributionWriter(value: String): (OutputStream) -> Unit {
        return { stream -> writeIsUserEligibleForRedistribution(value, stream) }
    }

    override fun parseActionAbstract(tagHint: String?, reader: JsonParser, forceDeserialize: Boolean): ActionAbstract {
        val typeTag = tagHint ?: run {
            // Without forceDeserialize the parser still sits before the object's start token, so
            // it is advanced once.
            if (!forceDeserialize) reader.nextToken()
            // The type tag must be the first field of the object; any other first field is
            // rejected with 1001, not searched for.
            val token = reader.nextFieldName()
            if (token != DATA_TYPE) {
                throw ApiException(1001, "Data type missing")
            }
            reader.nextTextValue()
        }
        // Actions known only to this app; everything else goes to the shared deserializer.
        return when (typeTag) {
            "ActionJalnevelSetupProfile" -> deserializeActionJalnevelSetupProfile(typeTag, reader)
            "ActionShowNotificationsPermissionPopup" -> deserializeActionShowNotificationsPermissionPopup(typeTag, reader)
            "ActionTakePhoto" -> deserializeActionTakePhoto(typeTag, reader)
            "ActionJalnevelSign" -> deserializeActionJalnevelSign(typeTag, reader)
            "ActionCheckPin" -> deserializeActionCheckPin(typeTag, reader)
            "ActionMastercardRegistration" -> deserializeActionMastercardRegistration(typeTag, reader)
            else -> super<ModelDeserializer>.parseActionAbstract(typeTag, reader, forceDeserialize)
        }
    }

    override fun finishRequest(id: Long, writer: JsonGenerator) {
        // Footers go before the id, and the generator is closed last so the object is complete and
        // flushed.
        writeFooters(extras, writer)
        writer.writeNumberField(KEY_ID, id)
        writer.writeEndObject()
        writer.close()
    }

    override fun checkMasterPassword(data: List<*>): RedistributionOperation {
        logger.onRequestStart(this, "checkMasterPassword")
        val stream: InputStream? = try {
            val requestBody = JsonRequestBody(checkMasterPasswordWriter(data), logger)
            val response = try {
                httpClient.newCall(newRequestBuilder().post(requestBody).build()).execute()
            } catch (e: Exception) {
                throw ApiException(1002, "Response error", e)
            }
            if (!response.isSuccessful) {
                throw HttpException(response.code, response.message)
            }
            response.body?.byteStream()
        } catch (e: Exception) {
            // ApiExceptions, including the 1002 network failure, pass through unchanged; anything
            // else, such as the HttpException for an unsuccessful status, is wrapped as code 1001.
            throw if (e is ApiException) e
            else ApiException((e as? ApiException)?.code ?: 1001, "General request error", e)
        }
        try {
            var operation: RedistributionOperation? = null
            jsonFactory.createParser(stream).use { parser ->
                parser.nextToken()
                // Every branch must leave the parser on the last token of its field's value, or
                // the loop loses its place.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        // A missing or non-string version reads as null and also fails.
                        KEY_JSONRPC -> if (parser.nextTextValue() != JSON_RPC_VERSION) {
                            throw ApiException(1001, "Incorrect protocol version")
                        }
                        KEY_RESULT -> operation = deserializeRedistributionOperation(null, parser)
                        // readError always throws, so an error field ends parsing even if a result
                        // was already read.
                        KEY_ERROR -> readError(parser)
                        KEY_HEADERS -> readHeaders(parser)
                        else -> skipNode(parser)
                    }
                }
                logger.onRequestEnd(this, "checkMasterPassword", null)
            }
            // A response without a result field, for example one with only headers, fails with
            // 1001.
            return operation ?: throw ApiException(1001, "Response is NULL")
        } catch (e: Exception) {
            logger.onRequestEnd(this, "checkMasterPassword", e)
            throw e
        }
    }

    fun requestMTANWriter(params: List<*>): (OutputStream) -> Unit {
        return { stream -> writeRequestMTAN(params, stream) }
    }

    fun resendActivationCodeWriter(params: List<*>): (OutputStream) -> Unit {
        return { stream -> writeResendActivationCode(params, stream) }
    }

    // Reads the JSON-RPC error object and always throws it as an ApiException.
    override fun readError(reader: JsonParser) {
        // Moves from the field name onto the error object's start token.
        reader.nextToken()
        var code: Int? = null
        var message: String? = null
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName == "code") {
                reader.nextToken()
                // A non-integer code is ignored, leaving DEFAULT_ERROR_CODE (1000) to be used.
                if (reader.currentToken == JsonToken.VALUE_NUMBER_INT) {
                    code = reader.intValue
                }
                continue
            }
            if (currentName == "message") {
                // The message stays null if it is absent or not a string.
                message = reader.nextTextValue()
            }
        }
        throw ApiException(code ?: DEFAULT_ERROR_CODE, message)
    }

    fun sendOnBoardingOperationWriter(params: List<*>): (OutputStream) -> Unit {
        return { stream -> writeSendOnBoardingOperation(params, stream) }
    }

    companion object {
        private const val JSON_RPC_VERSION = "2.1"
        private const val DEFAULT_ERROR_CODE = 1000
        private const val DATA_TYPE = "data#type"

        private const val KEY_RESULT = "result"
        private const val KEY_ERROR = "error"
        private const val KEY_ID = "id"
        private const val KEY_JSONRPC = "jsonrpc"
        private const val KEY_HEADERS = "headers"
    }
}
