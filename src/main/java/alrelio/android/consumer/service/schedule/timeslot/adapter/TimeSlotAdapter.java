/*
 * Shows the time slots of one date, disables inactive ones and tracks a single selected slot. The
 * selection starts at the first active slot and moves on a row click before the listener is told.
 * It is reset when setSlots swaps in a new list, which also redraws every row. getSelectedSlot
 * reads the current choice.
 */
package alrelio.android.consumer.service.schedule.timeslot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.schedule.TimeSlot;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.SlotViewHolder> {

    private ArrayList<TimeSlot> slots;


    /**
     * Index into slots; it is 0 when no slot is active, even though slot 0 is then inactive.
     */
    private int selectedPosition = 0;

    private Context context;
    private TimeSlotAdapter.OnSlotClickListener listener;
    public TimeSlotAdapter(ArrayList<TimeSlot> slots) {
        this.slots = slots;
        selectedPosition = selectFirstActiveSlot();
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_timeslot, parent, false);
        context = parent.getContext();
        return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlotViewHolder holder, int position) {

        TimeSlot slot = slots.get(position);
        // Only the first space-separated token of the start time is kept, while the end time is
        // shown whole: start "10:00 AM" and end "12:00 PM" give "10:00 - 12:00 PM".
        holder.timeText.setText(slot.getStartTime().split(" ")[0]+" - "+slot.getEndTime());

        // Inactive slots are cleared of selection even at selectedPosition, so when no slot is
        // active nothing appears selected.
        if(!slot.isActive()){
            holder.slotContainer.setClickable(false);

            holder.slotContainer.setEnabled(false);
            holder.slotContainer.setSelected(false);
            holder.timeText.setEnabled(false);
            holder.timeText.setSelected(false);

        }else{
            holder.slotContainer.setClickable(true);

            holder.slotContainer.setEnabled(true);

            holder.timeText.setEnabled(true);
            holder.itemView.setSelected(selectedPosition == position);

            if(selectedPosition == position){
                holder.slotContainer.setSelected(true);
                holder.timeText.setSelected(true);

            }else{
                holder.slotContainer.setSelected(false);
                holder.timeText.setSelected(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public void setOnSlotClickListener(TimeSlotAdapter.OnSlotClickListener listener){
        this.listener = listener;
    }



    public interface OnSlotClickListener{
        void onSlotClick(View view,int position);
    }


    public class SlotViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView premiumChargeText;

        LinearLayout slotContainer;

        public SlotViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.tvSlot);
            premiumChargeText = (TextView) itemView.findViewById(R.id.tvPremiumCharge);
            slotContainer = (LinearLayout) itemView.findViewById(R.id.llSlot);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the date adapter, a tap moves the selection only when a listener is
                    // set, and both the old and new rows are notified so only they rebind.
                    if(listener != null){
                        // move the selection to the clicked item
                        TimeSlotAdapter.this.notifyItemChanged(selectedPosition);
                        selectedPosition = getAdapterPosition();
                        TimeSlotAdapter.this.notifyItemChanged(selectedPosition);
                        listener.onSlotClick(view,getLayoutPosition());
                    }
                }
            });
        }




    }

    /**
     * Replacing the list resets the selection to its first active slot and redraws all rows, since
     * positions from the old list no longer apply.
     */
    public void setSlots(ArrayList<TimeSlot> slots) {
        this.slots = slots;
        selectedPosition = selectFirstActiveSlot();
        notifyDataSetChanged();
        Logger.d("time slots changed with new size :"+new Gson().toJson(this.slots));
    }

    /**
     * Throws IndexOutOfBoundsException when slots is empty, because selectedPosition is then 0.
     */
    public TimeSlot getSelectedSlot(){
        return slots.get(selectedPosition);
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
    /**
     * Unlike the date scan, this leaves the slots unchanged and only returns the first active
     * index.
     */
    public int selectFirstActiveSlot(){
        for (int i = 0; i < slots.size(); i++) {
            if(slots.get(i).isActive()){
                return i;
            }
        }
        return 0;
    }
}
