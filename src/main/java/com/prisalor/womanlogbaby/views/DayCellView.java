package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.data.Measurement;
import app.data.MultipleParameter;
import app.data.Parameter;
import app.resources.DimenResources;
import app.util.AppUtils;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * View displays day on calendar.
 * <p>First row: date
 * <p>Next rows: heights, weights and temperatures (all temperatures share one row)
 * <p>Rest rows: other parameters
 */
public class DayCellView extends LinearLayout {
    /**
     * These values are computed once, when the class loads, from the application context. Later
     * configuration changes do not update them.
     */
    public static final float screenSizeFactor = getScreenSizeFactor();
    public static final float screenDensity = AppUtils.getDensity();
    /**
     * The dimension in pixels divided by density gives the number used below as an sp size.
     * Example: 30 px at density 3.0 gives 10.
     */
    public static final int calendarTextSize = Math.round(AppWomanLogBaby.getAppContext().getResources().getDimension(DimenResources.calendar_text_parameter_textsize) / screenDensity);
    // Row height in pixels, scaled by screen density and screen size
    public static final float rowHeight = 13 * screenDensity * screenSizeFactor;

    public TextView dateText;
    public LinearLayout[] rows;
    public int rowCount = -1;
    public Context context;

    /**
     * Factor for the row height depending on the screen size category.
     */
    private static float getScreenSizeFactor() {
        // The mask keeps only the screen size category bits of screenLayout.
        switch (AppWomanLogBaby.getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 1.5f;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 3f;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            default:
                return 1;
        }
    }

