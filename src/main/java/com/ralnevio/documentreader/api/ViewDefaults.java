/*
 * Static getters that turn the session's customization values into view settings, each with a
 * built-in fallback. Every call reads DocumentReaderSession's results holder again, and nothing is
 * cached. A value that is missing, or outside the range a getter accepts, gives that getter's
 * default instead. Colour strings go through Color.parseColor, and a string it rejects is logged
 * while the default is kept. Sizes given in dp are converted to pixels with the display density.
 * Drawables come from the customization when it sets them and from resources otherwise. Most
 * capture-screen getters at the end return fixed values or delegate to the getters above.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui4.ColorIds;
import app.ui4.DimenRes;
import app.ui4.DrawableRes;
import app.result.model.RegionSpec;
import device.DeviceSecurity;
import selvovel.RfidScreenElement;
import selvovel.RfidScreenImage;
import selvovel.RfidScreenLabel;
import androidx.core.content.res.ResourcesCompat;

import org.json.JSONObject;

public abstract class ViewDefaults {

  /**
   * Plain pass-throughs like this return whatever the holder has, including null.
   */
  public static SpannableString getSpannedText() {
    return DocumentReaderSession.getInstance().getResultsHolder().getSpannedText();
  }

  public static Matrix getImageMatrix() {
    return DocumentReaderSession.getInstance().getResultsHolder().getImageMatrix();
  }

  /**
   * CENTER_INSIDE is used when the holder sets no scale type; the header, footer, icon and overlay
   * scale types follow the same rule.
   */
  public static ImageView.ScaleType getImageScaleType() {
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    final ImageView.ScaleType scaleType1 = DocumentReaderSession.getInstance().getResultsHolder().getImageScaleType();
    if (scaleType1 != null)
      scaleType = scaleType1;
    return scaleType;
  }

  public static Drawable getImage(RfidScreenImage image, Drawable defaultDrawable) {
    // Looked up per screen image; a missing entry or a null value gives defaultDrawable, which may
    // itself be null.
    final Drawable drawable = DocumentReaderSession.getInstance().getResultsHolder().getImages().get(image);
    return drawable != null ? drawable : defaultDrawable;
  }

  public static Drawable getHeaderDrawable(Context context, int[] stepImageIds) {
    Drawable drawable;
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Uses the second entry of stepImageIds, mapped through getDrawableRes: {1, 7} gives the
    // barcode icon. Arrays with fewer than two entries use secondPageIcon. A header drawable set
    // in the holder replaces either result, although the resource is still loaded first.
    if (stepImageIds != null && stepImageIds.length > 1) {
      int index = 1;
      drawable = ResourcesCompat.getDrawable(context.getResources(), getDrawableRes(stepImageIds[index]), null);
    } else {
      drawable = ResourcesCompat.getDrawable(context.getResources(),
              ResIds.secondPageIcon, null);
    }
    if (i.getResultsHolder().getHeaderDrawable() != null)
      drawable = i.getResultsHolder().getHeaderDrawable();
    return drawable;
  }

  public static Matrix getHeaderMatrix() {
    return DocumentReaderSession.getInstance().getResultsHolder().getHeaderMatrix();
  }

  public static ImageView.ScaleType getHeaderScaleType() {
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    final ImageView.ScaleType scaleType1 = DocumentReaderSession.getInstance().getResultsHolder().getHeaderScaleType();
    if (scaleType1 != null)
      scaleType = scaleType1;
    return scaleType;
  }

  public static Drawable getFooterDrawable(Context context, int[] stepImageIds) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();

    Drawable drawable;
    // Uses the first entry instead: {1, 7} gives the MRZ icon. Null or empty arrays give the
    // document icon, and a custom footer drawable replaces either.
    if (stepImageIds != null && stepImageIds.length > 0) {
      int index = 0;
      drawable = ResourcesCompat.getDrawable(context.getResources(), getDrawableRes(stepImageIds[index]), null);
    } else {
      drawable = ResourcesCompat.getDrawable(context.getResources(), ResIds.documentIcon, null);
    }

    if (i.getResultsHolder().getFooterDrawable() != null)
      drawable = i.getResultsHolder().getFooterDrawable();
    return drawable;
  }

  public static Matrix getFooterMatrix() {
    return DocumentReaderSession.getInstance().getResultsHolder().getFooterMatrix();
  }

  public static ImageView.ScaleType getFooterScaleType() {
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    final ImageView.ScaleType scaleType1 = DocumentReaderSession.getInstance().getResultsHolder().getFooterScaleType();
    if (scaleType1 != null)
      scaleType = scaleType1;
    return scaleType;
  }

  public static int getTextColor(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Starts from getDefaultColor, which may itself be customized, so a custom default colour also
    // reaches text that has no colour of its own. A string that parseColor rejects, such as "#12",
    // is logged and leaves that default.
    int color = getDefaultColor(context);
    final String colorString = i.getResultsHolder().getTextColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static int getFillColor(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Same fallback chain as the text colour, from the holder's fill colour.
    int color = getDefaultColor(context);
    final String colorString = i.getResultsHolder().getFillColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static long getFadeOutMillis() {
    Float seconds = DocumentReaderSession.getInstance().getResultsHolder().getFadeOutDuration();
    // Converts seconds to milliseconds and truncates toward zero: 0.25 gives 250 and 1.9999 gives
    // 1999. A missing value gives 0.
    return seconds != null ? (long) (seconds * 1000) : 0;
  }

  public static long getFadeInMillis() {
    Float seconds = DocumentReaderSession.getInstance().getResultsHolder().getFadeInDuration();
    return seconds != null ? (long) (seconds * 1000) : 0;
  }

  public static String getFontName()
  {
    return DocumentReaderSession.getInstance().getResultsHolder().getFontName();
  }

  public static String getCustomText() {
    return DocumentReaderSession.getInstance().getResultsHolder().getCustomText();
  }

  public static double getStrokeWidth() {
    // -1 marks "not set" when the value is missing or negative, while 0 is accepted;
    // getBorderWidth clamps the -1 to 0.
    return DocumentReaderSession.getInstance().getResultsHolder().getStrokeWidth() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getStrokeWidth() >= 0 ?
            DocumentReaderSession.getInstance().getResultsHolder().getStrokeWidth() : -1;
  }

  public static int getStrokeColor() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // White is the fallback here, not the default colour.
    int color = Color.WHITE;
    final String colorString = i.getResultsHolder().getStrokeColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static double getMaxWidthRatio() {
    // Uses the same -1 sentinel as the stroke width; zero is a valid value.
    return DocumentReaderSession.getInstance().getResultsHolder().getMaxWidthRatio() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getMaxWidthRatio() >= 0 ?
            DocumentReaderSession.getInstance().getResultsHolder().getMaxWidthRatio() : -1;
  }

  public static int getHighlightColor(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Same fallback chain as the text colour, from the holder's highlight colour.
    int color = getDefaultColor(context);
    final String colorString = i.getResultsHolder().getHighlightColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static Typeface getTypeface() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Typeface.DEFAULT is used when the holder has no typeface; the bold getter below keeps the
    // same fallback.
    Typeface typeface = Typeface.DEFAULT;
    final Typeface tf = i.getResultsHolder().getTypeface();
    if (tf != null)
      typeface = tf;
    return typeface;
  }

  public static Typeface getBoldTypeface() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Typeface typeface = Typeface.DEFAULT;
    final Typeface tf = i.getResultsHolder().getBoldTypeface();
    if (tf != null)
      typeface = tf;
    return typeface;
  }

  public static int getTextSize() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    final int textSize = 14;
    final Integer textSize1 = i.getResultsHolder().getTextSize();
    // Sizes below 8 are rejected: 7 gives the default 14, while 8 is kept.
    return textSize1 != null && textSize1 >= 8 ?
            textSize1 : textSize;
  }

  public static int getMinTextSize() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    final int textSize = 14;
    final Integer textSize1 = i.getResultsHolder().getMinTextSize();
    // Same lower bound of 8 and default of 14 as getTextSize.
    return textSize1 != null && textSize1 >= 8 ?
            textSize1 : textSize;
  }

  public static int getHintColor(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // the default colour is still resolved so that an invalid one gets logged
    getDefaultColor(context);
    // Without a valid hint colour the result is 0, which as an ARGB value is fully transparent.
    int color = 0;
    final String colorString = i.getResultsHolder().getHintColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static int getPaddingPx(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Integer padding = i.getResultsHolder().getPadding();
    // Positive dp values are scaled by density and truncated: 10 dp at density 2.625 gives 26.25,
    // stored as 26. Zero, negative or missing values give 0.
    return padding != null && padding >0 ?
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics()) :
            0;
  }

  public static float getDimAlpha() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Accepts 0 to 1 inclusive; anything else, such as 1.5, falls back to 0.3. The mask alpha uses
    // this value as well.
    return i.getResultsHolder().getDimAlpha() != null
            && i.getResultsHolder().getDimAlpha() >= 0
            && i.getResultsHolder().getDimAlpha() <= 1 ? i.getResultsHolder().getDimAlpha() : 0.3f;
  }

  public static double getAspectRatio() {
    // Uses the -1 sentinel for a missing or negative value; the portrait and landscape ratios both
    // return this value.
    return DocumentReaderSession.getInstance().getResultsHolder().getAspectRatio() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getAspectRatio() >= 0 ?
            DocumentReaderSession.getInstance().getResultsHolder().getAspectRatio() : -1;
  }

  public static int getShadowColor(boolean needShadow) {
    int color = 0;
    // Without needShadow the result is 0 and the holder is never read; with it, black is the
    // fallback.
    if (needShadow) {
      final DocumentReaderSession i = DocumentReaderSession.getInstance();
      color = Color.BLACK;
      final String colorString = i.getResultsHolder().getShadowColor();
      if (colorString != null && !colorString.isEmpty()) {
        try {
          color = Color.parseColor(colorString);
        } catch (Exception ex) {
          i.logger.logError(ex);
        }
      }
    }
    return color;
  }

  public static int getSelectionColor() {
    // White is the fallback for the selection colour.
    int color = Color.WHITE;

    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    final String colorString = i.getResultsHolder().getSelectionColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static Drawable getIconDrawable(Context context) {
    // The fallback is the transparent colour resource, which ResourcesCompat returns as a colour
    // drawable; a custom icon drawable replaces it.
    Drawable icon = ResourcesCompat.getDrawable(context.getResources(), android.R.color.transparent, null);
    if (DocumentReaderSession.getInstance().getResultsHolder().getIconDrawable() != null) {
      icon = DocumentReaderSession.getInstance().getResultsHolder().getIconDrawable();
    }
    return icon;
  }

  public static Matrix getIconMatrix() {
    return DocumentReaderSession.getInstance().getResultsHolder().getIconMatrix();
  }

  public static ImageView.ScaleType getIconScaleType() {
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    final ImageView.ScaleType scaleType1 = DocumentReaderSession.getInstance().getResultsHolder().getIconScaleType();
    if (scaleType1 != null)
      scaleType = scaleType1;
    return scaleType;
  }

  public static int getDrawableRes(int imageId) {
    int stepImageId;
    // Maps image type codes to icons. Code 3 and every unlisted code, including 0 and negative
    // values, fall to the document icon. Code 6 shares secondPageIcon with the header fallback.
    switch (imageId) {
      case 1:
        stepImageId = ResIds.mrzIcon;
        break;
      case 2:
        stepImageId = ResIds.imageType2Icon;
        break;
      case 4:
        stepImageId = ResIds.imageType4Icon;
        break;
      case 5:
        stepImageId = ResIds.imageType5Icon;
        break;
      case 6:
        stepImageId = ResIds.secondPageIcon;
        break;
      case 7:
        stepImageId = ResIds.barcodeIcon;
        break;
      case 8:
        stepImageId = ResIds.imageType8Icon;
        break;
      case 9:
        stepImageId = ResIds.creditCardIcon;
        break;
      case 10:
        stepImageId = ResIds.imageType10Icon;
        break;
      default:
        stepImageId = ResIds.documentIcon;
    }
    return stepImageId;
  }

  public static Drawable getBackgroundDrawable(Context context, int stepId) {
    // The custom background is checked first, so the step icon resource is loaded only when none
    // is set.
    Drawable drawable = DocumentReaderSession.getInstance().getResultsHolder().getBackgroundDrawable();

    if (drawable == null)
      drawable = ResourcesCompat.getDrawable(context.getResources(), getDrawableRes(stepId), null);

    return drawable;
  }

  public static Drawable getPlaceholderDrawable(Context context, RegionSpec regionSpec) {
    Drawable drawable = DocumentReaderSession.getInstance().getResultsHolder().getPlaceholderDrawable();
    // A custom placeholder returns before the region is read at all; otherwise regionSpec and its
    // name must be non-null, since a switch on a null string throws NullPointerException.
    if (drawable != null)
      return drawable;

    final Resources resources = context.getResources();
    switch (regionSpec.name) {
      case "Mrz":
        drawable = ResourcesCompat.getDrawable(resources, ResIds.mrzIcon, null);
        break;
      case "Barcode":
        drawable = ResourcesCompat.getDrawable(resources, ResIds.barcodeIcon, null);
        break;
      case "CreditCard":
        drawable = ResourcesCompat.getDrawable(resources, ResIds.creditCardIcon, null);
        break;
      default:
        drawable = ResourcesCompat.getDrawable(resources, ResIds.documentIcon, null);
        break;
    }
    return drawable;
  }

  public static ImageView.ScaleType getOverlayScaleType() {
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    final ImageView.ScaleType scaleType1 = DocumentReaderSession.getInstance().getResultsHolder().getOverlayScaleType();
    if (scaleType1 != null)
      scaleType = scaleType1;
    return scaleType;
  }

  public static Matrix getOverlayMatrix() {
    return DocumentReaderSession.getInstance().getResultsHolder().getOverlayMatrix();
  }

  public static double getZoomLimit() {
    // Defaults to 1 when the value is missing or negative; 0 is accepted.
    return DocumentReaderSession.getInstance().getResultsHolder().getZoomLimit() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getZoomLimit() >= 0 ?
            DocumentReaderSession.getInstance().getResultsHolder().getZoomLimit() : 1;
  }

  public static Paint.Cap getStrokeCap() {
    final DocumentReaderSession instance = DocumentReaderSession.getInstance();
    // ROUND is used when the holder sets no cap; the frame line cap follows this value.
    Paint.Cap result = Paint.Cap.ROUND;

    final Paint.Cap strokeCap = instance.getResultsHolder().getStrokeCap();
    if (strokeCap != null)
      result = strokeCap;
    return result;
  }

  public static double getUiTextScalePercentage() {
    // Accepts 0 to 2 inclusive; a value such as 2.5 falls back to 1.
    if (DocumentReaderSession.getInstance().getResultsHolder().getUiTextScalePercentage() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getUiTextScalePercentage() >= 0 &&
            DocumentReaderSession.getInstance().getResultsHolder().getUiTextScalePercentage() <= 2) {
      return DocumentReaderSession.getInstance().getResultsHolder().getUiTextScalePercentage();
    }

    return 1d;
  }

  public static int getTintColor() {
    // White is the fallback for the tint colour.
    int color = Color.WHITE;
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    final String colorString = i.getResultsHolder().getTintColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  /**
   * Treats the value as either a colour resource id or a literal colour. The cast keeps the low 32
   * bits. A resource whose type is "color" is resolved, and the int result is widened with its
   * sign: an opaque colour comes back negative. An id of another resource type, or a value that is
   * not a resource at all, is returned unchanged. getResourceTypeName throws NotFoundException for
   * an unknown id, which is why that exception is caught.
   */
  public static long resolveColorRes(Resources resources, long colorRes) {
    final int id = (int) colorRes;
    try {
      final String typeName = resources.getResourceTypeName(id);
      if (typeName.equals("color"))
        return resources.getColor(id);
    } catch (Resources.NotFoundException ignored) {
      // may be invalid res id
    }
    return colorRes;
  }

  public static int getIconSizePx(Context context) {
    // The dimension resource is already in pixels; a positive custom dp size is converted and
    // truncated, and zero, negative or missing values keep the resource size.
    int defaultSize = (int) context.getResources().getDimension(DimenRes.iconSize);
    Integer sizeDp = DocumentReaderSession.getInstance().getResultsHolder().getIconSize();
    return sizeDp != null && sizeDp > 0 ?
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics()) :
            defaultSize;
  }

  public static float getElevation() {
    // Defaults to 10 when the value is missing or negative; 0 is accepted.
    return DocumentReaderSession.getInstance().getResultsHolder().getElevation() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getElevation() >= 0 ?
            DocumentReaderSession.getInstance().getResultsHolder().getElevation() : 10;
  }

  public static int getOrientation() {
    Integer orientation = DocumentReaderSession.getInstance().getResultsHolder().getOrientation();
    // Only LinearLayout.HORIZONTAL and VERTICAL are accepted; any other integer gives horizontal.
    return orientation != null && orientation >= android.widget.LinearLayout.HORIZONTAL && orientation <= android.widget.LinearLayout.VERTICAL ?
            orientation : android.widget.LinearLayout.HORIZONTAL;
  }

  public static void applyTypeface(RfidScreenLabel element, Context context, TextView textView) {
    // With a null view or context nothing changes.
    if (textView == null || context == null)
      return;
    final DocumentReaderSession session = DocumentReaderSession.getInstance();

    // A per-label Typeface wins and ends the method.
    Typeface typeface = session.getResultsHolder().getTypefaces().get(element);
    if (typeface != null) {
      textView.setTypeface(typeface);
      return;
    }
    // fall back to a font resource id
    Integer fontRes = session.getResultsHolder().getFontResources().get(element);
    // A resource id of 0 is skipped. If loading the font throws, the view keeps its current
    // typeface.
    if (fontRes != null && fontRes != 0) {
      try {
        textView.setTypeface(ResourcesCompat.getFont(context, fontRes));
      } catch (Exception ignored) {
      }
    }
  }

  public static void applyTextSize(RfidScreenLabel element, Context context, TextView textView) {
    if (textView == null || context == null)
      return;
    final DocumentReaderSession session = DocumentReaderSession.getInstance();

    // TextView.setTextSize(float) takes scaled pixels. Missing, zero or negative sizes leave the
    // view's size as it is.
    Integer textSize = session.getResultsHolder().getTextSizes().get(element);
    if (textSize != null && textSize > 0) {
      textView.setTextSize(textSize);
    }
  }

  public static int getDefaultColor(Context context) {
    // The colour resource is the base value, and a valid custom default colour replaces it. The
    // text, fill, highlight and hint getters all start from this.
    int color = context.getResources().getColor(ColorIds.defaultColor);
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    final String colorString = i.getResultsHolder().getDefaultColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static double getExpectedRatio(String cardType, boolean available, RegionSpec regionSpec) {
    // cardType must be non-null. Sources are checked in order: "max" gives 0; then a positive
    // custom ratio; then, when available, a positive available ratio on the region. Otherwise
    // "document" always gives 1.59, while other types use the region's ratio if positive. For
    // example, type "id", not available, with a region ratio of 0 gives 1.59.
    if (cardType.equals("max"))
      return 0;

    if (DocumentReaderSession.getInstance().getResultsHolder().getExpectedRatio() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getExpectedRatio() > 0)
      return DocumentReaderSession.getInstance().getResultsHolder().getExpectedRatio();

    if (available &&
            regionSpec.availableExpectedRatio > 0)
      return regionSpec.availableExpectedRatio;

    // otherwise the region's own ratio, or the built-in default
    return cardType.equals("document") ?
            1.59 :
            (regionSpec.expectedRatio > 0 ? regionSpec.expectedRatio : 1.59);
  }

  public static double getFallbackRatio(String cardType, boolean available, RegionSpec regionSpec) {
    // Same order as getExpectedRatio, with 1.42 as the built-in value.
    if (cardType.equals("max"))
      return 0;

    if (DocumentReaderSession.getInstance().getResultsHolder().getFallbackRatio() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getFallbackRatio() > 0)
      return DocumentReaderSession.getInstance().getResultsHolder().getFallbackRatio();

    if (available &&
            regionSpec.availableFallbackRatio > 0)
      return regionSpec.availableFallbackRatio;

    // otherwise the region's own ratio, or the built-in default
    return cardType.equals("document") ?
            1.42 :
            (regionSpec.fallbackRatio > 0 ? regionSpec.fallbackRatio : 1.42);
  }

  public static Drawable getCancelIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // The resource icon is loaded first and then replaced by a custom icon if one is set; the
    // info, warning, error, success, back and close icons below work the same way.
    Drawable drawable = context.getResources().getDrawable(DrawableRes.cancelIcon);
    if (i.getResultsHolder().getCancelIcon() != null)
      drawable = i.getResultsHolder().getCancelIcon();
    return drawable;
  }

  public static Drawable getInfoIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Drawable drawable = context.getResources().getDrawable(DrawableRes.infoIcon);
    if (i.getResultsHolder().getInfoIcon() != null)
      drawable = i.getResultsHolder().getInfoIcon();
    return drawable;
  }

  public static Drawable getWarningIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Drawable drawable = context.getResources().getDrawable(DrawableRes.warningIcon);
    if (i.getResultsHolder().getWarningIcon() != null)
      drawable = i.getResultsHolder().getWarningIcon();
    return drawable;
  }

  public static Drawable getErrorIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Drawable drawable = context.getResources().getDrawable(DrawableRes.errorIcon);
    if (i.getResultsHolder().getErrorIcon() != null)
      drawable = i.getResultsHolder().getErrorIcon();
    return drawable;
  }

  public static Drawable getSuccessIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Drawable drawable = context.getResources().getDrawable(DrawableRes.successIcon);
    if (i.getResultsHolder().getSuccessIcon() != null)
      drawable = i.getResultsHolder().getSuccessIcon();
    return drawable;
  }

  public static Drawable getBackIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Drawable drawable = context.getResources().getDrawable(DrawableRes.backIcon);
    if (i.getResultsHolder().getBackIcon() != null)
      drawable = i.getResultsHolder().getBackIcon();
    return drawable;
  }

  public static Drawable getCloseIcon(Context context) {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    Drawable drawable = context.getResources().getDrawable(DrawableRes.closeIcon);
    if (i.getResultsHolder().getCloseIcon() != null)
      drawable = i.getResultsHolder().getCloseIcon();
    return drawable;
  }

  public static int getBorderColor() {
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    // Black is the fallback; the frame colour uses this value.
    int color = Color.BLACK;
    final String colorString = i.getResultsHolder().getBorderColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static boolean isSoundEnabled() {
    return DocumentReaderSession.getInstance().getResultsHolder().isSoundEnabled();
  }

  public static boolean isFlashEnabled() {
    return DocumentReaderSession.getInstance().getResultsHolder().isFlashEnabled();
  }

  public static boolean isHelpEnabled() {
    return DocumentReaderSession.getInstance().getResultsHolder().isHelpEnabled();
  }

  public static boolean isAutoFocus() {
    return DocumentReaderSession.getInstance().getResultsHolder().isAutoFocus();
  }

  public static int getStrokeWidthPx(Context context) {
    Integer defaultSize = 25;
    Integer sizeDp = DocumentReaderSession.getInstance().getResultsHolder().getStrokeWidthDp();
    // The default of 25 dp is converted too, so at density 2 an unset width gives 50 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp != null && sizeDp > 0 ? sizeDp : defaultSize, context.getResources().getDisplayMetrics());
  }

  public static int getCustomCount() {
    // Any missing, zero or negative count gives 0.
    if (DocumentReaderSession.getInstance().getResultsHolder().getCustomCount() != null &&
            DocumentReaderSession.getInstance().getResultsHolder().getCustomCount() > 0)
      return DocumentReaderSession.getInstance().getResultsHolder().getCustomCount();
    return 0;
  }

  public static int getAccentColor() {
    // Green is the fallback; the frame-detected colour uses this value.
    int color = Color.GREEN;
    final DocumentReaderSession i = DocumentReaderSession.getInstance();
    final String colorString = i.getResultsHolder().getAccentColor();
    if (colorString != null && !colorString.isEmpty()) {
      try {
        color = Color.parseColor(colorString);
      } catch (Exception ex) {
        i.logger.logError(ex);
      }
    }
    return color;
  }

  public static float getCornerRadius(Context context) {
    // The dimension is already in pixels. A positive custom dp radius is converted without
    // truncation, since the result is a float.
    float defaultRadius = context.getResources().getDimension(DimenRes.cornerRadius);
    return DocumentReaderSession.getInstance().getResultsHolder().getCornerRadius() != null
            && DocumentReaderSession.getInstance().getResultsHolder().getCornerRadius() > 0 ?
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DocumentReaderSession.getInstance().getResultsHolder().getCornerRadius(), context.getResources().getDisplayMetrics()) :
            defaultRadius;
  }

  public static boolean shouldSkipCapture(RegionSpec region, int width, int height) {
    // region.name must be non-null. For Capture and FullAuth regions, when
    // CaptureSettings.isSameValue(width, height) holds and the device is flagged or restricted,
    // the result is false. Every other case is decided by the holder.
    if (region.name.equals("Capture") ||
            region.name.equals("FullAuth")) {
      if (CaptureSettings.isSameValue(width, height)) {
        if (DeviceSecurity.isFlagged() || DeviceSecurity.isRestricted()) {
          return false;
        }
      }
    }
    return DocumentReaderSession.getInstance().getResultsHolder().shouldSkipCapture();
  }

  public static JSONObject getConfigJson() {
    return DocumentReaderSession.getInstance().getResultsHolder().getConfigJson();
  }

  public static long getColorForKey(RfidScreenElement key, Resources resources) {
    long defaultColor = 0;
    final Long colorValRes = DocumentReaderSession.getInstance().getResultsHolder().getColors().get(key);
    // An element with no entry gives 0; an element with an entry is passed through
    // resolveColorRes, so it may be a colour resource id or a literal colour.
    return colorValRes == null ? defaultColor : resolveColorRes(resources, colorValRes);
  }

  // Capture screen: images, colours, sizes and timings. Each has the reader's own default; the
  // colours and sizes follow the customization where it sets them.

  public static Drawable getCaptureImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.captureButton, null); }
  public static Drawable getCloseImage(Context context) { return getCloseIcon(context); }
  public static Drawable getFlashOnImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.flashOn, null); }
  public static Drawable getFlashOffImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.flashOff, null); }
  public static Drawable getTorchImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.torchIcon, null); }
  public static Drawable getSwitchCameraImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.switchCamera, null); }
  public static Drawable getSkipImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.skipIcon, null); }
  public static Drawable getFrameImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.frameIcon, null); }
  public static Drawable getMaxFrameImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.maxFrameIcon, null); }
  public static Drawable getMultipageImage(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.multipageIcon, null); }
  public static Drawable getBorderDrawable(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.frameBorder, null); }
  public static Drawable getTopHintBackground(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.hintBackground, null); }
  public static Drawable getBottomHintBackground(Context context) { return ResourcesCompat.getDrawable(context.getResources(), ResIds.hintBackground, null); }

  public static Drawable getHelpImage(Context context, RegionSpec scenario) {
    // The help image is the same as the region's placeholder, custom override included.
    return getPlaceholderDrawable(context, scenario);
  }

  /** The hint image of a document type code; unknown codes show the document icon. */
  public static Drawable getDocHintImage(Context context, int hintCode) {
    // Zero and negative codes take the document icon directly; positive ones go through
    // getDrawableRes.
    return ResourcesCompat.getDrawable(context.getResources(), hintCode > 0 ? getDrawableRes(hintCode) : ResIds.documentIcon, null);
  }

  public static Drawable getFlipImageFirst(Context context, int[] pageTypes) {
    // With at least one page type this is the footer drawable, including any custom footer; a null
    // or empty array gives the flipFirst resource.
    return pageTypes != null && pageTypes.length > 0 ? getFooterDrawable(context, pageTypes) : ResourcesCompat.getDrawable(context.getResources(), ResIds.flipFirst, null);
  }

  public static Drawable getFlipImageSecond(Context context, int[] pageTypes) {
    // Needs at least two page types to use the header drawable; shorter or null arrays give the
    // flipSecond resource.
    return pageTypes != null && pageTypes.length > 1 ? getHeaderDrawable(context, pageTypes) : ResourcesCompat.getDrawable(context.getResources(), ResIds.flipSecond, null);
  }

  /**
   * Apart from the delegating ones, these capture colours are fixed and ignore the holder.
   */
  public static int getBackgroundColor() { return Color.BLACK; }
  public static int getFrameColor() { return getBorderColor(); }
  public static int getFrameDetectedColor() { return getAccentColor(); }
  public static int getTopHintColor() { return Color.WHITE; }
  public static int getBottomHintColor() { return Color.WHITE; }
  public static int getStatusBackgroundColor() { return Color.TRANSPARENT; }
  public static int getStatusTextColor(Context context) { return getTextColor(context); }
  public static int getMaskColor(Context context) { return Color.BLACK; }
  public static float getMaskAlpha() { return getDimAlpha(); }

  public static String getTopHintText() { return getCustomText(); }
  public static String getBottomHintText() { return null; }
  public static Typeface getTopHintTypeface() { return getTypeface(); }
  public static Typeface getBottomHintTypeface() { return getTypeface(); }
  public static int getTopHintSize() { return getTextSize(); }
  public static int getBottomHintSize() { return getTextSize(); }
  public static float getStatusTextSize(Context context) { return getTextSize(); }
  public static double getStatusPosition() { return 1.0; }
  /**
   * Visibility comes straight from the holder's showStatusText and showResultText fields.
   */
  public static boolean isTopHintVisible() { return DocumentReaderSession.getInstance().getResultsHolder().showStatusText; }
  public static boolean isBottomHintVisible() { return DocumentReaderSession.getInstance().getResultsHolder().showResultText; }
  public static boolean isHintBackgroundEnabled() { return true; }
  public static boolean isHelpAnimationEnabled() { return isHelpEnabled(); }
  public static boolean isNextPageAnimationEnabled() { return true; }

  /**
   * Clamps the -1 sentinel to 0 and truncates: a stroke width of 2.7 gives 2. Enabled corners
   * triple it, so 2 becomes 6.
   */
  public static int getBorderWidth() { return (int) Math.max(getStrokeWidth(), 0); }
  public static int getFrameBorderWidth(boolean cornersEnabled) { return cornersEnabled ? 3 * getBorderWidth() : getBorderWidth(); }
  public static float getFrameCornerRadius() { return 0; }
  public static int getFrameLineLength() { return 25; }
  public static Paint.Cap getFrameLineCap() { return getStrokeCap(); }
  public static int getFrameOffsetWidth() { return 3; }
  public static int getFrameVerticalOffset() { return 0; }
  public static int getDocHintSize() { return 0; }
  public static double getPortraitRatio() { return getAspectRatio(); }
  public static double getLandscapeRatio() { return getAspectRatio(); }

  /**
   * These timings are fixed and not read from the holder; the second flip is the only one with a
   * non-zero delay.
   */
  public static long getHelpDuration() { return 3000; }
  public static long getHelpDelay() { return 0; }
  public static long getDocHintDuration() { return 3000; }
  public static long getDocHintDelay() { return 0; }
  public static long getFlipDurationFirst() { return 1000; }
  public static long getFlipDelayFirst() { return 0; }
  public static long getFlipDurationSecond() { return 1000; }
  public static long getFlipDelaySecond() { return 500; }
}
