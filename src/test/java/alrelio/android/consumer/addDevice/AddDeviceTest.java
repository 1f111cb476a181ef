/*
 * Drives the add-device flow on a signed-in test phone and checks both the screens and the device
 * list the server keeps for consumerId. models walks Home, My Devices, Add Device, the Mobile
 * category and a brand to reach that brand's model list, and bySerial builds on it by opening
 * serial/IMEI entry from one brand's model list. Each test follows the next started screen with
 * followNext, reads its text, and then reads serverDevices to see what was stored. Each test signs
 * in under its own mobile number.
 */
package alrelio.android.consumer.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;

import alrelio.android.consumer.addDevice.gsx.SerialIMEIActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.DevicesTestBase;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import oneplus.consumer.store.R;

/** Jobs 10 and 11: adding a device by category, brand and model, or by its serial/IMEI. */
public class AddDeviceTest extends DevicesTestBase {

    /** Home, My Devices, "Add Device", a category and a brand: the brand's models. */
    private SelectModelActivity models(String mobile, String brand) {
        // Opens the home screen for this number; home and consumerId are read after this call, so
        // it must come first.
        home(mobile);
        myDevices(home);
        click(home.findViewById(R.id.tvAddDevice));
        // The category step lists rows by their shown text; "Mobile" is the category that later
        // appears in brackets in the confirmation text.
        SelectSubCategoryActivity categories = followNext(SelectSubCategoryActivity.class);
        clickRow(categories.findViewById(R.id.rvSubCategories), "Mobile");
        SelectModelActivity brands = followNext(SelectModelActivity.class);
        // SelectModelActivity serves both the brand list and the model list. The serial shortcut
        // is hidden while the brand is being chosen and is clicked only on the second instance, in
        // bySerial.
        assertFalse("the brand step offers no serial entry",
                brands.findViewById(R.id.tvAddDeviceBySerialOrIMEI).isShown());
        clickRow(brands.findViewById(R.id.rvModels), brand);
        // This second SelectModelActivity is the chosen brand's model list, which callers pick
        // from or leave through the serial shortcut.
        return followNext(SelectModelActivity.class);
    }

    /** Globex's models, "add by serial or IMEI", and the serial typed in. */
    private SerialIMEIActivity bySerial(String mobile, String number) {
        // Serial entry is reached from one brand's model list for every serial test, so the
        // serials used must belong to that brand's catalogue.
        click(models(mobile, "Globex").findViewById(R.id.tvAddDeviceBySerialOrIMEI));
        SerialIMEIActivity serial = followNext(SerialIMEIActivity.class);
        // Typing is the last step and nothing waits afterwards, so each caller waits itself for
        // the next screen or for the answer sheet.
        type(serial, R.id.etSerialNo, number);
        return serial;
    }

