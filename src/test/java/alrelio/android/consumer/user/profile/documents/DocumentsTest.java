package alrelio.android.consumer.user.profile.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.user.profile.ProfileTestBase;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import oneplus.consumer.store.R;

/** Job 34: my documents (profile tab, Documents page: pick an image, upload, save, list, delete). */
public class DocumentsTest extends ProfileTestBase {

    /** The slots of the first category ("ID proof"). */
    private static RecyclerView idProofSlots(HomeActivity home) {
        RecyclerView categories = home.findViewById(R.id.rvDocuments);
        return row(categories, "ID proof").findViewById(R.id.rvDocs);
    }

    /** The picker screen, answered as the gallery answers with a small picture. */
    private void pickPicture(Activity picker) {
        click(picker.findViewById(R.id.tvGallery));
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        Uri uri = Uri.parse("content://media/external/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    @Test
    public void documentIsUploadedListedAndDeleted() {
        signIn("9876500121");
        HomeActivity home = openProfile(DOCUMENTS);
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        click(row(idProofSlots(home), "Upload").findViewById(R.id.rlDoc));
        ShadowActivity.IntentForResult pick = shadowOf(home).peekNextStartedActivityForResult();
        Activity picker = followNext(home);
        assertEquals(ImageUtilityActivity.class, picker.getClass());
        pickPicture(picker);
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        advance(Duration.ofSeconds(1));
        assertEquals("Document uploaded successfully", toastText());

        // The saved document is the category's first slot; its picture comes from the server.
        View picture = idProofSlots(home).getChildAt(0).findViewById(R.id.ivDoc);
        for (int i = 0; i < 20 && !picture.hasOnClickListeners(); i++) {
            advance(Duration.ofMillis(500));
        }
        click(picture);
        Activity viewer = followNext(home);
        assertEquals(ShowImageActivity.class, viewer.getClass());
        assertNotNull("the upload reached the file store", backend.file(viewer.getIntent().getStringExtra("image")));
        click(viewer.findViewById(R.id.btnYes));
        assertTrue(viewer.isFinishing());
        resumeHome();
        assertEquals("only the empty slot is left", 1, idProofSlots(home).getAdapter().getItemCount());
    }
}
