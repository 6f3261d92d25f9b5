/*
 * Draws a pattern lock's connecting lines onto an offscreen square bitmap and records the selected
 * nodes as a string of their kinds. A gesture runs DOWN, MOVE, UP. DOWN picks the node under the
 * finger. Each MOVE wipes and replays the finished segments, then either joins a newly reached
 * node, adding any skipped middle node from segmentMap, or draws a loose line to the finger. UP
 * reports the string through PatternCallback. A node counts as taken when its state equals
 * selectState. onDraw only copies the bitmap.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.KeyPoint;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class to store and verify pattern lock.
 */
public class PatternLockView extends View{

    private int screenSize[];
    private Paint paint;//画笔
    private Bitmap bitmap;// 位图
    private Canvas canvas;// 画布
    private PatternCallback callback;
    List nodes;
    private int downX, downY;
    private KeyPoint currentNode;
    private boolean verifyMode;
    private String expectedPath;
    /**
     * Keys are two kinds joined by a comma, smaller first; each value is the node lying between
     * them.
     */
    private Map segmentMap;
    boolean touchEnabled = true;
    /**
     * State written into each selected node: 1 in login mode, 3 otherwise. A node whose state
     * already equals it is not joined again.
     */
    private int selectState = 0;
    private int lineColor = Color.parseColor("#FFC618");
    private boolean inEditMode = true;
    List linePairs;// 连线的起点和终点

    /**
     * 作为松开手指后的连线起点
     */
    private int lineStartX;
    private int lineStartY;

    /**
     * 手指当前位置
     */
    private float lineEndX;
    private float lineEndY;

    /**
     * context must be an Activity because of the cast. Outside login mode the dragged lines are
     * drawn transparent.
     */
    public PatternLockView(Context context, List nodes, boolean verifyMode, boolean isLoginMode, String expectedPath, PatternCallback callback){
        super(context);
        this.inEditMode = isLoginMode;
        screenSize = Utils.getScreenSize((Activity)context);
        paint = new Paint(Paint.DITHER_FLAG);
        // 获取当前屏幕大小正方形，画布大小
        bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        // 将bitmap放置到画布上
        canvas.setBitmap(bitmap);
        // 设置画笔属性
        paint.setStyle(Paint.Style.STROKE);// 空心图形，画出的是线
        paint.setStrokeWidth(3 * BrimelixApplication.getDensity());// 设置线宽
        if (isLoginMode){
            lineColor = Color.parseColor("#FFC618");
            selectState = 1;
        }else{
            selectState = 3;
            lineColor = Color.TRANSPARENT;
        }
        paint.setColor(lineColor);// 画笔颜色;
        paint.setAntiAlias(true);
        this.nodes = nodes;
        linePairs = new ArrayList();
        // Must follow the nodes assignment, since building the middle-node table looks kinds up in
        // that list.
        initMiddleNodes();
        this.callback = callback;
        this.verifyMode = verifyMode;
        pathBuilder = new StringBuilder();
        this.expectedPath = expectedPath;
    }

    private KeyPoint findNodeById(int id){
        for (Iterator iter = nodes.iterator(); iter.hasNext();) {
            KeyPoint node = (KeyPoint)iter.next();
            if (node.getKind() == id)
                return node;
        }
        return null;
    }

    /**
     * Returns the first node in list order whose box holds the point, with left and top inclusive
     * and right and bottom exclusive. For example, a box from 100 to 200 takes x = 199 but not x =
     * 200. It returns null when the point is outside every box.
     */
    private KeyPoint findNodeAt(int x, int y){
        for (Iterator iter = nodes.iterator(); iter.hasNext();) {
            KeyPoint target = (KeyPoint)iter.next();
            int left = target.getLeftX();
            int right = target.getRightX();
            if (x < left || x >= right)
                continue;
            int top = target.getTopY();
            int bottom = target.getBottomY();
            if (y < top || y >= bottom)
                continue;
            return target;
        }
        return null;
    }

