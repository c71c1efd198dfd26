// Stand-in for MPAndroidChart's LegendRenderer: writes the data sets' labels, each after a square of its colour, in a
// row under the content.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer extends Renderer {

    protected Legend mLegend;
    protected Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        mLegend = legend;
    }

    /** Takes the labels (non-empty ones) and first colours of the data sets. */
    public void computeLegend(ChartData<?> data) {
        mLabels.clear();
        mColors.clear();
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                mLabels.add(set.getLabel());
                mColors.add(set.getColor());
            }
        }
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float form = mLegend.getTextSize();
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        float y = mViewPortHandler.getChartHeight() - mLegend.getYOffset();
        for (int i = 0; i < mLabels.size(); i++) {
            mLegendFormPaint.setColor(mColors.get(i));
            c.drawRect(x, y - form, x + form, y, mLegendFormPaint);
            x += form + Utils.convertDpToPixel(3f);
            c.drawText(mLabels.get(i), x, y, mLegendLabelPaint);
            x += Utils.calcTextWidth(mLegendLabelPaint, mLabels.get(i)) + Utils.convertDpToPixel(8f);
        }
    }
}
