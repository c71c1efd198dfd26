package app.rpc2

import app.bridge.ExtendedHeaders
import app.http.JsonRequestBody
import app.json.ModelDeserializer
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.JalnevelProfileSetupData
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.GoogleWalletData
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import okhttp3.OkHttpClient

// JSON-RPC 2.1 client: posts requests through OkHttp and reads the responses with Jackson.
class JsonRpcClient(
    override val httpClient: OkHttpClient,
    val jsonFactory: JsonFactory
) : RpcResponseParser, ModelDeserializer {

    /**
     * Only the start of the object and the version field are written here; the object is left
     * open.
     */
    override fun writeKeyedString(methodName: String, writer: JsonGenerator) {
        writer.writeStartObject()
        writer.writeStringField("jsonrpc", "2.1")
    }

    override fun validateMtan(data: List<*>): RedistributionOperation {
        modelFactory.prepare(this, "validateMTAN")
        val stream = try {
            val response = try {
                httpClient.newCall(
                    newRequestBuilder().post(
                        JsonRequestBody(createFooterWriter(data), modelFactory)
                    ).build()
                ).execute()
            } catch (e: Exception) {
                throw ExtendedHeaders.ApiException2(1002, "Response error", e)
            }
            response.run {
                if (isSuccessful) {
                    // A successful response without a body gives a null stream here.
                    body?.byteStream()
                } else {
                    throw ExtendedHeaders.ApiFailureException(code, message)
                }
            }
        } catch (ex: Exception) {
            // Every failure from the request step leaves as ApiException2. One that already is
            // one, such as the 1002 transport error, passes unchanged; anything else, including a
            // non-success status, is wrapped with code 1001.
            throw ex as? ExtendedHeaders.ApiException2
                ?: ExtendedHeaders.ApiException2(1001, "General request error", ex)
        }
        val localParser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            // Parser creation failures are reported and rethrown as they are, not wrapped in
            // ApiException2.
            modelFactory.fail(this, "validateMTAN", e)
            throw e
        }
        try {
            var payload: RedistributionOperation? = null
            localParser.use { parser ->
                parser.nextToken()
                // The first nextToken consumes the envelope's opening brace. Each branch must
                // consume its field's whole value so the next token read is a field name or the
                // closing brace.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        "result" -> payload = deserializeRedistributionOperation(null, parser)
                        "error" -> closeParser(parser)
                        "jsonrpc" -> {
                            // The version must be exactly the string "2.1", the same value
                            // writeKeyedString writes. A missing or different value aborts with
                            // 1001.
                            if (parser.nextTextValue() != "2.1") throw ExtendedHeaders.ApiException2(
                                1001,
                                "Incorrect protocol version"
                            )
                        }

                        "headers" -> skipNode(parser)
                        else -> skipObject(parser)
                    }
                }
                modelFactory.fail(this, "validateMTAN", null)
            }
            // A response with no "result" field, for example one carrying only "error", ends here
            // with 1001.
            return payload ?: throw ExtendedHeaders.ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            // Every failure after the parser exists is passed to modelFactory.fail with its cause
            // and then rethrown.
            modelFactory.fail(this, "validateMTAN", e)
            throw e
        }
    }

    fun parseGoogleWalletData(name: String?, parser: JsonParser, skipName: Boolean): GoogleWalletData {
        if (name == null) {
            // Without a name, the object must begin with a "data#type" field. Its value is read
            // and discarded. If skipName is false, one token is advanced first.
            parser.run { if (!skipName) nextToken(); if (nextFieldName() != "data#type") throw ExtendedHeaders.ApiException2(1001, "Data type missing") }
            parser.nextTextValue()
        }

        // A type resolver may supply the instance to fill; otherwise a new one is created.
        val s = typeResolver?.provide(GoogleWalletData::class) as GoogleWalletData? ?: GoogleWalletData()
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "ccId" -> s.ccId = parser.run { nextToken(); text }
                "tokenRefIds" -> {
                    s.tokenRefIds = ArrayList()
                    // Steps onto START_ARRAY; each element's text is then added until END_ARRAY.
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) (s.tokenRefIds as MutableList<String>).add(parser.text)
                }

                "cardId" -> s.cardId = parser.run { nextToken(); text }
                "cardSecret" -> s.cardSecret = parser.run { nextToken(); text }
                "cardName" -> s.cardName = parser.run { nextToken(); text }
                "cardType" -> s.cardType = parser.run { nextToken(); text }
                "cardOrientation" -> s.extraData = parser.run { nextToken(); text }
                "cardImage" -> s.primaryImage = deserializeImageInfo(null, parser)
                "logoImage" -> s.secondaryImage = deserializeImageInfo(null, parser)
                "fetchData" -> s.fetchData = deserializeFetchData(null, parser)
                else -> skipObject(parser)
            }
        }
        (s).validate()
        return s
    }

    fun parseJalnevelProfileSetupData(name: String?,parser: JsonParser, skipName: Boolean): JalnevelProfileSetupData {
        if (name == null) {
            // Same "data#type" header rule as for GoogleWalletData.
            parser.run { if (!skipName) nextToken(); if (nextFieldName() != "data#type") throw ExtendedHeaders.ApiException2(1001, "Data type missing") }
            parser.nextTextValue()
        }

        val s = typeResolver?.provide(JalnevelProfileSetupData::class) as JalnevelProfileSetupData?
            ?: JalnevelProfileSetupData()
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "telephoneNumber" -> s.telephoneNumber = parser.run { nextToken(); text }
                "identityCardNumber" -> s.identityCardNumber = parser.run { nextToken(); text }
                "setupProfileTransactionId" -> s.setupProfileTransactionId = parser.run { nextToken(); text }
                "egn" -> s.egn = parser.run { nextToken(); text }
                "email" -> s.extraData = parser.run { nextToken(); text }
                else -> skipObject(parser)
            }
        }
        (s).validate()
        return s
    }

    override fun createOnBoardingSession(clientPublicKey: String): OnBoardingSession {
        modelFactory.prepare(this, "createSessionForOnBoarding")
        val stream = try {
            val response = try {
                httpClient.newCall(
                    newRequestBuilder().post(
                        JsonRequestBody(stringWriter(clientPublicKey), modelFactory)
                    ).build()
                ).execute()
            } catch (e: Exception) {
                throw ExtendedHeaders.ApiException2(1002, "Response error", e)
            }
            response.run {
                if (isSuccessful) {
                    body?.byteStream()
                } else {
                    throw ExtendedHeaders.ApiFailureException(code, message)
                }
            }
        } catch (ex: Exception) {
            throw ex as? ExtendedHeaders.ApiException2
                ?: ExtendedHeaders.ApiException2(1001, "General request error", ex)
        }
        val localParser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            modelFactory.fail(this, "createSessionForOnBoarding", e)
            throw e
        }
        try {
            var payload: OnBoardingSession? = null
            localParser.use { parser ->
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        "result" -> payload = deserializeOnBoardingSession(null, parser)
                        "error" -> closeParser(parser)
                        "jsonrpc" -> {
                            // Same version check as in validateMtan.
                            if (parser.nextTextValue() != "2.1") throw ExtendedHeaders.ApiException2(
                                1001,
                                "Incorrect protocol version"
                            )
                        }

                        "headers" -> skipNode(parser)
                        else -> skipObject(parser)
                    }
                }
                modelFactory.fail(this, "createSessionForOnBoarding", null)
            }
            // A missing "result" ends here with 1001, as in validateMtan.
            return payload ?: throw ExtendedHeaders.ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            modelFactory.fail(this, "createSessionForOnBoarding", e)
            throw e
        }
    }

}
