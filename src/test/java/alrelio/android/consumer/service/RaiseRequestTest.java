package alrelio.android.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/** Job 14: raising a service request from the home screen, by each service mode, and its error paths. */
public class RaiseRequestTest extends BookingTestBase {
    private static final String IMEI = "356938035643801";

    private JsonObject onlyRequest() {
        assertEquals("requests on the backend", 1, backend.requestIds().size());
        return backend.request(backend.requestIds().get(0));
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        settle();
        layout(activity);
    }

    @Test
    public void pickupRequestIsRaisedAndTrackedByTheBackend() {
        ConsumerProduct device = signInWithDevice("9876500301", 101, 1, 12, null);
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);
        Activity modes = pickPlace(home(), "Book a Repair", "MG Road");
        tap(modes, "Pickup");
        Activity schedule = next(modes);
        tap(schedule, "Schedule");
        type(schedule, R.id.etCompleteAddress, "Flat 4, Rose Apartments");
        tap(schedule, "Save Address");
        type(schedule, R.id.etIMEI, IMEI);
        tap(schedule, R.id.btnSaveIMEI);
        for (int i = 0; i < 3; i++) {
            tapRow(schedule, R.id.rvPickupInstructions, i, R.id.rlInstruction);
        }
        tap(schedule, "I Agree");
        tap(schedule, "Confirm Request");

        Activity response = next(schedule);
        assertEquals(RaiseRequestResponseActivity.class, response.getClass());
        JsonObject request = onlyRequest();
        assertEquals(1, request.get("ServiceTypeID").getAsInt());
        assertEquals(device.getConsumerProductID(), request.get("ConsumerProductID").getAsInt());
        assertEquals("Flat 4, Rose Apartments", request.get("Address").getAsString());
        assertTrue("the address was saved", request.get("ConsumerFavouriteLocationID").getAsInt() > 0);
        assertEquals(IMEI, request.get("ProductUniqueID").getAsString());
        assertTrue(screenText(response), screenText(response).contains("ReferenceID : " + request.get("ReferenceID").getAsString()));
    }

    @Test
    public void carryInRequestGoesToTheChosenCentre() {
        signInWithDevice("9876500302", 101, 1, 12, IMEI);
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);
        Activity modes = pickPlace(home(), "Book a Repair", "MG Road");
        tap(modes, "Carry in");
        Activity centres = next(modes);
        assertTrue(screenText(centres), screenText(centres).contains("Central Service Centre"));
        tapRow(centres, R.id.rvServiceCenters, 0, R.id.rlServiceCenter);
        Activity schedule = next(centres);
        tap(schedule, "Schedule");
        assertTrue(screenText(schedule), screenText(schedule).contains("FixRight Services"));
        tap(schedule, "Confirm Request");

        next(schedule);
        JsonObject request = onlyRequest();
        assertEquals(2, request.get("ServiceTypeID").getAsInt());
        assertEquals(101, request.get("PartnerServiceLocationID").getAsInt());
    }

    @Test
    public void onSiteRequestCarriesTheChosenIssues() {
        signInWithDevice("9876500303", 101, 1, 12, IMEI);
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);
        Activity modes = pickPlace(home(), "Book a Repair", "MG Road");
        tap(modes, "On-site");
        Activity schedule = next(modes);
        type(schedule, R.id.etCompleteAddress, "Flat 4, Rose Apartments");
        tap(schedule, "Save Address");
        tap(schedule, "Screen damage");
        tap(schedule, R.id.btnAddIssues);
        assertTrue(screenText(schedule), screenText(schedule).contains("• Screen damage"));
        tap(schedule, "Confirm Request");

        next(schedule);
        JsonObject request = onlyRequest();
        assertEquals(3, request.get("ServiceTypeID").getAsInt());
        assertEquals("Screen damage", request.getAsJsonArray("Issues").get(0).getAsJsonObject().get("IssueText").getAsString());
    }

    @Test
    public void placeWithoutServiceOffersAnotherLocation() {
        signInWithDevice("9876500304", 101, 1, 12, IMEI);
        GeocoderShadow.addPlace("4 Janpath, New Delhi 110001", "110001", 28.6139, 77.2090);
        Activity modes = pickPlace(home(), "Book a Repair", "Janpath");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the change-location dialog is shown", dialog != null && dialog.isShowing());
        assertEquals("Sorry, we do not serve this location yet.", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        dialog.findViewById(R.id.btnNo).performClick();
        settle();
        assertEquals(SearchAreaActivity.class.getName(), shadowOf(modes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedRequestStaysOnConfirmationWithTheServerMessage() {
        ConsumerProduct device = signInWithDevice("9876500305", 101, 1, 12, IMEI);
        raiseCarryIn(device);
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);
        Activity modes = pickPlace(home(), "Book a Repair", "MG Road");
        tap(modes, "Carry in");
        Activity centres = next(modes);
        tapRow(centres, R.id.rvServiceCenters, 0, R.id.rlServiceCenter);
        Activity schedule = next(centres);
        tap(schedule, "Schedule");
        tap(schedule, "Confirm Request");

        waitFor(() -> "no message is shown", () -> lastToast() != null);
        assertEquals("A repair cannot be booked on this request now", lastToast());
        assertTrue("the confirmation stays", screenText(schedule).contains("Confirm Request"));
        assertEquals(1, backend.requestIds().size());
    }
}