    @Test
    public void deviceIsAddedByCategoryBrandAndModel() {
        SelectModelActivity models = models("9876500031", "Acme");
        // Tapping a model row adds the device at once, with no confirmation step between the list
        // and the response screen.
        clickRow(models.findViewById(R.id.rvModels), "Acme One Pro");
        RaiseRequestResponseActivity added = followNext(RaiseRequestResponseActivity.class);
        assertTrue(screenText(added), screenText(added).contains("We have added Acme One Pro (Mobile) to your devices."));
        // The stored record must carry the product id of the row that was tapped, not merely some
        // product of the brand.
        assertEquals(102, serverDevices(consumerId).get(0).getProductID());

        // Closing the confirmation opens the new device's page, and its consumer product id must
        // match the server's record.
        click(added.findViewById(R.id.ivCross));
        MyDeviceDetailsScreen page = followNext(MyDeviceDetailsScreen.class);
        assertEquals(serverDevices(consumerId).get(0).getConsumerProductID(), page.getProduct().getConsumerProductID());
        myDevices(home);
        RecyclerView list = home.findViewById(R.id.rvMyDevices);
        // The list's adapter is filled after the screen shows, so the check waits for the adapter
        // to exist and to hold exactly the one new device.
        waitUntil("My Devices lists it", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deviceIsAddedAndVerifiedBySerial() {
        SerialIMEIActivity serial = bySerial("9876500032", "GXG5SN000001");

        // A serial the server knows adds the device with no further tap, so the confirmation
        // follows straight from typing.
        RaiseRequestResponseActivity added = followNext(RaiseRequestResponseActivity.class);
        assertTrue(screenText(added), screenText(added).contains("We have added Globex G5 (Mobile) to your devices."));
        // The product id, the IMEI and the verified and warranty flags all come from the server's
        // lookup of the serial, not from the text that was typed.
        ConsumerProduct device = serverDevices(consumerId).get(0);
        assertEquals(201, device.getProductID());
        assertEquals("356938035643809", device.getProductUniqueID());
        assertTrue(device.isVerified());
        assertTrue(device.isUnderWarranty());
    }

    @Test
    public void unknownSerialShowsTheServersAnswerAndAddsNothing() {
        SerialIMEIActivity serial = bySerial("9876500033", "GXG5SN999999");
        // The refusal arrives asynchronously as a sheet, so the check polls until the sheet exists
        // before reading its text.
        waitUntil("an answer is shown", () -> sheet(serial) != null);
        String sheet = viewText(sheet(serial));
        assertTrue(sheet, sheet.contains("Not found") && sheet.contains("We could not verify this serial number or IMEI"));
        // After a refusal the screen stays open and the field stays editable so that the user can
        // try another number, and nothing is stored.
        assertTrue("the number can be typed again", serial.findViewById(R.id.etSerialNo).isFocusableInTouchMode());
        assertFalse(serial.isFinishing());
        assertTrue(serverDevices(consumerId).isEmpty());
    }

    @Test
    public void devicePageVerifiesItsSerialAndRefusesAnotherModelsSerial() {
        home("9876500034");
        // The device is seeded directly on the server with product id 202 instead of through the
        // add flow, so the page opens with no verified serial.
        addDevice(consumerId, 202, 4, 15, null);
        MyDeviceDetailsScreen page = devicePage("Globex Book 13");
        showTab(page, TAB_DETAILS);
        // The details tab's add-serial link opens the same SerialIMEIActivity that the add flow
        // uses.
        click(page.findViewById(R.id.tvAddSerial));
        SerialIMEIActivity serial = followNext(SerialIMEIActivity.class);
        // This serial is the one accepted for the other model in the serial-add test, so here it
        // must be refused as belonging to a different device.
        type(serial, R.id.etSerialNo, "GXG5SN000001");
        waitUntil("an answer is shown", () -> sheet(serial) != null);
        String sheet = viewText(sheet(serial));
        assertTrue(sheet, sheet.contains("does not belong this device"));
        assertFalse(serverDevices(consumerId).get(0).isVerified());

        ((EditText) serial.findViewById(R.id.etSerialNo)).setText("");
        type(serial, R.id.etSerialNo, "GXB13SN00002");
        // An accepted serial closes the entry screen and returns to a device page whose product is
        // now verified, and the server record agrees.
        MyDeviceDetailsScreen verified = followNext(MyDeviceDetailsScreen.class);
        assertTrue(serial.isFinishing());
        assertTrue(verified.getProduct().isVerified());
        assertTrue(serverDevices(consumerId).get(0).isVerified());
    }

    @Test
    public void unlistedModelIsAddedByItsName() {
        SelectModelActivity models = models("9876500035", "Acme");
        // The "Add one" row in a model list leads to a free-text form for a model that is not in
        // the catalogue.
        clickRow(models.findViewById(R.id.rvModels), "Add one");
        AddUnregisteredDeviceActivity form = followNext(AddUnregisteredDeviceActivity.class);
        // Submitting with an empty name only raises a toast and leaves the form open.
        click(form.findViewById(R.id.btnUpdateFull));
        assertEquals("Please enter a valid product name", toastText());

        ((EditText) form.findViewById(R.id.etDeviceName)).setText("Acme Retro");
        click(form.findViewById(R.id.btnUpdateFull));
        RaiseRequestResponseActivity added = followNext(RaiseRequestResponseActivity.class);
        // The typed name is used as the model name in the confirmation text.
        assertTrue(screenText(added), screenText(added).contains("We have added Acme Retro (Mobile) to your devices."));
        myDevices(home);
        // The new device is looked for by its name in the home screen text, which fills in later,
        // hence the wait.
        waitUntil("My Devices lists it", () -> screenText(home).contains("Acme Retro"));
    }
}
