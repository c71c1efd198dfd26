/*
 * Sends JSON-RPC calls over OkHttp and turns each streamed response into model objects, acting
 * both as the remote API and as the deserializer that its own result parsers call back into. A
 * call first tells the HmacPreparer it is starting. It then posts a JsonRequestBody whose writer
 * lambda emits {"jsonrpc":"2.1","headers":{...},"method":...,"params":..., optional "footers",
 * "id":0}. Finally it walks the response object field by field: it checks the version, copies
 * returned headers into its map, throws any "error" and hands "result" to a typed parser. The
 * header map and the footer map belong to the instance and outlive single calls, so entries set or
 * received once are written into every later request. The parsers share one convention: unless a
 * type name is passed in, an object must open with a "data#type" field, and each field branch
 * consumes exactly one value so that the next token is the following field name.
 */
package app.rpc2

import app.auth.HmacPreparer
import app.bridge.ExtendedHeaders
import app.bridge.ExtendedHeaders.ApiException2
import app.bridge.ExtendedHeaders.ApiFailureException
import app.http.JsonRequestBody
import app.http.ModelProvider
import app.json.ModelDeserializer
import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionCheckPin
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionJalnevelSetupProfile
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionJalnevelSign
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionMastercardRegistration
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionShowNotificationsPermissionPopup
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionTakePhoto
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.GoogleWalletData
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.JalnevelProfileSetupData
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProduct
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.TakePhotoScreenData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAccountPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAnimation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBarcodeEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarBreakdown
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarOverviewHorizontal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsiblePayment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEIconPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInput
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputCheckbox
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEItemAction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProgressBar
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerCompact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerWithButton
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESMSReceiver
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenInstantPayment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenScanCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccessibilityDecorationChild
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccountPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionDialogWrapper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionIdWrapper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionListSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMenu
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionNavigateSignedPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPersistElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPersistSessionSecure
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionQuitResult
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSMSReceiverStart
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSetValuesGlobal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTokenFunction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTokenFunctionMAC
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewCardPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionWebviewMessage
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.BankCardPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartAxisMark
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleItemData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataLine
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencyGroup
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DigitalWalletDataAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GooglePayWalletData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageUserContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageWithLogic
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImgFilterNotificationBadge
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.InstantPaymentQRImageData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.KeyImagePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESimpleText
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESwipeActions
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransaction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransactionSwipe
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LocationSelectorItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ElementValidityData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIDetails
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationDelete
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ProductPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ReadingFormatNumberDigits
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataReference
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanScreenActionSelectFile
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TextTransformUppercase
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TimerData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackDataAction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.UserContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueAsyncCheckPublic
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareValue
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundNumber
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraintAccountNumber
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionMaps
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import hr.telleza.services.ae.core.android.model.ActionQuit
import hr.telleza.services.ae.core.android.model.ActionScreenAction
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.ErrorInfo
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterGrayscale
import hr.telleza.services.ae.core.android.model.ImgFilterOpacity
import hr.telleza.services.ae.core.android.model.ImgFilterResize
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.ListOperation
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.SizeConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.telleza.services.ae.core.android.model.YAxisConstraintType
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.io.use
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Both sides of the wire live in one object. The ActionApi methods send requests, and the
 * ModelDeserializer overrides are the parsers those requests use for their results, so a subclass
 * that overrides a parse method changes what every call returning that type produces. The four
 * constructor values are kept for the client's whole life. request is the builder every call posts
 * through, config is exposed as typeResolver for creating model instances, and authenticator is
 * handed every request body and told when each call starts and ends.
 */
