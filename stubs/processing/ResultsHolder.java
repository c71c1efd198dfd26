// Stand-in for the document-reader SDK's screen customization: colours (as "#RRGGBB" strings),
// fonts, sizes, images and switches of the reader's screens. Unset (null) values make ViewDefaults
// use its own defaults.
package processing;

public class ResultsHolder {
    public boolean showStatusText = true;
    public boolean showResultText = true;
    public boolean showCloseButton = true;
    /** Seconds the capture screen waits before it takes a picture. */
    public long captureDelay;
    public android.text.SpannableString spannedText;
    public android.graphics.Matrix imageMatrix;
    public android.widget.ImageView.ScaleType imageScaleType;
    public java.util.Map<selvovel.RfidScreenImage, android.graphics.drawable.Drawable> images = new java.util.HashMap<>();
    public android.graphics.drawable.Drawable headerDrawable;
    public android.graphics.Matrix headerMatrix;
    public android.widget.ImageView.ScaleType headerScaleType;
    public android.graphics.drawable.Drawable footerDrawable;
    public android.graphics.Matrix footerMatrix;
    public android.widget.ImageView.ScaleType footerScaleType;
    public String textColor;
    public String fillColor;
    public Float fadeOutDuration;
    public Float fadeInDuration;
    public String fontName;
    public String customText;
    public Double strokeWidth;
    public String strokeColor;
    public Double maxWidthRatio;
    public String highlightColor;
    public android.graphics.Typeface typeface;
    public android.graphics.Typeface boldTypeface;
    public Integer textSize;
    public Integer minTextSize;
    public String hintColor;
    public Integer padding;
    public Float dimAlpha;
    public Double aspectRatio;
    public String shadowColor;
    public String selectionColor;
    public android.graphics.drawable.Drawable iconDrawable;
    public android.graphics.Matrix iconMatrix;
    public android.widget.ImageView.ScaleType iconScaleType;
    public android.graphics.drawable.Drawable backgroundDrawable;
    public android.graphics.drawable.Drawable placeholderDrawable;
    public android.widget.ImageView.ScaleType overlayScaleType;
    public android.graphics.Matrix overlayMatrix;
    public Double zoomLimit;
    public android.graphics.Paint.Cap strokeCap;
    public Double uiTextScalePercentage;
    public String tintColor;
    public Integer iconSize;
    public Float elevation;
    public Integer orientation;
    public java.util.Map<selvovel.RfidScreenLabel, android.graphics.Typeface> typefaces = new java.util.HashMap<>();
    public java.util.Map<selvovel.RfidScreenLabel, Integer> fontResources = new java.util.HashMap<>();
    public java.util.Map<selvovel.RfidScreenLabel, Integer> textSizes = new java.util.HashMap<>();
    public String defaultColor;
    public Double expectedRatio;
    public Double fallbackRatio;
    public android.graphics.drawable.Drawable cancelIcon;
    public android.graphics.drawable.Drawable infoIcon;
    public android.graphics.drawable.Drawable warningIcon;
    public android.graphics.drawable.Drawable errorIcon;
    public android.graphics.drawable.Drawable successIcon;
    public android.graphics.drawable.Drawable backIcon;
    public android.graphics.drawable.Drawable closeIcon;
    public String borderColor;
    public boolean soundEnabled = true;
    public boolean flashEnabled;
    public boolean helpEnabled;
    public boolean autoFocus = true;
    public Integer strokeWidthDp;
    public Integer customCount;
    public String accentColor;
    public Float cornerRadius;
    public boolean skipCapture;
    public org.json.JSONObject configJson;
    public java.util.Map<selvovel.RfidScreenElement, Long> colors = new java.util.HashMap<>();

