/*
 * Edit text that draws a ruled line under each line of text. The constructor adds 8dp of padding
 * above and below and the same amount of extra line spacing, and onDraw places each rule that
 * distance below its line's baseline. setLineColor sets the rule's color and makes it thicker when
 * forced or focused.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

public class LinedEditText extends android.support.v7.widget.AppCompatEditText {
    private Rect bounds;
    private Paint linePaint;
    private Context context;
    /**
     * Pixel value of 8dp, used for the padding, the extra line spacing and the rule placement.
     */
    private int lineOffset;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        bounds = new Rect();
        linePaint = new Paint();

        linePaint.setStyle(Paint.Style.STROKE);
        lineOffset = StringUtils.dpToPx(8, context);
        setPadding(0, lineOffset, 0, lineOffset);
        // The existing spacing multiplier is kept; only the extra spacing is added.
        setLineSpacing(lineOffset, getLineSpacingMultiplier());
    }

    /**
     * The argument goes straight to the Paint, so it must be a resolved color int, not a resource
     * id. The stroke width is chosen at call time, so a later change of focus does not change the
     * width until this is called again.
     */
    public void setLineColor(int colorResource, boolean forceColor) {
        linePaint.setColor(colorResource);
        if (forceColor || isFocused())
            linePaint.setStrokeWidth(StringUtils.dpToPx(1.2f, context));
        else
            linePaint.setStrokeWidth(StringUtils.dpToPx(.5f, context));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        Rect r = bounds;
        Paint paint = linePaint;

        // Draws a line under each text line, shifted down by the extra line spacing
        for (int i = 0; i < count; i++) {
            // getLineBounds fills r with the line's bounds and returns its baseline y.
            int baseline = getLineBounds(i, r);
            baseline = baseline + lineOffset;

            canvas.drawLine(r.left, baseline, r.right, baseline, paint);
        }

        // The rules are drawn before the superclass draws, so the text is painted over them.
        super.onDraw(canvas);

        super.onDraw(canvas);
    }
}
