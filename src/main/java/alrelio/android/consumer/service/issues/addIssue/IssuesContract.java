/*
 * Pairs the add-issues screen with its presenter. The view asks the presenter to load, submit and
 * upload, and the presenter answers through the view's show and result methods.
 */
package alrelio.android.consumer.service.issues.addIssue;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.service.models.serviceRequests.Issue;

public interface IssuesContract {

    interface IssuesView extends DataView<IssuesPresenter> {

        void showDeviceIssues(ArrayList<Issue> issues);

        /**
         * Reports the result of submitIssues; IssuesFragment shows the message when saved is
         * false.
         */
        void onIssuesSaved(boolean saved, String message);

        /**
         * Reports the result of uploadFiles in the same way as onIssuesSaved.
         */
        void onFilesUploaded(boolean saved, String message);

        void showMessage(String message);
    }

    interface IssuesPresenter extends Callback {

        /**
         * IssuesFragment calls this or loadCustomIssues, depending on the store type, with the
         * product's subcategory and brand IDs.
         */
        void loadDeviceIssues(HashMap<String, Object> map);

        void loadCustomIssues(HashMap<String, Object> map);

        void uploadFiles(ArrayList<AttachFile> files);

        void submitIssues(HashMap<String, Object> map);

        /**
         * Loads nothing; requests start only through the load and submit methods.
         */
        void start();
    }
}
