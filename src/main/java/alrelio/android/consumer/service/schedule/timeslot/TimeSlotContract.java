/*
 * Defines the two sides of the time-slot screen: a presenter that fetches slots or submits a
 * reschedule, and a view that receives slot dates, progress messages and the reschedule outcome.
 */
package alrelio.android.consumer.service.schedule.timeslot;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.serviceRequests.RescheduleRequest;

public interface TimeSlotContract {
    interface Presenter extends Callback {
        void getTimeSlots(HashMap<String,Object> params);
        void reschedule(RescheduleRequest request);
        void getRescheduledTimeSlots(HashMap<String,Object> params);
    }

    interface View2 extends DataView<Presenter> {
        void showTimeSlots(ArrayList<ScheduleDate> scheduleDates);
        void showProgress(String message);
        /**
         * The boolean carries whether the server reported success, and msg is shown in both cases.
         */
        void showRescheduleResult(String msg,boolean isSuccess);
    }
}