    /**
     * Orders the kinds so both directions give one key: kinds 9 and 1 build "1,9", which maps to
     * node 5. Pairs without a key return null.
     */
    private KeyPoint findMiddleNode(KeyPoint node1, KeyPoint node2){
        Map map = segmentMap;
        int a = node1.getKind();
        int b = node2.getKind();
        String pos1 = a >= b ? b + "," + a : a + "," + b;
        return (KeyPoint)map.get(pos1);
    }

    /**
     * Lists the eight kind pairs whose segment crosses another node; for example, "1,3" crosses 2
     * and "2,8" crosses 5.
     */
    private void initMiddleNodes(){
        segmentMap = new HashMap();
        segmentMap.put("1,3", findNodeById(2));
        segmentMap.put("1,7", findNodeById(4));
        segmentMap.put("1,9", findNodeById(5));
        segmentMap.put("2,8", findNodeById(5));
        segmentMap.put("3,7", findNodeById(5));
        segmentMap.put("3,9", findNodeById(6));
        segmentMap.put("4,6", findNodeById(5));
        segmentMap.put("7,9", findNodeById(8));
    }


    /**
     * Each MOVE calls this first, so the previous frame's loose line to the finger is erased
     * before the stored segments are redrawn.
     */
    final void drawAllLines(){
        // 清空画布
        canvas.drawColor((Color.TRANSPARENT), PorterDuff.Mode.CLEAR);
        // 已完成的连线
        for (Iterator iter = linePairs.iterator(); iter.hasNext();) {
            Pair item = (Pair)iter.next();
            canvas.drawLine(((KeyPoint)item.first).getCenterX(), ((KeyPoint)item.first).getCenterY(), ((KeyPoint)item.second).getCenterX(), ((KeyPoint)item.second).getCenterY(), paint);
        }
    }

    /**
     * Marks both ends of every stored segment with state 2. setAlpha must follow setColor because
     * setColor also replaces the alpha; 0x99 is 153 of 255.
     */
    private void drawResultPath(){
        // 清空画布
        canvas.drawColor((Color.TRANSPARENT), PorterDuff.Mode.CLEAR);
        // 设置画笔颜色
        if (inEditMode)
            paint.setColor(Color.rgb(0, 0, 0));
        else {
            paint.setColor(Color.parseColor("#FFC618"));
            paint.setAlpha(0x99);
        }

        for (Iterator iter = linePairs.iterator(); iter.hasNext();) {
            Pair item = (Pair)iter.next();
            ((KeyPoint)item.first).setState(2);
            ((KeyPoint)item.second).setState(2);
            canvas.drawLine(((KeyPoint)item.first).getCenterX(), ((KeyPoint)item.first).getCenterY(), ((KeyPoint)item.second).getCenterX(), ((KeyPoint)item.second).getCenterY(), paint);
        }
        invalidate();
    }

    /**
     * Make the result path show at screen for waitime period, clear the path.
     * @param waitTime the period time for show the result path.
     */
    public void showResultThenReset(long waitTime){
        // With zero or a negative wait, nothing is drawn and the reset runs at once, since Handler
        // treats negative delays as zero.
        if (waitTime > 0){
            touchEnabled = false;
            drawResultPath();
        }
        Handler handler = new Handler();
        handler.postDelayed(new ResetRunnable(this), waitTime);
    }

