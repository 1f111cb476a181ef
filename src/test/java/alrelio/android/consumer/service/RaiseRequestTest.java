/*
 * Raises service requests from the home screen's "Book a Repair" action and checks what the
 * backend stored. modesAtMgRoad registers a geocoded place and walks through home, device choice
 * and place search to the screen of service modes. Each test then picks pickup, carry-in or
 * on-site, fills the schedule screen and confirms. onlyRequest reads back the single request the
 * backend holds, so fields such as ServiceTypeID, address and IMEI are checked at the source. Two
 * tests cover a place with no service and a booking the server refuses.
 */
package alrelio.android.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import alrelio.android.consumer.GeocoderShadow;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.serviceCenters.ServiceCentersActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import oneplus.consumer.store.R;

/** Job 14: raising a service request from the home screen, by each service mode, and its error paths. */
public class RaiseRequestTest extends ServiceTestBase {
    /**
     * One IMEI is used for every device registered or typed in these tests.
     */
    private static final String IMEI = "356938035643801";

    private JsonObject onlyRequest() {
        // Fails if confirming created no request or more than one.
        assertEquals("requests on the backend", 1, backend.requestIds().size());
        return backend.request(backend.requestIds().get(0));
    }

    /** Home's "Book a Repair" for the device at MG Road: the service modes offered there. */
    private static Activity modesAtMgRoad() {
        // The fake geocoder resolves this address to pin 560001 and its coordinates, where the
        // modes are offered.
        GeocoderShadow.addPlace("21 MG Road, Bengaluru 560001", "560001", 12.975, 77.604);
        return pickPlace(openHome(), "Book a Repair", "MG Road");
    }

    /** Carry in, the first centre, a slot: the confirmation, laid out. */
    private static Activity carryInConfirmation(Activity modes) {
        tap(modes, "Carry in");
        Activity centres = followNext(ServiceCentersActivity.class);
        // Layout creates the centre rows that row() and the text check read.
        layout(centres);
        assertTrue(screenText(centres), screenText(centres).contains("Central Service Centre"));
        // Picks the first centre listed; the next test expects FixRight Services on the
        // confirmation that follows.
        click(row(centres.findViewById(R.id.rvServiceCenters), 0).findViewById(R.id.rlServiceCenter));
        Activity schedule = followNext(ScheduleActivity.class);
        tap(schedule, "Schedule");
        return schedule;
    }

    @Test
    public void pickupRequestIsRaisedAndTrackedByTheBackend() {
        // The device has no IMEI, so the pickup flow asks for one before confirming.
        ConsumerProduct device = signInWithDevice("9876500301", 101, 1, 12, null);
        tap(modesAtMgRoad(), "Pickup");
        Activity schedule = followNext(ScheduleActivity.class);
        tap(schedule, "Schedule");
        type(schedule, R.id.etCompleteAddress, "Flat 4, Rose Apartments");
        tap(schedule, "Save Address");
        type(schedule, R.id.etIMEI, IMEI);
        click(schedule.findViewById(R.id.btnSaveIMEI));
        // Ticks the three pickup instructions at rows 0, 1 and 2 before agreeing.
        for (int i = 0; i < 3; i++) {
            click(row(schedule.findViewById(R.id.rvPickupInstructions), i).findViewById(R.id.rlInstruction));
        }
        tap(schedule, "I Agree");
        tap(schedule, "Confirm Request");

        Activity response = followNext(Activity.class);
        assertEquals(RaiseRequestResponseActivity.class, response.getClass());
        // Layout renders the response screen so its text holds the reference id.
        layout(response);
        JsonObject request = onlyRequest();
        // Pickup is stored as service type 1, carry-in as 2 and on-site as 3.
        assertEquals(1, request.get("ServiceTypeID").getAsInt());
        assertEquals(device.getConsumerProductID(), request.get("ConsumerProductID").getAsInt());
        assertEquals("Flat 4, Rose Apartments", request.get("Address").getAsString());
        // A positive favourite-location id shows the typed address was saved as a place and linked
        // to the request.
        assertTrue("the address was saved", request.get("ConsumerFavouriteLocationID").getAsInt() > 0);
        assertEquals(IMEI, request.get("ProductUniqueID").getAsString());
        // The response shows the backend's own ReferenceID, as "ReferenceID : " followed by it.
        assertTrue(screenText(response), screenText(response).contains("ReferenceID : " + request.get("ReferenceID").getAsString()));
    }

    @Test
    public void carryInRequestGoesToTheChosenCentre() {
        signInWithDevice("9876500302", 101, 1, 12, IMEI);
        Activity schedule = carryInConfirmation(modesAtMgRoad());
        assertTrue(screenText(schedule), screenText(schedule).contains("FixRight Services"));
        tap(schedule, "Confirm Request");

        followNext(RaiseRequestResponseActivity.class);
        JsonObject request = onlyRequest();
        assertEquals(2, request.get("ServiceTypeID").getAsInt());
        // The request is booked at the chosen centre, whose location id the backend gives as 101.
        assertEquals(101, request.get("PartnerServiceLocationID").getAsInt());
    }

    @Test
    public void onSiteRequestCarriesTheChosenIssues() {
        signInWithDevice("9876500303", 101, 1, 12, IMEI);
        tap(modesAtMgRoad(), "On-site");
        Activity schedule = followNext(ScheduleActivity.class);
        type(schedule, R.id.etCompleteAddress, "Flat 4, Rose Apartments");
        tap(schedule, "Save Address");
        tap(schedule, "Screen damage");
        click(schedule.findViewById(R.id.btnAddIssues));
        // Laying out again shows the chosen issues as bullet lines on the schedule.
        layout(schedule);
        assertTrue(screenText(schedule), screenText(schedule).contains("• Screen damage"));
        tap(schedule, "Confirm Request");

        followNext(RaiseRequestResponseActivity.class);
        JsonObject request = onlyRequest();
        assertEquals(3, request.get("ServiceTypeID").getAsInt());
        assertEquals("Screen damage", request.getAsJsonArray("Issues").get(0).getAsJsonObject().get("IssueText").getAsString());
    }

    @Test
    public void placeWithoutServiceOffersAnotherLocation() {
        signInWithDevice("9876500304", 101, 1, 12, IMEI);
        // Janpath's pin 110001 is not served, so choosing it raises the change-location dialog
        // instead of the modes.
        GeocoderShadow.addPlace("4 Janpath, New Delhi 110001", "110001", 28.6139, 77.2090);
        Activity modes = pickPlace(openHome(), "Book a Repair", "Janpath");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the change-location dialog is shown", dialog != null && dialog.isShowing());
        assertEquals("Sorry, we do not serve this location yet.", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        click(dialog.findViewById(R.id.btnNo));
        // The dialog's No button opens the area search again to pick another place.
        assertEquals(SearchAreaActivity.class.getName(), shadowOf(modes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedRequestStaysOnConfirmationWithTheServerMessage() {
        // A carry-in request is already open on the device, so the server refuses a second
        // booking.
        raise(signInWithDevice("9876500305", 101, 1, 12, IMEI), 2);
        Activity schedule = carryInConfirmation(modesAtMgRoad());
        tap(schedule, "Confirm Request");

        // Waits for any toast; the message names what is reported if the wait times out.
        waitUntil("no message is shown", () -> toastText() != null);
        assertEquals("A repair cannot be booked on this request now", toastText());
        assertTrue("the confirmation stays", screenText(schedule).contains("Confirm Request"));
        // Still one request, since the refused booking added none.
        assertEquals(1, backend.requestIds().size());
    }
}
