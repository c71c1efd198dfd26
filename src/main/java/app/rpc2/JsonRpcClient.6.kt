package app.rpc2

import app.bridge.ExtendedHeaders
import app.json.ModelDeserializer
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionMaps
import hr.telleza.services.ae.core.android.model.ActionScreenAction
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.ErrorInfo
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImgFilterOpacity
import hr.telleza.services.ae.core.android.model.ListOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProduct
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAccountPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarBreakdown
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsiblePayment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerCompact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESMSReceiver
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccountPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMenu
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionQuitResult
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionWebviewMessage
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleItemData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CountryDigest
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DigitalWalletDataAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageUserContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageWithLogic
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.InstantPaymentQRImageData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransaction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ProductPickerItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ReadingFormatNumberDigits
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TextTransformUppercase
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TimerData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TrackData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueAsyncCheckPublic
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundNumber
import okhttp3.Request
import java.io.IOException

/**
 * Both supertypes are interfaces, so every super call below goes to their default implementations.
 * Most overrides here pass their arguments on unchanged. Only the onboarding, redistribution and
 * wallet parsers and writeMap add behaviour of their own.
 */
open class JsonRpcClient(
  requestBuilder: Request.Builder
) : ActionApi, ModelDeserializer {

  /**
   * Exposed as a plain field, so Java callers read it directly rather than through a getter.
   */
  @JvmField
  val requestBuilder = requestBuilder

  @Throws(IOException::class, ExtendedHeaders.ApiException2::class)
  fun parseOnBoardingProduct(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): OnBoardingProduct {
    // Without a known type name the object must start with a "data#type" field.
    if (fieldName == null) {
      // With startObjectConsumed false, the parser still sits before the object's START_OBJECT,
      // and this call steps onto it. Calling it when the token was already consumed would skip
      // past the first field name.
      if (!startObjectConsumed)
        reader.nextToken()
      // The "data#type" field must come first. A type field placed later in the object is not
      // accepted, and error 1001 is thrown.
      if (reader.nextFieldName() != "data#type") {
        throw ExtendedHeaders.ApiException2(1001, "Data type missing")
      }
      // This consumes the type value, and it is never looked at again. The loop below therefore
      // starts at the next field name.
      reader.nextTextValue()
    }

    // Prefer an instance supplied by the type resolver, else create a new one.
    val result = getTypeResolver()?.provide(OnBoardingProduct::class) as OnBoardingProduct? ?: OnBoardingProduct()
    // Each pass starts on a FIELD_NAME token. Known fields advance once to their value and read
    // it. The loop ends at this object's END_OBJECT. If a field is repeated, the later value wins.
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val name = reader.currentName
      fun jump() {
        skipObject(reader)
      }
      if (name != null) when (name) {
        "productGUID" -> {
          reader.nextToken()
          // The value is taken as text whatever its JSON token type. Because of this, numeric
          // values such as "price" arrive as their textual form.
          result.productGuid = reader.text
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
    // This runs only after the whole object has been read, so it sees every field. Fields absent
    // from the JSON keep whatever the new or provided instance already held.
    result.validate()
    return result
  }

  override fun parseValueAsyncCheckPublic(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): ValueAsyncCheckPublic {
    return super.parseValueAsyncCheckPublic(fieldName, jp, startObjectConsumed)
  }

  override fun parseAELabel(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AELabel {
    return super.parseAELabel(fieldName, jp, startObjectConsumed)
  }

  override fun writeCountryDigest(obj: CountryDigest, writeDataType: Boolean, jg: JsonGenerator) {
    super.writeCountryDigest(obj, writeDataType, jg)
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

  @Throws(IOException::class, ExtendedHeaders.ApiException2::class)
  fun parseOnBoardingProducts(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): OnBoardingProducts {
    // This follows the same header rule as parseOnBoardingProduct. When fieldName is null, the
    // object must open with "data#type", or ApiException2 with code 1001 is thrown.
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ExtendedHeaders.ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    // Here too the resolver's instance is preferred, falling back to a new OnBoardingProducts.
    val result = getTypeResolver()?.provide(OnBoardingProducts::class) as OnBoardingProducts? ?: OnBoardingProducts()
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
          // A fresh list is made each time "products" is seen. If the key appears twice, only the
          // last array is kept. The cast on the add line holds because this list was created as
          // mutable here.
          result.products = mutableListOf()
          reader.nextToken()
          // The token after START_ARRAY is either END_ARRAY, giving an empty list, or an element's
          // START_OBJECT. That is why each element is parsed with startObjectConsumed = true and
          // fieldName = null. As a result, every element must itself begin with a "data#type"
          // field, or error 1001 is thrown.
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

  override fun writeMap(headers: Map<*, *>, writer: JsonGenerator) {
    // An empty map writes nothing at all. Each key and value is cast to String, so a map holding
    // any other type fails with ClassCastException partway through writing.
    if (headers.isNotEmpty()) {
      writer.writeStartObject("headers")
      headers.entries.forEach {
        writer.writeStringField(it.key as String?, it.value as String?)
      }
      writer.writeEndObject()
    }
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

  override fun showScreen(screenId: String?, params: List<*>?): AEScreenManager {
    return super.showScreen(screenId, params)
  }

  override fun parseAEGroupCollapsiblePayment(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEGroupCollapsiblePayment {
    return super.parseAEGroupCollapsiblePayment(fieldName, jp, startObjectConsumed)
  }

  override fun parseAccountPickerItem(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AccountPickerItem {
    return super.parseAccountPickerItem(fieldName, jp, startObjectConsumed)
  }

  override fun getAction(actionId: String?, run: List<*>?): ActionAbstract {
    return super.getAction(actionId, run)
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

  @Throws(IOException::class, ExtendedHeaders.ApiException2::class)
  fun parseOnBoardingSession(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): OnBoardingSession {
    // This follows the same header rule as parseOnBoardingProduct. When fieldName is null, the
    // object must open with "data#type", or ApiException2 with code 1001 is thrown.
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ExtendedHeaders.ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    val result = getTypeResolver()?.provide(OnBoardingSession::class) as OnBoardingSession? ?: OnBoardingSession()
    // Session fields are read as plain text. Any field not listed goes to skipObject.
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
    // This runs after every field has been read. Absent keys leave their properties untouched.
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
    // The shadowing variable becomes the wallet type name. A caller may pass that name in
    // directly. Otherwise it is read from the "data#type" value, which nextTextValue returns after
    // moving onto it.
    var fieldName: String? = fieldName ?: run {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ExtendedHeaders.ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    // Known wallet types get their own parsers; any other type uses the default one.
    return when (fieldName) {
      "SybeTraData" -> deserializeSybeTraData(fieldName, reader)
      "GoogleWalletData" -> deserializeGoogleWalletData(fieldName, reader)
      else -> super.parseDigitalWalletDataAbstract(fieldName, reader, startObjectConsumed)
    }
  }

  override fun parseAEChartBarBreakdown(fieldName: String?, jp: JsonParser, startObjectConsumed: Boolean): AEChartBarBreakdown {
    return super.parseAEChartBarBreakdown(fieldName, jp, startObjectConsumed)
  }

  @Throws(IOException::class, ExtendedHeaders.ApiException2::class)
  fun parseRedistributionOperation(fieldName: String?, reader: JsonParser, startObjectConsumed: Boolean): RedistributionOperation {
    // This follows the same header rule as parseOnBoardingProduct. When fieldName is null, the
    // object must open with "data#type", or ApiException2 with code 1001 is thrown.
    if (fieldName == null) {
      if (!startObjectConsumed)
        reader.nextToken()
      if (reader.nextFieldName() != "data#type") {
        throw ExtendedHeaders.ApiException2(1001, "Data type missing")
      }
      reader.nextTextValue()
    }

    val result = getTypeResolver()?.provide(RedistributionOperation::class) as RedistributionOperation? ?: RedistributionOperation()
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val name = reader.currentName
      fun jump() {
        skipObject(reader)
      }
      if (name != null) when (name) {
        "encryptedResponseBody" -> {
          reader.nextToken()
          // The body is stored exactly as received text. Nothing in this parser decodes it.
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
    // This runs after every field has been read. Absent keys leave their properties untouched.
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
}
