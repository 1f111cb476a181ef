/*
 * Checks how issues, voice clips and issue images reach a service request. raisedRequest raises a
 * carry-in request through the backend and opens the screen shown after raising it, with the
 * extras that screen expects. It then taps through to the issue list. issuesOnTheRequest reads
 * back the issue texts the backend stored on that request. The voice test launches the recording
 * screen on its own with an already uploaded clip. The image test uses addImage and opens to add
 * tiles and read which image each tile opens.
 */
package alrelio.android.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.issues.addIssue.IssuesActivity;
import alrelio.android.consumer.service.issues.issueImage.IssueImagesActivity;
import alrelio.android.consumer.service.issues.speakIssue.SpeakIssueActivity;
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
        // The device parcel must carry the request's id, since the issues screen adds issues to
        // the request it names.
        device.setConsumerServiceRequestID(raised.getConsumerServiceRequestID());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaiseRequestResponseActivity.class)
                .putExtra("ConsumerProduct", device)
                .putExtra("ConsumerServiceRequest", raised)
                .putExtra("ServiceModeType", "Carry in");
        // Tapping the "Describe the issues" prompt opens the issue picker.
        tap(launch(RaiseRequestResponseActivity.class, intent), "Describe the issues with device");
        return followNext(IssuesActivity.class);
    }

    private List<String> issuesOnTheRequest() {
        List<String> texts = new ArrayList<>();
        // Each test raises one request, so the first id is it; a request with no Issues array
        // yields an empty list.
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

        // After adding issues the app moves to tracking, and the request holds them in the order
        // they were tapped.
        assertEquals(TrackRepairActivity.class, followNext(Activity.class).getClass());
        assertEquals(List.of("Screen damage", "Not charging"), issuesOnTheRequest());
    }

    @Test
    public void aFifthIssueIsRefused() {
        Activity issues = raisedRequest("9876500402");
        // Five taps are made; the picker caps the choice at 4, so the fifth, "Liquid damage", is
        // refused with a toast and left unselected.
        for (String issue : new String[]{"Screen damage", "Battery drains fast", "Not charging", "Camera not working", "Liquid damage"}) {
            tap(issues, issue);
        }
        assertEquals("Can't select more than 4 issues", toastText());
        click(issues.findViewById(R.id.btnAddIssues));

        followNext(TrackRepairActivity.class);
        // Only the first four reach the request, in tap order.
        assertEquals(List.of("Screen damage", "Battery drains fast", "Not charging", "Camera not working"), issuesOnTheRequest());
    }

    /** On the issue images screen: the add tile, then an image picked and uploaded. */
    private static void addImage(Activity images) {
        RecyclerView tiles = images.findViewById(R.id.rvIssueImages);
        // Counted before the pick, so the wait below can tell when the new tile appears.
        int count = tiles.getAdapter().getItemCount();
        // Position 0 is the add tile, which starts the image pick.
        click(row(tiles, 0).findViewById(R.id.ivDocument));
        pickImage(images);
        waitUntil("the image is added", () -> tiles.getAdapter().getItemCount() > count);
        // Laying out again creates view holders for the new tiles, which
        // findViewHolderForAdapterPosition in opens needs.
        layout(images);
    }

    /** The image that the tile at this position opens. */
    private static String opens(Activity images, int position) {
        RecyclerView tiles = images.findViewById(R.id.rvIssueImages);
        click(tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivDocument));
        // The tap starts the image viewer; its "image" extra names the picture the tile stands
        // for.
        return shadowOf(images).getNextStartedActivity().getStringExtra("image");
    }

    @Test
    public void anUploadedVoiceClipOpenedAgainIsSubmittedAsItIs() {
        // The clip SpeakIssueActivity handed back once uploaded, as IssuesFragment opens it again.
        String link = "https://files.example/voice/Recording_20261217120000.ogg";
        // Robolectric's player is told the clip lasts 12800 ms with no preparation delay, so the
        // screen can read a duration without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(12800, 0));
        AttachFile clip = new AttachFile();
        clip.setFileName("Recording_20261217120000.ogg");
        clip.setFilePath(link);
        clip.setLocalFilePath("/sdcard/Alrelio/Recording_20261217120000.ogg");
        clip.setType("audio");
        Activity voice = launch(SpeakIssueActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpeakIssueActivity.class)
                .putExtra("ConsumerServiceRequestID", 0).putExtra("IssueVoice", clip).putExtra("isPushed", true));
        // 12800 ms shows as "12", so the time is given in whole seconds, truncated.
        assertEquals("12", ((TextView) voice.findViewById(R.id.tvMicrophoneRecordTime)).getText().toString());
        // A clip that already has a remote path is submitted as it is, without another upload.
        click(voice.findViewById(R.id.btnSubmitRecordedVoice));

        // The test expects result code 51 on this path, with the same clip in the result.
        assertEquals(51, shadowOf(voice).getResultCode());
        assertEquals(link, shadowOf(voice).getResultIntent().<AttachFile>getParcelableExtra("IssueVoice").getFilePath());
    }

    @Test
    public void anIssueImageStillOpensItselfAfterAnotherIsAdded() {
        Activity issues = raisedRequest("9876500403");
        click(issues.findViewById(R.id.rlAddIssueImage));
        Activity images = followNext(IssueImagesActivity.class);
        addImage(images);
        // The first image added sits at position 1, just after the add tile.
        String first = opens(images, 1);
        addImage(images);
        // The second image goes in at position 1 and pushes the first to 2; the tile there must
        // still open the first image, not whichever held its old position.
        assertEquals(first, opens(images, 2));
    }
}
