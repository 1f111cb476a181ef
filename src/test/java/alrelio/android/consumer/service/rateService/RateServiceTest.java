package alrelio.android.consumer.service.rateService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.service.AftersalesTestBase;
import oneplus.consumer.store.R;

/** Job 21: a repaired device's service is rated, from Home's prompt or the track screen's rating sheet. */
public class RateServiceTest extends AftersalesTestBase {

    private int repaired(String mobile) {
        signInWithDevice(mobile);
        int id = raise(2);
        backend.advance(id, "Repair completed");
        return id;
    }

    @Test
    public void homePromptsForTheRatingAndALowOneNeedsAReason() {
        int id = repaired("9876500241");
        Activity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.application, HomeActivity.class));
        Intent prompt;
        do {
            prompt = shadowOf(home).getNextStartedActivity();
        } while (!prompt.getComponent().getClassName().equals(NewRateUsActivity.class.getName()));
        Activity rate = launch(NewRateUsActivity.class, prompt);
        assertTrue(screenText(rate).contains("How was the service of your Acme One?"));
        ((RatingBar) rate.findViewById(R.id.rbRatings)).setRating(2);
        assertEquals("2 stars need a reason", View.GONE, rate.findViewById(R.id.btnSubmitRating).getVisibility());
        ((EditText) rate.findViewById(R.id.etFeedback)).setText("Took too long");
        rate.findViewById(R.id.btnSubmitRating).performClick();
        settle();
        assertEquals(2, backend.request(id).get("Rating").getAsInt());
        assertTrue(backend.request(id).toString().contains("Took too long"));
        assertEquals("Thank you for rating", toastText());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void ratingSheetOnTheTrackScreenSendsTheStars() {
        int id = repaired("9876500242");
        Activity track = track(id);
        shown(track, R.id.btnRateSheet).performClick();
        ViewGroup sheets = track.findViewById(R.id.bottomsheet);
        View sheet = sheets.getChildAt(sheets.getChildCount() - 1);
        layout(track);
        RatingBar stars = sheet.findViewById(R.id.rbRatings);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() - 1, 5, 0)); // the fifth star
        }
        sheet.findViewById(R.id.btnSubmitRating).performClick();
        settle();
        assertEquals(5, backend.request(id).get("Rating").getAsInt());
        assertEquals("Thank you for rating", toastText());
    }
}
