/*
 * Draws a three-part pie for win, draw and lose shares given as percentages. Each wedge sweeps its
 * share of 360 degrees clockwise from the top, in the order lose, draw, win. refreshResultList
 * sorts the three shares in descending order, and getRadius uses that rank to give the largest
 * share the big radius, the next the middle radius and the smallest the small radius. After the
 * wedges, onDraw places a bent guide line from inside each wedge outward, with a label and a
 * percent text at its end, skipping any share that is not above zero. setProbability is the entry
 * point for new values: it stores them, re-sorts and redraws, without checking that they sum to
 * 100.
 */
package com.eltalix.car.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eltalix.car.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PieChartView extends View {
    private Paint mPaint = new Paint();
    private int winColor,drawColor, loseColor;//双方赢得颜色 平局颜色 图例颜色
    private int guideTxtPaddingBottom,guideTxtPaddingLeft;//文字和第一个边线的距离
    private int guideLineColor;//引导线dui颜色
    private int guideTxtColor;//引导线右侧文字颜色
    private int guideLineYOffset,guideLineXOffset;//引导线y和x方向偏移量
    private int guideLineWidth;//引导线的宽度
    private float guideTxtSize;
    private float guidePercentTxtSize;
    /**
     * Radii are assigned by rank of probability, not by result type.
     */
    private int bigRadius,middleRadius, smallRadius; //大 中 小圆弧半径
    // 圆弧图例替代字符
    private String agreeStr, rejectStr, giveUpStr;
    /**
     * These defaults are drawn until setProbability is called.
     */
    private float winProbability = 40; // 胜率
    private float drawProbability = 30; // 平局率
    private float loseProbability = 30; // 负率
    /**
     * The order of this list is what getRadius maps to radii, so it must be re-sorted whenever the
     * probabilities change.
     */
    private ArrayList<Result> results = new ArrayList<>();

    public PieChartView(Context context) {
        super(context);
        init(context,null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Colors come from attributes with resource defaults, while strings, radii, offsets and text
     * sizes come only from resources. refreshResultList runs last so that getRadius has a sorted
     * list before the first draw.
     */
    private void init(Context context, AttributeSet attributeSet){
        mPaint.setAntiAlias(true);
        TypedArray typeArray = context.obtainStyledAttributes(attributeSet,R.styleable.PieChartView);
        winColor = typeArray.getColor(R.styleable.PieChartView_pcv_winColor,context.getResources().getColor(R.color.colorPieChartViewAgreeColor));
        drawColor = typeArray.getColor(R.styleable.PieChartView_pcv_drawColor,context.getResources().getColor(R.color.colorPieChartViewRejectColor));
        loseColor = typeArray.getColor(R.styleable.PieChartView_pcv_loseColor,context.getResources().getColor(R.color.colorPieChartViewGiveUpColor));
        guideLineColor = typeArray.getColor(R.styleable.PieChartView_pcv_guideLineColor,context.getResources().getColor(R.color.colorPieChartViewGuideLineColor));
        guideTxtColor = typeArray.getColor(R.styleable.PieChartView_pcv_guideTxtColor,context.getResources().getColor(R.color.colorPieChartViewGuideTxtColor));
        typeArray.recycle();
        agreeStr = context.getString(R.string.pie_chart_agree);
        rejectStr = context.getString(R.string.pie_chart_reject);
        giveUpStr = context.getString(R.string.pie_chart_give_up);
        bigRadius = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewBigRadius);
        middleRadius = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewMiddleRadius);
        smallRadius = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewSmallRadius);
        guideLineXOffset = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideLineXOffset);
        guideLineYOffset = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideLineYOffset);
        guideLineWidth = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideLineWidth);
        guideTxtPaddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideTxtPaddingBottom);
        guideTxtPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideTxtPaddingLeft);
        // Text sizes are read as whole-pixel dimensions and stored as floats.
        guideTxtSize = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuideTxtSize);
        guidePercentTxtSize = context.getResources().getDimensionPixelOffset(R.dimen.pieChartViewGuidePercentTxtSize);
        refreshResultList();
    }

    /**
     * Filled at the start of every onDraw. getRectF and the guide-line centre both read it, so it
     * must be filled before they run.
     */
    final Rect bounds = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is taken as half of bounds.right and half of bounds.bottom.
        getDrawingRect(bounds);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(loseColor);
        RectF loseRect = getRectF(Result.LOSE);
        // Example: the default lose value of 30 gives 108 degrees, sweeping from -90 (the top) to
        // 18.
        float loseSweep = (loseProbability / 100f) * 360f;
        canvas.drawArc(loseRect, -90, loseSweep, true, mPaint);
        mPaint.setColor(drawColor);
        RectF drawRect = getRectF(Result.DRAW);
        float drawSweep = (drawProbability / 100f) * 360f;
        // Each wedge starts where the previous one ends. With the defaults, draw sweeps 108
        // degrees from 18 to 126, and win then sweeps 144 degrees from 126 back to 270, which
        // closes the circle when the shares sum to 100.
        canvas.drawArc(drawRect, loseSweep - 90, drawSweep, true, mPaint);
        mPaint.setColor(winColor);
        RectF winRect = getRectF(Result.WIN);
        float winSweep = (winProbability / 100f) * 360f;
        canvas.drawArc(winRect, drawSweep + loseSweep - 90, winSweep, true, mPaint);

        //画引导线
        int left = bounds.right / 2;
        int top = bounds.bottom / 2;
        //计算线段位置
        //lose
        int r = getRadius(Result.LOSE) -20;
        // The line starts 20px inside the wedge's own radius, at its middle angle. Example: with
        // the defaults the lose middle angle is 54 - 90 = -36 degrees.
        float loseAngle = loseSweep / 2 - 90;
        // Degrees are converted to radians. Because screen y grows downward, a negative angle
        // places the point above the centre.
        int loseX = (int) (left + r * Math.cos(loseAngle * Math.PI / 180));
        int loseY = (int) (top + r * Math.sin(loseAngle * Math.PI / 180));
        //draw
        r = getRadius(Result.DRAW) -20;
        // The draw wedge's middle angle is offset by the whole lose sweep.
        float drawAngle = loseSweep + drawSweep / 2 - 90;
        int drawX = (int) (left + r * Math.cos(drawAngle * Math.PI / 180));
        int drawY = (int) (top + r * Math.sin(drawAngle * Math.PI / 180));
        //win
        r = getRadius(Result.WIN) -20;
        // The win wedge's middle angle is offset by both earlier sweeps.
        float winAngle = loseSweep + drawSweep + winSweep / 2 - 90;
        int winX = (int) (left + r * Math.cos(winAngle * Math.PI / 180));
        int winY = (int) (top + r * Math.sin(winAngle * Math.PI / 180));
        // The end of the slanted segment, pushed left or right and up or down according to the
        // half of the circle the angle falls in.
        float loseLastX = loseX + getGuideLineXOffset(loseAngle);
        float loseLastY = loseY + getGuideLineYOffset(loseAngle);
        float drawLastX = drawX + getGuideLineXOffset(drawAngle);
        float drawLastY = drawY + getGuideLineYOffset(drawAngle);
        float winLastX = winX + getGuideLineXOffset(winAngle);
        float winLastY = winY + getGuideLineYOffset(winAngle);
        //画文字
        mPaint.setColor(guideTxtColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(guideTxtSize);// guide_txt_size
        // Label widths are measured at the label text size, before the paint switches to the
        // percent text size.
        float loseTxtWidth = mPaint.measureText(giveUpStr);
        float drawTxtWidth = mPaint.measureText(rejectStr);
        float winTxtWidth = mPaint.measureText(agreeStr);
        // The labels' text size, passed on as the text height offset for all three labels.
        float labelTxtSize = mPaint.getTextSize();
        mPaint.setTextSize(guidePercentTxtSize);
        // Float concatenation yields strings such as "30.0%".
        String loseStr = loseProbability + "%";
        String drawStr = drawProbability + "%";
        String winStr = winProbability + "%";
        float losePercentWidth = mPaint.measureText(loseStr);
        float drawPercentWidth = mPaint.measureText(drawStr);
        float winPercentWidth = mPaint.measureText(winStr);
        // Each block's total width is the percent text plus the label plus two paddings. It sets
        // both where a left-side label starts and how long the horizontal line is.
        float loseTxtTotalWidth = losePercentWidth + loseTxtWidth + guideTxtPaddingLeft * 2;
        float drawTxtTotalWidth = drawPercentWidth + drawTxtWidth + guideTxtPaddingLeft * 2;
        float winTxtTotalWidth = winPercentWidth + winTxtWidth + guideTxtPaddingLeft * 2;
        // A share of zero or less gets no label and no line.
        if (loseProbability > 0) {
            mPaint.setColor(guideTxtColor);
            mPaint.setTextSize(guideTxtSize);
            // Example: with the defaults, lose sits at -36 degrees, on the right upper side, so
            // its label starts one padding to the right of loseLastX and its baseline sits above
            // loseLastY.
            float loseTxtX = getGuideTxtX(loseLastX, loseAngle, loseTxtTotalWidth);
            float loseTxtY = getGuideTxtY(loseLastY, loseAngle, labelTxtSize);
            canvas.drawText(giveUpStr, loseTxtX, loseTxtY, mPaint);
            mPaint.setColor(loseColor);
            mPaint.setTextSize(guidePercentTxtSize);
            canvas.drawText(loseStr,  getGuidePercentTxtX(loseTxtX,loseTxtWidth), loseTxtY, mPaint);
        }
        if (drawProbability > 0) {
            mPaint.setColor(guideTxtColor);
            mPaint.setTextSize(guideTxtSize);
            float drawTxtX = getGuideTxtX(drawLastX, drawAngle, drawTxtTotalWidth);
            float drawTxtY = getGuideTxtY(drawLastY, drawAngle, labelTxtSize);
            canvas.drawText(rejectStr, drawTxtX, drawTxtY, mPaint);
            mPaint.setColor(drawColor);
            mPaint.setTextSize(guidePercentTxtSize);
            canvas.drawText(drawStr,  getGuidePercentTxtX(drawTxtX,drawTxtWidth), drawTxtY, mPaint);
        }
        if (winProbability > 0) {
            mPaint.setColor(guideTxtColor);
            mPaint.setTextSize(guideTxtSize);
            float winTxtX = getGuideTxtX(winLastX, winAngle, winTxtTotalWidth);
            float winTxtY = getGuideTxtY(winLastY, winAngle, labelTxtSize);
            canvas.drawText(agreeStr, winTxtX, winTxtY, mPaint);
            mPaint.setColor(winColor);
            mPaint.setTextSize(guidePercentTxtSize);
            canvas.drawText(winStr, getGuidePercentTxtX(winTxtX,winTxtWidth),winTxtY, mPaint);
        }
        //画线
        mPaint.setColor(guideLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(guideLineWidth);// guide_line_stroke
        // The path is reset only here. Each later drawPath therefore also strokes the segments
        // added for the earlier shares.
        path.reset();
        if (loseProbability > 0) {
            path.moveTo(loseX, loseY);
            path.lineTo(loseLastX, loseLastY);
            // A horizontal run as long as the text block, heading toward the side where that label
            // was placed.
            path.rLineTo(getRLineDx(loseAngle,loseTxtTotalWidth), 0);
            canvas.drawPath(path, mPaint);
        }
        if (drawProbability > 0) {
            path.moveTo(drawX, drawY);
            // This is the same end point as drawLastX and drawLastY, recomputed inline.
            path.lineTo(drawX + getGuideLineXOffset(drawAngle), drawY + getGuideLineYOffset(drawAngle));
            path.rLineTo(getRLineDx(drawAngle,drawTxtTotalWidth), 0);
            canvas.drawPath(path, mPaint);
        }
        if (winProbability > 0) {
            path.moveTo(winX, winY);
            path.lineTo(winX + getGuideLineXOffset(winAngle), winY + getGuideLineYOffset(winAngle));
            path.rLineTo(getRLineDx(winAngle,winTxtTotalWidth), 0);
            canvas.drawPath(path, mPaint);
        }
    }
    /**
     * angle + 90 is the clockwise angle from the top. Above 180 means the left half, so the line
     * runs leftward. Exactly 180 (straight down) counts as the right half.
     */
    private float getRLineDx(float angle,float width){
        if (angle+90>180){
            return -width;
        }
        return width;

    }
    /**
     * 获取 百分比 x
     * @param x 文字x
     * @param width 文字的宽度
     * @return
     */
    private float getGuidePercentTxtX(float x,float width){
        // The percent text begins after the label, separated by one padding.
        return x+width+guideTxtPaddingLeft;
    }

    /**
     * 获取 文字 x 坐标
     * @param lastX
     * @param angle
     * @param width
     * @return
     */
    private float getGuideTxtX(float lastX,float angle, float width){
        // On the left half the whole text block ends at the line's end point. On the right half it
        // starts one padding past that point.
        if (angle+90>180){
            return lastX- width;
        }
        return lastX+ guideTxtPaddingLeft;
    }
    /**
     * Upper-half angles (clockwise from the top, below 90 or from 270 on) put the baseline above
     * the line end. Lower-half angles add textHeight as well, because drawText positions text by
     * its baseline. Example: an angle of 36 from the top with padding 4 and line width 2 gives
     * lastY - 6.
     */
    private float getGuideTxtY(float lastY,float angle, float textHeight) {
        float angleS = angle+90;
        float result;
        if (angleS<90){
            result = lastY- guideTxtPaddingBottom-guideLineWidth;
        }else if (angleS<270){
            result = lastY+ guideTxtPaddingBottom+guideLineWidth+ textHeight;
        }else {
            result = lastY- guideTxtPaddingBottom-guideLineWidth;
        }
        return result;
    }
    /**
     * 获取引导线偏移 x
     */
    private int getGuideLineXOffset(float angle){
        // Uses the same left/right split as getRLineDx and getGuideTxtX, so each line bends toward
        // its own label.
        if (angle+90>180){
            return -guideLineXOffset;
        }
        return guideLineXOffset;
    }
    /**
     * 获取引导线偏移 y
     */
    private int getGuideLineYOffset(float angle){
        // Uses the same upper/lower split as getGuideTxtY, so each label sits on the outward side
        // of its line.
        float angleS = angle+90;
        if (angleS<90){
            return -guideLineYOffset;
        }else if (angleS<270){
            return guideLineYOffset;
        }else {
            return -guideLineYOffset;
        }
    }

    /**
     * A single Path reused across draws. onDraw resets it before adding segments.
     */
    Path path = new Path();
    //提供当前坐标和半径的图形
    private RectF getRectF(int result) {
        int radius = getRadius(result);
        int l = bounds.right / 2 - radius;
        int t = bounds.bottom / 2 - radius;
        int r = radius * 2;
        RectF rectF = new RectF(l, t, l + r, t + r);
        return rectF;
    }

    //根据胜负平返回半径
    private int getRadius(int result) {
        // The position of the result type in the sorted list picks the radius: index 0 big, index
        // 1 middle, index 2 small. Example: 40/30/30 gives win the big radius, draw the middle one
        // and lose the small one.
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getResult() == result) {
                switch (i) {
                    case 0:
                        return bigRadius;
                    case 1:
                        return middleRadius;
                    case 2:
                        return smallRadius;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    /**
     * 设置参数接口及刷新
     *
     * @param winProbability 胜率
     * @param drawProbability 平局率
     * @param loseProbability 负率
     */
    public void setProbability(float winProbability, float drawProbability, float loseProbability) {
        // No range or sum checks are made. Values are treated as percentages of a full circle.
        this.winProbability = winProbability;
        this.drawProbability = drawProbability;
        this.loseProbability = loseProbability;
        refreshResultList();
        // Schedules a redraw with the re-sorted radii.
        invalidate();
    }

    /**
     * 胜平负集合
     */
    private void refreshResultList() {
        // The list is rebuilt from the current fields each time, so it always holds exactly one
        // WIN, one DRAW and one LOSE entry.
        results.clear();
        results.add(new Result(Result.WIN, winProbability));
        results.add(new Result(Result.DRAW, drawProbability));
        results.add(new Result(Result.LOSE, loseProbability));
        ProbabilitySortClass comparator = new ProbabilitySortClass();
        // Collections.sort is stable, which is what makes the insertion order the tie-breaker for
        // equal shares.
        Collections.sort(results, comparator);// 排序
    }

    //根据概率排序
    class ProbabilitySortClass implements Comparator<Result> {
        @Override
        public int compare(Result o1, Result o2) {
            // Sorts in descending order. Ties keep the insertion order of win, draw, lose.
            return Float.compare(o2.getProbability(), o1.getProbability());
        }
    }

    //返回结构
    class Result {
        /**
         * These constants are the values getRadius compares against.
         */
        public static final int WIN = 0, DRAW = 1, LOSE = 2;
        private int result;
        private float probability;

        Result(int res, float prob) {
            result = res;
            probability = prob;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setProbability(float probability) {
            this.probability = probability;
        }

        public float getProbability() {
            return probability;
        }
    }
}
