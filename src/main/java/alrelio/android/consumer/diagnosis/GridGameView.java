/*
 * Draws a touch-screen test grid. After setNumColumns and setNumRows, updateGrid splits the view
 * into cells and marks every cell at an even column and even row as excluded. Each touch on a cell
 * that is still open fills it, counts a move and restarts the host activity's timer. onDraw paints
 * open cells grey, filled ones in the primary colour, then the grid lines. Once the move count
 * reaches the number of non-excluded cells, it sets DiagnosisActivity.resultState to 1 and
 * finishes the activity.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

public class GridGameView extends View {

    private Paint filledPaint = new Paint();
    private Paint emptyPaint;
    private int numColumns, numRows;
    private int cellWidth, cellHeight;
    /**
     * Cell states are indexed [column][row]: 0 is open, 1 is touched, 2 is excluded. Excluded
     * cells are not painted, so they show the white background.
     */
    private int[][] grid;
    TouchScreenCheckActivity activity;
    int moveCount = 0;
    Context context;

    Intent intent;


    public GridGameView(Context context, Intent intent, AttributeSet attrs) {

        super(context, attrs);
        this.context=context;
        emptyPaint = new Paint();
        emptyPaint.setColor(Color.LTGRAY);
        this.intent=intent;
        filledPaint.setColor(ContextCompat.getColor(context,R.color.colorPrimary));
        filledPaint.setStyle(Paint.Style.FILL_AND_STROKE);



    }

    /**
     * Only this constructor sets activity, and its cast requires the context to be a
     * TouchScreenCheckActivity. onDraw and onTouchEvent both use that activity.
     */
    public GridGameView(Context context,Intent intent) {

        this(context,intent, null);
        activity=(TouchScreenCheckActivity)context;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        updateGrid();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        updateGrid();
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        updateGrid();
    }
    private void updateGrid() {
        // No grid is built until both counts are non-zero.
        if (numColumns == 0 || numRows == 0) {
            return;
        }
        // Integer division drops the remainder: a 1080-pixel width with 7 columns gives 154-pixel
        // cells and leaves a 2-pixel strip at the right.
        cellWidth = getWidth() / numColumns;
        cellHeight = getHeight() / numRows;

        grid = new int[numColumns+1][numRows+1];

        Logger.d((Object) ("noOfRows"+numRows));

        // Cells at even column and even row are marked as not to be touched
        for (int x = 0; x < numColumns; x++) {
            for (int y = 0; y < numRows; y++) {
                if((x%2==0)&&(y%2==0))
                {
                    grid[x][y]=2;
                }
            }
        }
        invalidate(); // Called to redraw the grid as the cell properties might have changed
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        if (numColumns == 0 || numRows == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        for (int x=0; x < numColumns; x++) {
            for (int y = 0; y < numRows; y++) {
                if (grid[x][y] == 0) {
                    canvas.drawRect(cellWidth * x, cellHeight * y,
                       cellWidth * (x+1), cellHeight * (y+1), emptyPaint);
                }
                if(grid[x][y]==1)
                {
                    canvas.drawRect(cellWidth * x, cellHeight * y,
                            cellWidth * (x+1), cellHeight * (y+1), filledPaint);
                }
            }
        }
        for (int x = 1; x < numColumns; x++) {
            canvas.drawLine(x * cellWidth, 0, x * cellWidth, height, filledPaint);
        }
        for (int y = 1; y < numRows; y++) {
            canvas.drawLine(0, y * cellHeight, width, y * cellHeight, filledPaint);
        }

        // This is all cells minus the excluded ones. With 5 columns and 7 rows there are 35 cells,
        // and (5+1)/2 = 3 even columns times (7+1)/2 = 4 even rows gives 12 excluded, so 23 moves
        // are required.
        int requiredMoveCount= (numColumns*numRows) - (((numColumns + 1)/2)*((numRows + 1)/2));

        if(moveCount >=requiredMoveCount)
        {
            DiagnosisActivity.resultState=1;
            activity.finish();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int columnTouched = (int) (event.getX() / cellWidth);
        int rowTouched = (int) (event.getY() / cellHeight);

        // Only touches inside the grid on a cell still at 0 pass. The cell is then filled, so it
        // fails this test on later touches.
        if(columnTouched>=0 && rowTouched>=0 && columnTouched<numColumns && rowTouched<numRows && grid[columnTouched][rowTouched]<1) {
           // moveCount is compared with the required count in onDraw, which runs after the
           // invalidate below.
           moveCount++;
           switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                   grid[columnTouched][rowTouched] =1;
                   invalidate();
                   break;
               case MotionEvent.ACTION_UP:
                   grid[columnTouched][rowTouched] =1;
                   invalidate();
                   break;
               case MotionEvent.ACTION_MOVE:
                   grid[columnTouched][rowTouched] =1;
                   invalidate();
                   break;
           }
           activity.restartTimer();
        }
        return true;
    }



}
