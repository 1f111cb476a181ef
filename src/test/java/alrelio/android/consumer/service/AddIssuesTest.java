package alrelio.android.consumer.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.issues.addIssue.IssuesActivity;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import oneplus.consumer.store.R;

/** Job 17 (add issues): from the screen shown after raising a request, the issues chosen reach that request. */
public class AddIssuesTest extends ServiceTestBase {

    /** The screen ConfirmRequestFragment opens once the request is raised, with the extras it passes. */
    private Activity raisedRequest(String mobile) {
        ConsumerProduct device = signInWithDevice(mobile, 101, 1, 12, "356938035643801");
        ConsumerServiceRequest raised = raise(device, 2);
        device.setConsumerServiceRequestID(raised.getConsumerServiceRequestID());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaiseRequestResponseActivity.class)
                .putExtra("ConsumerProduct", device)
                .putExtra("ConsumerServiceRequest", raised)
                .putExtra("ServiceModeType", "Carry in");
        tap(launch(RaiseRequestResponseActivity.class, intent), "Describe the issues with device");
        return followNext(IssuesActivity.class);
    }

    private List<String> issuesOnTheRequest() {
        List<String> texts = new ArrayList<>();
        JsonArray issues = backend.request(backend.requestIds().get(0)).getAsJsonArray("Issues");
        for (int i = 0; issues != null && i < issues.size(); i++) {
            texts.add(issues.get(i).getAsJsonObject().get("IssueText").getAsString());
        }
        return texts;
    }

    @Test
    public void chosenIssuesAreAddedToTheRaisedRequest() {
        Activity issues = raisedRequest("9876500401");
        tap(issues, "Screen damage");
        tap(issues, "Not charging");
        click(issues.findViewById(R.id.btnAddIssues));

        assertEquals(TrackRepairActivity.class, followNext(Activity.class).getClass());
        assertEquals(List.of("Screen damage", "Not charging"), issuesOnTheRequest());
    }

    @Test
    public void aFifthIssueIsRefused() {
        Activity issues = raisedRequest("9876500402");
        for (String issue : new String[]{"Screen damage", "Battery drains fast", "Not charging", "Camera not working", "Liquid damage"}) {
            tap(issues, issue);
        }
        assertEquals("Can't select more than 4 issues", toastText());
        click(issues.findViewById(R.id.btnAddIssues));

        followNext(TrackRepairActivity.class);
        assertEquals(List.of("Screen damage", "Battery drains fast", "Not charging", "Camera not working"), issuesOnTheRequest());
    }
}
