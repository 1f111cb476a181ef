/*
 * Pairs the schedule screen's view and presenter types, which add no members beyond DataView,
 * bound to the presenter, and Callback.
 */
package alrelio.android.consumer.service.schedule;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface ScheduleContract {

    interface ScheduleView extends DataView<SchedulePresenter> {

    }

    interface SchedulePresenter extends Callback {

    }
}
