/*
 * Declares an empty presenter type extending Callback and an empty view type extending DataView.
 */
package alrelio.android.consumer.service.issues.issueGroup;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface IssueGroupContract {
    interface Presenter extends Callback {

    }

    interface View extends DataView {

    }
}