open class JsonRpcClient(
    private val httpClient: OkHttpClient,
    private val config: ModelProvider?,
    private val request: Request.Builder,
    private val authenticator: HmacPreparer,
) : ActionApi,
    ModelDeserializer
{


    // One factory creates both the generators for request bodies and the parsers for responses.
    // Each call gets its own generator and its own parser. The generator is closed in writeLong
    // and the parser by use, so none is shared between calls.
    private val jsonFactory = JsonFactory()
    /**
     * Exposed through headers and getHeader. Filled by readHeaders from a response's "headers" object. It is
     * never cleared here, so entries carry over between calls and a later response overwrites a key it repeats.
     */
    private val pendingRequests = mutableMapOf<String, String>()
    // Footer map. When it is not empty, writeFooters writes it as a "footers" object just before
    // "id" in every request. setExtraHeader adds to it through getExtras, and writeCall stores a
    // signed call's "mac" here. Nothing in this class removes an entry, so a footer once set is
    // sent with every later request.
    private val completedRequests = mutableMapOf<String, String>()

    // Formats to minute precision with a literal Z suffix. Setting the zone to UTC makes the
    // written hours and minutes match that suffix; without it, the device's local time would
    // appear under the same Z.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // Writes the JSON-RPC request body; this call has no params.
    fun writeGetOnBoardingProducts(outputStream: OutputStream) {
        // Every request writer follows the same order. writeKeyedString writes the root object and
        // version, then come the current headers, the method name and the params. writeLong
        // finishes the body: it adds any footers, writes "id": 0, closes the root object and
        // closes the generator.
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("getOnBoardingProducts", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "getOnBoardingProducts")
        gen.writeFieldName("params")
        // There are no arguments, so params is written as a JSON null rather than an empty object
        // and the body carries "params": null.
        gen.writeNull()
        writeLong(0, gen)
    }

    // Writes params as a one-field object {"userId": ...}. isUserEligibleForRedistributionWriter
    // wraps it in a lambda for checkRedistributionEligibility, and the headers map is read when
    // that lambda runs rather than when the writer is created.
    fun writeIsUserEligibleForRedistribution(userId: String?, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("isUserEligibleForRedistribution", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "isUserEligibleForRedistribution")
        gen.writeFieldName("params")
        gen.writeStartObject()
        // Jackson writes a null string as JSON null, so a null userId gives "userId": null.
        gen.writeStringField("userId", userId)
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // params is an object holding one "data" array. Every element of params must be a
    // KeyValuePair, because each one is cast before writeKeyValuePair writes it with false as its
    // second argument. An empty list still writes "data": [], and a wrong element type fails after
    // part of the body has already gone to the stream.
    fun writeRequestMTAN(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("requestMTAN", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "requestMTAN")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Same shape as writeRequestMTAN under the method name "resendActivationCode": a "data" array
    // of KeyValuePair elements. resendActivationCodeWriter wraps it for resendActivationCode.
    fun writeResendActivationCode(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("resendActivationCode", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "resendActivationCode")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Same "data" array shape under the method name "sendOnBoardingOperation".
    // sendOnBoardingOperationWriter wraps it for sendOnBoardingOperation, whose result is read by
    // parseOnBoardingOperation.
    fun writeSendOnBoardingOperation(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("sendOnBoardingOperation", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "sendOnBoardingOperation")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Same "data" array shape under the method name "validateMTAN". createFooterWriter wraps it
    // for validateMtan, even though the lambda writes the whole request body and not only its
    // footers.
    fun writeValidateMTAN(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("validateMTAN", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "validateMTAN")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Same "data" array shape under the method name "activateRedistribution". createBodyWriter2
    // wraps it for activateRedistribution, and the response is read with
    // parseRedistributionOperation.
    fun writeActivateRedistribution(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("activateRedistribution", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "activateRedistribution")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Same "data" array shape under the method name "checkIfExistingAPersonByEgn".
    // createHeadersWriter wraps it for checkExistingPerson, and that lambda writes the complete
    // request body as well.
    fun writeCheckIfExistingAPersonByEgn(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("checkIfExistingAPersonByEgn", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "checkIfExistingAPersonByEgn")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Same "data" array shape under the method name "checkMasterPassword". listWriter wraps it for
    // checkMasterPassword.
    fun writeCheckMasterPassword(params: List<*>, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("checkMasterPassword", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "checkMasterPassword")
        gen.writeFieldName("params")
        gen.writeStartObject()
        gen.writeFieldName("data")
        gen.writeStartArray()
        params.forEach { pair ->
            writeKeyValuePair(pair as KeyValuePair, false, gen)
        }
        gen.writeEndArray()
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Writes params as {"clientPublicKey": ...}. stringWriter wraps it for
    // createOnBoardingSession, whose response is read by parseOnBoardingSession.
    fun writeCreateSessionForOnBoarding(clientPublicKey: String?, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("createSessionForOnBoarding", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "createSessionForOnBoarding")
        gen.writeFieldName("params")
        gen.writeStartObject()
        // A null clientPublicKey gives "clientPublicKey": null.
        gen.writeStringField("clientPublicKey", clientPublicKey)
        gen.writeEndObject()
        writeLong(0, gen)
    }

    // Writes params as {"activationId": ...}. deleteActivationWriter wraps it for
    // deleteServiceActivation, whose boolean result is read directly from the "result" token.
    fun writeDeleteServiceActivationById(activationId: String?, outputStream: OutputStream) {
        val gen = jsonFactory.createGenerator(outputStream, JsonEncoding.UTF8)
        writeKeyedString("deleteServiceActivationById", gen)
        gen.writeFieldName("headers")
        writeMap(headers, gen)
        gen.writeStringField("method", "deleteServiceActivationById")
        gen.writeFieldName("params")
        gen.writeStartObject()
        // A null activationId gives "activationId": null.
        gen.writeStringField("activationId", activationId)
        gen.writeEndObject()
        writeLong(0, gen)
    }

	//Sends the request and reads the typed result from the JSON-RPC response
	public override fun requestMtan(data: List<*>) : RedistributionOperation {
		// The authenticator hears the same method name here as it does in both handleFailure calls
		// below. It is told before the request body exists, so anything it changes on this client
		// at this point is already in place when the body is written.
		authenticator.onHeadersPrepared(this, "requestMTAN")
		// Request phase. A failure of execute itself becomes code 1002, "Response error", and a
		// non-2xx status throws ApiFailureException. The outer catch lets any ApiException2
		// through unchanged and wraps everything else as code 1001, "General request error". None
		// of these failures reaches handleFailure, because that catch lies outside the parsing
		// try.
		val rawStream = try {
			val streamLambda = JsonRequestBody(requestMTANWriter(data), authenticator)
			val serverResponse = try {
				httpClient.newCall(this.newRequestBuilder().post(streamLambda).build()).execute()
			} catch (e : Exception) {
				throw ApiException2(1002, "Response error", e)
			}
			if (!serverResponse.isSuccessful) {
				throw ApiFailureException(serverResponse.code, serverResponse.message)
			}
			// The response body is nullable in OkHttp. Its byte stream, or null when there is no
			// body, is what the parser below reads.
			serverResponse.body?.byteStream()
		} catch (e : Exception) {
			// In the wrapping branch, e is never an ApiException2, so the safe cast yields null
			// and the wrapper's code comes out as 1001.
			throw if (e is ApiException2) e else ApiException2((e as? ApiException2)?.code ?: 1001, "General request error", e)
		}
		try {
			// Parsing starts only after the request phase has returned a stream. A failure here,
			// in the loop or in the null check goes through the catch below, which reports it to
			// handleFailure before rethrowing it unchanged.
			val parser = this.jsonFactory.createParser(rawStream)
			var result : RedistributionOperation? = null
			// use closes the parser on every exit, including the throws from the version check and
			// from readError. Under Jackson's default settings, closing the parser also closes the
			// response stream it reads.
			parser.use {
				// Steps onto the root START_OBJECT. After that, each loop step lands on a
				// top-level field name, and each branch must consume exactly that field's value so
				// the next step reaches the following name or the closing brace.
				parser.nextToken()
				while (parser.nextToken() !== JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"jsonrpc" -> {
							// nextTextValue moves onto the value and returns it only if it is a
							// string. A numeric 2.1 therefore reads as null and fails this check
							// just as a different version string would.
							if (parser.nextTextValue() != "2.1") {
								throw ApiException2(1001, "Incorrect protocol version")
							}
						}
						"result" -> {
							// The result parser is called with a null type, so it steps onto the
							// object itself and expects "data#type" as the first field. If
							// "result" appears twice, the later value wins.
							result = parseRedistributionOperation(null, parser)
						}
						"error" -> this.readError(parser)
						"headers" -> this.readHeaders(parser)
						else -> this.skipObject(parser)
					}
				}
				// Reached only when the whole response object was read without a throw. Passing
				// null as the third argument is how handleFailure is told that this call produced
				// no error.
				authenticator.handleFailure(this, "requestMTAN", null)
			}
			// A response that never contained a "result" field ends here as code 1001. The
			// exception is thrown inside the try, so the catch below also sees it.
			return result ?: throw ApiException2(1001, "Response is NULL")
		} catch (e : Exception) {
			authenticator.handleFailure(this, "requestMTAN", e)
			throw e
		}
	}

	//Sends the request and reads the typed result from the JSON-RPC response
	public override fun getOnBoardingProducts() : OnBoardingProducts {
		// Handles the request and response exactly like requestMtan. The body comes from
		// buildOnBoardingRequest, so params is null, and "result" is read by
		// parseOnBoardingProducts, including its nested product list.
		authenticator.onHeadersPrepared(this, "getOnBoardingProducts")
		val rawStream = try {
			val streamLambda = JsonRequestBody(this.buildOnBoardingRequest(), authenticator)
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
				while (parser.nextToken() !== JsonToken.END_OBJECT) {
					when (parser.currentName) {
						"jsonrpc" -> {
							if (parser.nextTextValue() != "2.1") {
								throw ApiException2(1001, "Incorrect protocol version")
							}
						}
						"result" -> {
							result = parseOnBoardingProducts(null, parser)
						}
						"error" -> this.readError(parser)
						"headers" -> this.readHeaders(parser)
						else -> this.skipObject(parser)
					}
				}
				authenticator.handleFailure(this, "getOnBoardingProducts", null)
			}
			return result ?: throw ApiException2(1001, "Response is NULL")
		} catch (e : Exception) {
			authenticator.handleFailure(this, "getOnBoardingProducts", e)
			throw e
		}
	}

	// Every typed parser in this class asks this provider for an instance first. When config is
	// null, or createDataObject returns null, the parser falls back to the model's no-argument
	// constructor and fills that instead.
	public override val typeResolver : ModelProvider? get() {
		return this.config
	}

	//Reads the object's fields; without a tag the leading "data#type" field is consumed first
	override fun parseActionJalnevelSetupProfile(tag : String?, reader : JsonParser, objectStarted : Boolean) : ActionJalnevelSetupProfile {
		// A non-null tag means a dispatcher such as parseActionAbstract has already read
		// "data#type" and the parser is positioned inside the object. Only with a null tag does
		// this method read the type header itself.
		if (tag == null) {
			if (!objectStarted) {
				// Without objectStarted, the parser still sits before the object, so this step
				// lands on its START_OBJECT. nextFieldName then requires the type field to be the
				// very first name; an empty object gives null there and fails the same way.
				reader.nextToken()
			}
			if (reader.nextFieldName() != "data#type") {
				throw ApiException2(1001, "Data type missing")
			}
			// The type text is consumed and discarded, because the concrete class is already fixed
			// by which parser was called.
			reader.nextTextValue()
		}
		val profile = typeResolver?.createDataObject(ActionJalnevelSetupProfile::class) as ActionJalnevelSetupProfile?
			?: ActionJalnevelSetupProfile()
		// Field order does not matter, and unknown fields are skipped whole. Several JSON names
		// map onto differently named properties: "postUnSuccessAction" to secondaryAction,
		// "postSuccessAction" to primaryAction, "icon" to image and "title" to label.
		while (reader.nextToken() != JsonToken.END_OBJECT) {
			when (reader.currentName) {
				"postUnSuccessAction" -> profile.secondaryAction = parseActionAbstract(null, reader)
				"profileSetupData" -> profile.profileSetupData = parseJalnevelProfileSetupData(null, reader)
				"icon" -> profile.image = parseImageInfo(null, reader)
				"title" -> {
					reader.nextToken()
					// Scalar fields step onto their value first. text then gives the string, or
					// the JSON spelling of a number or literal, so a JSON null arrives as the text
					// "null".
					profile.label = reader.text
				}
				"postSuccessAction" -> profile.primaryAction = parseActionAbstract(null, reader)
				else -> this.skipObject(reader)
			}
		}
		// validate runs once every field has been read, so it sees the finished object. What it
		// checks is defined by the model class, not here.
		profile.validate()
		return profile
	}

	//Reads the object's fields; without a tag the leading "data#type" field is consumed first
	override fun parseActionJalnevelSign(tag : String?, reader : JsonParser, objectStarted : Boolean) : ActionJalnevelSign {
		// Follows the same header rule and field mapping as parseActionJalnevelSetupProfile. It
		// adds "single" and "transactionId" to those fields.
		if (tag == null) {
			if (!objectStarted) {
				reader.nextToken()
			}
			if (reader.nextFieldName() != "data#type") {
				throw ApiException2(1001, "Data type missing")
			}
			reader.nextTextValue()
		}
		val sign = typeResolver?.createDataObject(ActionJalnevelSign::class) as ActionJalnevelSign?
			?: ActionJalnevelSign()
		while (reader.nextToken() != JsonToken.END_OBJECT) {
			when (reader.currentName) {
				"single" -> {
					reader.nextToken()
					// "single" is read with booleanValue into signed, so its value has to be a
					// JSON true or false; any other token fails inside the parser.
					sign.signed = reader.booleanValue
				}
				"postUnSuccessAction" -> sign.secondaryAction = parseActionAbstract(null, reader)
				"profileSetupData" -> sign.profileSetupData = parseJalnevelProfileSetupData(null, reader)
				"icon" -> sign.image = parseImageInfo(null, reader)
				"title" -> {
					reader.nextToken()
					sign.label = reader.text
				}
				"postSuccessAction" -> sign.primaryAction = parseActionAbstract(null, reader)
				"transactionId" -> {
					reader.nextToken()
					sign.transactionId = reader.text
				}
				else -> this.skipObject(reader)
			}
		}
		sign.validate()
		return sign
	}

    // Reads a registration action whose result key and flow state travel with it. "responseKey" is
    // stored in optionalData, "postFailureAction" in secondaryAction and "postSuccessAction" in
    // primaryAction, while "registrationFlowState" and "fetchData" keep their own names.
    override fun parseActionMastercardRegistration(
        typeName: String?,
        reader: JsonParser,
        startConsumed: Boolean
    ): ActionMastercardRegistration {
        // Without a known type the object has to start with its "data#type" field
        if (typeName == null) {
            if (!startConsumed) {
                reader.nextToken()
            }
            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }
            reader.nextTextValue()
        }
        val resolver = typeResolver
        val registration = resolver?.createDataObject(ActionMastercardRegistration::class) as ActionMastercardRegistration?
            ?: ActionMastercardRegistration()
        // Each recognised field ends with continue, so the skipObject after the when runs only for
        // unknown names or a null current name. Removing a continue would make that branch also
        // skip the value of the field that follows.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName != null) {
                when (currentName) {
                    "fetchData" -> {
                        registration.fetchData = parseFetchData(null, reader)
                        continue
                    }
                    "icon" -> {
                        registration.image = parseImageInfo(null, reader)
                        continue
                    }
                    "title" -> {
                        reader.nextToken()
                        registration.label = reader.text
                        continue
                    }
                    "postSuccessAction" -> {
                        registration.primaryAction = parseActionAbstract(null, reader)
                        continue
                    }
                    "registrationFlowState" -> {
                        reader.nextToken()
                        registration.registrationFlowState = reader.text
                        continue
                    }
                    "postFailureAction" -> {
                        registration.secondaryAction = parseActionAbstract(null, reader)
                        continue
                    }
                    "responseKey" -> {
                        reader.nextToken()
                        registration.optionalData = reader.text
                        continue
                    }
                }
            }
            skipObject(reader)
        }
        registration.validate()
        return registration
    }

    // Posts isUserEligibleForRedistribution with {"userId": userId} and returns the boolean
    // "result". The error codes and the handleFailure reporting are the same as in requestMtan.
    override fun checkRedistributionEligibility(userId: String): Boolean {
        authenticator.onHeadersPrepared(this, "isUserEligibleForRedistribution")
        val stream: java.io.InputStream?
        try {
            val function = isUserEligibleForRedistributionWriter(userId)
            val body = JsonRequestBody(function, authenticator)
            val response = try {
                httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }
            if (!response.isSuccessful) {
                throw ApiFailureException(response.code, response.message)
            }
            stream = response.body?.byteStream()
        } catch (e: Exception) {
            // typed is e itself when e is already an ApiException2. Otherwise it is a new wrapper
            // whose code expression resolves to 1001, because e is not an ApiException2 on that
            // path.
            val typed = e as? ApiException2 ?: ApiException2(
                (e as? ApiException2)?.errorCode ?: 1001,
                "General request error",
                e
            )
            throw typed
        }
        val parser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            authenticator.handleFailure(this, "isUserEligibleForRedistribution", e)
            throw e
        }
        try {
            // use returns the value of the lambda's last expression, so the nullable Boolean built
            // inside the loop flows out as result.
            val result = parser.use {
                parser.nextToken()
                var result: Boolean? = null
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    val fieldName = parser.currentName
                    if (fieldName != null) {
                        when (fieldName) {
                            "jsonrpc" -> {
                                if (parser.nextTextValue() != "2.1") {
                                    throw ApiException2(1001, "Incorrect protocol version")
                                }
                                continue
                            }
                            "result" -> {
                                parser.nextToken()
                                // booleanValue accepts only a JSON true or false. Any other
                                // "result" value, including null, fails inside the parser and is
                                // reported through the catch below, not through the "Response is
                                // NULL" check.
                                result = parser.booleanValue
                                continue
                            }
                            "error" -> {
                                readError(parser)
                                continue
                            }
                            "headers" -> {
                                readHeaders(parser)
                                continue
                            }
                        }
                    }
                    skipObject(parser)
                }
                authenticator.handleFailure(this, "isUserEligibleForRedistribution", null)
                result
            }
            // Reached only when the response carried no "result" field at all.
            if (result == null) {
                throw ApiException2(1001, "Response is NULL")
            }
            return result
        } catch (e: Exception) {
            authenticator.handleFailure(this, "isUserEligibleForRedistribution", e)
            throw e
        }
    }

    // Keeps only "title", stored as label, and "icon", stored as image. Every other field of the
    // popup object is skipped with its whole value.
    override fun parseActionShowNotificationsPermissionPopup(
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
        val resolver = typeResolver
        val popup = resolver?.createDataObject(ActionShowNotificationsPermissionPopup::class) as ActionShowNotificationsPermissionPopup?
            ?: ActionShowNotificationsPermissionPopup()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName != null) {
                when (currentName) {
                    "title" -> {
                        reader.nextToken()
                        popup.label = reader.text
                        continue
                    }
                    "icon" -> {
                        popup.image = parseImageInfo(null, reader)
                        continue
                    }
                }
            }
            skipObject(reader)
        }
        popup.validate()
        return popup
    }

    // Reads a photo action together with its size limits, its screen texts and the key-value list
    // sent with it. Unknown fields are skipped, and the object is validated after its closing
    // brace.
    override fun parseActionTakePhoto(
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
        val resolver = typeResolver
        val photo = resolver?.createDataObject(ActionTakePhoto::class) as ActionTakePhoto?
            ?: ActionTakePhoto()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName != null) {
                when (currentName) {
                    "imageMaxHeight" -> {
                        reader.nextToken()
                        // The three image limits are read as ints into positional properties:
                        // "imageMaxHeight" into firstValue, "imageMaxWidth" into secondValue and
                        // "imageQuality" into thirdValue.
                        photo.firstValue = reader.intValue
                        continue
                    }
                    "screenData" -> {
                        photo.screenData = parseTakePhotoScreenData(null, reader)
                        continue
                    }
                    "data" -> {
                        // A fresh list replaces any earlier items, so a repeated "data" field
                        // keeps only its last array. The first nextToken lands on START_ARRAY, and
                        // each loop step lands on an element's START_OBJECT. That is why
                        // parseKeyValuePair is told, with true, that the object has already
                        // started.
                        photo.items = ArrayList()
                        reader.nextToken()
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            (photo.items as MutableList<KeyValuePair>).add(parseKeyValuePair(null, reader, true))
                        }
                        continue
                    }
                    "icon" -> {
                        photo.image = parseImageInfo(null, reader)
                        continue
                    }
                    "title" -> {
                        reader.nextToken()
                        photo.label = reader.text
                        continue
                    }
                    "postSuccessAction" -> {
                        // "postSuccessAction" here is parsed with parseActionRequest into request,
                        // not with parseActionAbstract as in the other action parsers.
                        photo.request = parseActionRequest(null, reader)
                        continue
                    }
                    "imageQuality" -> {
                        reader.nextToken()
                        photo.thirdValue = reader.intValue
                        continue
                    }
                    "imageMaxWidth" -> {
                        reader.nextToken()
                        photo.secondValue = reader.intValue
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

    // Opens the root object and writes the protocol version first. It writes the same "2.1" that
    // the response loops demand back.
    fun writeKeyedString(methodName: String, writer: JsonGenerator) {
        writer.writeStartObject()
        writer.writeStringField("jsonrpc", "2.1")
    }

    // Posts validateMTAN with the body from createFooterWriter and returns the parsed
    // RedistributionOperation. Inside the response's run block, a successful status yields the
    // body stream and any other status throws ApiFailureException.
    override fun validateMtan(data: List<*>): RedistributionOperation {
        authenticator.onHeadersPrepared(this, "validateMTAN")
        val stream = try {
            val response = try {
                httpClient.newCall(
                    newRequestBuilder().post(
                        JsonRequestBody(createFooterWriter(data), authenticator)
                    ).build()
                ).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }
            response.run {
                if (isSuccessful) {
                    body?.byteStream()
                } else {
                    throw ApiFailureException(code, message)
                }
            }
        } catch (ex: Exception) {
            // Wraps with a plain safe cast: an ApiException2, including the 1002 thrown above,
            // passes through with its own code, and anything else becomes 1001.
            throw ex as? ApiException2
                ?: ApiException2(1001, "General request error", ex)
        }
        // A parser that cannot be created is reported to handleFailure before being rethrown, the
        // same treatment later parse failures get.
        val localParser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            authenticator.handleFailure(this, "validateMTAN", e)
            throw e
        }
        try {
            var payload: RedistributionOperation? = null
            localParser.use { parser ->
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        "result" -> payload = parseRedistributionOperation(null, parser)
                        "error" -> readError(parser)
                        "jsonrpc" -> {
                            if (parser.nextTextValue() != "2.1") throw ApiException2(
                                1001,
                                "Incorrect protocol version"
                            )
                        }

                        "headers" -> readHeaders(parser)
                        else -> skipObject(parser)
                    }
                }
                authenticator.handleFailure(this, "validateMTAN", null)
            }
            return payload ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            // Every failure after the parser exists is passed to authenticator.handleFailure with its cause
            // and then rethrown.
            authenticator.handleFailure(this, "validateMTAN", e)
            throw e
        }
    }

    override fun parseGoogleWalletData(name: String?, parser: JsonParser, skipName: Boolean): GoogleWalletData {
        if (name == null) {
            // Compresses the header check into one run block but keeps the shared rule: step onto
            // the object unless skipName is set, then require "data#type" as the first name.
            parser.run { if (!skipName) nextToken(); if (nextFieldName() != "data#type") throw ApiException2(1001, "Data type missing") }
            parser.nextTextValue()
        }

        val walletData = typeResolver?.createDataObject(GoogleWalletData::class) as GoogleWalletData? ?: GoogleWalletData()
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            // "cardOrientation" is stored in extraData. The two images go to primaryImage from
            // "cardImage" and to secondaryImage from "logoImage"; the other strings keep their
            // JSON names.
            when (parser.currentName) {
                "ccId" -> walletData.ccId = parser.run { nextToken(); text }
                "tokenRefIds" -> {
                    // Each tokenRefIds element is taken as its text. The list is replaced rather
                    // than appended to, so if the field repeats, only the last array is kept.
                    walletData.tokenRefIds = ArrayList()
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) (walletData.tokenRefIds as MutableList<String>).add(parser.text)
                }

                "cardId" -> walletData.cardId = parser.run { nextToken(); text }
                "cardSecret" -> walletData.cardSecret = parser.run { nextToken(); text }
                "cardName" -> walletData.cardName = parser.run { nextToken(); text }
                "cardType" -> walletData.cardType = parser.run { nextToken(); text }
                "cardOrientation" -> walletData.extraData = parser.run { nextToken(); text }
                "cardImage" -> walletData.primaryImage = parseImageInfo(null, parser)
                "logoImage" -> walletData.secondaryImage = parseImageInfo(null, parser)
                "fetchData" -> walletData.fetchData = parseFetchData(null, parser)
                else -> skipObject(parser)
            }
        }
        (walletData).validate()
        return walletData
    }

    override fun parseJalnevelProfileSetupData(name: String?,parser: JsonParser, skipName: Boolean): JalnevelProfileSetupData {
        if (name == null) {
            parser.run { if (!skipName) nextToken(); if (nextFieldName() != "data#type") throw ApiException2(1001, "Data type missing") }
            parser.nextTextValue()
        }

        val setupData = typeResolver?.createDataObject(JalnevelProfileSetupData::class) as JalnevelProfileSetupData?
            ?: JalnevelProfileSetupData()
        // "email" is kept in extraData. The other four strings, including "egn", keep their JSON
        // names.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "telephoneNumber" -> setupData.telephoneNumber = parser.run { nextToken(); text }
                "identityCardNumber" -> setupData.identityCardNumber = parser.run { nextToken(); text }
                "setupProfileTransactionId" -> setupData.setupProfileTransactionId = parser.run { nextToken(); text }
                "egn" -> setupData.egn = parser.run { nextToken(); text }
                "email" -> setupData.extraData = parser.run { nextToken(); text }
                else -> skipObject(parser)
            }
        }
        (setupData).validate()
        return setupData
    }

    // Posts createSessionForOnBoarding with the client public key and returns the session read by
    // parseOnBoardingSession. It handles the request, the errors and the handleFailure calls the
    // same way as validateMtan.
    override fun createOnBoardingSession(clientPublicKey: String): OnBoardingSession {
        authenticator.onHeadersPrepared(this, "createSessionForOnBoarding")
        val stream = try {
            val response = try {
                httpClient.newCall(
                    newRequestBuilder().post(
                        JsonRequestBody(stringWriter(clientPublicKey), authenticator)
                    ).build()
                ).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }
            response.run {
                if (isSuccessful) {
                    body?.byteStream()
                } else {
                    throw ApiFailureException(code, message)
                }
            }
        } catch (ex: Exception) {
            throw ex as? ApiException2
                ?: ApiException2(1001, "General request error", ex)
        }
        val localParser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            authenticator.handleFailure(this, "createSessionForOnBoarding", e)
            throw e
        }
        try {
            var payload: OnBoardingSession? = null
            localParser.use { parser ->
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        "result" -> payload = parseOnBoardingSession(null, parser)
                        "error" -> readError(parser)
                        "jsonrpc" -> {
                            if (parser.nextTextValue() != "2.1") throw ApiException2(
                                1001,
                                "Incorrect protocol version"
                            )
                        }

                        "headers" -> readHeaders(parser)
                        else -> skipObject(parser)
                    }
                }
                authenticator.handleFailure(this, "createSessionForOnBoarding", null)
            }
            return payload ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, "createSessionForOnBoarding", e)
            throw e
        }
    }

    /**
     * Resend activation code.
     *
     * @return result of the call
     */
    override fun resendActivationCode(data: List<*>): String {
        authenticator.onHeadersPrepared(this, "resendActivationCode")

        // The request goes out in two layers. Only the call itself is wrapped as code 1002, and
        // the outer catch turns any other non-ApiException2 into code 1001.
        val stream = try {
            // cmd is the writer lambda from resendActivationCodeWriter. When JsonRequestBody runs
            // it, it writes {"data": [...]} params from the list.
            val cmd = resendActivationCodeWriter(data)
            val body = JsonRequestBody(cmd, authenticator)

            val response = try {
                httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }

            if (!response.isSuccessful) {
                throw ApiFailureException(response.code, response.message)
            }

            response.body?.byteStream()
        } catch (e: Exception) {
            // ApiException2, including the 1002 wrapper above, is rethrown unchanged so its code is
            // not masked by the generic 1001.
            if (e !is ApiException2) {
                throw ApiException2(1001, "General request error", e)
            } else {
                throw e
            }
        }

        // From here on, every failure is reported through handleFailure before it is rethrown.
        val parser = try {
            jsonFactory.createParser(stream)
        } catch (e: Exception) {
            authenticator.handleFailure(this, "resendActivationCode", e)
            throw e
        }

        // The elvis after use turns a missing result into the 1001 error. Because the elvis sits
        // inside this try, the catch below sees that error as well.
        return try {
            parser.use {
                var result: String? = null
                parser.nextToken()

                while (parser.nextToken() != JsonToken.END_OBJECT) when (parser.currentName) {
                    "jsonrpc" -> if (parser.nextTextValue() != PROTOCOL_VERSION) {
                        throw ApiException2(1001, "Incorrect protocol version")
                    }
                    "error" -> readError(parser)

                    "result" -> {
                        // The result is taken as text. A string is returned as it is, while a
                        // number or literal comes back in its JSON spelling, so a JSON null result
                        // becomes the text "null" rather than a missing-result error.
                        parser.nextToken(); result = parser.text
                    }

                    "headers" -> readHeaders(parser)
                    else -> skipObject(parser)
                }

                authenticator.handleFailure(this, "resendActivationCode", null)
                result
            } ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, "resendActivationCode", e)
            throw e
        }
    }

    // Copies a flat object of string pairs from a response into headers. Keys already in the map
    // are overwritten and keys that are not returned are kept.
    @Throws(java.io.IOException::class)
    fun readHeaders(reader: JsonParser) {
        // Steps from the "headers" name onto its START_OBJECT.
        reader.nextToken()
        // Each field passes through this loop twice. On the FIELD_NAME token, currentName and text
        // both give the name; on the value token, currentName is still the name while text is the
        // value. So {"k":"v"} first stores k→k and then overwrites it with k→v.
        while (reader.nextToken() != JsonToken.END_OBJECT) headers[reader.currentName] = reader.text
    }

    // Types with no app-specific handling are delegated to the shared default functions. Each is
    // passed this client as the deserializer to use, along with the same three arguments it
    // received.
    override fun parseActionLEOperation(type: String?, parser: JsonParser, fallback: Boolean): ActionLEOperation {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionLEOperation(this, type, parser, fallback)
    }

    override fun parseActionDialogWrapper(type: String?, parser: JsonParser, fallback: Boolean): ActionDialogWrapper {
        return ModelDeserializer.ModelDeserializerDefaults.readActionDialogWrapper(this, type, parser, fallback)
    }

    override fun parseActionPersistElement(type: String?, parser: JsonParser, fallback: Boolean): ActionPersistElement {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionPersistElement(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseAEAnimation(type: String?, parser: JsonParser, fallback: Boolean): AEAnimation {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEAnimation(this, type, parser, fallback)
    }

    override fun parseBackStackNavigate(type: String?, parser: JsonParser, fallback: Boolean): BackStackNavigate {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeBackStackNavigate(this, type, parser, fallback)
    }

    override fun parseFileInfo(type: String?, parser: JsonParser, fallback: Boolean): FileInfo {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeFileInfo(this, type, parser, fallback)
    }

    override fun parseActionPersistSessionSecure(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ActionPersistSessionSecure {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionPersistSessionSecure(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseScanDataReference(type: String?, parser: JsonParser, fallback: Boolean): ScanDataReference {
        return ModelDeserializer.ModelDeserializerDefaults.readScanDataReference(this, type, parser, fallback)
    }

    override fun parseImgFilterResize(type: String?, parser: JsonParser, fallback: Boolean): ImgFilterResize {
        return ModelDeserializer.ModelDeserializerDefaults.parseImgFilterResize(this, type, parser, fallback)
    }

    // Carries every card field of parseGoogleWalletData except "cardName". It adds four styled
    // lines read with parseStyledString: "startLine1" into titleText, "startLine2" into
    // subtitleText, "startLine3" into noteText and "endLine3" into footerText.
    override fun parseSybeTraData(type: String?, reader: JsonParser, fallback: Boolean): SybeTraData {
        if (type == null) {
            if (!fallback) {
                reader.nextToken()
            }

            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }

            reader.nextTextValue()
        }

        // As in every typed parser, the instance comes from the type resolver when it supplies one
        // and from the no-argument constructor otherwise.
        val instance = typeResolver?.createDataObject(SybeTraData::class) as SybeTraData? ?: SybeTraData()

        // The when is the whole loop body. Each branch reads one field's value, and the else
        // branch skips whatever value an unknown name has.
        while (reader.nextToken() != JsonToken.END_OBJECT) when (reader.currentName) {
            "startLine1" -> instance.titleText = parseStyledString(null, reader)
            "startLine2" -> instance.subtitleText = parseStyledString(null, reader)
            "startLine3" -> instance.noteText = parseStyledString(null, reader)
            "logoImage" -> instance.secondaryImage = parseImageInfo(null, reader)
            "tokenRefIds" -> {
                instance.tokenRefIds = ArrayList()
                reader.nextToken()
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    (instance.tokenRefIds as MutableList<String>).add(reader.text)
                }
            }

            "cardImage" -> instance.primaryImage = parseImageInfo(null, reader)
            "ccId" -> {
                reader.nextToken(); instance.ccId = reader.text
            }

            "endLine3" -> instance.footerText = parseStyledString(null, reader)
            "cardOrientation" -> {
                reader.nextToken(); instance.extraData = reader.text
            }

            "cardId" -> {
                reader.nextToken(); instance.cardId = reader.text
            }

            "cardSecret" -> {
                reader.nextToken(); instance.cardSecret = reader.text
            }

            "cardType" -> {
                reader.nextToken(); instance.cardType = reader.text
            }

            "fetchData" -> instance.fetchData = parseFetchData(null, reader)
            else -> skipObject(reader)
        }

        instance.validate()
        return instance
    }

    override fun parseActionNavigateSignedPIN(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ActionNavigateSignedPIN {
        return ModelDeserializer.ModelDeserializerDefaults.readActionNavigateSignedPIN(this, type, parser, fallback)
    }

    override fun parseConstraintType(type: String?, parser: JsonParser, fallback: Boolean): ConstraintType {
        return ModelDeserializer.ModelDeserializerDefaults.parseConstraintType(this, type, parser, fallback)
    }

    override fun parseActionNavigate(type: String?, parser: JsonParser, fallback: Boolean): ActionNavigate {
        return ModelDeserializer.ModelDeserializerDefaults.readActionNavigate(this, type, parser, fallback)
    }

    override fun parseGooglePayWalletData(type: String?, parser: JsonParser, fallback: Boolean): GooglePayWalletData {
        return ModelDeserializer.ModelDeserializerDefaults.readGooglePayWalletData(this, type, parser, fallback)
    }

    override fun parseActionProxySigned(type: String?, parser: JsonParser, fallback: Boolean): ActionProxySigned {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeActionProxySigned(this, type, parser, fallback)
    }

    override fun parseActionQuit(type: String?, parser: JsonParser, fallback: Boolean): ActionQuit {
        return ModelDeserializer.ModelDeserializerDefaults.readQuit(this, type, parser, fallback)
    }

    override fun parseChartDataLine(type: String?, parser: JsonParser, fallback: Boolean): ChartDataLine {
        return ModelDeserializer.ModelDeserializerDefaults.readChartDataLine(this, type, parser, fallback)
    }

    // Calls getFastCheckData with a null id and the filters as the "data" array, then returns the
    // result as its text. The name neither ends in "Public" nor starts with "getPOI", so call runs
    // the removeHeader step first.
    override fun buildQuery(categoryFilters: List<*>?): String {
        return call("getFastCheckData", null, categoryFilters) { it.nextToken(); it.text }
    }

    override fun parseListOperationInsert(type: String?, parser: JsonParser, fallback: Boolean): ListOperationInsert {
        return ModelDeserializer.ModelDeserializerDefaults.parseListOperationInsert(this, type, parser, fallback)
    }

    override fun parseAEProgressBar(type: String?, parser: JsonParser, fallback: Boolean): AEProgressBar {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEProgressBar(this, type, parser, fallback)
    }

    override fun parseValueBoundCompareValue(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ValueBoundCompareValue {
        return ModelDeserializer.ModelDeserializerDefaults.readValueBoundCompareValue(this, type, parser, fallback)
    }

    // Returns the shared instance, not a copy. A caller that changes its pattern or zone changes
    // it for every later user of this client.
    fun getDateFormat(): SimpleDateFormat = dateFormat

    override fun parseAEScreenInstantPayment(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEScreenInstantPayment {
        return ModelDeserializer.ModelDeserializerDefaults.parseAEScreenInstantPayment(this, type, parser, fallback)
    }

    override fun parseKeyImagePair(type: String?, parser: JsonParser, fallback: Boolean): KeyImagePair {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeKeyImagePair(this, type, parser, fallback)
    }

    override fun parseAEDecoratorConstraint(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEDecoratorConstraint {
        return ModelDeserializer.ModelDeserializerDefaults.readDecoratorConstraint(this, type, parser, fallback)
    }

    /**
     * Follows the same discriminator rules as readSybeTraData. Without a type, "data#type" must
     * be the first field.
     */
    override fun parseOnBoardingOperation(type: String?, reader: JsonParser, fallback: Boolean): OnBoardingOperation {
        // With a null type, the parser steps onto the object unless fallback is set, then requires
        // and consumes the "data#type" field.
        if (type == null) {
            if (!fallback) {
                reader.nextToken()
            }

            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }

            reader.nextTextValue()
        }

        val instance = typeResolver?.createDataObject(OnBoardingOperation::class) as OnBoardingOperation? ?: OnBoardingOperation()

        // Only the three status and payload strings are kept. encryptedResponseBody is stored as
        // received, without decoding, and any other field is skipped.
        while (reader.nextToken() != JsonToken.END_OBJECT) when (reader.currentName) {
            "statusMessage" -> {
                reader.nextToken(); instance.statusMessage = reader.text
            }

            "encryptedResponseBody" -> {
                reader.nextToken(); instance.encryptedResponseBody = reader.text
            }

            "statusCode" -> {
                reader.nextToken(); instance.statusCode = reader.text
            }

            else -> skipObject(reader)
        }

        instance.validate()
        return instance
    }

    override fun parseAEInputCheckbox(type: String?, parser: JsonParser, fallback: Boolean): AEInputCheckbox {
        return ModelDeserializer.ModelDeserializerDefaults.readAEInputCheckbox(this, type, parser, fallback)
    }

    override fun parseAEIconPicker(type: String?, parser: JsonParser, fallback: Boolean): AEIconPicker {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEIconPicker(this, type, parser, fallback)
    }

    override fun parseScanScreenActionSelectFile(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ScanScreenActionSelectFile {
        return ModelDeserializer.ModelDeserializerDefaults.fillScanScreenActionSelectFile(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseTrackDataAction(type: String?, parser: JsonParser, fallback: Boolean): TrackDataAction {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeTrackDataAction(this, type, parser, fallback)
    }

    override fun parseCenterXConstraintType(type: String?, parser: JsonParser, fallback: Boolean): CenterXConstraintType {
        return ModelDeserializer.ModelDeserializerDefaults.readCenterXConstraintType(this, type, parser, fallback)
    }

    override fun parseYAxisConstraintType(type: String?, parser: JsonParser, fallback: Boolean): YAxisConstraintType {
        return ModelDeserializer.ModelDeserializerDefaults.readYAxisConstraintType(this, type, parser, fallback)
    }

    override fun parseAEGroupHorizontal(type: String?, parser: JsonParser, fallback: Boolean): AEGroupHorizontal {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEGroupHorizontal(this, type, parser, fallback)
    }

    override fun parseAEInput(type: String?, parser: JsonParser, fallback: Boolean): AEInput {
        return ModelDeserializer.ModelDeserializerDefaults.readAEInput(this, type, parser, fallback)
    }

    override fun parseAEScreenScanCode(type: String?, parser: JsonParser, fallback: Boolean): AEScreenScanCode {
        return ModelDeserializer.ModelDeserializerDefaults.parseAEScreenScanCode(this, type, parser, fallback)
    }

    override fun parseAEPromoBannerWithButton(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEPromoBannerWithButton {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeAEPromoBannerWithButton(
            this,
            type,
            parser,
            fallback
        )
    }

    override fun parseImageColor(type: String?, parser: JsonParser, fallback: Boolean): ImageColor {
        return ModelDeserializer.ModelDeserializerDefaults.readImageColor(this, type, parser, fallback)
    }

    override fun parseAEScreenSwipeableHeaders(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEScreenSwipeableHeaders {
        return ModelDeserializer.ModelDeserializerDefaults.readScreenSwipeableHeaders(this, type, parser, fallback)
    }

    override fun parseAEScreenGenerateCode(type: String?, parser: JsonParser, fallback: Boolean): AEScreenGenerateCode {
        return ModelDeserializer.ModelDeserializerDefaults.deserializeScreenGenerateCode(this, type, parser, fallback)
    }

    override fun parseActionTokenFunctionMAC(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): ActionTokenFunctionMAC {
        return ModelDeserializer.ModelDeserializerDefaults.parseActionTokenFunctionMAC(this, type, parser, fallback)
    }

    override fun parseAEChartBarOverviewHorizontal(
        type: String?,
        parser: JsonParser,
        fallback: Boolean
    ): AEChartBarOverviewHorizontal {
        return ModelDeserializer.ModelDeserializerDefaults.readAEChartBarOverviewHorizontal(
            this,
            type,
            parser,
            fallback
        )
    }


  // Reads one product entry of the onboarding list into its eight text fields.
  // parseOnBoardingProducts calls it for each array element with startObjectConsumed set, so there
  // it expects "data#type" as the first name without stepping onto the object.
  override fun parseOnBoardingProduct(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): OnBoardingProduct {
    // Without a known type name the object must start with a "data#type" field.
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    // Prefer an instance supplied by the type resolver, else create a new one.
    val result = typeResolver?.createDataObject(OnBoardingProduct::class) as OnBoardingProduct? ?: OnBoardingProduct()
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val name = reader.currentName
      // jump is declared inside the loop so that both the unknown-name branch and the null-name
      // branch share one skip call, which consumes exactly the skipped field's value.
      fun jump() {
        skipObject(reader)
      }
      if (name != null) when (name) {
        "productGUID" -> {
          reader.nextToken()
          result.productGUID = reader.text
        }
        "title" -> {
          reader.nextToken()
          result.title = reader.text
        }
        "description" -> {
          reader.nextToken()
          result.description = reader.text
        }
        "price" -> {
          reader.nextToken()
          // "price" is stored as text, so a numeric price keeps its JSON spelling. For example,
          // 12.50 stays "12.50" instead of becoming a number.
          result.price = reader.text
        }
        "ccy" -> {
          reader.nextToken()
          result.ccy = reader.text
        }
        "priceLabel" -> {
          reader.nextToken()
          result.priceLabel = reader.text
        }
        "additionalInfo" -> {
          reader.nextToken()
          result.additionalInfo = reader.text
        }
        "imageSrc" -> {
          reader.nextToken()
          result.imageSrc = reader.text
        }
        else -> jump()
      }
      else jump()
    }
    result.validate()
    return result
  }

  // These overrides forward to the interface's own default implementation with unchanged
  // arguments, so each of them behaves exactly as if it were not overridden.
  override fun parseValueAsyncCheckPublic(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ValueAsyncCheckPublic {
    return super.parseValueAsyncCheckPublic(fieldName, jp, startObjectConsumed)
  }

  override fun parseAELabel(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AELabel {
    return super.parseAELabel(fieldName, jp, startObjectConsumed)
  }

  // Forwards to the interface default with unchanged arguments; like writeUserContact, it
  // serialises a model rather than parsing one.
  override fun writeCountryDigest(value: CountryDigest, writeDataType: Boolean, writer: JsonGenerator) {
    super.writeCountryDigest(value, writeDataType, writer)
  }

  override fun parseActionDownload(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionDownload {
    return super.parseActionDownload(fieldName, jp, startObjectConsumed)
  }

  override fun parsePOIItem(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): POIItem {
    return super.parsePOIItem(fieldName, jp, startObjectConsumed)
  }

  override fun parseReadingFormatNumberDigits(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ReadingFormatNumberDigits {
    return super.parseReadingFormatNumberDigits(fieldName, jp, startObjectConsumed)
  }

  // Reads the onboarding product list with its status strings. getOnBoardingProducts passes its
  // "result" here with a null type, so the "data#type" header is required.
  override fun parseOnBoardingProducts(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): OnBoardingProducts {
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    val result = typeResolver?.createDataObject(OnBoardingProducts::class) as OnBoardingProducts? ?: OnBoardingProducts()
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val name = reader.currentName
      fun jump() {
        skipObject(reader)
      }
      if (name != null) when (name) {
        "statusCode" -> {
          reader.nextToken()
          result.statusCode = reader.text
        }
        "statusMessage" -> {
          reader.nextToken()
          result.statusMessage = reader.text
        }
        "products" -> {
          // Uses the same list pattern as the "data" field of parseActionTakePhoto: a fresh list
          // for each "products" field, with each element parsed as an object whose start token has
          // already been read.
          result.products = mutableListOf()
          reader.nextToken()
          while (reader.nextToken() != JsonToken.END_ARRAY) {
            (result.products as MutableList<OnBoardingProduct>).add(parseOnBoardingProduct(null, reader, true))
          }
        }
        else -> jump()
      }
      else jump()
    }
    result.validate()
    return result
  }

  override fun parseActionProxySignedPINWithReview(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionProxySignedPINWithReview {
    return super.parseActionProxySignedPINWithReview(fieldName, jp, startObjectConsumed)
  }

  override fun parseInstantPaymentQRImageData(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): InstantPaymentQRImageData {
    return super.parseInstantPaymentQRImageData(fieldName, jp, startObjectConsumed)
  }

  override fun parseChartBubbleItemData(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ChartBubbleItemData {
    return super.parseChartBubbleItemData(fieldName, jp, startObjectConsumed)
  }

  override fun parseValueBoundNumber(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ValueBoundNumber {
    return super.parseValueBoundNumber(fieldName, jp, startObjectConsumed)
  }

  fun writeMap(headers: Map<*, *>, writer: JsonGenerator) {
    // The "headers" field name is already written, so an empty map still writes its object. Each
    // key and value is cast to String, so a map holding any other type fails with
    // ClassCastException partway through writing.
    writer.writeStartObject("headers")
    // Entries are written in the map's iteration order. For the mutableMapOf behind headers that
    // is insertion order, so a key keeps the position where it was first added even after a later
    // response overwrites its value.
    headers.entries.forEach {
      writer.writeStringField(it.key as String?, it.value as String?)
    }
    writer.writeEndObject()
  }

  override fun parseAEInputListSelector(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEInputListSelector {
    return super.parseAEInputListSelector(fieldName, jp, startObjectConsumed)
  }

  override fun parseImageUserContact(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ImageUserContact {
    return super.parseImageUserContact(fieldName, jp, startObjectConsumed)
  }

  override fun parseImageInfo(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ImageInfo {
    return super.parseImageInfo(fieldName, jp, startObjectConsumed)
  }

  // Requests getScreenManagerPublic. The name ends in "Public", so call skips the removeHeader
  // step, and it does not end in "Signed", so writeCall computes no mac.
  override fun showScreen(screenId: String?, params: List<*>?): AEScreenManager {
    return call("getScreenManagerPublic", screenId, params) { parseAEScreenManager(null, it) }
  }

  override fun parseAEGroupCollapsiblePayment(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEGroupCollapsiblePayment {
    return super.parseAEGroupCollapsiblePayment(fieldName, jp, startObjectConsumed)
  }

  override fun parseAccountPickerItem(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AccountPickerItem {
    return super.parseAccountPickerItem(fieldName, jp, startObjectConsumed)
  }

  // Requests getActionChallengeResponse with actionId as "id" and run as the "data" array. Its
  // name is not public, so the removeHeader step in call applies.
  override fun getAction(actionId: String?, run: List<*>?): ActionAbstract {
    return call("getActionChallengeResponse", actionId, run) { parseActionAbstract(null, it) }
  }

  override fun parseActionMaps(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionMaps {
    return super.parseActionMaps(fieldName, jp, startObjectConsumed)
  }

  override fun parseProductPickerItem(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ProductPickerItem {
    return super.parseProductPickerItem(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionScreenAction(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionScreenAction {
    return super.parseActionScreenAction(fieldName, jp, startObjectConsumed)
  }

  override fun parseTimerData(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): TimerData {
    return super.parseTimerData(fieldName, jp, startObjectConsumed)
  }

  // Reads the onboarding session's server key, session id and status strings.
  // createOnBoardingSession passes its "result" here with a null type.
  override fun parseOnBoardingSession(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): OnBoardingSession {
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    val result = typeResolver?.createDataObject(OnBoardingSession::class) as OnBoardingSession? ?: OnBoardingSession()
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val name = reader.currentName
      fun jump() {
        skipObject(reader)
      }
      if (name != null) when (name) {
        "serverPublicKey" -> {
          reader.nextToken()
          result.serverPublicKey = reader.text
        }
        "sessionId" -> {
          reader.nextToken()
          result.sessionId = reader.text
        }
        "statusCode" -> {
          reader.nextToken()
          result.statusCode = reader.text
        }
        "statusMessage" -> {
          reader.nextToken()
          result.statusMessage = reader.text
        }
        else -> jump()
      }
      else jump()
    }
    result.validate()
    return result
  }

  override fun parseLETransaction(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): LETransaction {
    return super.parseLETransaction(fieldName, jp, startObjectConsumed)
  }

  override fun parsePOIContact(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): POIContact {
    return super.parsePOIContact(fieldName, jp, startObjectConsumed)
  }

  override fun parseListOperation(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ListOperation {
    return super.parseListOperation(fieldName, jp, startObjectConsumed)
  }

  override fun parseTrackData(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): TrackData {
    return super.parseTrackData(fieldName, jp, startObjectConsumed)
  }

  override fun parseAEPromoBannerCompact(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEPromoBannerCompact {
    return super.parseAEPromoBannerCompact(fieldName, jp, startObjectConsumed)
  }

  override fun parseTextTransformUppercase(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): TextTransformUppercase {
    return super.parseTextTransformUppercase(fieldName, jp, startObjectConsumed)
  }

  override fun parseAESMSReceiver(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AESMSReceiver {
    return super.parseAESMSReceiver(fieldName, jp, startObjectConsumed)
  }

  override fun parseAEAccountPicker(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEAccountPicker {
    return super.parseAEAccountPicker(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionWebviewMessage(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionWebviewMessage {
    return super.parseActionWebviewMessage(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionInitiateSMS(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionInitiateSMS {
    return super.parseActionInitiateSMS(fieldName, jp, startObjectConsumed)
  }

  override fun parseErrorInfo(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ErrorInfo {
    return super.parseErrorInfo(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionURI(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionURI {
    return super.parseActionURI(fieldName, jp, startObjectConsumed)
  }

  override fun parseFileURL(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): FileURL {
    return super.parseFileURL(fieldName, jp, startObjectConsumed)
  }

  override fun parseCountryDigest(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): CountryDigest {
    return super.parseCountryDigest(fieldName, jp, startObjectConsumed)
  }

  override fun parseDigitalWalletDataAbstract(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): DigitalWalletDataAbstract {
    // The elvis resolves the type name. A passed name is used as it is; otherwise the header is
    // read here and the type text from nextTextValue becomes the name to dispatch on. The two
    // known parsers then receive that name, so they do not look for "data#type" again.
    var fieldName: String? = fieldName ?: run {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    // Known wallet types get their own parsers; any other type uses the default one.
    return when (fieldName) {
      "SybeTraData" -> parseSybeTraData(fieldName, reader)
      "GoogleWalletData" -> parseGoogleWalletData(fieldName, reader)
      else -> super.parseDigitalWalletDataAbstract(fieldName, reader, startObjectConsumed)
    }
  }

  override fun parseAEChartBarBreakdown(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEChartBarBreakdown {
    return super.parseAEChartBarBreakdown(fieldName, jp, startObjectConsumed)
  }

  // Shared result type of requestMtan, validateMtan, checkMasterPassword, checkExistingPerson and
  // activateRedistribution. It keeps the encrypted body and the two status strings exactly as
  // received.
  override fun parseRedistributionOperation(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): RedistributionOperation {
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    val result = typeResolver?.createDataObject(RedistributionOperation::class) as RedistributionOperation? ?: RedistributionOperation()
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val name = reader.currentName
      fun jump() {
        skipObject(reader)
      }
      if (name != null) when (name) {
        "encryptedResponseBody" -> {
          reader.nextToken()
          result.encryptedResponseBody = reader.text
        }
        "statusCode" -> {
          reader.nextToken()
          result.statusCode = reader.text
        }
        "statusMessage" -> {
          reader.nextToken()
          result.statusMessage = reader.text
        }
        else -> jump()
      }
      else jump()
    }
    result.validate()
    return result
  }

  override fun parseFetchData(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): FetchData {
    return super.parseFetchData(fieldName, jp, startObjectConsumed)
  }

  override fun parseFrame(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): Frame {
    return super.parseFrame(fieldName, jp, startObjectConsumed)
  }

  override fun parseImageWithLogic(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ImageWithLogic {
    return super.parseImageWithLogic(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionQuitResult(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionQuitResult {
    return super.parseActionQuitResult(fieldName, jp, startObjectConsumed)
  }

  override fun parseImgFilterOpacity(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ImgFilterOpacity {
    return super.parseImgFilterOpacity(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionProductDetailsEncrypted(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionProductDetailsEncrypted {
    return super.parseActionProductDetailsEncrypted(fieldName, jp, startObjectConsumed)
  }

  override fun parseAEScreenParallax(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEScreenParallax {
    return super.parseAEScreenParallax(fieldName, jp, startObjectConsumed)
  }

  override fun parseActionMenu(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ActionMenu {
    return super.parseActionMenu(fieldName, jp, startObjectConsumed)
  }

    // Returns the constructor's builder itself, so every call posts through the same instance.
    // Each post(body) replaces the method and body left by the previous call, and anything set on
    // the builder beforehand, such as the URL, is shared by all calls.
    fun newRequestBuilder(): Request.Builder {
        return request
    }

    // Expression-bodied delegations to the shared default functions, each passed this client
    // together with the type, the parser and the flag it received.
    override fun parseActionDelayed(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionDelayed =
             ModelDeserializer.ModelDeserializerDefaults.readActionDelayed(this,dataType, reader, fromArray)

    override fun parseLEPagination(dataType: String?, reader: JsonParser, fromArray: Boolean): LEPagination =
             ModelDeserializer.ModelDeserializerDefaults.readLEPagination(this,dataType, reader, fromArray)

    override fun parseActionSetValuesGlobal(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionSetValuesGlobal =
             ModelDeserializer.ModelDeserializerDefaults.readActionSetValuesGlobal(this,dataType, reader, fromArray)

    override fun parseAEBarcodeEncrypted(dataType: String?, reader: JsonParser, fromArray: Boolean): AEBarcodeEncrypted =
             ModelDeserializer.ModelDeserializerDefaults.deserializeBarcodeEncrypted(this, dataType, reader, fromArray)

    override fun parsePickerItemOperationDelete(dataType: String?, reader: JsonParser, fromArray: Boolean): PickerItemOperationDelete =
             ModelDeserializer.ModelDeserializerDefaults.deserializePickerItemOperationDelete(this,dataType, reader, fromArray)

    override fun parseKeyValuePair(dataType: String?, reader: JsonParser, fromArray: Boolean): KeyValuePair =
             ModelDeserializer.ModelDeserializerDefaults.deserializeKeyValuePair(this,dataType, reader, fromArray)

    override fun parseActionFocus(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionFocus =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionFocus(this,dataType, reader, fromArray)

    override fun parseScanData(dataType: String?, reader: JsonParser, fromArray: Boolean): ScanData =
             ModelDeserializer.ModelDeserializerDefaults.readScanData(this,dataType, reader, fromArray)

    override fun parseAccessibilityDecorationChild(dataType: String?, reader: JsonParser, fromArray: Boolean): AccessibilityDecorationChild =
             ModelDeserializer.ModelDeserializerDefaults.readAccessibilityDecorationChild(this,dataType, reader, fromArray)

    override fun parseListElement(dataType: String?, reader: JsonParser, fromArray: Boolean): ListElement =
             ModelDeserializer.ModelDeserializerDefaults.readListElement(this,dataType, reader, fromArray)

    override fun parseImgFilterGrayscale(dataType: String?, reader: JsonParser, fromArray: Boolean): ImgFilterGrayscale =
             ModelDeserializer.ModelDeserializerDefaults.parseImgFilterGrayscale(this,dataType, reader, fromArray)

    // Reads the texts of the photo screen. parseActionTakePhoto calls it for "screenData" with a
    // null type, so the type header is read here.
    override fun parseTakePhotoScreenData(dataType: String?, reader: JsonParser, fromArray: Boolean): TakePhotoScreenData {
        if (dataType == null) {
            if (!fromArray) {
                /** Move onto the object's start token before reading its type field. */
                reader.nextToken()
            }

            // The first field name has to be the type key. Any other first name, or an object with
            // no fields at all (which gives null here), fails as "Data type missing".
            val intDataType = reader.nextFieldName()

            if (intDataType != "data#type")
                throw ApiException2(1001, "Data type missing")

            reader.nextTextValue()
        }
        val resolver = typeResolver
        val result =
                (resolver?.createDataObject(TakePhotoScreenData::class) as TakePhotoScreenData?)
            ?: TakePhotoScreenData()

        // Seven text fields are kept under their JSON names: the title, the gallery title and
        // subtitle, the three button labels and the info link.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {

                "selectFromGalleryTitle" -> {
                    reader.nextToken()
                    result.selectFromGalleryTitle = reader.text
                }
                "cancel" -> {
                    reader.nextToken()
                    result.cancel = reader.text
                }
                "retake" -> {
                    reader.nextToken()
                    result.retake = reader.text
                }
                "usePhoto" -> {
                    reader.nextToken()
                    result.usePhoto = reader.text
                }
                "title" -> {
                    reader.nextToken()
                    result.title = reader.text
                }
                "selectFromGallerySubtitle" -> {
                    reader.nextToken()
                    result.selectFromGallerySubtitle = reader.text
                }
                "infoUrl" -> {
                    reader.nextToken()
                    result.infoUrl = reader.text
                }
                else -> {
                    skipObject(reader)
                }
            }
        }

        result.validate()
        return result
    }

    // This map is the one writeMap sends and the one readHeaders and setHeader fill. Every writer,
    // getHeader, setHeader and readHeaders goes through this getter, so a subclass that overrides
    // it redirects all of them together.
    override val headers: MutableMap<String, String> get() {
        return pendingRequests
    }

    override fun parseActionSetValues(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionSetValues =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionSetValues(this,dataType, reader, fromArray)

    override fun parseActionDisable(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionDisable =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionDisable(this,dataType, reader, fromArray)

    override fun parseActionListSelectorDialog(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionListSelectorDialog =
             ModelDeserializer.ModelDeserializerDefaults.readActionListSelectorDialog(this,dataType, reader, fromArray)

    override fun parseLocationSelectorItem(dataType: String?, reader: JsonParser, fromArray: Boolean): LocationSelectorItem =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLocationSelectorItem(this,dataType, reader, fromArray)

    override fun parseAESimpleListSelector(dataType: String?, reader: JsonParser, fromArray: Boolean): AESimpleListSelector =
             ModelDeserializer.ModelDeserializerDefaults.deserializeAESimpleListSelector(this,dataType, reader, fromArray)

    override fun parseAdaptiveElement(dataType: String?, reader: JsonParser, fromArray: Boolean): AdaptiveElement =
             ModelDeserializer.ModelDeserializerDefaults.readElement(this,dataType, reader, fromArray)

    override fun parseActionIdWrapper(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionIdWrapper =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionIdWrapper(this,dataType, reader, fromArray)

    override fun parseLETransactionSwipe(dataType: String?, reader: JsonParser, fromArray: Boolean): LETransactionSwipe =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLETransactionSwipe(this,dataType, reader, fromArray)

    override fun parseTrailingConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): TrailingConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.deserializeTrailingConstraintType(this,dataType, reader, fromArray)

    override fun parseBottomConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): BottomConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.deserializeBottomConstraintType(this,dataType, reader, fromArray)

    override fun parseChartData(dataType: String?, reader: JsonParser, fromArray: Boolean): ChartData =
             ModelDeserializer.ModelDeserializerDefaults.readChartData(this,dataType, reader, fromArray)

    // Open so a subclass can supply another footer map to setExtraHeader. writeLong and writeCall
    // still use completedRequests directly, so such a map would not be written unless the override
    // returns that same map.
    open fun getExtras(): MutableMap<String, String> {
        return completedRequests
    }

    override fun getHeader(key: String): String? {
        // Goes through headers rather than the field, so a subclass overriding headers also
        // changes these lookups.
        return headers[key]
    }

    override fun parseHeightConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): HeightConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.readHeightConstraintType(this,dataType, reader, fromArray)

    override fun parseActionSMSReceiverStart(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionSMSReceiverStart =
             ModelDeserializer.ModelDeserializerDefaults.readActionSMSReceiverStart(this,dataType, reader, fromArray)

    override fun parseLESwipeActions(dataType: String?, reader: JsonParser, fromArray: Boolean): LESwipeActions =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLESwipeActions(this,dataType, reader, fromArray)

    override fun parseAEItemAction(dataType: String?, reader: JsonParser, fromArray: Boolean): AEItemAction =
             ModelDeserializer.ModelDeserializerDefaults.deserializeItemAction(this,dataType, reader, fromArray)

    override fun parseSizeConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): SizeConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.deserializeSizeConstraintType(this,dataType, reader, fromArray)

    override fun parseBankCardPickerItem(dataType: String?, reader: JsonParser, fromArray: Boolean): BankCardPickerItem =
             ModelDeserializer.ModelDeserializerDefaults.readBankCardPickerItem(this,dataType, reader, fromArray)

    override fun parseActionTokenFunction(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionTokenFunction =
             ModelDeserializer.ModelDeserializerDefaults.deserializeActionTokenFunction(this,dataType, reader, fromArray)

    override fun parseChartAxisMark(dataType: String?, reader: JsonParser, fromArray: Boolean): ChartAxisMark =
             ModelDeserializer.ModelDeserializerDefaults.readChartAxisMark(this,dataType, reader, fromArray)

    override fun parseCurrencyGroup(dataType: String?, reader: JsonParser, fromArray: Boolean): CurrencyGroup =
             ModelDeserializer.ModelDeserializerDefaults.parseCurrencyGroup(this,dataType, reader, fromArray)

    override fun parseImgFilterNotificationBadge(dataType: String?, reader: JsonParser, fromArray: Boolean): ImgFilterNotificationBadge =
             ModelDeserializer.ModelDeserializerDefaults.parseImgFilterNotificationBadge(this,dataType, reader, fromArray)

    override fun parsePOIData(dataType: String?, reader: JsonParser, fromArray: Boolean): POIData =
             ModelDeserializer.ModelDeserializerDefaults.parsePOIData(this,dataType, reader, fromArray)

    // Serialises rather than parses: it delegates to the shared serializeUserContact with this
    // client and its arguments.
    override fun writeUserContact(value: UserContact, intoArray: Boolean, writer: JsonGenerator) {
        return ModelDeserializer.ModelDeserializerDefaults.serializeUserContact(this,value, intoArray, writer)
    }

    override fun parseLESimpleText(dataType: String?, reader: JsonParser, fromArray: Boolean): LESimpleText =
             ModelDeserializer.ModelDeserializerDefaults.readLESimpleText(this,dataType, reader, fromArray)

    // Requests getAction. The declared return type is nullable, yet call never returns null,
    // because a missing result throws 1001.
    override fun resolveAction(actionType: String?, reader: List<*>?): ActionAbstract? =
             call("getAction", actionType, reader) { parseActionAbstract(null, it) }

    override fun parseImgFilter(dataType: String?, reader: JsonParser, fromArray: Boolean): ImgFilter =
             ModelDeserializer.ModelDeserializerDefaults.readImgFilter(this,dataType, reader, fromArray)

    override fun parseValueConstraintAccountNumber(dataType: String?, reader: JsonParser, fromArray: Boolean): ValueConstraintAccountNumber =
             ModelDeserializer.ModelDeserializerDefaults.readValueConstraintAccountNumber(this,dataType, reader, fromArray)

    override fun parseLeadingConstraintType(dataType: String?, reader: JsonParser, fromArray: Boolean): LeadingConstraintType =
             ModelDeserializer.ModelDeserializerDefaults.readLeadingConstraintType(this,dataType, reader, fromArray)

    override fun parseActionViewCardPIN(dataType: String?, reader: JsonParser, fromArray: Boolean): ActionViewCardPIN =
             ModelDeserializer.ModelDeserializerDefaults.parseActionViewCardPIN(this,dataType, reader, fromArray)

    override fun parseLogicOr(dataType: String?, reader: JsonParser, fromArray: Boolean): LogicOr =
             ModelDeserializer.ModelDeserializerDefaults.deserializeLogicOr(this,dataType, reader, fromArray)

    /** @throws Exception if not successful */
    override fun deleteServiceActivation(id: String) : Boolean  {

        // This tag, not the method name, is what onHeadersPrepared and both handleFailure calls
        // report. The three must stay equal for start and end to pair up.
        val functionTag = "deleteServiceActivationById"
        // The result stays null unless the response has a "result" field; the null check after
        // parsing turns that case into 1001.
        var result: Boolean? = null

        authenticator.onHeadersPrepared(this, functionTag)

        var responseStream: InputStream? = null

        try {
            // Wraps deleteServiceActivation's id in a writer lambda that produces {"activationId":
            // id} as params.
            val requestWriter = deleteActivationWriter(id)

            val modelFactory = authenticator
            val body = JsonRequestBody(
                requestWriter,
                modelFactory
            )

            val httpResult = try {
                httpClient
                    .newCall(newRequestBuilder().post(body).build())
                    .execute()
            } catch (e: Exception) {
                throw ApiException2(
                    1002,
                    "Response error",
                    e
                )
            }

            if (!httpResult.isSuccessful) {
                throw ApiFailureException(
                    httpResult.code,
                    httpResult.message
                )
            }

            // Assigned only on success; every other path out of this try throws.
            responseStream = httpResult.body?.byteStream()

        } catch (exception: Exception) {

            throw if (exception !is ApiException2)
                ApiException2(
                    (exception as? ApiException2)?.errorCode
                        ?: 1001,
                    "General request error",
                    exception
                )
            else
                exception
        }

        try {
            // The parser is created inside this try, so a failure to create it is also reported to
            // handleFailure. use closes the parser once the response object has been read or an
            // exception leaves the block.
            jsonFactory.createParser(responseStream).use { reader ->

                reader.nextToken()

                while (reader.nextToken() != JsonToken.END_OBJECT) {

                    when (reader.currentName) {
                        // The private constants used here hold the same "jsonrpc" and "2.1" as the
                        // literals used in the other calls.
                        KEY_API_VERSION -> {
                            if (reader.nextTextValue() != VALUE_API_VERSION)
                                throw ApiException2(
                                    1001,
                                    "Incorrect protocol version"
                                )
                        }
                        "result" -> {
                            reader.nextToken()
                            // As in checkRedistributionEligibility, the result value has to be a
                            // JSON true or false.
                            result = reader.booleanValue
                        }
                        "error" -> {
                            readError(reader)
                        }
                        "headers" -> {
                            readHeaders(reader)
                        }
                        else -> {
                            skipObject(reader)
                        }
                    }
                }

                authenticator
                    .handleFailure(this, functionTag, null)
            }

            return result
                ?: throw ApiException2(1001, "Response is NULL")

        } catch (exception: Exception) {
            authenticator
                .handleFailure(this, functionTag, exception)

            throw exception
        }
    }

    // Wraps writeGetOnBoardingProducts in a lambda so JsonRequestBody can run it against the
    // stream it supplies.
    fun buildOnBoardingRequest(): (OutputStream) -> Unit {
        return { stream: OutputStream -> writeGetOnBoardingProducts(stream) }
    }

    /** @throws Exception if not successful */
    override fun sendOnBoardingOperation(data: List<*>): OnBoardingOperation {

        // Same tag discipline as deleteServiceActivation: one name for onHeadersPrepared and for
        // both handleFailure calls. The result is read by parseOnBoardingOperation, which keeps
        // only statusCode, statusMessage and encryptedResponseBody.
        val functionTag = "sendOnBoardingOperation"
        var result: OnBoardingOperation? = null

        authenticator.onHeadersPrepared(this, functionTag)

        var responseStream: InputStream? = null

        try {
            val dataWriter = sendOnBoardingOperationWriter(data)

            val modelFactory = authenticator
            val body = JsonRequestBody(
                dataWriter,
                modelFactory
            )

            val httpResult = try {
                httpClient
                    .newCall(newRequestBuilder().post(body).build())
                    .execute()
            } catch (e: Exception) {
                throw ApiException2(
                    1002,
                    "Response error",
                    e
                )
            }

            if (!httpResult.isSuccessful) {
                throw ApiFailureException(
                    httpResult.code,
                    httpResult.message
                )
            }

            responseStream = httpResult.body?.byteStream()

        } catch (exception: Exception) {

            throw if (exception !is ApiException2)
                ApiException2(
                    (exception as? ApiException2)?.errorCode
                        ?: 1001,
                    "General request error",
                    exception
                )
            else
                exception
        }

        try {
            jsonFactory.createParser(responseStream).use { reader ->

                reader.nextToken()

                while (reader.nextToken() != JsonToken.END_OBJECT) {

                    when (reader.currentName) {
                        KEY_API_VERSION -> {
                            if (reader.nextTextValue() != VALUE_API_VERSION)
                                throw ApiException2(
                                    1001,
                                    "Incorrect protocol version"
                                )
                        }
                        "result" -> {
                            // parseOnBoardingOperation is called with a null type, so "result"
                            // must be an object that opens with "data#type".
                            result = parseOnBoardingOperation(null, reader)
                        }
                        "error" -> {
                            readError(reader)
                        }
                        "headers" -> {
                            readHeaders(reader)
                        }
                        else -> {
                            skipObject(reader)
                        }
                    }
                }

                authenticator
                    .handleFailure(this, functionTag, null)
            }

            return result
                ?: throw ApiException2(1001, "Response is NULL")

        } catch (exception: Exception) {
            authenticator
                .handleFailure(this, functionTag, exception)

            throw exception
        }
    }

    fun isUserEligibleForRedistributionWriter(value: String): (OutputStream) -> Unit {
        return { stream -> writeIsUserEligibleForRedistribution(value, stream) }
    }

    // Dispatches an action object to the parser for its "data#type". forceDeserialize tells it
    // whether the parser already stands on the object's START_OBJECT.
    override fun parseActionAbstract(tagHint: String?, reader: JsonParser, forceDeserialize: Boolean): ActionAbstract {
        // With no hint, the header is read here and nextTextValue's return becomes typeTag. For
        // example, {"data#type":"ActionCheckPin","title":"x"} reads "ActionCheckPin" and calls
        // parseActionCheckPin with that tag, which goes straight to "title" without reading the
        // header again.
        val typeTag = tagHint ?: run {
            // forceDeserialize false means the parser still sits before the object, so this step
            // moves onto its START_OBJECT first.
            if (!forceDeserialize) reader.nextToken()
            val token = reader.nextFieldName()
            if (token != DATA_TYPE) {
                throw ApiException2(1001, "Data type missing")
            }
            reader.nextTextValue()
        }
        // Actions known only to this app; everything else goes to the shared deserializer.
        return when (typeTag) {
            "ActionJalnevelSetupProfile" -> parseActionJalnevelSetupProfile(typeTag, reader)
            "ActionShowNotificationsPermissionPopup" -> parseActionShowNotificationsPermissionPopup(typeTag, reader)
            "ActionTakePhoto" -> parseActionTakePhoto(typeTag, reader)
            "ActionJalnevelSign" -> parseActionJalnevelSign(typeTag, reader)
            "ActionCheckPin" -> parseActionCheckPin(typeTag, reader)
            "ActionMastercardRegistration" -> parseActionMastercardRegistration(typeTag, reader)
            else -> super<ModelDeserializer>.parseActionAbstract(typeTag, reader, forceDeserialize)
        }
    }

    // Ends every request body in a fixed order: footers, then "id" (always 0 from the writers
    // here), then the root's closing brace. Closing the generator flushes its buffer and, under
    // Jackson's default settings, closes the output stream too. The footer map is read at this
    // point, so an entry added earlier in the same write, such as writeCall's "mac", is included.
    fun writeLong(id: Long, writer: JsonGenerator) {
        writeFooters(completedRequests, writer)
        writer.writeNumberField(KEY_ID, id)
        writer.writeEndObject()
        writer.close()
    }

    // Posts checkMasterPassword through listWriter and returns the parsed RedistributionOperation.
    // The response loop uses the named key constants, but its behaviour matches requestMtan.
    override fun checkMasterPassword(data: List<*>): RedistributionOperation {
        authenticator.onHeadersPrepared(this, "checkMasterPassword")
        val stream: InputStream? = try {
            val requestBody = JsonRequestBody(listWriter(data), authenticator)
            val response = try {
                httpClient.newCall(newRequestBuilder().post(requestBody).build()).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }
            if (!response.isSuccessful) {
                throw ApiFailureException(response.code, response.message)
            }
            response.body?.byteStream()
        } catch (e: Exception) {
            // ApiExceptions, including the 1002 network failure, pass through unchanged; anything
            // else, such as the ApiFailureException for an unsuccessful status, is wrapped as code 1001.
            throw if (e is ApiException2) e
            else ApiException2((e as? ApiException2)?.code ?: 1001, "General request error", e)
        }
        try {
            var operation: RedistributionOperation? = null
            jsonFactory.createParser(stream).use { parser ->
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        // KEY_JSONRPC and JSON_RPC_VERSION hold the same "jsonrpc" and "2.1" that
                        // the other calls spell out as literals.
                        KEY_JSONRPC -> if (parser.nextTextValue() != JSON_RPC_VERSION) {
                            throw ApiException2(1001, "Incorrect protocol version")
                        }
                        KEY_RESULT -> operation = parseRedistributionOperation(null, parser)
                        KEY_ERROR -> readError(parser)
                        KEY_HEADERS -> readHeaders(parser)
                        else -> skipObject(parser)
                    }
                }
                authenticator.handleFailure(this, "checkMasterPassword", null)
            }
            return operation ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, "checkMasterPassword", e)
            throw e
        }
    }

    // Captures the list in a lambda; writeRequestMTAN produces the requestMTAN body when
    // JsonRequestBody invokes it.
    fun requestMTANWriter(params: List<*>): (OutputStream) -> Unit {
        return { stream -> writeRequestMTAN(params, stream) }
    }

    // Captures the list for writeResendActivationCode in the same way.
    fun resendActivationCodeWriter(params: List<*>): (OutputStream) -> Unit {
        return { stream -> writeResendActivationCode(params, stream) }
    }

    // Reads the JSON-RPC error object and always throws it as an ApiException2.
    fun readError(reader: JsonParser) {
        // Steps from the "error" name onto the error object's START_OBJECT.
        reader.nextToken()
        var code: Int? = null
        var message: String? = null
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val currentName = reader.currentName
            if (currentName == "code") {
                reader.nextToken()
                // Only an integer code is kept. A string or fractional code leaves code null, so
                // {"code":"E1","message":"m"} throws ApiException2(1000, "m").
                if (reader.currentToken == JsonToken.VALUE_NUMBER_INT) {
                    code = reader.intValue
                }
                continue
            }
            if (currentName == "message") {
                // nextTextValue returns null for a non-string message, in which case the exception
                // carries a null message.
                message = reader.nextTextValue()
            }
        }
        // Thrown unconditionally once the object ends. Every caller's "error" branch therefore
        // ends its call, and no later field of the response is read, although headers read before
        // the error remain stored.
        throw ApiException2(code ?: DEFAULT_ERROR_CODE, message)
    }

    // Captures the list for writeSendOnBoardingOperation.
    fun sendOnBoardingOperationWriter(params: List<*>): (OutputStream) -> Unit {
        return { stream -> writeSendOnBoardingOperation(params, stream) }
    }

    // PROTOCOL_VERSION is public, and the private keys repeat literals used elsewhere. A change of
    // version has to touch both these constants and every "2.1" literal in the calls and in
    // writeKeyedString.
    companion object {
        const val PROTOCOL_VERSION = "2.1"
        private const val KEY_API_VERSION = "jsonrpc"
        private const val VALUE_API_VERSION = "2.1"
        private const val JSON_RPC_VERSION = "2.1"
        /**
         * readError uses this code when the server's error object has no integer "code".
         */
        private const val DEFAULT_ERROR_CODE = 1000
        private const val DATA_TYPE = "data#type"

        private const val KEY_RESULT = "result"
        private const val KEY_ERROR = "error"
        private const val KEY_ID = "id"
        private const val KEY_JSONRPC = "jsonrpc"
        private const val KEY_HEADERS = "headers"
    }

    // Writes into the same map that readHeaders fills. A value set here is replaced if a later
    // response returns the same key, and a returned value is replaced by a later setHeader.
    override fun setHeader(key: String, value: String) {
        headers[key] = value
    }

    @Throws(IOException::class)
    fun writeFooters(footers: Map<String, String>, writer: JsonGenerator) {
        // With an empty map the field is left out entirely, so a client with no footers sends no
        // "footers" key at all.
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
        // Consumes exactly one value. A scalar is consumed by the single nextToken; an object or
        // array is passed over by skipChildren, which moves to its matching end token. Called
        // while on a FIELD_NAME, it skips that field's value, and this is what keeps the field
        // loops aligned.
        val token = reader.nextToken()
        if (token == JsonToken.START_ARRAY || token == JsonToken.START_OBJECT) {
            reader.skipChildren()
        }
    }

    // Customized Operation Specific functions

    override fun checkExistingPerson(data: List<*>): RedistributionOperation {
        // This name is the tag for onHeadersPrepared and both handleFailure calls, and it is also
        // the JSON-RPC method that createHeadersWriter writes.
        val name = "checkIfExistingAPersonByEgn"

        authenticator.onHeadersPrepared(this, name)

        val inputStream: InputStream?
        try {
            // 1 - Function is in charge of writing the request object
            val writerFunc = createHeadersWriter(data)

            // 2 - Request body that runs the writer function
            val body = JsonRequestBody(writerFunc, authenticator)

            // Assigned only inside the inner try. Its failure is turned into code 1002 before the
            // outer catch decides between passing an exception through and wrapping it.
            val response: Response
            try {
                response =
                    httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (error: Exception) {
                throw ApiException2(1002, "Response error", error)
            }

            if (!response.isSuccessful) {
                val code = response.code
                val message = response.message
                throw ApiFailureException(code, message)
            }

            inputStream = response.body?.byteStream()
        } catch (error: Exception) {
            // An ApiException2 thrown above, such as the 1002 transport error, passes through with
            // its own code; any other failure is wrapped with code 1001.
            throw if (error is ApiException2) {
                error
            } else {
                ApiException2(
                    (error as? ApiException2)?.code ?: 1001,
                    "General request error",
                    error
                )
            }
        }

        try {
            // The body stream may be null when the response had no body. It is handed to the
            // parser as it is.
            val responseReader = jsonFactory.createParser(inputStream)

            val result = responseReader.use {
                responseReader.nextToken() // Read START OBJECT
                var operation: RedistributionOperation? = null
                while (responseReader.nextToken() != JsonToken.END_OBJECT) {
                    when (responseReader.currentName) {
                        "jsonrpc" -> {
                            if (responseReader.nextTextValue() != "2.1")
                                throw ApiException2(1001, "Incorrect protocol version")
                        }
                        "result" -> {
                            operation = parseRedistributionOperation(null, responseReader)
                        }
                        "error" -> readError(responseReader)
                        "headers" -> readHeaders(responseReader)
                        else -> skipObject(responseReader)
                    }
                }

                authenticator.handleFailure(this, name, null)
                operation
            }

            return result ?: throw ApiException2(1001, "Response is NULL")
        } catch (parserError: Exception) {
            // Parse failures are reported to the authenticator with the error, then rethrown unchanged.
            authenticator.handleFailure(this, name, parserError)
            throw parserError
        }
    }

    // Despite its name, writes the whole checkIfExistingAPersonByEgn request body, from the root
    // object to the id.
    fun createHeadersWriter(parameters: List<*>): (OutputStream) -> Unit {
        return { outputStream ->
            writeCheckIfExistingAPersonByEgn(
                parameters,
                outputStream
            )
        }
    }

    // Writes the whole activateRedistribution request body for activateRedistribution.
    fun createBodyWriter2(parameters: List<*>): (OutputStream) -> Unit {
        return { outputStream ->
            writeActivateRedistribution(
                parameters,
                outputStream
            )
        }
    }

    // Writes the whole validateMTAN request body for validateMtan.
    fun createFooterWriter(parameters: List<*>): (OutputStream) -> Unit {
        return { outputStream -> writeValidateMTAN(parameters, outputStream) }
    }

    // Adds a footer, not a header: the entry goes into getExtras, which by default is the footer
    // map that writeLong sends with every later request.
    override fun setExtraHeader(key: String, value: String) {
        getExtras().put(key, value)
    }

    // Writer lambda for checkMasterPassword's key-value list.
    fun listWriter(requestParams: List<*>): (OutputStream) -> Unit = { os ->
        writeCheckMasterPassword(requestParams, os)
    }

    // Writer lambda for createOnBoardingSession; a null value is written as "clientPublicKey":
    // null.
    fun stringWriter(value: String?): (OutputStream) -> Unit = { os ->
        writeCreateSessionForOnBoarding(value, os)
    }

    // Writer lambda for deleteServiceActivation; a null value is written as "activationId": null.
    fun deleteActivationWriter(value: String?): (OutputStream) -> Unit = { os ->
        writeDeleteServiceActivationById(value, os)
    }

    override fun activateRedistribution(data: List<*>): RedistributionOperation {
        authenticator.onHeadersPrepared(this, "activateRedistribution")
        // Transport failures become code 1002 before reaching the outer catch. That catch rethrows
        // any ApiException2 unchanged and wraps every other exception as code 1001.
        val responseStream = try {
            // createBodyWriter2 supplies the activateRedistribution body, and JsonRequestBody also
            // receives the authenticator.
            val body = JsonRequestBody(createBodyWriter2(data), authenticator)
            val response = try {
                httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }
            if (!response.isSuccessful) {
                throw ApiFailureException(response.code, response.message)
            }
            response.body?.byteStream()
        } catch (e: Exception) {
            // Errors that are not ApiException2 are wrapped as a general request error
            throw if (e is ApiException2) e else ApiException2((e as? ApiException2)?.code ?: 1001, "General request error", e)
        }
        try {
            var result: RedistributionOperation? = null
            jsonFactory.createParser(responseStream).use { parser ->
                parser.nextToken()  // JsonToken.START_OBJECT aka {

                while (parser.nextToken() != JsonToken.END_OBJECT) {  // JsonToken.END_OBJECT aka }
                    when (parser.currentName) {
                        "jsonrpc" -> {
                            val protocol = parser.nextTextValue()
                            if (protocol != "2.1") {
                                throw ApiException2(1001, "Incorrect protocol version")
                            }
                        }
                        "result" -> result = parseRedistributionOperation(null, parser)
                        "error" -> readError(parser)
                        "headers" -> readHeaders(parser)
                        else -> skipObject(parser)
                    }
                }
                authenticator.handleFailure(this, "activateRedistribution", null)
            }
            return result ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, "activateRedistribution", e)
            throw e
        }
    }

    // Reads a PIN-check action. "icon" becomes image, "title" becomes label and
    // "postSuccessAction" becomes action; every other field, including any failure action, is
    // skipped.
    override fun parseActionCheckPin(discriminator: String?, reader: JsonParser, isNull: Boolean): ActionCheckPin {
        if (discriminator == null) {
            if (!isNull)
                reader.nextToken()
            if (reader.nextFieldName() != "data#type") {
                throw ApiException2(1001, "Data type missing")
            }
            reader.nextTextValue()
        }

        // Like every typed parser here, prefers an instance from the type resolver and falls back
        // to the constructor.
        val checkPin = (typeResolver?.createDataObject(ActionCheckPin::class) as ActionCheckPin?) ?: ActionCheckPin()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "icon" -> checkPin.image = parseImageInfo(null, reader)
                "title" -> {
                    reader.nextToken()
                    checkPin.label = reader.text
                }
                "postSuccessAction" -> checkPin.action = parseActionAbstract(null, reader)
                else -> skipObject(reader)
            }
        }
        checkPin.validate()
        return checkPin
    }

    // The other ScreenService and PoiService calls, each under the server method its callers name
    // in createService (ActionFactory, RequestFactory, the async groups).
    override fun openScreen(screenId: String?, params: List<*>?): AEScreenManager = call("getScreenManager", screenId, params) { parseAEScreenManager(null, it) }
    // The Protected and Signed variants differ here only in the method name sent. Names ending in
    // "Signed" also get a "mac" footer computed in writeCall, and names without "Public" go
    // through the removeHeader step in call.
    override fun createScreen(screenId: String?, params: List<*>?): AEScreenManager = call("getScreenManagerProtected", screenId, params) { parseAEScreenManager(null, it) }
    // getScreenManagerSigned ends in "Signed", so writeCall signs its headers and params and
    // stores the result as the "mac" footer.
    override fun loadScreen(screenId: String?, params: List<*>?): AEScreenManager = call("getScreenManagerSigned", screenId, params) { parseAEScreenManager(null, it) }
    override fun findAction(screenId: String?, params: List<*>?): ActionAbstract = call("getActionProtected", screenId, params) { parseActionAbstract(null, it) }
    override fun fetchAction(screenId: String?, params: List<*>?): ActionAbstract = call("getActionPublic", screenId, params) { parseActionAbstract(null, it) }
    override fun buildAction(screenId: String?, params: List<*>?): ActionAbstract = call("getActionSigned", screenId, params) { parseActionAbstract(null, it) }
    // The three silent actions read "result" with skipObject, which returns Unit. Any "result"
    // value, even null, therefore counts as present, and only a response with no "result" field
    // fails with 1001.
    override fun refreshScreen(screenId: String?, params: List<*>?) = call("silentAction", screenId, params) { skipObject(it) }
    override fun submitScreen(screenId: String?, params: List<*>?) = call("silentActionProtected", screenId, params) { skipObject(it) }
    override fun saveScreen(screenId: String?, params: List<*>?) = call("silentActionPublic", screenId, params) { skipObject(it) }
    // The two numbers become their own fields between "id" and "data". For example, page 2 and
    // pageSize 20 give params {"id":..., "page":2, "pageSize":20, "data":[...]}.
    override fun loadPagination(screenId: String?, page: Int, pageSize: Int, params: List<*>?): LEPagination =
        call("getListElements", screenId, params, "page" to page, "pageSize" to pageSize) { parseLEPagination(null, it) }
    override fun fetchGroup(screenId: String?, params: List<*>?): AsyncGroupData = call("getAsyncGroupData", screenId, params) { parseAsyncGroupData(null, it) }
    override fun loadGroup(screenId: String?, params: List<*>?): AsyncGroupData = call("getAsyncGroupDataProtected", screenId, params) { parseAsyncGroupData(null, it) }
    override fun queryGroup(screenId: String?, params: List<*>?): AsyncGroupData = call("getAsyncGroupDataPublic", screenId, params) { parseAsyncGroupData(null, it) }
    // The bearer token goes first in the data array, ahead of the element ids. For example, token
    // "t" with ids [a, b] sends "data": ["t", a, b], and a null id list sends just ["t"].
    override fun checkValidity(id: String?, bearerToken: String?, elementUuids: List<*>?): ElementValidityData =
        call("getElementValidity", id, listOf(bearerToken) + elementUuids.orEmpty()) { parseElementValidityData(null, it) }
    // Same data layout as checkValidity, but the method name ends in "Public", so the removeHeader
    // step in call is skipped.
    override fun validate(token: String?, id: String?, elementUuids: List<*>?): ElementValidityData =
        call("getElementValidityPublic", id, listOf(token) + elementUuids.orEmpty()) { parseElementValidityData(null, it) }
    override fun getChart(id: String?, elementUuids: List<*>?): ChartData = call("getChartData", id, elementUuids) { parseChartData(null, it) }
    override fun getImage(id: String?, elementUuids: List<*>?): ImageData = call("getImageData", id, elementUuids) { parseImageData(null, it) }
    // The result goes through readValue. A JSON null result gives null, which call reports as
    // "Response is NULL".
    override fun getElements(id: String?, elementUuids: List<*>?): List<*> = call("getKeyValueData", id, elementUuids) { readValue(it) as List<*>? }
    // Sends only an id. A null data list writes no elements, but the array is still opened and
    // closed, so params carries "data": []. The name starts with "getPOI", so no removeHeader step
    // runs.
    override fun getPoiDetails(id: String?): POIDetails = call("getPOIDetails", id, null) { parsePOIDetails(null, it) }
    override fun searchPois(query: String?, poiFilters: List<*>?): List<*> = call("getKeyValueDataPublic", query, poiFilters) { readValue(it) as List<*>? }
    // Sends "id": null with the coordinate list as data. Like getPOIDetails, it starts with
    // "getPOI" and is exempt from removeHeader.
    override fun getPoiData(coordinate: List<*>?): POIData = call("getPOIs", null, coordinate) { parsePOIData(null, it) }
    // communitySync is neither public nor a getPOI call, so call runs removeHeader before posting
    // it.
    override fun filterPois(poiActions: List<*>?): List<*> = call("communitySync", null, poiActions) { readValue(it) as List<*>? }

    /** The value after the current field: a model by its "data#type", a list of them, or a text. */
    private fun readValue(parser: JsonParser): Any? = when (parser.nextToken()) {
        // An object value is read through readModel with startObjectConsumed true, because this
        // when has already stepped onto its START_OBJECT.
        JsonToken.START_OBJECT -> readModel(Any::class.java, null, parser, true)
        JsonToken.START_ARRAY -> ArrayList<Any?>().apply {
            // Array elements that are objects become models, and anything else is kept as its
            // text, so [1,"a"] gives ["1","a"].
            while (parser.nextToken() != JsonToken.END_ARRAY) add(if (parser.currentToken == JsonToken.START_OBJECT) readModel(Any::class.java, null, parser, true) else parser.text)
        }
        // A JSON null value gives a Kotlin null, which lets call's null check report a missing
        // result.
        JsonToken.VALUE_NULL -> null
        else -> parser.text
    }

    /**
     * One call of the screen, action and element methods: params {"id": id, "data": [...]} and the
     * [numbers] given, the "result" read by [read]. Failures take the same codes as the calls above.
     */
    private fun <T> call(method: String, id: String?, data: List<*>?, vararg numbers: Pair<String, Int>, read: (JsonParser) -> T?): T {
        // The method name is the tag for onHeadersPrepared, removeHeader and both handleFailure
        // calls. As an example of the check below, getActionPublic and getPOIDetails skip
        // removeHeader, while getScreenManager and getActionSigned go through it.
        authenticator.onHeadersPrepared(this, method)
        // Calls after login carry the session (authenticating first), as the authentication client's do.
        if (!method.endsWith("Public") && !method.startsWith("getPOI")) authenticator.removeHeader(this, method)
        val stream = try {
            // The lambda closes over method, id, data and numbers. writeCall reads the headers and
            // footers when the lambda runs, which is after removeHeader, so whatever that step
            // changed on this client is in the request.
            val body = JsonRequestBody({ out -> writeCall(method, id, data, out, *numbers) }, authenticator)
            val response = try {
                httpClient.newCall(newRequestBuilder().post(body).build()).execute()
            } catch (e: Exception) {
                throw ApiException2(1002, "Response error", e)
            }
            if (!response.isSuccessful) throw ApiFailureException(response.code, response.message)
            response.body?.byteStream()
        } catch (e: Exception) {
            // Wraps with a plain cast, which gives the same codes as the older calls: an
            // ApiException2 passes through unchanged and anything else becomes 1001.
            throw e as? ApiException2 ?: ApiException2(1001, "General request error", e)
        }
        try {
            var result: T? = null
            // The reader lambda consumes exactly the "result" value, as the typed parsers and
            // skipObject do. If it consumed less or more, the loop would misread the fields that
            // follow.
            jsonFactory.createParser(stream).use { parser ->
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_OBJECT) when (parser.currentName) {
                    "jsonrpc" -> if (parser.nextTextValue() != PROTOCOL_VERSION) throw ApiException2(1001, "Incorrect protocol version")
                    "result" -> result = read(parser)
                    "error" -> readError(parser)
                    "headers" -> readHeaders(parser)
                    else -> skipObject(parser)
                }
            }
            // Runs after use has closed the parser and only when the loop finished without a
            // throw. The null check follows it inside the same try.
            authenticator.handleFailure(this, method, null)
            return result ?: throw ApiException2(1001, "Response is NULL")
        } catch (e: Exception) {
            authenticator.handleFailure(this, method, e)
            throw e
        }
    }

    fun writeCall(method: String, id: String?, data: List<*>?, outputStream: OutputStream, vararg numbers: Pair<String, Int>) {
        // A signed call carries the unlocked token's signature of "headers" through "params" as
        // the "mac" footer, as the authentication client signs its calls.
        val digest = if (method.endsWith("Signed")) authenticator.prepareDigestInput(this) else null
        // The digest stream starts switched off, so the opening brace, the version field and the
        // "headers" name reach the output without being hashed.
        val out = digest?.let { java.security.DigestOutputStream(outputStream, it).apply { on(false) } }
        // For an unsigned call, out is null and the generator writes straight to the request
        // stream, so none of the digest steps below has any effect.
        val gen = jsonFactory.createGenerator(out ?: outputStream, JsonEncoding.UTF8)
        writeKeyedString(method, gen)
        gen.writeFieldName("headers")
        // Flushing before hashing is switched on pushes the generator's buffered bytes out while
        // the digest is still off. Without this flush, those bytes would reach the stream later,
        // with hashing on, and would be included in the signature.
        gen.flush()
        out?.on(true)
        // The field name was written while hashing was off, so its quoted text is fed in by hand.
        // The hashed text therefore starts with "headers" and runs through the end of the params
        // object.
        digest?.update("\"headers\"".toByteArray())
        writeMap(headers, gen)
        gen.writeStringField("method", method)
        gen.writeFieldName("params")
        gen.writeStartObject()
        // "id" is written even when it is null, as "id": null.
        gen.writeStringField("id", id)
        // Each number pair becomes its own field, written in the order given.
        numbers.forEach { (name, value) -> gen.writeNumberField(name, value) }
        gen.writeFieldName("data")
        gen.writeStartArray()
        // Null elements become JSON null, strings are written as strings and anything else goes to
        // writeModel. That is how a bearer token string and model ids can share one array.
        data?.forEach { if (it == null) gen.writeNull() else if (it is String) gen.writeString(it) else writeModel(it, false, gen) }
        gen.writeEndArray()
        gen.writeEndObject()
        // The second flush makes sure every params byte has passed through the digest stream
        // before hashing is switched off.
        gen.flush()
        // Switching off here keeps the footers and id written next out of the signature.
        out?.on(false)
        // The mac has to be stored before writeLong, because writeLong is where footers are
        // written; stored afterwards, it would miss this request. For an unsigned call nothing is
        // stored, but a "mac" left by an earlier signed call is still in the map, since nothing in
        // this class removes it.
        digest?.let { completedRequests["mac"] = authenticator.encodeDigest(it) }
        // Closes the body with footers, "id": 0 and the root brace, then closes the generator.
        writeLong(0, gen)
    }
}
