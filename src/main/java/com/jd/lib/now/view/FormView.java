/*
 * Draws coloured groups of square cells on a grid whose rows hold offset * 2 + 23 cells, each cell
 * given by its row-major index. setData stores the groups, the grid offset and one colour index
 * per group, then asks for a redraw. onDraw paints each cell as an inset rounded rectangle.
 * updateCellSize sizes cells so 23 columns fit the screen width and centres them, and the offset
 * columns on each side start to the left of firstX.
 */
package com.jd.lib.now.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FormView extends View {

    private int firstX = 15;
    private int firstY = 15;
    private int cellSide = 29;

    List<List<Integer>> cellGroups = new ArrayList<>();

    int[] colors = new int[]{0xFFACE8F8, 0xFF41ACD2, 0xFF2C789C, 0xFF3888F0, 0xFF051045, 0xFF133452};
    int[] colorIndices;
    int offset;

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void drawCells(Canvas canvas) {
        Paint cellBorder = new Paint();
        cellBorder.setAntiAlias(true);
        cellBorder.setColor(Color.BLACK);
        cellBorder.setStyle(Paint.Style.STROKE);
        cellBorder.setStrokeWidth(2);
        cellBorder.setStyle(Paint.Style.FILL);
        cellBorder.setColor(Color.BLACK);
        cellBorder.setStyle(Paint.Style.STROKE);
        if (cellGroups != null) {
            for (int i = 0; i < cellGroups.size(); i++) {
                List<Integer> cellGroup = cellGroups.get(i);
                // colorIndices needs one entry per group, each within 0 to 5.
                int color = colors[colorIndices[i]];
                for (Integer cellNum : cellGroup) {
                    // Example: offset 1 makes rows 25 wide, so cell 27 is row 1, column 2, and its
                    // left edge is firstX + cellSide.
                    int pY = cellNum / (offset * 2 + 23);
                    int pX = cellNum % (offset * 2 + 23);

                    drawCell(canvas, firstX - (cellSide) * offset + pX * cellSide, firstY - cellSide * offset + pY * cellSide, firstX - (cellSide) * offset + (pX + 1) * cellSide, firstY - cellSide * offset + (pY + 1) * cellSide, color);
                }
            }
        }
    }

    private void drawCell(Canvas canvas, int leftTopX, int leftTopY, int rightDownX, int rightDownY, int color) {
        Paint fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);

        RectF rectF = new RectF();
        // The 2 px inset on every side leaves a 4 px gap between neighbouring cells.
        rectF.left = leftTopX + 2;
        rectF.top = leftTopY + 2;
        rectF.right = rightDownX - 2;
        rectF.bottom = rightDownY - 2;
        canvas.drawRoundRect(rectF, 5, 5, fillPaint);
    }

    public void updateCellSize(int screenWidth, int screenHeight) {
        // Example: width 1080 gives cellSide 1080 / 23 - 1 = 45 and firstX (1080 - 46 * 23) / 2 =
        // 11.
        cellSide = screenWidth / 23 - 1;
        firstX = (screenWidth - (cellSide + 1) * 23) / 2;
        Log.e("DEV", "适配的格子side=" + cellSide + ",firstX=" + firstX);
    }

    public void setData(List<List<Integer>> cellGroups, int offset, int[] colorIndices) {
        this.cellGroups = cellGroups;
        this.colorIndices = colorIndices;
        this.offset = offset;
        // The lists are kept by reference; postInvalidate schedules onDraw and may be called off
        // the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
    }

}
