/*
 * Tests the service estimator, opened after a device is chosen in SelectDevice mode 1. Picking
 * issues shows a price range from the cheapest to the dearest picked issue. Answering yes to the
 * warranty question turns the price into "Free*". Selection stops at four issues.
 */
package alrelio.android.consumer.service.serviceEstimator;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import alrelio.android.consumer.service.ServiceTestBase;
import oneplus.consumer.store.R;

/** Job 25: a cost estimate for the picked issues of a device chosen in SelectDevice (mode 1). */
public class ServiceEstimatorTest extends ServiceTestBase {

    @Test
    public void pickedIssuesGiveAPriceRangeFreeInWarrantyAtMostFour() {
        signInWithDevice("9876500261");
        // Mode 1 of SelectDevice leads to the estimator, and the empty second argument is passed
        // as is.
        Activity estimator = followNext(selectDevice(1, ""));
        assertEquals(ServiceEstimatorActivity.class, estimator.getClass());
        layout(estimator);
        RecyclerView issues = estimator.findViewById(R.id.rvIssues);
        TextView price = estimator.findViewById(R.id.tvPriceEstimate);

        click(row(issues, 0)); // Screen damage, level 3
        assertEquals("₹ 3999", price.getText().toString());
        // The range runs from the lowest picked price to the highest. Here the level 1 issue adds
        // the low end: 499 with 3999 gives "₹ 499-3999".
        click(row(issues, 1)); // Battery drains fast, level 1
        assertEquals("₹ 499-3999", price.getText().toString());

        estimator.findViewById(R.id.ivDropDown).performClick();
        // The warranty sheet's Yes marks the device in warranty, and the price then shows "Free*"
        // whatever the picked issues.
        click(sheet(estimator).findViewById(R.id.btnYes));
        assertEquals("Free*", price.getText().toString());
        assertTrue(screenText(estimator).contains("Device in warranty"));

        // Rows 2 to 4 are tapped after two picks. Row 2 makes four, and row 4 would be a fifth, so
        // the toast and the "4 out of 4" counter show the cap.
        for (int i = 2; i < 5; i++) {
            click(row(issues, i));
        }
        assertEquals("You can select a max of 4 issues", toastText());
        assertEquals("Issues Selected (4 out of 4)", ((TextView) estimator.findViewById(R.id.tvSelectIssues)).getText().toString());
    }
}
