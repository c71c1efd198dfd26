package app.rpc2

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionMastercardRegistration
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionShowNotificationsPermissionPopup
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionTakePhoto
import java.io.IOException
import java.text.ParseException
import okhttp3.OkHttpClient
import app.bridge.ApiError.ApiException2
import app.bridge.ApiError.ApiFailureException
import app.json.ModelDeserializer
import app.http.JsonRequestBody
import app.http.ModelProvider

class JsonRpcClient(
    @JvmField val httpClient: OkHttpClient,
    @JvmField val modelProvider: ModelProvider,
    @JvmField val jsonFactory: JsonFactory
) : RpcResponseParser, ModelDeserializer {

    companion object

    @Throws(IOException::class, ParseException::class, ApiException2::class)
    fun parseActionMastercardRegistration(
        typeName: String?,
        reader: JsonParser,
        startConsumed: Boolean
    ): ActionMastercardRegistration {
        // Without a known type the object has to start with its "data#type" field
        if (typeName == null) {
            // When the type is unknown the caller may not have read the opening brace yet. The
            // "data#type" field must then be the first field, and its value is read and dropped
            // here.
            if (!startConsumed) {
                reader.nextToken()
            }
            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }
            reader.nextTextValue()
        }
        val resolver = getTypeResolver()
        // An instance from the type resolver takes precedence. The no-arg constructor is used only
        // when there is no resolver or it returns null.
        val registration = resolver?.provide(ActionMastercardRegistration::class) as ActionMastercardRegistration?
            ?: ActionMastercardRegistration()
        // Each pass starts on a field name. Scalar cases step once more to reach the value. Nested
        // parsers are handed the reader still on the field name.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName != null) {
                when (currentName) {
                    "accent" -> {
                        reader.nextToken()
                        registration.accent = reader.text
                        continue
                    }
                    "fetchData" -> {
                        registration.fetchData = parseFetchData(null, reader)
                        continue
                    }
                    "icon" -> {
                        registration.icon = parseIcon(null, reader)
                        continue
                    }
                    "title" -> {
                        reader.nextToken()
                        registration.title = reader.text
                        continue
                    }
                    "postSuccessAction" -> {
                        registration.postSuccessAction = parseAction(null, reader)
                        continue
                    }
                    "registrationFlowState" -> {
                        reader.nextToken()
                        registration.registrationFlowState = reader.text
                        continue
                    }
                    "postFailureAction" -> {
                        registration.postFailureAction = parseAction(null, reader)
                        continue
                    }
                    "responseKey" -> {
                        reader.nextToken()
                        registration.responseKey = reader.text
                        continue
                    }
                }
            }
            // Unknown fields, and tokens with no current name, go to skipObject so that new server
            // fields do not break parsing.
            skipObject(reader)
        }
        // Validation runs only after the closing brace, so field order in the JSON does not
        // matter.
        registration.validate()
        return registration
    }

    override fun checkRedistributionEligibility(userId: String): Boolean {
        getModelFactory().logEntry(this, "isUserEligibleForRedistribution")
        // The stream is declared outside the request block. Parse errors below are therefore
        // logged and rethrown as they are, not wrapped as request errors.
        val stream: java.io.InputStream?
        try {
            val function = streamHandlerForName(userId)
            val body = JsonRequestBody(function, getModelFactory())
            val response = try {
                getHttpClient().newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                // A transport failure, such as no connection or a timeout, is reported as code
                // 1002 and passes through the outer catch unchanged.
                throw ApiException2(1002, "Response error", e)
            }
            if (!response.isSuccessful) {
                // A non-2xx status carries the HTTP code and message instead of a JSON-RPC error.
                throw ApiFailureException(response.code, response.message)
            }
            stream = response.body?.byteStream()
        } catch (e: Exception) {
            // An ApiException2 is rethrown as is. Any other exception becomes code 1001 "General
            // request error", with the original exception as its cause.
            val typed = e as? ApiException2 ?: ApiException2(
                (e as? ApiException2)?.errorCode ?: 1001,
                "General request error",
                e
            )
            throw typed
        }
        val parser = try {
            getJsonFactory().createParser(stream)
        } catch (e: Exception) {
            getModelFactory().logError(this, "isUserEligibleForRedistribution", e)
            throw e
        }
        try {
            // use closes the parser when the block ends, whether it returns or throws.
            val result = parser.use {
                // This consumes the opening brace of the response envelope.
                parser.nextToken()
                var result: Boolean? = null
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    val fieldName = parser.currentName
                    if (fieldName != null) {
                        when (fieldName) {
                            "jsonrpc" -> {
                                // The version must be exactly the string "2.1". A missing or
                                // non-string value makes nextTextValue return null, which is
                                // rejected too.
                                if (parser.nextTextValue() != "2.1") {
                                    throw ApiException2(1001, "Incorrect protocol version")
                                }
                                continue
                            }
                            "result" -> {
                                parser.nextToken()
                                // Jackson's booleanValue accepts only true or false. A JSON null
                                // or any other type here throws instead of leaving result null.
                                result = parser.booleanValue
                                continue
                            }
                            "error" -> {
                                parseResponseError(parser)
                                continue
                            }
                            "headers" -> {
                                skipNode(parser)
                                continue
                            }
                        }
                    }
                    skipObject(parser)
                }
                getModelFactory().logError(this, "isUserEligibleForRedistribution", null)
                result
            }
            // A response with no "result" field, for example one that carried only "error", ends
            // here as code 1001.
            if (result == null) {
                throw ApiException2(1001, "Response is NULL")
            }
            return result
        } catch (e: Exception) {
            getModelFactory().logError(this, "isUserEligibleForRedistribution", e)
            throw e
        }
    }

    @Throws(IOException::class, ApiException2::class)
    fun parseActionShowNotificationsPermissionPopup(
        typeName: String?,
        reader: JsonParser,
        startConsumed: Boolean
    ): ActionShowNotificationsPermissionPopup {
        if (typeName == null) {
            if (!startConsumed) {
                reader.nextToken()
            }
            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }
            reader.nextTextValue()
        }
        val resolver = getTypeResolver()
        val popup = resolver?.provide(ActionShowNotificationsPermissionPopup::class) as ActionShowNotificationsPermissionPopup?
            ?: ActionShowNotificationsPermissionPopup()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName != null) {
                when (currentName) {
                    "title" -> {
                        reader.nextToken()
                        popup.title = reader.text
                        continue
                    }
                    "icon" -> {
                        popup.icon = parseIcon(null, reader)
                        continue
                    }
                    "accent" -> {
                        reader.nextToken()
                        popup.accent = reader.text
                        continue
                    }
                }
            }
            skipObject(reader)
        }
        popup.validate()
        return popup
    }

    @Throws(IOException::class, ParseException::class, ApiException2::class)
    fun parseActionTakePhoto(
        typeName: String?,
        reader: JsonParser,
        startConsumed: Boolean
    ): ActionTakePhoto {
        if (typeName == null) {
            if (!startConsumed) {
                reader.nextToken()
            }
            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }
            reader.nextTextValue()
        }
        val resolver = getTypeResolver()
        val photo = resolver?.provide(ActionTakePhoto::class) as ActionTakePhoto?
            ?: ActionTakePhoto()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName != null) {
                when (currentName) {
                    "imageMaxHeight" -> {
                        reader.nextToken()
                        // Jackson's intValue requires a numeric token. A string such as "800"
                        // throws instead of being converted.
                        photo.imageMaxHeight = reader.intValue
                        continue
                    }
                    "accent" -> {
                        reader.nextToken()
                        photo.accent = reader.text
                        continue
                    }
                    "screenData" -> {
                        photo.screenData = parseTakePhotoScreenData(null, reader)
                        continue
                    }
                    "data" -> {
                        // A present "data" field always replaces the list, so an empty array gives
                        // an empty list. If the field is absent, data is left as the instance had
                        // it.
                        photo.data = ArrayList()
                        reader.nextToken()
                        // The loop reads each element's opening brace, which is why the element
                        // parser is told the start is already consumed.
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            (photo.data as MutableList<KeyValuePair>).add(parseKeyValuePair(null, reader, true))
                        }
                        continue
                    }
                    "icon" -> {
                        photo.icon = parseIcon(null, reader)
                        continue
                    }
                    "title" -> {
                        reader.nextToken()
                        photo.title = reader.text
                        continue
                    }
                    "postSuccessAction" -> {
                        photo.postSuccessAction = parseSuccessAction(null, reader)
                        continue
                    }
                    "imageQuality" -> {
                        reader.nextToken()
                        photo.imageQuality = reader.intValue
                        continue
                    }
                    "imageMaxWidth" -> {
                        reader.nextToken()
                        photo.imageMaxWidth = reader.intValue
                        continue
                    }
                    "responseKey" -> {
                        reader.nextToken()
                        photo.responseKey = reader.text
                        continue
                    }
                }
            }
            skipObject(reader)
        }
        photo.validate()
        return photo
    }
}
