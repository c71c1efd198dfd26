package app.rpc2

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.auth.HmacPreparer
import app.errors.RpcException.ApiException
import app.errors.RpcException.HttpException
import app.http.JsonRequestBody
import app.json.ModelDeserializer
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionCheckPin
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import okhttp3.OkHttpClient
import java.io.IOException
import java.io.OutputStream
import java.text.ParseException

class JsonRpcClient(
    private val httpClient: OkHttpClient,
    private val tracer: HmacPreparer,
    private val jsonFactory: JsonFactory
) : RpcApi, ModelDeserializer {
    companion object

    override fun getTracer(): HmacPreparer = tracer

    override fun putExtra(key: String, value: String) {
        getExtras().put(key, value)
    }

    fun listWriter(requestParams: List<Any>?): (OutputStream) -> Unit = { os ->
        writeCheckMasterPassword(requestParams, os)
    }

    fun stringWriter(value: String?): (OutputStream) -> Unit = { os ->
        writeCreateSessionForOnBoarding(value, os)
    }

    fun deleteActivationWriter(value: String?): (OutputStream) -> Unit = { os ->
        writeDeleteServiceActivationById(value, os)
    }

    override fun activateRedistribution(data: List<Any>): RedistributionOperation {
        getTracer().traceStart(this, "activateRedistribution")
        // Transport failures become code 1002 before reaching the outer catch. That catch rethrows
        // any ApiException unchanged and wraps every other exception as code 1001.
        val responseStream = try {
            val body = JsonRequestBody(createBodyWriter2(data), getTracer())
            val response = try {
                getHttpClient().newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                throw ApiException(1002, "Response error", e)
            }
            if (!response.isSuccessful) {
                throw HttpException(response.code, response.message)
            }
            response.body?.byteStream()
        } catch (e: Exception) {
            // Errors that are not ApiException are wrapped as a general request error
            throw if (e is ApiException) e else ApiException((e as? ApiException)?.code ?: 1001, "General request error", e)
        }
        try {
            var result: RedistributionOperation? = null
            getJsonFactory().createParser(responseStream).use { parser ->
                parser.nextToken()  // JsonToken.START_OBJECT aka {

                // The loop stops at the first END_OBJECT it meets, so each branch has to leave the
                // parser at the end of its field's value.
                while (parser.nextToken() != JsonToken.END_OBJECT) {  // JsonToken.END_OBJECT aka }
                    when (parser.currentName) {
                        "jsonrpc" -> {
                            val protocol = parser.nextTextValue()
                            // Only "2.1" is accepted. A missing or non-string value reads as null
                            // and fails too.
                            if (protocol != "2.1") {
                                throw ApiException(1001, "Incorrect protocol version")
                            }
                        }
                        "result" -> result = deserializeAERedistributionOperation(null, parser)
                        "error" -> closeParser(parser)
                        "headers" -> skipNode(parser)
                        else -> skipObject(parser)
                    }
                }
                getTracer().traceEnd(this, "activateRedistribution", null)
            }
            // A response without a "result" field, such as one carrying only "error", ends here.
            return result ?: throw ApiException(1001, "Response is NULL")
        } catch (e: Exception) {
            getTracer().traceEnd(this, "activateRedistribution", e)
            throw e
        }
    }

    @Throws(IOException::class, ParseException::class, ApiException::class)
    fun parseCheckPin(discriminator: String?, reader: JsonParser, isNull: Boolean): ActionCheckPin {
        if (discriminator == null) {
            // When isNull is false, the parser has not yet passed the opening token, so it
            // advances first. The type value itself is read and discarded.
            if (!isNull)
                reader.nextToken()
            if (reader.nextFieldName() != "data#type") {
                throw ApiException(1001, "Data type missing")
            }
            reader.nextTextValue()
        }

        // Uses a resolver-supplied instance when there is one, otherwise a new ActionCheckPin.
        val obj = (getTypeResolver()?.provide(ActionCheckPin::class) as ActionCheckPin?) ?: ActionCheckPin()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "accent" -> {
                    reader.nextToken()
                    obj.accent = reader.text
                }
                "icon" -> obj.icon = deserializeImageInfo(null, reader)
                "title" -> {
                    reader.nextToken()
                    obj.title = reader.text
                }
                "postSuccessAction" -> obj.postSuccessAction = deserializeActionAbstract(null, reader)
                else -> skipObject(reader)
            }
        }
        // Runs only after all fields are read, so the checks see the finished object.
        obj.validate()
        return obj
    }
}
