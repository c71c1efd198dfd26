package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Styleable attribute ids of the app's own widgets, valued from R. */
public final class AttrIds2 {

    public static final int[] FontSwitch = R.styleable.FontSwitch;

    public static final int FontSwitch_attFontResource = R.styleable.FontSwitch_attFontResource;

    public static final int[] SuffixStyleable = R.styleable.TextInputEditTextSuffix;

    public static final int suffixAttr = R.styleable.TextInputEditTextSuffix_suffix;

    public static final int[] RoundTabLayout = R.styleable.RoundTabLayout;

    public static final int RoundTabLayout_tabCornerRadius = R.styleable.RoundTabLayout_tabCornerRadius;

    public static final int[] CHART_BUBBLE_VIEW = R.styleable.ChartBubbleView;

    public static final int CHART_BUBBLE_VIEW_FONT_FAMILY = R.styleable.ChartBubbleView_fontFamily;

    public static final int CHART_BUBBLE_VIEW_HORIZONTAL_MARGIN = R.styleable.ChartBubbleView_horizontalMargin;

    public static final int CHART_BUBBLE_VIEW_VERTICAL_MARGIN = R.styleable.ChartBubbleView_verticalMargin;

    public static final int CHART_BUBBLE_VIEW_BUBBLE_SPACING = R.styleable.ChartBubbleView_bubbleSpacing;

    public static final int CHART_BUBBLE_VIEW_MIN_BUBBLE_SIZE = R.styleable.ChartBubbleView_minBubbleSize;

    public static final int CHART_BUBBLE_VIEW_BUBBLE_ELEVATION = R.styleable.ChartBubbleView_bubbleElevation;

    public static final int CHART_BUBBLE_VIEW_MAX_TEXT_SIZE = R.styleable.ChartBubbleView_maxTextSize;

    public static final int CHART_BUBBLE_VIEW_MIN_TEXT_SIZE = R.styleable.ChartBubbleView_minTextSize;

    public static final int CHART_BUBBLE_VIEW_TEXT_SIZE_STEP = R.styleable.ChartBubbleView_textSizeStep;

    private AttrIds2() {
    }
}