    public android.text.SpannableString getSpannedText() { return spannedText; }
    public android.graphics.Matrix getImageMatrix() { return imageMatrix; }
    public android.widget.ImageView.ScaleType getImageScaleType() { return imageScaleType; }
    public java.util.Map<selvovel.RfidScreenImage, android.graphics.drawable.Drawable> getImages() { return images; }
    public android.graphics.drawable.Drawable getHeaderDrawable() { return headerDrawable; }
    public android.graphics.Matrix getHeaderMatrix() { return headerMatrix; }
    public android.widget.ImageView.ScaleType getHeaderScaleType() { return headerScaleType; }
    public android.graphics.drawable.Drawable getFooterDrawable() { return footerDrawable; }
    public android.graphics.Matrix getFooterMatrix() { return footerMatrix; }
    public android.widget.ImageView.ScaleType getFooterScaleType() { return footerScaleType; }
    public String getTextColor() { return textColor; }
    public String getFillColor() { return fillColor; }
    public Float getFadeOutDuration() { return fadeOutDuration; }
    public Float getFadeInDuration() { return fadeInDuration; }
    public String getFontName() { return fontName; }
    public String getCustomText() { return customText; }
    public Double getStrokeWidth() { return strokeWidth; }
    public String getStrokeColor() { return strokeColor; }
    public Double getMaxWidthRatio() { return maxWidthRatio; }
    public String getHighlightColor() { return highlightColor; }
    public android.graphics.Typeface getTypeface() { return typeface; }
    public android.graphics.Typeface getBoldTypeface() { return boldTypeface; }
    public Integer getTextSize() { return textSize; }
    public Integer getMinTextSize() { return minTextSize; }
    public String getHintColor() { return hintColor; }
    public Integer getPadding() { return padding; }
    public Float getDimAlpha() { return dimAlpha; }
    public Double getAspectRatio() { return aspectRatio; }
    public String getShadowColor() { return shadowColor; }
    public String getSelectionColor() { return selectionColor; }
    public android.graphics.drawable.Drawable getIconDrawable() { return iconDrawable; }
    public android.graphics.Matrix getIconMatrix() { return iconMatrix; }
    public android.widget.ImageView.ScaleType getIconScaleType() { return iconScaleType; }
    public android.graphics.drawable.Drawable getBackgroundDrawable() { return backgroundDrawable; }
    public android.graphics.drawable.Drawable getPlaceholderDrawable() { return placeholderDrawable; }
    public android.widget.ImageView.ScaleType getOverlayScaleType() { return overlayScaleType; }
    public android.graphics.Matrix getOverlayMatrix() { return overlayMatrix; }
    public Double getZoomLimit() { return zoomLimit; }
    public android.graphics.Paint.Cap getStrokeCap() { return strokeCap; }
    public Double getUiTextScalePercentage() { return uiTextScalePercentage; }
    public String getTintColor() { return tintColor; }
    public Integer getIconSize() { return iconSize; }
    public Float getElevation() { return elevation; }
    public Integer getOrientation() { return orientation; }
    public java.util.Map<selvovel.RfidScreenLabel, android.graphics.Typeface> getTypefaces() { return typefaces; }
    public java.util.Map<selvovel.RfidScreenLabel, Integer> getFontResources() { return fontResources; }
    public java.util.Map<selvovel.RfidScreenLabel, Integer> getTextSizes() { return textSizes; }
    public String getDefaultColor() { return defaultColor; }
    public Double getExpectedRatio() { return expectedRatio; }
    public Double getFallbackRatio() { return fallbackRatio; }
    public android.graphics.drawable.Drawable getCancelIcon() { return cancelIcon; }
    public android.graphics.drawable.Drawable getInfoIcon() { return infoIcon; }
    public android.graphics.drawable.Drawable getWarningIcon() { return warningIcon; }
    public android.graphics.drawable.Drawable getErrorIcon() { return errorIcon; }
    public android.graphics.drawable.Drawable getSuccessIcon() { return successIcon; }
    public android.graphics.drawable.Drawable getBackIcon() { return backIcon; }
    public android.graphics.drawable.Drawable getCloseIcon() { return closeIcon; }
    public String getBorderColor() { return borderColor; }
    public boolean isSoundEnabled() { return soundEnabled; }
    public boolean isFlashEnabled() { return flashEnabled; }
    public boolean isHelpEnabled() { return helpEnabled; }
    public boolean isAutoFocus() { return autoFocus; }
    public Integer getStrokeWidthDp() { return strokeWidthDp; }
    public Integer getCustomCount() { return customCount; }
    public String getAccentColor() { return accentColor; }
    public Float getCornerRadius() { return cornerRadius; }
    public boolean shouldSkipCapture() { return skipCapture; }
    public org.json.JSONObject getConfigJson() { return configJson; }
    public java.util.Map<selvovel.RfidScreenElement, Long> getColors() { return colors; }
}
