/*
 * Shows a row of round dots in a RecyclerView, one item per page, and tints the selected one. The
 * selected position is the only state that changes: setSelectedIndex stores it and asks for a
 * rebind of the old and new positions, and onBindViewHolder reads it when it colours each dot.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import oneplus.consumer.store.R;

/**
 * The dots under a pager: one per page, the selected one in the primary colour.
 */
public class CircleIndicatorAdapter extends RecyclerView.Adapter<CircleIndicatorAdapter.DotHolder> {

    private static final int DOT_SIZE_DP = 8;
    private static final int DEFAULT_SPACING_DP = 4;

    private final Context context;
    private final int size;
    private final int spacing;
    /**
     * Not checked against size; a value such as -1 matches no position, so no dot is highlighted.
     */
    private int selectedIndex;

    public CircleIndicatorAdapter(Context context, int size, int selectedIndex) {
        this(context, size, selectedIndex, DEFAULT_SPACING_DP);
    }

    /**
     * itemSpacing is the gap on each side of a dot, in dp.
     */
    public CircleIndicatorAdapter(Context context, int size, int selectedIndex, int itemSpacing) {
        this.context = context;
        this.size = size;
        this.selectedIndex = selectedIndex;
        this.spacing = itemSpacing;
    }

    /**
     * Moves the highlight to the dot at index and redraws the two dots that changed.
     */
    public void setSelectedIndex(int index) {
        int previous = selectedIndex;
        selectedIndex = index;
        // The range checks keep notifyItemChanged off positions the adapter lacks, such as -1
        // before anything is selected.
        if (previous >= 0 && previous < size) {
            notifyItemChanged(previous);
        }
        if (index >= 0 && index < size) {
            notifyItemChanged(index);
        }
    }

    @Override
    public DotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dot = new View(context);
        int dotSize = dp(DOT_SIZE_DP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dotSize, dotSize);
        int gap = dp(spacing);
        // The margin is on all four sides, so neighbouring dots end up two gaps apart: 8 dp with
        // the default spacing of 4 dp.
        params.setMargins(gap, gap, gap, gap);
        dot.setLayoutParams(params);
        return new DotHolder(dot);
    }

    @Override
    public void onBindViewHolder(DotHolder holder, int position) {
        // A new drawable on each bind gives every dot its own colour, so recycled views never
        // share one background.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context,
                position == selectedIndex ? R.color.colorPrimary : R.color.divider_gray));
        holder.itemView.setBackground(circle);
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Converts dp to pixels with the screen density; the cast truncates, so 8 dp at density 1.33
     * gives 10 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static class DotHolder extends RecyclerView.ViewHolder {
        DotHolder(View itemView) {
            super(itemView);
        }
    }
}
