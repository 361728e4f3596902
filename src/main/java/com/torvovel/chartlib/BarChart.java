/*
 * Builds a bar chart out of ordinary child views inside an inflated layout, placing each label,
 * grid line, band and bar through RelativeLayout margins rather than drawing on a canvas. A caller
 * fills the data, range, legend and band lists through the setters, calls setAxisLabel to derive
 * the y and x label lists, then calls drawChart. drawChart waits for the bar container's first
 * layout to build the y labels and legends. About 500 ms later it lays out the x labels and either
 * single or paired bars, the mode chosen by whether the first entry has a second y value. Each bar
 * pass clears the bar container and rebuilds it from the shared fields, and notifyDataSetChange
 * repeats only that pass.
 */
package com.torvovel.chartlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class BarChart extends RelativeLayout {

    /**
     * Pattern "#" prints no fraction digits and rounds with DecimalFormat's default half-even
     * mode, so a label of 2.5 shows as "2" and 3.5 as "4". It is applied to y labels only when
     * yAxisDecimalAllow is false.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");
    private static final int DEFAULT_Y_LABEL_COUNT = 5;

    /**
     * Target number of y labels. setYAxisLabel divides the range by yAxisCounter - 1 and the bar
     * scaling divides pixel height by yAxisCounter, so it must be at least 2.
     */
    private int yAxisCounter;
    private static final String LOGTAG = "BAR Chart View";

    private static final Float DEFAULT_BAR_WIDTH = 10F;

    /**
     * Starts at DEFAULT_BAR_WIDTH, but every bar layout pass overwrites it from the slot width:
     * 3/7 of a slot for single bars, 2/7 for each paired bar. A value given through setBarWidth
     * does not survive a redraw.
     */
    private Float barWidth;

    /**
     * Nullable bounds of the value axis. When both are set before setAxisLabel they drive the y
     * labels; otherwise setAxisLabel fills them from the data. All bar and band heights are scaled
     * against yMax - yMin, so the two must differ.
     */
    private Float yMin, yMax;

    private static final int CHART_BACKGROUND_COLOR = Color.BLACK;
    private static final int BAR_COLOR = Color.GREEN;
    private static final int XAXIS_LABEL_COLOR = Color.WHITE;
    private static final int YAXIS_LABEL_COLOR = Color.WHITE;

    private static final int GRID_COLOR = Color.LTGRAY;

    ArrayList<XAxis> xAxis;
    ArrayList<Bandwidth> bandwidths;
    ArrayList<YAxis> yAxis;
    /**
     * The paired-bar layout colours its first and second bar from the first two entries here, so a
     * chart with second y values needs at least two legends. When the list is empty, setLegends
     * hides the legend strip.
     */
    ArrayList<Legends> legends;

    ArrayList<DataEntry> dataEntries;

    private int numberOfVerticalGrid;
    private boolean yAxisDecimalAllow = false;
    /**
     * chartWidth sets the width in pixels of the bottom separator line and stays 0 until
     * setChartWidth is called; chartHeight is only stored and returned.
     */
    private int chartHeight, chartWidth;

    private LinearLayout lv_legends;
    private RelativeLayout xAxis_container, yAxis_container, bar_container;

    private int gridColor;
    private int barColor;
    private int chartBackBroundColor;
    private int xAxisLabelColor;
    private int yAxisLabelColor;
    private Context mContext;

    /**
     * Only RelativeLayout.CENTER_IN_PARENT centres the x labels in their cells; any other value
     * gives vertically centred, left-aligned text.
     */
    private int xAxisLabelAlignment;
    /**
     * Pixel width of the last x label's text, measured in setAxisLabel with a fresh TextView's
     * paint.
     */
    private int xAxisWidth;

    /**
     * Bottom edge of the bar container in its parent's coordinates, recorded on its first layout
     * pass.
     */
    private int heightContainor;

    /**
     * Width of the bar container on its first layout pass, taken as right - left.
     */
    int width = 0;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initControl(context, attrs);
    }

    public BarChart(Context context) {
        super(context);
        this.mContext = context;
        initControl(context);
    }

    /**
     * Layout gate. The listener in drawChart does its work only while this is 1 and then raises it
     * to 2, so later layout passes, which fire the listener again, do not add a second set of y
     * labels and legends. It is never reset.
     */
    private int firstTime = 1;
    /**
     * Left and bottom of the bar container from its first layout pass.
     */
    LocationPoints mainLocationPoints;

    public ArrayList<Bandwidth> getBandwidths() {
        return bandwidths;
    }

    /**
     * Bands are drawn by setBandWidth on every bar layout pass; a null or empty list draws none.
     */
    public void setBandwidths(ArrayList<Bandwidth> bandwidths) {
        this.bandwidths = bandwidths;
    }

    public int getNumberOfVerticalGrid() {
        return numberOfVerticalGrid;
    }

    public void setNumberOfVerticalGrid(int numberOfVerticalGrid) {
        this.numberOfVerticalGrid = numberOfVerticalGrid;
    }

    public boolean isyAxisDecimalAllow() {
        return yAxisDecimalAllow;
    }

    public void setyAxisDecimalAllow(boolean yAxisDecimalAllow) {
        this.yAxisDecimalAllow = yAxisDecimalAllow;
    }

    public int getChartHeight() {
        return chartHeight;
    }

    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }

    public int getChartWidth() {
        return chartWidth;
    }

    public void setChartWidth(int chartWidth) {
        this.chartWidth = chartWidth;
    }

    public Float getyMin() {
        return yMin;
    }


    /**
     * Changes the y labels only if set before setAxisLabel. Bar and band heights read the field at
     * draw time, so a later change still alters their scaling on the next layout pass.
     */
    public void setyMin(Float yMin) {
        this.yMin = yMin;
    }

    public Float getyMax() {
        return yMax;
    }

    public void setyMax(Float yMax) {
        this.yMax = yMax;
    }

    public Float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(Float barWidth) {
        this.barWidth = barWidth;
    }

    public ArrayList<XAxis> getxAxis() {
        return xAxis;
    }

    /**
     * A non-empty list given here keeps setAxisLabel from deriving labels from the data. With more
     * than 24 entries each label must parse as an integer bar index.
     */
    public void setxAxis(ArrayList<XAxis> xAxis) {
        this.xAxis = xAxis;
    }

    public ArrayList<YAxis> getyAxis() {
        return yAxis;
    }

    /**
     * A non-empty list here stops setAxisLabel from deriving the range from the data.
     * setYAxisLabel still appends any step value from yMin and yMax that is not already present.
     */
    public void setyAxis(ArrayList<YAxis> yAxis) {
        this.yAxis = yAxis;
    }

    public int getyAxisCounter() {
        return yAxisCounter;
    }

    /**
     * Needs to be 2 or more; see the yAxisCounter field.
     */
    public void setyAxisCounter(int yAxisCounter) {
        this.yAxisCounter = yAxisCounter;
    }

    public int getChartBackBroundColor() {
        return chartBackBroundColor;
    }

    public void setChartBackBroundColor(int chartBackBroundColor) {
        this.chartBackBroundColor = chartBackBroundColor;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getxAxisLabelColor() {
        return xAxisLabelColor;
    }

    public void setxAxisLabelColor(int xAxisLabelColor) {
        this.xAxisLabelColor = xAxisLabelColor;
    }

    public int getyAxisLabelColor() {
        return yAxisLabelColor;
    }

    public void setyAxisLabelColor(int yAxisLabelColor) {
        this.yAxisLabelColor = yAxisLabelColor;
    }

    public ArrayList<DataEntry> getDataEntries() {
        return dataEntries;
    }

    /**
     * Keeps the caller's list itself, so edits to it appear on the next redraw. Each entry's
     * yAxisValue1 must parse as a float.
     */
    public void setDataEntries(ArrayList<DataEntry> dataEntries) {
        this.dataEntries = dataEntries;
    }

    public ArrayList<Legends> getLegends() {
        return legends;
    }

    public void setLegends(ArrayList<Legends> legends) {
        this.legends = legends;
    }

    public int getxAxisLabelAlignment() {
        return xAxisLabelAlignment;
    }

    public void setxAxisLabelAlignment(int xAxisLabelAlignment) {
        this.xAxisLabelAlignment = xAxisLabelAlignment;
    }

    /**
     * Both constructors inflate the same layout into this view and then look up its containers.
     * The inflation must come first because findViewById searches the children it adds. The
     * attribute set is not read.
     */
    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.barchart_1, this);
        assignUiElements();
    }

    private void initControl(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.barchart_1, this);
        assignUiElements();
    }

    private void assignUiElements() {

        // Resets the label and data lists to empty, which setAxisLabel treats as a request to
        // derive labels. bandwidths stays null until setBandwidths is called.
        dataEntries = new ArrayList<>();
        xAxis = new ArrayList<>();

        yAxis = new ArrayList<>();
        legends = new ArrayList<>();

        lv_legends = findViewById(R.id.legends);
        xAxis_container = findViewById(R.id.xAxis_container);
        yAxis_container = findViewById(R.id.yAxis_container);
        bar_container = findViewById(R.id.bar_container);


        barWidth = DEFAULT_BAR_WIDTH;
        yAxisCounter = DEFAULT_Y_LABEL_COUNT;
        barColor = BAR_COLOR;
        chartBackBroundColor = CHART_BACKGROUND_COLOR;
        gridColor = GRID_COLOR;


        xAxisLabelColor = XAXIS_LABEL_COLOR;
        yAxisLabelColor = YAXIS_LABEL_COLOR;

        xAxisLabelAlignment = 5;
    }

    /**
     * Appends y labels from yMin to yMax in whole-number steps, stored as String.valueOf(float)
     * text such as "25.0". With yMin 0, yMax 100 and five labels the step is 100 / 4 = 25, giving
     * 0, 25, 50, 75 and 100. With yMax 10 and four labels the step is 10 / 3 = 3, giving 0, 3, 6
     * and 9, so yMax gets no label when the step does not divide the range. A value already in
     * yAxis is skipped.
     */
    private void setYAxisLabel() {
        // The cast binds to (yMax - yMin) alone, so the range is truncated to an int before the
        // integer division: a range of 7.9 with five labels gives 7 / 4 = 1.
        int count = (int) (yMax - yMin) / (yAxisCounter - 1);
        // a zero step would never reach yMax
        if (count < 1) {
            count = 1;
        }

        for (float i = yMin; i <= yMax; i = i + count) {
            if(!yAxis.contains(new YAxis(String.valueOf(i)))) {
                yAxis.add(new YAxis(String.valueOf(i)));
            }
        }
    }


    /**
     * Must run before drawChart, because the first layout pass reads yAxis.get(0) and unboxes
     * yMax. Explicit yMin and yMax are used first; the data supplies the range and the x labels
     * only when the matching list is still empty.
     */
    public void setAxisLabel() {

        if (yMin != null && yMax != null) {
            setYAxisLabel();
        }


        if (dataEntries != null && dataEntries.size() > 0) {
            if (dataEntries.size() > 0) {
                if (yAxis == null || yAxis.size() == 0) {
                    // Picks the entries whose yAxisValue1 values are smallest and largest as
                    // numbers, then parses those two strings to set the range.
                    String yMinValue = dataEntries.stream().min(Comparator.comparingDouble((DataEntry e) -> Float.parseFloat(e.getyAxisValue1()))).get().getyAxisValue1();
                    String yMaxValue = dataEntries.stream().max(Comparator.comparingDouble((DataEntry e) -> Float.parseFloat(e.getyAxisValue1()))).get().getyAxisValue1();
                    yMin = Float.parseFloat(yMinValue);
                    yMax = Float.parseFloat(yMaxValue);
                    setYAxisLabel();
                }
                // Builds one x label per data entry from its getxAxis text, in data order.
                if (xAxis == null || xAxis.size() == 0) {
                    for (DataEntry dataEntry : dataEntries) {
                        if(!xAxis.contains(dataEntry)) {
                            xAxis.add(new XAxis(dataEntry.getxAxis()));
                        }
                    }
                }
            }
            // Needs xAxis to be non-empty at this point, because the index used is size() - 1.
            xAxisWidth = getTextBoundWidth(null, xAxis.get(xAxis.size() - 1).getxAxisLevel());
        } else {
            if (dataEntries == null || dataEntries.size() == 0) {
                Toast.makeText(mContext, "Please enter chart data.", Toast.LENGTH_SHORT).show();
            } else {
                if (yMin == null) {
                    Toast.makeText(mContext, "Please enter min value of Y.", Toast.LENGTH_SHORT).show();
                } else {
                    if (yMax == null) {
                        Toast.makeText(mContext, "Please enter max value of Y.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * Returns the pixel width of the glyph bounds of text. The bounds are measured with the given
     * view's Paint, or with a new TextView's default paint when the view is null.
     */
    int getTextBoundWidth(TextView textView, String text) {
        TextView mTextView;
        if (textView == null) {
            mTextView = new TextView(mContext);
            mTextView.setText(text);
        } else {
            mTextView = textView;
        }
        Rect bounds = new Rect();
        Paint textPaint = mTextView.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Same measurement as getTextBoundWidth but returns the height of the bounds; it is used to
     * space the y labels.
     */
    int getTextBoundHeight(TextView textView, String text) {
        TextView mTextView;
        if (textView == null) {
            mTextView = new TextView(mContext);
            mTextView.setText(text);
        } else {
            mTextView = textView;
        }
        Rect bounds = new Rect();
        Paint textPaint = mTextView.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Call after setAxisLabel. The listener records the bar container's first geometry and builds
     * the y labels and legends; the delayed task then lays out the x labels and bars. Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one, normally
     * the main thread.
     */
    public void drawChart() {
        bar_container.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (firstTime == 1) {
                    mainLocationPoints = new LocationPoints(left, bottom);
                    heightContainor = bottom;
                    width = right - left;
                    setYAxisLabelList();
                    firstTime++;
                }
            }
        });

        // The 500 ms delay gives the containers time to be laid out. If they have not been,
        // getWidth() and getHeight() return 0 and every slot width and bar height computes to 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setxAxisLabel();
                if (dataEntries != null && dataEntries.size() > 0) {
                    // Only the first entry decides the mode. In paired mode every entry's
                    // yAxisValue2 is parsed, so all entries must carry one.
                    if (dataEntries.get(0).getyAxisValue2() != null) {
                        setChartDoubleBarLayout();
                    } else {
                        setChartLayout();
                    }
                }
            }
        }, 500);

    }


    /**
     * Rebuilds the x labels from scratch. Up to 24 entries, each label gets an equal cell and the
     * cells are laid side by side. Above 24, the cells keep that width but each is placed under
     * the bar whose index its label names.
     */
    public void setxAxisLabel() {
        if (xAxis_container.getChildCount() > 0) {
            xAxis_container.removeAllViews();
        }

        int noOfAxis = xAxis.size();

        // Cell width for every label: a 300 px container with 6 labels gives 50 px cells starting
        // at 0, 50, up to 250. xAxis must not be empty.
        int xAxisCount = xAxis_container.getWidth() / noOfAxis;
        // Local pixel width of one data slot in dense mode, shadowing the barWidth field. It stays
        // 0 up to 24 entries.
        int barWidth = 0;
        if (dataEntries.size() > 24) {
            barWidth = xAxis_container.getWidth() / dataEntries.size();
        }
        int startPos = 0;
        for (int i = 0; i < noOfAxis; i++) {

            XAxis xAx = xAxis.get(i);


            RelativeLayout.LayoutParams xAxisLayoutParams = new RelativeLayout.LayoutParams(
                    xAxisCount,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            TextView tVxAxisLabelTextView = new TextView(mContext);
            tVxAxisLabelTextView.setSingleLine();
            // 10sp
            tVxAxisLabelTextView.setTextSize(10);
            tVxAxisLabelTextView.setTextColor(xAxisLabelColor);

            // In dense mode the first label keeps its place but is drawn transparent.
            if (dataEntries.size() > 24 && i == 0) {
                tVxAxisLabelTextView.setTextColor(Color.TRANSPARENT);
            }

            tVxAxisLabelTextView.setText(xAx.getxAxisLevel());

            if (xAxisLabelAlignment == RelativeLayout.CENTER_IN_PARENT) {
                tVxAxisLabelTextView.setGravity(Gravity.CENTER);
            } else {
                tVxAxisLabelTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            int xAxisLabelWidth = getTextBoundWidth(null, xAx.getxAxisLevel());

            if (dataEntries.size() > 24) {
                // Centres the label under its bar, and the label text is parsed as an integer
                // index. With a 480 px container and 48 entries each slot is 10 px, so label "12"
                // measuring 14 px gets a start margin of 12 * 10 - 7 = 113.
                startPos = Integer.parseInt(xAx.getxAxisLevel()) * barWidth - xAxisLabelWidth / 2;
                xAxisLayoutParams.setMarginStart(startPos);
            } else {
                xAxisLayoutParams.setMarginStart(startPos);
                startPos = startPos + xAxisCount;
            }

            tVxAxisLabelTextView.setLayoutParams(xAxisLayoutParams);
            xAxis_container.addView(tVxAxisLabelTextView);
        }
    }

    /**
     * Adds one 1 px vertical line per x label, one at the right edge and one along the bottom, all
     * in gridColor. It only adds views, so callers clear bar_container first.
     */
    private void gridDesign() {
        int totalXAxisCount = xAxis.size();

        int xPos = 0;

        // Slot width per data entry, used to place the lines in dense mode.
        int xAxisCountMultiple = bar_container.getWidth() / dataEntries.size();

        for (int i = 0; i < totalXAxisCount; i++) {

            ImageView vertical = new ImageView(mContext);
            vertical.setBackgroundColor(gridColor);
            RelativeLayout.LayoutParams verticalParams = new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT);
            verticalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if (dataEntries.size() > 24) {
                int position = Integer.parseInt(xAxis.get(i).getxAxisLevel());
                xPos = position * xAxisCountMultiple;
                verticalParams.setMarginStart(xPos);

            } else {
                // Evenly spaced lines, with the integer division done first: a 300 px container
                // with 7 labels places lines every 42 px, at 0, 42, up to 252.
                verticalParams.setMarginStart(bar_container.getWidth() / totalXAxisCount * i);
            }


            vertical.setLayoutParams(verticalParams);

            bar_container.addView(vertical);
        }

        // Closing line on the right edge. With even spacing the loop's last line starts one
        // spacing short of the width, so the loop never draws this edge.
        ImageView vertical = new ImageView(mContext);
        vertical.setBackgroundColor(gridColor);
        RelativeLayout.LayoutParams verticalParams = new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT);
        verticalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        verticalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vertical.setLayoutParams(verticalParams);

        bar_container.addView(vertical);


        ImageView horizontal = new ImageView(mContext);
        horizontal.setBackgroundColor(gridColor);
        RelativeLayout.LayoutParams horizontalParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        horizontal.setLayoutParams(horizontalParams);

        bar_container.addView(horizontal);

    }

    /**
     * Returns the view's bounds in screen coordinates: the top-left corner from
     * getLocationOnScreen plus the view's current width and height. A null view, or a
     * NullPointerException while locating it, yields null.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }



    /**
     * Runs once, from the bar container's first layout, after setAxisLabel has filled yAxis and
     * yMax. It fills the legend strip, then stacks y labels in the y container from the largest
     * down, each a fixed distance below the one before.
     */
    public void setYAxisLabelList() {
        setLegends();

        RelativeLayout.LayoutParams layoutParams;

        // set legend margin in 25 sp
        if(lv_legends.getVisibility() == View.VISIBLE) {
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) mContext.getResources().getDimension(R.dimen._25sdp),
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            layoutParams.setMargins(0, lv_legends.getHeight(), 0, 0);
        }

        // The difference is subtracted back out, so labelAreaHeight equals the bar container's
        // height; one label's text height is then added. A 400 px bar area with 12 px text gives
        // 412.
        int heightDifference = yAxis_container.getHeight() - bar_container.getHeight();
        int containerHeight = yAxis_container.getHeight();
        int labelAreaHeight = containerHeight - heightDifference;
        int labelHeight = getTextBoundHeight(null, yAxis.get(0).getyAxisLevel());
        labelAreaHeight = labelAreaHeight + labelHeight;

        // Integer division happens before the float cast: with five labels, 412 / 4 gives 103.0.
        float valRemaining = (float) (labelAreaHeight / (yAxisCounter - 1));

        // For paired bars, or when yMax is 10 or less, the area is split into yAxisCounter parts
        // instead: 412 / 5 = 82. yMax is unboxed here, so it must be non-null.
        if ((dataEntries.size() > 0 && !TextUtils.isEmpty(dataEntries.get(0).getyAxisValue2())) || yMax <= 10) {
            valRemaining = (float) (labelAreaHeight / yAxisCounter);
        }
        float top = 0;

        for (int i = 0; i < yAxis.size(); i++) {
            TextView tvYAxis = new TextView(mContext);
            tvYAxis.setTextSize(10);
            tvYAxis.setSingleLine();
            // Reads labels from the end of the list, so the top of the container gets the last and
            // largest label.
            float yLabelText = Float.parseFloat(yAxis.get(yAxis.size() - 1 - i).getyAxisLevel());
            String output = String.valueOf(yLabelText);
            if (!yAxisDecimalAllow) {
                // drop the decimal part
                output = decimalFormat.format(Float.parseFloat(output));
            }
            tvYAxis.setText(output);
            tvYAxis.setTextColor(yAxisLabelColor);
            tvYAxis.setGravity(Gravity.CENTER_HORIZONTAL);
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            // The offset is the label index times the spacing. For the first label top is still 0,
            // so that label sits at the very top.
            layoutParams.setMargins(0, Math.round(i * top), 0, 0);

            // label spacing is fixed once, from the first label
            if (top == 0) {
                if (yMax > 10) {
                    // The spacing is one share of the area, plus half the text height, minus 2 px:
                    // 103 + 12 / 2 - 2 = 107, which places five labels at 0, 107, 214, 321 and
                    // 428.
                    top = valRemaining + getTextBoundHeight(tvYAxis, output) / 2 - 2 ;
                } else {
                    top = valRemaining + mContext.getResources().getDimension(R.dimen._3sdp);
                }

                // More than ten labels overrides either choice, using the _1sdp dimension as the
                // extra gap.
                if (yAxis.size() > 10) {
                    top = valRemaining + mContext.getResources().getDimension(R.dimen._1sdp);
                }
            }

            tvYAxis.setLayoutParams(layoutParams);

            yAxis_container.addView(tvYAxis);
        }

    }

    /**
     * Inverts each RGB channel against 255 and keeps alpha, so opaque green 0xFF00FF00 becomes
     * opaque magenta 0xFFFF00FF.
     */
    private int getComplimentColor(int colorToInvert) {
        int RGBMAX = 0xFF;
        int alpha = Color.alpha(colorToInvert);
        int red, green, blue;

        red = Color.red(colorToInvert);
        green = Color.green(colorToInvert);
        blue = Color.blue(colorToInvert);
        return Color.argb(alpha, RGBMAX - red, RGBMAX - green, RGBMAX - blue);
    }

    /**
     * Draws each bandwidth range as a translucent strip across the container. The scale is pixels
     * per unit: the container height split into yAxisCounter int parts, over the value range split
     * the same way. A 400 px container, five parts and a 0 to 100 range give 80 / 20 = 4 px per
     * unit.
     */
    private void setBandWidth() {

        int totalYAxisHeight = bar_container.getHeight();
        int actualYAxis = yAxisCounter;
        int totalValue = totalYAxisHeight / actualYAxis;
        float currentTotalValue = (yMax - yMin) / actualYAxis;

        float multitple = totalValue / currentTotalValue;

        if (bandwidths != null && bandwidths.size() > 0) {
            for (Bandwidth bandwidth : bandwidths) {

                // Start and end are truncated to ints before scaling, so 20.7 counts as 20. At 4
                // px per unit, a band from 20 to 50 is 120 px tall. Its top margin is the
                // container height minus the scaled end, 400 - 200 = 200.
                float bStart = (bandwidth.getStart().intValue() - yMin) * multitple;
                float bEnd = (bandwidth.getEnd().intValue() - yMin) * multitple;
                float totalBarHeight = bEnd - bStart;
                RelativeLayout.LayoutParams bHeightLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        Math.round(totalBarHeight));

                bHeightLayoutParams.setMargins(1, bar_container.getHeight() - Math.round(bEnd), 0, 0);

                ImageView horizontal = new ImageView(mContext);
                // An alpha of 66 out of 255 gives the band roughly 26% opacity.
                horizontal.setBackgroundColor(setTransperancyOfColor(bandwidth.getColor(), 66));
                horizontal.setLayoutParams(bHeightLayoutParams);
                bar_container.addView(horizontal);
            }
        }
    }


    /**
     * A 1 px line of gridColor along the bottom of the bar container, chartWidth pixels wide.
     */
    private void setyAxisSeparotor() {
        ImageView horizontal = new ImageView(mContext);
        horizontal.setBackgroundColor(gridColor);
        RelativeLayout.LayoutParams horizontalParams = new RelativeLayout.LayoutParams(chartWidth, 1);
        horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        horizontal.setLayoutParams(horizontalParams);

        bar_container.addView(horizontal);
    }

    /**
     * Keeps the RGB channels of colorCode and replaces its alpha with transperancy, which
     * Color.argb expects in the 0 to 255 range.
     */
    private int setTransperancyOfColor(int colorCode, int transperancy) {

        int red = Color.red(colorCode);
        int blue = Color.blue(colorCode);
        int green = Color.green(colorCode);

        return Color.argb(transperancy, red, green, blue);
    }

    /**
     * Single-bar layout. It clears bar_container, then adds the separator, bands and grid before
     * the bars. Children are drawn in the order added, so the bars end up on top. Each entry gets
     * a slot of equal width, indexed from the left.
     */
    public void setChartLayout() {

        if (bar_container.getChildCount() > 0) {
            bar_container.removeAllViews();
        }

        int totalWidth = bar_container.getWidth();
        setyAxisSeparotor();
        setBandWidth();
        gridDesign();

        // Slot width per entry, from integer division: 700 px and 10 entries give 70 px.
        // bodyMarginStart is a seventh of that, 10 px, and the bar width is three sevenths, 30 px.
        // The 20 px padding on each side of a slot leaves exactly those 30 px for the visible bar.
        int barParentWidth = Math.round(totalWidth / dataEntries.size());

        int bodyMarginStart = Math.round(barParentWidth / 7.0F);

        barWidth = bodyMarginStart * 3.0F;

        int totalYAxisHeight = bar_container.getHeight();
        int actualYAxis = yAxisCounter;
        int totalValue = totalYAxisHeight / actualYAxis;
        float currentTotalValue = (yMax - yMin) / actualYAxis;

        // Same pixels-per-unit scale as setBandWidth, so bars and bands use one scale.
        float multitple = totalValue / currentTotalValue;

        if (dataEntries.size() > 0) {

            for (int i = 0; i < dataEntries.size(); i++) {
                DataEntry dataEntry = dataEntries.get(i);
                Log.v("TAG", "x Value: " + dataEntry.getxAxis() + " Yaxis Value : " + dataEntry.getyAxisValue1());

                // Split the String
                if (!TextUtils.isEmpty(dataEntry.getyAxisMultiValue()) && dataEntry.getyAxisMultiValue().contains(",")) {
                    Log.e(BarChart.class.getSimpleName(), dataEntries.get(i).getyAxisMultiValue());
                    // The pattern also trims spaces around commas, so "1, 2 ,3" yields 1, 2 and 3.
                    // Each value becomes its own bullet in the same slot.
                    List<String> characters = Arrays.asList(dataEntry.getyAxisMultiValue().split("\\s*,\\s*"));

                    if (characters != null && characters.size() > 0) {
                        for (String chara : characters) {
                            float currentBarHeight = (Float.parseFloat(chara) > 0) ? (Float.parseFloat(chara) - yMin) : 0;
                            float barHeight = multitple * currentBarHeight;
                            if (Float.parseFloat(chara) > 0 && Float.parseFloat(chara) == yMin) {
                                barHeight = multitple;
                            }
                            Log.e("Bar width", String.valueOf(barParentWidth));
                            int finalWidth = barParentWidth;
                            // An entry marked as having no value is drawn as an "N" instead of a
                            // bar. Its height of -2 is LayoutParams.WRAP_CONTENT, so the cell
                            // wraps the text. From 24 entries up, its width shrinks to twice the
                            // width of "N".
                            if (dataEntry.isValNone()) {

                                if (dataEntries.size() >= 24) {
                                    finalWidth = getTextBoundWidth(null, "N") * 2;
                                }

                                barHeight = -2;
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    Math.round(finalWidth),
                                    Math.round(barHeight)
                            );

                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            // Lifts the bullet cell off the bottom by its scaled height less half
                            // the slot width.
                            layoutParams.setMargins(barParentWidth * i, 0, 0, (int) barHeight - (finalWidth / 2));

                            RelativeLayout relativeLayout;
                            relativeLayout = new RelativeLayout(mContext);
                            relativeLayout.setLayoutParams(layoutParams);
                            relativeLayout.setPadding((bodyMarginStart * 2), 0, (bodyMarginStart * 2), 0);

                            // The bullet is a square half a slot wide.
                            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(finalWidth / 2, finalWidth / 2);
                            labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            TextView tv_label = new TextView(mContext);
                            Drawable bullet = mContext.getDrawable(R.drawable.chart_bullet);
                            tv_label.setBackground(bullet);

                            if (dataEntry.isValNone()) {
                                relativeLayout.setGravity(Gravity.BOTTOM);
                                tv_label.setBackgroundColor(Color.TRANSPARENT);
                                if (dataEntries.size() >= 24) {
                                    tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._4sdp));
                                }
                                tv_label.setTextColor(Color.WHITE);
                                tv_label.setText("N");

                            } else {
                                labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            }
                            tv_label.setLayoutParams(labelLayoutParams);
                            relativeLayout.addView(tv_label);

                            bar_container.addView(relativeLayout);
                        }
                    }
                } else {
                    // Heights are measured from yMin; a value of zero or below gets no height.
                    float currentBarHeight = (Float.parseFloat(dataEntry.getyAxisValue1()) > 0) ? (Float.parseFloat(dataEntry.getyAxisValue1()) - yMin) : 0;


                    float barHeight = multitple * currentBarHeight;
                    // A positive value equal to yMin would otherwise be 0 px tall, so it gets one
                    // unit of scale instead, for example 4 px at the scale above.
                    if (Float.parseFloat(dataEntry.getyAxisValue1()) > 0 && Float.parseFloat(dataEntry.getyAxisValue1()) == yMin) {
                        barHeight = multitple;
                    }

                    int finalWidth = barParentWidth;
                    if (dataEntry.isValNone() == true) {

                        if (dataEntries.size() >= 24) {
                            finalWidth = getTextBoundWidth(null, "N") * 2;
                        }

                        barHeight = -2;
                    }


                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            Math.round(finalWidth),
                            Math.round(barHeight));

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    layoutParams.setMargins(barParentWidth * i, 0, 0, 0);

                    RelativeLayout relativeLayout;
                    relativeLayout = new RelativeLayout(mContext);
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.setPadding((bodyMarginStart * 2), 0, (bodyMarginStart * 2), 0);

                    // The inner view fills the padded cell's width, which makes it the visible
                    // bar, and takes the full bar height.
                    RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(barHeight));
                    labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    TextView tv_label = new TextView(mContext);
                    tv_label.setBackgroundColor(barColor);
                    if (dataEntry.isValNone()) {
                        relativeLayout.setGravity(Gravity.BOTTOM);
                        tv_label.setBackgroundColor(Color.TRANSPARENT);
                        if (dataEntries.size() >= 24) {
                            tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._4sdp));
                        }
                        tv_label.setTextColor(Color.WHITE);
                        tv_label.setText("N");

                    } else {
                        labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    tv_label.setLayoutParams(labelLayoutParams);
                    relativeLayout.addView(tv_label);

                    bar_container.addView(relativeLayout);
                }

            }
        }

        // The background is set after the bars are added and fills the container behind all its
        // children.
        bar_container.setBackgroundColor(chartBackBroundColor);
    }

    /**
     * Paired-bar layout: each entry's slot holds two bars side by side, coloured from the first
     * two legends. Unlike the single layout, it scales by container height over the full range, so
     * 400 px and a 0 to 100 range give 4 px per unit. It also rounds each value to an int first,
     * so 12.6 becomes 13.
     */
    public void setChartDoubleBarLayout() {

        if (bar_container.getChildCount() > 0) {
            bar_container.removeAllViews();
        }
        int totalWidth = bar_container.getWidth();


        setyAxisSeparotor();
        setBandWidth();
        gridDesign();
        int values = yAxisCounter - 1;
        int barParentWidth = totalWidth / dataEntries.size();

        int bodyMarginStart = Math.round(barParentWidth / 7.0F);

        // A 70 px slot gives a bodyMarginStart of 10 and bars 20 px wide. The first bar starts at
        // 10 px and the second at 20 + 20 = 40 px, so both fit inside the slot.
        barWidth = bodyMarginStart * 2.0F;

        int perValHeight = bar_container.getHeight() / values;

        float values1 = bar_container.getHeight() / (yMax - yMin);

        if (dataEntries.size() > 0) {
            int xPos = 0;
            for (int i = 0; i < dataEntries.size(); i++) {
                DataEntry dataEntry = dataEntries.get(i);
                Log.v("TAG", "x Value: " + dataEntry.getxAxis() + " Yaxis Value : " + dataEntry.getyAxisValue1());

                int barHeight1 = Math.round(Float.parseFloat(dataEntry.getyAxisValue1()));
                int barHeight2 = Math.round(Float.parseFloat(dataEntry.getyAxisValue2()));

                // Positive values are measured from yMin; zero and negative values are used
                // unchanged.
                float currentBarHeight1 = (barHeight1 > 0) ? (barHeight1 - yMin) : barHeight1;
                float currentBarHeight2 = (barHeight2 > 0) ? (barHeight2 - yMin) : barHeight2;

                float barHeight11 = currentBarHeight1 * values1;
                float barHeight22 = currentBarHeight2 * values1;

                // The slot is as tall as the taller of the two bars, so both fit inside it.
                float finalValue = (barHeight11 >= barHeight22) ? barHeight11 : barHeight22;


                if (!TextUtils.isEmpty(dataEntry.getyAxisMultiValue()) && !TextUtils.isEmpty(dataEntry.getyAxisMultiValue2()) && dataEntry.getyAxisMultiValue().contains(",")) {
                    Log.e(BarChart.class.getSimpleName(), "y1 : " + dataEntry.getyAxisMultiValue() + "---y2 :" + dataEntry.getyAxisMultiValue2());
                    // Pairs the k-th value of the first list with the k-th value of the second, so
                    // the second list needs at least as many values as the first.
                    List<String> characters1 = Arrays.asList(dataEntry.getyAxisMultiValue().split("\\s*,\\s*"));
                    List<String> characters2 = Arrays.asList(dataEntry.getyAxisMultiValue2().split("\\s*,\\s*"));


                    Log.v("barWidthParent", String.valueOf(barParentWidth));
                    if (characters1 != null && characters1.size() > 0) {

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                Math.round(barParentWidth),
                                RelativeLayout.LayoutParams.MATCH_PARENT
                        );

                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                        if (dataEntry.getxAxis().equalsIgnoreCase(xAxis.get(0).getxAxisLevel())) {
                            layoutParams.setMargins(xPos, 0, 0, 0);
                        } else {
                            layoutParams.setMargins(xPos, 0, 0, 0);
                        }
                        // xPos advances one slot per entry, so each slot starts at i times the
                        // slot width.
                        xPos = xPos + barParentWidth;
                        RelativeLayout relativeLayout;
                        relativeLayout = new RelativeLayout(mContext);
                        relativeLayout.setLayoutParams(layoutParams);
                        // Lifts the bars 2 px above the cell's bottom edge.
                        relativeLayout.setPadding(0, 0, 0, 2);

                        Log.e("relativeLayout.width", String.valueOf(relativeLayout.getLayoutParams().width));


                        for (int k = 0; k < characters1.size(); k++) {
                            String char1 = characters1.get(k);
                            String char2 = characters2.get(k);

                            int barHeight3 = Math.round(Float.parseFloat(char1));
                            int barHeight4 = Math.round(Float.parseFloat(char2));

                            float barH1 = (barHeight3 > 0) ? (barHeight3 - yMin) : barHeight3;
                            float barH2 = (barHeight4 > 0) ? (barHeight4 - yMin) : barHeight4;

                            float barHeight1Bar = barH1 * values1;
                            float barHeight2Bar = barH2 * values1;

                            Log.e("bar width sys: ", String.valueOf(barHeight3) + " -- bar height sys: " + barHeight1Bar);

                            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
                                    Math.round(barWidth), Math.round(barWidth));
                            labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            // half value
                            int half = barParentWidth / 2;
                            // Each bullet is a barWidth square, raised off the bottom by its
                            // scaled height less half the slot width.
                            labelLayoutParams.setMargins(0, 0, 0, (int) (barHeight1Bar - half));

                            TextView tv_label = new TextView(mContext);
                            Drawable bullet = mContext.getDrawable(R.drawable.chart_bullet);
                            tv_label.setBackground(bullet);
                            tv_label.setLayoutParams(labelLayoutParams);
                            Log.e("tv_label.width", String.valueOf(tv_label.getLayoutParams().width));
                            relativeLayout.addView(tv_label);


                            // second bar

                            Log.e("bar width dais: ", String.valueOf(barHeight4) + " -- bar height dais: " + barHeight2Bar);

                            RelativeLayout.LayoutParams labelLayoutParams1 = new RelativeLayout.LayoutParams(
                                    Math.round(barWidth), Math.round(barWidth));
                            labelLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            // half value
                            labelLayoutParams1.setMargins(Math.round(barWidth + (bodyMarginStart * 2)), 0, 0, (int) barHeight2Bar - half);

                            TextView tv_label1 = new TextView(mContext);
                            Drawable bullet1 = mContext.getDrawable(R.drawable.chart_bullet2);
                            tv_label1.setBackground(bullet1);
                            tv_label1.setLayoutParams(labelLayoutParams1);
                            Log.e("tv_label1.width", String.valueOf(tv_label1.getLayoutParams().width));
                            relativeLayout.addView(tv_label1);

                        }

                        bar_container.addView(relativeLayout);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            Math.round(barParentWidth),
                            Math.round(finalValue)
                    );

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (dataEntry.getxAxis().equalsIgnoreCase(xAxis.get(0).getxAxisLevel())) {
                        layoutParams.setMargins(xPos, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(xPos, 0, 0, 0);
                    }
                    xPos = xPos + barParentWidth;
                    RelativeLayout relativeLayout;
                    relativeLayout = new RelativeLayout(mContext);
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.setPadding(0, 0, 0, 2);

                    RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
                            Math.round(barWidth), Math.round(barHeight11));
                    labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    labelLayoutParams.setMargins(bodyMarginStart, 0, 0, 0);

                    TextView tv_label = new TextView(mContext);
                    // legends must hold at least two entries for this lookup and the one for the
                    // second bar.
                    tv_label.setBackgroundColor(legends.get(0).getColor());
                    tv_label.setLayoutParams(labelLayoutParams);
                    relativeLayout.addView(tv_label);


                    // second bar
                    RelativeLayout.LayoutParams labelLayoutParams1 = new RelativeLayout.LayoutParams(
                            Math.round(barWidth), Math.round(barHeight22));
                    labelLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    labelLayoutParams1.setMargins(Math.round(barWidth + (bodyMarginStart * 2)), 0, 0, 0);

                    TextView tv_label1 = new TextView(mContext);
                    tv_label1.setBackgroundColor(legends.get(1).getColor());
                    tv_label1.setLayoutParams(labelLayoutParams1);
                    relativeLayout.addView(tv_label1);

                    bar_container.addView(relativeLayout);
                }

            }
        }

        bar_container.setBackgroundColor(chartBackBroundColor);
    }

    public void setChartDoubleBarLayoutHorizontalRecycler() {

        if (bar_container.getChildCount() > 0) {
            bar_container.removeAllViews();
        }
        int totalWidth = bar_container.getWidth();


        setyAxisSeparotor();
        setBandWidth();
        gridDesign();
        int values = yAxisCounter - 1;
        float barParentWidth = totalWidth / dataEntries.size();

        int bodyMarginStart = Math.round(barParentWidth / 7);

        barWidth = bodyMarginStart * 2.0F;

        int perValHeight = bar_container.getHeight() / values;

        float values1 = bar_container.getHeight() / (yMax - yMin);

        List<Float> layoutList = new ArrayList<>();

        if (dataEntries.size() > 0) {


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    Math.round(barParentWidth),
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            RelativeLayout relativeLayout;
            relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setPadding(0, 0, 0, 2);

            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        }


        bar_container.setBackgroundColor(chartBackBroundColor);
    }

    /**
     * Inflates one swatch-and-name row per legend into lv_legends, or hides the strip when there
     * are none. It never clears lv_legends, so each call appends another set; the firstTime gate
     * limits it to a single call.
     */
    private void setLegends() {

        if (legends != null && legends.size() > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (Legends lgnd : legends) {
                // Inflating with a null root drops the layout's own root layout params, so
                // explicit LinearLayout params are set below.
                View view = layoutInflater.inflate(R.layout.axis_label, null);
                TextView tv_label = view.findViewById(R.id.tv_label);
                tv_label.setTextColor(Color.WHITE);
                ImageView iv_color = view.findViewById(R.id.iv_legends_color);
                tv_label.setText(lgnd.getLegendsName());
                iv_color.setBackgroundColor(lgnd.getColor());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMarginEnd(Math.round(mContext.getResources().getDimension(R.dimen._5sdp)));
                view.setLayoutParams(layoutParams);

                lv_legends.addView(view);
            }
        } else {
            lv_legends.setVisibility(View.GONE);
        }

    }


    /**
     * Redraws the x labels and bars immediately, without the delay or the y label pass, so the
     * view must already have been laid out. The y labels and legends stay as they were built.
     * dataEntries must not be empty, because its first entry picks the mode.
     */
    public void notifyDataSetChange() {
        setxAxisLabel();
        if (dataEntries.get(0).getyAxisValue2() != null) {
            setChartDoubleBarLayout();
        } else {
            setChartLayout();
        }
    }

}
