package alrelio.android.consumer.service.serviceEstimator;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.ownership.mydevices.SelectDeviceActivity;
import alrelio.android.consumer.service.AftersalesTestBase;
import oneplus.consumer.store.R;

/** Job 25: a cost estimate for the picked issues of a device chosen in SelectDevice (mode 1). */
public class ServiceEstimatorTest extends AftersalesTestBase {

    @Test
    public void pickedIssuesGiveAPriceRangeFreeInWarrantyAtMostFour() {
        signInWithDevice("9876500261");
        Activity select = launch(SelectDeviceActivity.class, SelectDeviceActivity.createIntent(RuntimeEnvironment.application, 1, "", "Action"));
        layout(select);
        select.findViewById(R.id.cvConsumerProduct).performClick();
        Activity estimator = followNext(select);
        assertEquals(ServiceEstimatorActivity.class, estimator.getClass());
        layout(estimator);
        RecyclerView issues = estimator.findViewById(R.id.rvIssues);
        TextView price = estimator.findViewById(R.id.tvPriceEstimate);

        issues.getChildAt(0).performClick(); // Screen damage, level 3
        settle();
        assertEquals("₹ 3999", price.getText().toString());
        issues.getChildAt(1).performClick(); // Battery drains fast, level 1
        settle();
        assertEquals("₹ 499-3999", price.getText().toString());

        estimator.findViewById(R.id.ivDropDown).performClick();
        ((BottomSheetLayout) estimator.findViewById(R.id.bottomsheet)).findViewById(R.id.btnYes).performClick();
        assertEquals("Free*", price.getText().toString());
        assertTrue(screenText(estimator).contains("Device in warranty"));

        for (int i = 2; i < 5; i++) {
            issues.getChildAt(i).performClick();
        }
        assertEquals("You can select a max of 4 issues", toastText());
        assertEquals("Issues Selected (4 out of 4)", ((TextView) estimator.findViewById(R.id.tvSelectIssues)).getText().toString());
    }
}
