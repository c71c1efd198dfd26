package app.rpc2

import app.errors.ApiError.ApiException2
import app.errors.ApiError.ApiFailureException
import app.http.JsonRequestBody
import app.http.ModelProvider
import app.json.ModelDeserializer
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionJalnevelSetupProfile
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionJalnevelSign
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import java.io.IOException
import java.text.ParseException
import kotlin.io.use
import okhttp3.OkHttpClient

public open class JsonRpcClient(
	private val httpClient: OkHttpClient,
	private val config: ModelProvider?,
	internal val jsonFactory: JsonFactory
) : ActionApi, ModelDeserializer {

	public companion object

	//Sends the request and reads the typed result from the JSON-RPC response
	public override fun requestMtan(data: List<Any>) : RedistributionOperation {
		modelFactory.logStart(this, "requestMTAN")
		val rawStream = try {
			val streamLambda = JsonRequestBody(streamHandlerForList(data), modelFactory)
			val serverResponse = try {
				// Any exception from building or executing the call, including an IOException, is
				// reported as code 1002.
				httpClient.newCall(this.newRequestBuilder().post(streamLambda).build()).execute()
			} catch (e : Exception) {
				throw ApiException2(1002, "Response error", e)
			}
			if (!serverResponse.isSuccessful) {
				throw ApiFailureException(serverResponse.code, serverResponse.message)
			}
			serverResponse.body?.byteStream()
		} catch (e : Exception) {
			// An ApiException2, such as the 1002 from the call, is rethrown unchanged; any other
			// exception, including the HTTP failure above, is wrapped with code 1001.
			throw if (e is ApiException2) e else ApiException2((e as? ApiException2)?.code ?: 1001, "General request error", e)
		}
		try {
			val parser = this.jsonFactory.createParser(rawStream)
			var result : RedistributionOperation? = null
			parser.use {
				// This first token is the envelope's START_OBJECT, so the loop below walks its
				// field names until the matching END_OBJECT.
				parser.nextToken()
				while (parser.nextToken() !== JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"jsonrpc" -> {
							// nextTextValue returns null unless the value is a string, so a
							// numeric or missing version also fails this check.
							if (parser.nextTextValue() != "2.1") {
								throw ApiException2(1001, "Incorrect protocol version")
							}
						}
						"result" -> {
							result = readRedistributionOperation(null, parser)
						}
						"error" -> this.closeParser(parser)
						"headers" -> this.skipNode(parser)
						else -> this.skipObject(parser)
					}
				}
				// Success is logged inside use, so it runs before the parser is closed; a failure
				// is logged once, by the catch below.
				modelFactory.logEnd(this, "requestMTAN", null)
			}
			// A response with no "result" field ends here with code 1001.
			return result ?: throw ApiException2(1001, "Response is NULL")
		} catch (e : Exception) {
			modelFactory.logEnd(this, "requestMTAN", e)
			throw e
		}
	}

	//Sends the request and reads the typed result from the JSON-RPC response
	public override fun getOnBoardingProducts() : OnBoardingProducts {
		modelFactory.logStart(this, "getOnBoardingProducts")
		val rawStream = try {
			val streamLambda = JsonRequestBody(this.buildOnBoardingRequest(), modelFactory)
			val serverResponse = try {
				httpClient.newCall(this.newRequestBuilder().post(streamLambda).build()).execute()
			} catch (e : Exception) {
				throw ApiException2(1002, "Response error", e)
			}
			if (!serverResponse.isSuccessful) {
				throw ApiFailureException(serverResponse.code, serverResponse.message)
			}
			serverResponse.body?.byteStream()
		} catch (e : Exception) {
			throw if (e is ApiException2) e else ApiException2((e as? ApiException2)?.code ?: 1001, "General request error", e)
		}
		try {
			val parser = this.jsonFactory.createParser(rawStream)
			var result : OnBoardingProducts? = null
			parser.use {
				parser.nextToken()
				// Same envelope walk as in requestMtan.
				while (parser.nextToken() !== JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"jsonrpc" -> {
							if (parser.nextTextValue() != "2.1") {
								throw ApiException2(1001, "Incorrect protocol version")
							}
						}
						"result" -> {
							result = readOnBoardingProducts(null, parser)
						}
						"error" -> this.closeParser(parser)
						"headers" -> this.skipNode(parser)
						else -> this.skipObject(parser)
					}
				}
				modelFactory.logEnd(this, "getOnBoardingProducts", null)
			}
			return result ?: throw ApiException2(1001, "Response is NULL")
		} catch (e : Exception) {
			modelFactory.logEnd(this, "getOnBoardingProducts", e)
			throw e
		}
	}

	/**
	 * When this is null, readers build models with their no-argument constructors.
	 */
	public override val typeResolver : ModelProvider? get() {
		return this.config
	}

	//Reads the object's fields; without a tag the leading "data#type" field is consumed first
	@Throws(IOException::class, ParseException::class, ApiException2::class)
	public fun readActionJalnevelSetupProfile(tag : String?, reader : JsonParser, objectStarted : Boolean = false) : ActionJalnevelSetupProfile {
		// Without a tag, the object's first field must be "data#type"; its value is read and
		// discarded. If objectStarted is true, the caller has already consumed START_OBJECT.
		if (tag == null) {
			if (!objectStarted) {
				reader.nextToken()
			}
			if (reader.nextFieldName() != "data#type") {
				throw ApiException2(1001, "Data type missing")
			}
			reader.nextTextValue()
		}
		// The provider may supply the instance; a null provider or a null result falls back to the
		// constructor.
		val profile = typeResolver?.newInstance(ActionJalnevelSetupProfile::class) as ActionJalnevelSetupProfile?
			?: ActionJalnevelSetupProfile()
		while (reader.nextToken() != JsonToken.END_OBJECT) {
			when (reader.currentName) {
				"accent" -> {
					// Scalar fields need this step from the field name to its value; nested
					// readers are called while the parser is still on the field name.
					reader.nextToken()
					profile.accent = reader.text
				}
				"postUnSuccessAction" -> profile.postUnSuccessAction = readAction(null, reader)
				"profileSetupData" -> profile.profileSetupData = readJalnevelProfileSetupData(null, reader)
				"icon" -> profile.icon = readImage(null, reader)
				"title" -> {
					reader.nextToken()
					profile.title = reader.text
				}
				"postSuccessAction" -> profile.postSuccessAction = readAction(null, reader)
				else -> this.skipObject(reader)
			}
		}
		// Runs only after every field of the object has been read.
		profile.onDeserialized()
		return profile
	}

	//Reads the object's fields; without a tag the leading "data#type" field is consumed first
	@Throws(IOException::class, ParseException::class, ApiException2::class)
	public fun readActionJalnevelSign(tag : String?, reader : JsonParser, objectStarted : Boolean) : ActionJalnevelSign {
		if (tag == null) {
			if (!objectStarted) {
				reader.nextToken()
			}
			if (reader.nextFieldName() != "data#type") {
				throw ApiException2(1001, "Data type missing")
			}
			reader.nextTextValue()
		}
		val sign = typeResolver?.newInstance(ActionJalnevelSign::class) as ActionJalnevelSign?
			?: ActionJalnevelSign()
		while (reader.nextToken() != JsonToken.END_OBJECT) {
			when (reader.currentName) {
				"accent" -> {
					reader.nextToken()
					sign.accent = reader.text
				}
				"single" -> {
					reader.nextToken()
					// booleanValue throws unless the token is true or false.
					sign.single = reader.booleanValue
				}
				"postUnSuccessAction" -> sign.postUnSuccessAction = readAction(null, reader)
				"profileSetupData" -> sign.profileSetupData = readJalnevelProfileSetupData(null, reader)
				"icon" -> sign.icon = readImage(null, reader)
				"title" -> {
					reader.nextToken()
					sign.title = reader.text
				}
				"postSuccessAction" -> sign.postSuccessAction = readAction(null, reader)
				"transactionId" -> {
					reader.nextToken()
					sign.transactionId = reader.text
				}
				else -> this.skipObject(reader)
			}
		}
		sign.onDeserialized()
		return sign
	}

}
