/*
 * Tests the document upload screen for a request that asks for documents. uploadFirstPending taps
 * the first row, picks an image and waits until the backend records one more "Documents uploaded"
 * entry. The first test uploads one document, is refused on submit, uploads the second and then
 * submits. It then checks that every pending document's file reached the upload store. The second
 * test raises a claim directly through the API and checks that the signed claim form row starts
 * one download.
 */
package alrelio.android.consumer.service.claimFulfilment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

import alrelio.android.consumer.service.ServiceTestBase;
import oneplus.consumer.store.R;

/** Job 19: the documents a request asks for are photographed, uploaded and submitted. */
public class DocumentUploadTest extends ServiceTestBase {

    /** Taps the first row (pending documents come first) and picks an image for it. */
    private void uploadFirstPending(Activity upload, int id) {
        // This counts the status entries by splitting the request's JSON on the phrase. Text with
        // no occurrence splits into 1 piece and text with one occurrence splits into 2, so a
        // larger count means a new upload was recorded.
        int uploads = backend.request(id).toString().split("Documents uploaded").length;
        layout(upload);
        click(shown(row(upload.findViewById(R.id.rvDocuments), 0), R.id.rlDoc, null));
        pickImage(upload);
        // The upload is asynchronous, so the test waits on the backend rather than on the screen.
        waitUntil("the document is uploaded", () -> backend.request(id).toString().split("Documents uploaded").length > uploads);
        settle();
    }

    @Test
    public void requestedDocumentsAreUploadedThenSubmitted() {
        signInWithDevice("9876500231");
        int id = raise(2);
        backend.advance(id, "BER identified");
        backend.advance(id, "BER confirm");
        Activity track = track(id);
        shown(track, R.id.btnUploadForm).performClick();
        Activity upload = followNext(track);
        assertTrue(screenText(upload).contains("ID proof") && screenText(upload).contains("Cancelled cheque"));

        uploadFirstPending(upload, id);
        // With only one of the two documents uploaded, submitting is refused with a toast and the
        // screen stays open.
        upload.findViewById(R.id.btnSubmitDocument).performClick();
        assertTrue(toastText(), toastText().startsWith("Please upload "));
        assertFalse(upload.isFinishing());
        uploadFirstPending(upload, id);
        click(upload.findViewById(R.id.btnSubmitDocument));
        assertEquals("BER documents submitted", status(id));
        assertTrue(upload.isFinishing());
        // Each pending document's first file path must resolve in the backend's file store, not
        // just appear in the request.
        for (JsonElement asked : backend.request(id).getAsJsonArray("_pendingDocs")) {
            String file = asked.getAsJsonObject().getAsJsonArray("consumerServicerequestDocuments").get(0)
                    .getAsJsonObject().get("FilePath").getAsString();
            assertNotNull("the image is in the upload store: " + file, backend.file(file));
        }
    }

    @Test
    public void theClaimFormToSignCanBeDownloaded() {
        signInWithDevice("9876500232");
        // The claim is raised through the API rather than the UI. Its document list then includes
        // the claim form row checked below.
        HashMap<String, Object> claim = new HashMap<>();
        claim.put("ConsumerID", consumer.getConsumerID());
        claim.put("ConsumerProductID", device.getConsumerProductID());
        claim.put("SoldPlanID", activateProtectPlan());
        claim.put("IncidentDate", "2025-01-02T10:00:00.000+0000");
        claim.put("consumerServiceRequestDetails", Collections.singletonMap("damageId", 1));
        int id = api().raiseClaimRequest(claim).toBlocking().first().getData().getConsumerServiceRequestID();
        Activity track = track(id);
        shown(track, R.id.btnUploadForm).performClick();
        Activity upload = followNext(track);

        View download = shown(row(upload.findViewById(R.id.rvDocuments), "Signed claim form"), R.id.tvDownload, null);
        assertNotNull("the claim form's row offers no download", download);
        click(download);
        // The download is checked only as one request queued with the system DownloadManager.
        assertEquals(1, shadowOf((DownloadManager) upload.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