    /**
     * @param height height of the view
     * @param tag    tag of the view
     */
    public DayCellView(Context context, int height, int tag) {
        // rowCount is height / rowHeight, rounded down. Example: density 2 on a large screen gives
        // rowHeight 13 * 2 * 1.5 = 39 px, so a height of 120 px gives 3 rows. setParameters needs
        // at least one row because it writes the date to rows[0].
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Find how many rows we can add in here
        rowCount = (int) Math.floor(height / rowHeight);
        setTag(tag);

        // Add main rows
        rows = new LinearLayout[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rows[i] = new LinearLayout(context);
            rows[i].setOrientation(LinearLayout.HORIZONTAL);
            rows[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(rows[i]);
        }

        // Date TextView setup
        dateText = new AppCompatTextView(context);
        // The date text is one sp larger than the parameter text.
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, calendarTextSize + 1);
        dateText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        // 2 * density * 0.5 is one density-independent pixel of left padding.
        dateText.setPadding(Math.round(2 * screenDensity * 0.5f), 0, 0, 0);
        dateText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * @param start   index to start
     * @param end     index to end
     * @param addDots add dots as the last item or not
     */
    public final void addParameterViews(LinearLayout layout, ArrayList<Parameter> list, int start, int end, boolean addDots) {
        // end is inclusive. When addDots is set, the "..." replaces the item at end, so that item
        // is not shown.
        for (int i = start; i <= end; i++) {
            float weight = 1;
            if (i == end && addDots) {
                TextView text = new TextView(context);
                text.setText("...");
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, calendarTextSize);
                text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                text.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                layout.addView(text);
            } else {
                Parameter parameter = list.get(i);
                View parameterView = parameter.createView(context);
                Log.d("DayCellView", parameterView.toString());
                if (parameterView instanceof TextView) {
                    ((TextView) parameterView).setTextSize(TypedValue.COMPLEX_UNIT_SP, calendarTextSize);
                    ((TextView) parameterView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    ((TextView) parameterView).setPadding(Math.round(2 * screenDensity * 0.5f), 0, Math.round(2 * screenDensity * 0.5f), 0);
                    ((TextView) parameterView).setSingleLine(true);
                    ((TextView) parameterView).setMaxLines(1);
                    // Text views get half the layout weight of image views that share the row.
                    weight = 0.5f;
                } else if (parameterView instanceof ImageView) {
                    ((ImageView) parameterView).setScaleType(ImageView.ScaleType.CENTER);
                }
                parameterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight));
                layout.addView(parameterView);
            }
        }
    }

    /**
     * Returns information about this cell's screen density, rows count and this view's width and height.
     */
    public String getCellInfo() {
        // The value 3 mirrors rowCapacity in setParameters.
        return "Date: " + dateText.getText() + "; " +
                "Screen density: " + screenDensity + "; " +
                "Screen size factor: " + screenSizeFactor + "; " +
                "Rows: " + rowCount + "; " +
                "Prms in a row: " + 3 + "; " +
                "WxH: " + getWidth() + " x " + getHeight();
    }

    /**
     * Sets date in the first row of this view.
     */
    public void setDateText(String date) {
        dateText.setText(date);
    }

    /**
     * Adds given parameters to the view (in specified order). First row of the view holds the date.
     * <p>If there are more rows than fixed size items, up to two other parameters share the first row with the date and fixed size
     * items start from the second row. Otherwise, fixed size items start from the first row and other parameters are not shown.
     * Each height and each weight takes up one row, and all temperatures together take up one row.
     * <p>Each vacant row of this view can have max. 3 not fixed size views in it. So for the rest of the views as many rows are needed as necessary. If the space is not
     * enough for these remaining views to fit, the last row will have "..." text view.
     */
    public void setParameters(ArrayList<Parameter> list) {
        // Clearing every row lets this method be called again without duplicating views. It also
        // detaches dateText, which can then be re-added to rows[0].
        for (LinearLayout layout : rows) {
            layout.removeAllViews();
        }

        // First row is reserved for date text
        rows[0].addView(dateText);

        ArrayList<Parameter> heights = AppUtils.filterItems(list, new AppUtils.ItemFilter<Parameter>() {
            @Override
            public boolean accept(Parameter item) {
                return item.getTypeCode().equals("height");
            }
        });
        ArrayList<Parameter> weights = AppUtils.filterItems(list, new AppUtils.ItemFilter<Parameter>() {
            @Override
            public boolean accept(Parameter item) {
                return item.getTypeCode().equals("weight");
            }
        });
        ArrayList<Parameter> temperatures = AppUtils.filterItems(list, new AppUtils.ItemFilter<Parameter>() {
            @Override
            public boolean accept(Parameter item) {
                return item.getTypeCode().equals("temperature");
            }
        });
        ArrayList<Parameter> otherItems = AppUtils.filterItems(list, new AppUtils.ItemFilter<Parameter>() {
            @Override
            public boolean accept(Parameter item) {
                return !item.getTypeCode().equals("temperature") && !item.getTypeCode().equals("weight") &&
                        !item.getTypeCode().equals("height");
            }
        });

        // Remove duplicates of boolean prms
        ArrayList<Parameter> tmpList = new ArrayList<Parameter>();
        Set<String> uniqueKeys = new HashSet<String>();
        for (Parameter item : otherItems) {
            // Non-boolean parameters are all kept. A boolean parameter is kept only for the first
            // occurrence of its type key.
            if (!item.getParameterType().isSingleIconInMonth()) {
                tmpList.add(item);
            } else {
                if (!uniqueKeys.contains(item.getTypeCode())) {
                    tmpList.add(item);
                    uniqueKeys.add(item.getTypeCode());
                }
            }
        }
        otherItems.clear();
        otherItems.addAll(tmpList);

        // Fixed size items go in this order: each height, each weight, then one MultipleParameter
        // that holds all temperatures.
        ArrayList<Parameter> fixedSizeItems = new ArrayList<Parameter>();
        fixedSizeItems.addAll(heights);
        fixedSizeItems.addAll(weights);
        ArrayList<Measurement> ms = new ArrayList<>();
        for (Parameter prm : temperatures) {
            // Every parameter with type key "temperature" must be a Measurement, or this cast
            // throws.
            ms.add((Measurement) prm);
        }
        if (ms.size() > 0) {
            fixedSizeItems.add(new MultipleParameter(ms));
        }

        ArrayList<Parameter> firstRow = new ArrayList<Parameter>();
        ArrayList<Parameter> rest = new ArrayList<Parameter>();
        int n = 0;
        // Other parameters are placed only if there are more rows than fixed size items. Otherwise
        // none of them is shown, not even "...".
        if (rowCount > fixedSizeItems.size()) {
            for (int i = 0, size = otherItems.size(); i < size; i++) {
                if (i < 2) {
                    firstRow.add(otherItems.get(i));
                } else {
                    rest.add(otherItems.get(i));
                }
            }
        }

        // Other parameters share the first row with the date
        if (firstRow.size() > 0) {
            addParameterViews(rows[0], firstRow, 0, firstRow.size() - 1, false);
            n++;
        }
        // n is the next free row. With no other parameters, the date keeps row 0 to itself and
        // fixed size items start at row 1.
        if (rowCount > fixedSizeItems.size() && n == 0) {
            n++;
        }
        for (int i = 0; i < fixedSizeItems.size(); i++) {
            addParameterViews(rows[n], fixedSizeItems, i, i, false);
            n++;
            // Fixed size items that do not fit in the remaining rows are dropped.
            if (n >= rowCount) {
                break;
            }
        }

        // If we still have space left, add the rest
        if (n < rowCount) {
            int dataSize = rest.size();
            boolean addDots = false; // Add or not dots at the end
            int i = 0;
            int rowCapacity = 3;
            // When rest is empty, end is -1, so the loop adds nothing to any row.
            int end = Math.min(rowCapacity - 1, dataSize - 1); // Index of the last item to add to the current row (list bounds check)
            int remainingRowsCount = rowCount - n; // How many rows left before calendar grid is filled
            // Example: 7 remaining items need ceil(7 / 3) = 3 rows. With only 2 rows left, the
            // last row shows two items followed by "...".
            if ((int) Math.ceil(dataSize / (double) rowCapacity) > remainingRowsCount) {
                addDots = true;
            }

            while (n < rowCount) {
                if (n < rowCount - 1) {
                    addParameterViews(rows[n], rest, i, end, false);
                } else {
                    addParameterViews(rows[n], rest, i, end, addDots);
                    break;
                }

                n++;
                // Move to the next window of up to three items, clamped to the last index.
                i = end + 1;
                end += rowCapacity;
                end = Math.min(end, dataSize - 1); // List bounds check
            }
        }
    }

    public void setTextColor(int color) {
        dateText.setTextColor(color);
    }
}
