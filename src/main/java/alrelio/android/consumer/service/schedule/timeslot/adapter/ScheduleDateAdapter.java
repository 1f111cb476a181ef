/*
 * Shows a list of schedule dates, disables dates with no active time slot, and tracks one selected
 * date. Construction picks the first date that has an active slot as the selection and marks the
 * dates before it inactive. Binding applies enabled and selected states per row, and a row click
 * moves the selection and then notifies the listener. Callers read the choice through
 * getSelectedDate or getSelectedPosition.
 */
package alrelio.android.consumer.service.schedule.timeslot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.schedule.TimeSlot;

public class ScheduleDateAdapter extends RecyclerView.Adapter<ScheduleDateAdapter.DateViewHolder> {


    private ArrayList<ScheduleDate> dates;

    /**
     * Index into dates of the highlighted row; it is 0 when no date has an active slot.
     */
    private int selectedPosition = 0;

    private Context context;
    private OnDateClickListener listener;

    public ScheduleDateAdapter(ArrayList<ScheduleDate> dates) {
        this.dates = dates;
        selectedPosition = selectFirstActiveDate();
    }


    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_date, parent, false);
        context = parent.getContext();
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        holder.itemView.setSelected(selectedPosition == position);
        // Rows 0 and 1 get their label from their position alone; the date's day and month are not
        // read for them.
        if(position == 0){
            holder.todayView.setText("Today");

            holder.todayView.setVisibility(View.VISIBLE);
            holder.dayView.setVisibility(View.GONE);
            holder.monthView.setVisibility(View.GONE);
        }else if(position == 1){
            holder.todayView.setText("Tomorrow");

            holder.todayView.setVisibility(View.VISIBLE);
            holder.dayView.setVisibility(View.GONE);
            holder.monthView.setVisibility(View.GONE);
        }else{
            holder.dayView.setText(dates.get(position).getDay());
            holder.monthView.setText(dates.get(position).getMonth());

            holder.todayView.setVisibility(View.GONE);
            holder.dayView.setVisibility(View.VISIBLE);
            holder.monthView.setVisibility(View.VISIBLE);

        }

        // A date counts as unavailable when none of its slots is active, and its views are
        // disabled so the row looks inactive.
        if(!hasActiveSlot( dates.get(position))){
            holder.container.setClickable(false);

            holder.container.setSelected(false);
            holder.container.setEnabled(false);

            holder.dayView.setSelected(false);
            holder.dayView.setEnabled(false);

            holder.monthView.setSelected(false);
            holder.monthView.setEnabled(false);

            holder.todayView.setSelected(false);
            holder.todayView.setEnabled(false);

        }else{
            holder.container.setClickable(true);


            holder.container.setEnabled(true);


            holder.dayView.setEnabled(true);


            holder.monthView.setEnabled(true);


            holder.todayView.setEnabled(true);
        }

        // Runs after the enable block, so the selection styling wins: if no date has an active
        // slot, row 0 is both disabled and shown selected.
        if(selectedPosition == position){
            holder.container.setSelected(true);

            holder.dayView.setSelected(true);
            holder.monthView.setSelected(true);
            holder.todayView.setSelected(true);

        }else{
            holder.container.setSelected(false);

            holder.dayView.setSelected(false);
            holder.monthView.setSelected(false);
            holder.todayView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void setOnDateClickListener(OnDateClickListener listener){
        this.listener = listener;
    }

    public interface OnDateClickListener{
        void onDateClick(View view,int position);
    }


    public class DateViewHolder extends RecyclerView.ViewHolder {

        TextView dayView;
        TextView monthView;
        TextView todayView;

        LinearLayout container;

        public DateViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.llScheduleDate);
            dayView = (TextView) itemView.findViewById(R.id.tvDate);
            monthView = (TextView) itemView.findViewById(R.id.tvMonth);
            todayView = (TextView) itemView.findViewById(R.id.tvToday);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection moves only when a listener is set; without one a tap changes
                    // nothing.
                    if(listener != null){
                        // move the selection to the clicked item
                        ScheduleDateAdapter.this.notifyItemChanged(selectedPosition);
                        selectedPosition = getAdapterPosition();
                        ScheduleDateAdapter.this.notifyItemChanged(selectedPosition);
                        listener.onDateClick(view,getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Requires a non-empty list; with dates empty, get(0) throws IndexOutOfBoundsException.
     */
    public ScheduleDate getSelectedDate(){
        return dates.get(selectedPosition);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Scans in order and returns the first index whose date has an active slot, calling
     * setActive(false) on each date passed over. Example: for three dates where only the third has
     * an active slot, dates 0 and 1 are marked inactive and 2 is returned. If none qualifies,
     * every date is marked inactive and 0 is returned.
     */
    public int selectFirstActiveDate(){
        for (int i = 0; i < dates.size(); i++) {
            if(hasActiveSlot(dates.get(i))){
                return i;
            }
            dates.get(i).setActive(false);
        }
        return 0;
    }


    /**
     * Stops at the first active slot, and a date with an empty slot list returns false.
     */
    public boolean hasActiveSlot(ScheduleDate scheduleDate){
        boolean hasActiveSlots = false;
        ArrayList<TimeSlot> slots = scheduleDate.getSlots();
        for (int i = 0; i < slots.size(); i++) {
            if(slots.get(i).isActive()){
                hasActiveSlots = true;
                break;
            }
        }
        return hasActiveSlots;
    }
}
