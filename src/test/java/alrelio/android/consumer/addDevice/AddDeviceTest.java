package alrelio.android.consumer.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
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
        home(mobile);
        myDevices(home);
        click(home.findViewById(R.id.tvAddDevice));
        SelectSubCategoryActivity categories = next(home, SelectSubCategoryActivity.class);
        tapRow(categories, R.id.rvSubCategories, "Mobile");
        SelectModelActivity brands = next(categories, SelectModelActivity.class);
        assertFalse("the brand step offers no serial entry",
                brands.findViewById(R.id.tvAddDeviceBySerialOrIMEI).isShown());
        tapRow(brands, R.id.rvModels, brand);
        return next(brands, SelectModelActivity.class);
    }

    private SerialIMEIActivity typeSerial(SerialIMEIActivity screen, String serial) {
        ((EditText) screen.findViewById(R.id.etSerialNo)).setText(serial);
        settle();
        return screen;
    }

    @Test
    public void deviceIsAddedByCategoryBrandAndModel() {
        SelectModelActivity models = models("9876500031", "Acme");
        tapRow(models, R.id.rvModels, "Acme One Pro");
        RaiseRequestResponseActivity added = next(models, RaiseRequestResponseActivity.class);
        assertTrue(screenText(added), screenText(added).contains("We have added Acme One Pro (Mobile) to your devices."));
        assertEquals(102, serverDevices().get(0).getProductID());

        click(added.findViewById(R.id.ivCross));
        MyDeviceDetailsScreen page = next(added, MyDeviceDetailsScreen.class);
        assertEquals(serverDevices().get(0).getConsumerProductID(), page.getProduct().getConsumerProductID());
        myDevices(home);
        RecyclerView list = home.findViewById(R.id.rvMyDevices);
        await("My Devices lists it", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deviceIsAddedAndVerifiedBySerial() {
        SelectModelActivity models = models("9876500032", "Globex");
        click(models.findViewById(R.id.tvAddDeviceBySerialOrIMEI));
        SerialIMEIActivity serial = typeSerial(next(models, SerialIMEIActivity.class), "GXG5SN000001");

        RaiseRequestResponseActivity added = next(serial, RaiseRequestResponseActivity.class);
        assertTrue(screenText(added), screenText(added).contains("We have added Globex G5 (Mobile) to your devices."));
        ConsumerProduct device = serverDevices().get(0);
        assertEquals(201, device.getProductID());
        assertEquals("356938035643809", device.getProductUniqueID());
        assertTrue(device.isVerified());
        assertTrue(device.isUnderWarranty());
    }

    @Test
    public void unknownSerialShowsTheServersAnswerAndAddsNothing() {
        SelectModelActivity models = models("9876500033", "Globex");
        click(models.findViewById(R.id.tvAddDeviceBySerialOrIMEI));
        SerialIMEIActivity serial = typeSerial(next(models, SerialIMEIActivity.class), "GXG5SN999999");
        await("an answer is shown", () -> sheet(serial) != null);
        String sheet = text(sheet(serial));
        assertTrue(sheet, sheet.contains("Not found") && sheet.contains("We could not verify this serial number or IMEI"));
        assertTrue("the number can be typed again", serial.findViewById(R.id.etSerialNo).isFocusableInTouchMode());
        assertFalse(serial.isFinishing());
        assertTrue(serverDevices().isEmpty());
    }

    @Test
    public void devicePageVerifiesItsSerialAndRefusesAnotherModelsSerial() {
        home("9876500034");
        addDevice(202, 4, 15, null);
        myDevices(home);
        tapRow(home, R.id.rvMyDevices, "Globex Book 13");
        MyDeviceDetailsScreen page = next(home, MyDeviceDetailsScreen.class);
        ((ViewPager) page.findViewById(R.id.vpDeviceTabs)).setCurrentItem(1);
        click(page.findViewById(R.id.tvAddSerial));
        SerialIMEIActivity serial = typeSerial(next(page, SerialIMEIActivity.class), "GXG5SN000001");
        await("an answer is shown", () -> sheet(serial) != null);
        String sheet = text(sheet(serial));
        assertTrue(sheet, sheet.contains("does not belong this device"));
        assertFalse(serverDevices().get(0).isVerified());

        ((EditText) serial.findViewById(R.id.etSerialNo)).setText("");
        typeSerial(serial, "GXB13SN00002");
        MyDeviceDetailsScreen verified = next(serial, MyDeviceDetailsScreen.class);
        assertTrue(serial.isFinishing());
        assertTrue(verified.getProduct().isVerified());
        assertTrue(serverDevices().get(0).isVerified());
    }

    @Test
    public void unlistedModelIsAddedByItsName() {
        SelectModelActivity models = models("9876500035", "Acme");
        tapRow(models, R.id.rvModels, "Add one");
        AddUnregisteredDeviceActivity form = next(models, AddUnregisteredDeviceActivity.class);
        click(form.findViewById(R.id.btnUpdateFull));
        assertEquals("Please enter a valid product name", toast());

        ((EditText) form.findViewById(R.id.etDeviceName)).setText("Acme Retro");
        click(form.findViewById(R.id.btnUpdateFull));
        RaiseRequestResponseActivity added = next(form, RaiseRequestResponseActivity.class);
        assertTrue(screenText(added), screenText(added).contains("We have added Acme Retro (Mobile) to your devices."));
        myDevices(home);
        await("My Devices lists it", () -> screenText(home).contains("Acme Retro"));
    }
}
