package app.rpc2

import app.auth.HmacPreparer
import app.http.ModelProvider
import app.json.ModelDeserializer
import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import hr.telleza.services.ae.core.android.model.KeyValuePair
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Builds the JSON-RPC request bodies, one writer per remote call. Every writer emits the same
 * sequence: the keyed method name, headers, the "method" field, "params", then writeLong(0, gen).
 * Keep that order when adding a call.
 */
open class JsonRpcClient(
    private val httpClient: OkHttpClient,
    private val config: ModelProvider?,
    private val request: Request.Builder,
    private val authenticator: HmacPreparer,
) : ActionApi,
    ModelDeserializer
{
    // A Jackson JsonFactory can be shared, so each call takes a fresh generator from it.
    private val jsonFactory = JsonFactory()
    private val pendingRequests = mutableMapOf<Any, Any>()
    private val completedRequests = mutableMapOf<Any, Any>()

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // Writes the JSON-RPC request body; this call has no params.
    fun writeGetOnBoardingProducts(outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        // The call name appears here and again in the "method" field, so change both together.
        writeKeyedString("getOnBoardingProducts", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "getOnBoardingProducts")
        gen.writeFieldName("params")
        // For this call "params" is JSON null, not an empty object.
        gen.writeNull()
        // Every writer ends with this same call and the value 0.
        writeLong(0, gen)
    }

    fun writeIsUserEligibleForRedistribution(str: String?, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("isUserEligibleForRedistribution", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "isUserEligibleForRedistribution")
        gen.writeFieldName("params")
        gen.writeStartObject()
        // Jackson writes a null string as JSON null, so a null str gives "userId": null.
        gen.writeStringField("userId", str)
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeRequestMTAN(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("requestMTAN", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "requestMTAN")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        // An empty list still writes "data": [].
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeResendActivationCode(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("resendActivationCode", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "resendActivationCode")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeSendOnBoardingOperation(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("sendOnBoardingOperation", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "sendOnBoardingOperation")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeValidateMTAN(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("validateMTAN", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "validateMTAN")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeActivateRedistribution(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("activateRedistribution", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "activateRedistribution")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeCheckIfExistingAPersonByEgn(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("checkIfExistingAPersonByEgn", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "checkIfExistingAPersonByEgn")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeCheckMasterPassword(kotlinList: List<KeyValuePair>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("checkMasterPassword", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "checkMasterPassword")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        kotlinList.forEach { pair ->
            writeKeyValuePair(pair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeCreateSessionForOnBoarding(str: String?, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("createSessionForOnBoarding", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "createSessionForOnBoarding")
        gen.writeFieldName("params")
        gen.writeStartObject()
        // A null str gives "clientPublicKey": null.
        gen.writeStringField("clientPublicKey", str)
        gen.writeEndObject()
        writeLong(0, gen)
    }

    fun writeDeleteServiceActivationById(str: String?, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("deleteServiceActivationById", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "deleteServiceActivationById")
        gen.writeFieldName("params")
        gen.writeStartObject()
        // A null str gives "activationId": null.
        gen.writeStringField("activationId", str)
        gen.writeEndObject()
        writeLong(0, gen)
    }
}
