/*
 * Walks one document through the Documents page of the profile tab: upload into the "ID proof"
 * category, view it, delete it. Each step reads the category's slot list again through
 * idProofSlots, because the list is rebuilt from the server's answer.
 */
package alrelio.android.consumer.user.profile.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.time.Duration;

import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import oneplus.consumer.store.R;

/** Job 34: my documents (profile tab, Documents page: pick an image, upload, save, list, delete). */
public class DocumentsTest extends ProfileTestBase {

    /** The slots of the first category ("ID proof"). */
    private static RecyclerView idProofSlots(HomeActivity home) {
        RecyclerView categories = home.findViewById(R.id.rvDocuments);
        // The category row is found by its text, and its inner list holds the saved documents plus
        // the empty Upload slot.
        return row(categories, "ID proof").findViewById(R.id.rvDocs);
    }

    @Test
    public void documentIsUploadedListedAndDeleted() {
        signIn("9876500121");
        HomeActivity home = openProfile(DOCUMENTS);
        allowCameraAndStorage();
        // Tapping the Upload slot, with camera and storage allowed just before, opens the picker
        // that pickImage answers.
        click(row(idProofSlots(home), "Upload").findViewById(R.id.rlDoc));
        pickImage(home);
        // A second of clock time lets the upload finish before the success toast is read.
        advance(Duration.ofSeconds(1));
        assertEquals("Document uploaded successfully", toastText());

        // The saved document is the category's first slot; its picture comes from the server.
        View picture = row(idProofSlots(home), 0).findViewById(R.id.ivDoc);
        // The picture gets its click listener only once it is shown, so the test waits for that
        // before tapping it.
        waitUntil("the document's picture is shown", picture::hasOnClickListeners);
        click(picture);
        Activity viewer = followNext(home);
        assertEquals(ShowImageActivity.class, viewer.getClass());
        // The viewer's "image" extra names the file, which must exist in the backend's file store.
        assertNotNull("the upload reached the file store", backend.file(viewer.getIntent().getStringExtra("image")));
        click(viewer.findViewById(R.id.btnYes));
        assertTrue(viewer.isFinishing());
        resume(home);
        // After Yes in the viewer and Home resumed, a count of 1 means the saved document is gone
        // and only the empty slot remains.
        assertEquals("only the empty slot is left", 1, idProofSlots(home).getAdapter().getItemCount());
    }
}