    /**
     * Collects each selected node's kind as decimal text in selection order, such as "1235".
     */
    StringBuilder pathBuilder;

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, even while frozen, keeps the MOVE and UP events of the
        // gesture coming to this view.
        if (!touchEnabled)
            return true;
        // Restores the drag colour on each event, undoing the colour that drawResultPath set.
        paint.setColor(lineColor);
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:// 当触屏开始时
                // 获取当前点，设置成按下时点
                downX = (int)event.getX();
                // A DOWN outside every node leaves currentNode null, and the first node the finger
                // then slides into becomes the start.
                downY = (int)event.getY();
                //获取当前按下的点所处的区域
                currentNode = findNodeAt(downX, downY);
                // 获取按下区域成功
                if (currentNode != null) {
                    // 设置当前结点状态为选中
                    currentNode.setState(selectState);
                    pathBuilder.append(currentNode.getKind());
                }
                // 重绘
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动时
                drawAllLines();
                // 获取滑动手指所处点的区域
                KeyPoint targetTmp = findNodeAt((int)event.getX(), (int)event.getY());
                // 不为空，代表已处于某个区域之内,区域外的和原点不处理
                if (currentNode == null && targetTmp == null)
                    break;
                // 如果滑动中第一点为空，说明是中间点，需要设置成其他区域
                if (currentNode == null) {
                    currentNode = targetTmp;
                    // 第一结点处于选中状态
                    currentNode.setState(selectState);
                    pathBuilder.append(currentNode.getKind());
                }
                // 滑动过程中点不为空，且不是按下点,说明到了下一个结点处
                // 如果第二个点不为空，且第一个点和第二个点不相等（并且这个点不是第一次被选择）说明到touch新结点处了
                if (targetTmp != null && !currentNode.equals(targetTmp) && selectState != targetTmp.getState()) {
                    //连线
                    canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), targetTmp.getCenterX(), targetTmp.getCenterY(), paint);
                    // 新的点处于被选中状态
                    targetTmp.setState(selectState);
                    //查找两点中间是否还有点
                    KeyPoint middleNode = findMiddleNode(currentNode, targetTmp);
                    // The middle node is inserted only if it is still free. Dragging 1 to 3 with 2
                    // free records "123" and stores pairs 1-2 and 2-3. With 2 already taken it
                    // records "13" and stores one pair, 1-3.
                    if (middleNode != null && selectState != middleNode.getState()) {
                        // 中间有没被选中的点，将中间点和原点相连
                        Pair pair1 = new Pair(currentNode, middleNode);
                        linePairs.add(pair1);
                        pathBuilder.append(middleNode.getKind());
                        //中间点和目标点相连
                        Pair pair2 = new Pair(middleNode, targetTmp);
                        linePairs.add(pair2); //将两个点以连线的形式保存下来
                        pathBuilder.append(targetTmp.getKind());
                        middleNode.setState(selectState);//该点处于选中状态
                        currentNode = targetTmp;
                    }else{
                        // 中间连点为空,将原点和目标点直接相连
                        Pair pair = new Pair(currentNode, targetTmp);
                        linePairs.add(pair); //将两个点以连线的形式保存下来
                        pathBuilder.append(targetTmp.getKind());
                        // 重新定义原点
                        currentNode = targetTmp;
                    }

                }else{
                    // 未到新的结点处，本结点与当前的触碰点相连即可
                    lineStartX = currentNode.getCenterX();
                    lineStartY = currentNode.getCenterY();
                    lineEndX = event.getX();
                    lineEndY = event.getY();
                    canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), event.getX(), event.getY(), paint);
                }
                invalidate();
                break;
            // UP draws the last loose segment in white from the stored coordinates; it leaves the
            // path and the node states as they are.
            case MotionEvent.ACTION_UP: // 当触屏结束时
                // 设置画笔颜色
                paint.setColor(Color.parseColor("#FFFFFF"));
                // 绘制最后一段连线
                canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
                // The first else belongs to the inner if. In verify mode an equal string gives
                // onCorrect, and any other gives onWrong; for example, "123" against an expected
                // "1235" gives onWrong. Outside verify mode the string goes to onPatternRecorded.
                if (verifyMode)if (expectedPath.equals(pathBuilder.toString()))
                    callback.onCorrect();
                else
                    callback.onWrong();
                else
                    callback.onPatternRecorded(pathBuilder.toString());
                break;
        }
        return true;
    }
}
