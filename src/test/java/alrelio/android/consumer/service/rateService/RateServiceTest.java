/*
 * Tests rating a repaired device's service from two entry points. The repaired helper signs in,
 * raises a request and moves it to "Repair completed". Home then opens the rating screen on its
 * own. On that screen a 2-star rating needs typed feedback before Submit shows. On the track
 * screen's rating sheet, a touch on the last star sends 5.
 */
package alrelio.android.consumer.service.rateService;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;

import alrelio.android.consumer.service.ServiceTestBase;
import oneplus.consumer.store.R;

/** Job 21: a repaired device's service is rated, from Home's prompt or the track screen's rating sheet. */
public class RateServiceTest extends ServiceTestBase {

    /**
     * Each test needs its own mobile number, so each signs in as a fresh consumer with one
     * completed repair.
     */
    private int repaired(String mobile) {
        signInWithDevice(mobile);
        int id = raise(2);
        backend.advance(id, "Repair completed");
        return id;
    }

    @Test
    public void homePromptsForTheRatingAndALowOneNeedsAReason() {
        int id = repaired("9876500241");
        // With a completed, unrated repair, Home goes straight on to the rating screen. That
        // screen receives the request ID and product name as extras.
        Activity rate = followNext(openHome());
        assertEquals(NewRateUsActivity.class, rate.getClass());
        assertEquals(id, rate.getIntent().getIntExtra("ConsumerServiceRequestID", 0));
        assertEquals("Acme One", rate.getIntent().getStringExtra("productName"));
        assertTrue(screenText(rate).contains("How was the service of your Acme One?"));
        ((RatingBar) rate.findViewById(R.id.rbRatings)).setRating(2);
        // At 2 stars Submit is hidden until a reason is typed.
        assertEquals("2 stars need a reason", View.GONE, rate.findViewById(R.id.btnSubmitRating).getVisibility());
        ((EditText) rate.findViewById(R.id.etFeedback)).setText("Took too long");
        click(rate.findViewById(R.id.btnSubmitRating));
        assertEquals(2, backend.request(id).get("Rating").getAsInt());
        assertTrue(backend.request(id).toString().contains("Took too long"));
        assertEquals("Thank you for rating", toastText());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void ratingSheetOnTheTrackScreenSendsTheStars() {
        int id = repaired("9876500242");
        Activity track = track(id);
        click(shown(track, R.id.btnRateSheet));
        View sheet = sheet(track);
        // The layout has to run first. Before it the bar's width is 0, so the touch x would be -1
        // and hit no star.
        layout(track);
        RatingBar stars = sheet.findViewById(R.id.rbRatings);
        // A down then up pair at the bar's right edge sets the rating the way a finger tap would.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() - 1, 5, 0)); // the fifth star
        }
        click(sheet.findViewById(R.id.btnSubmitRating));
        assertEquals(5, backend.request(id).get("Rating").getAsInt());
        assertEquals("Thank you for rating", toastText());
    }
}
