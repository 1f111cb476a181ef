/*
 * Drives the device list and device page through the UI and checks the results against the
 * backend. Each test signs in a fresh mobile number, registers devices through the API, then taps
 * through My Devices into the device page. The Details tab covers edits, warranty and tags, the
 * toolbar menu covers deletion, and the Bills tab covers upload and removal. Assertions read both
 * the screen and the server, since serverDevices and serverBills fetch what was stored, so a saved
 * edit is checked beyond what the page displays.
 */
package alrelio.android.consumer.ownership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import oneplus.consumer.store.R;

/** Jobs 9, 12 and 13: the device list, the device page and its Details and Bills tabs. */
public class MyDevicesTest extends DevicesTestBase {

    /** Home, My Devices tab, tap on the card of the consumer's Acme One: its page. */
    private MyDeviceDetailsScreen openDevicePage(String mobile) {
        // Sets consumerId and home, which the steps below rely on.
        home(mobile);
        // Product 101 is listed as Acme One; null registers it without an IMEI, so one can be
        // typed on the Details tab.
        addDevice(consumerId, 101, 1, 12, null);
        return devicePage("Acme One");
    }

    private List<ConsumerProductDoc> serverBills(int consumerProductId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerProductID", consumerProductId);
        // Reads the bills stored for one device straight from the API, blocking on the first
        // emission so the check sees the server's state rather than the grid's.
        return api().getProductDocuments(body).toBlocking().first().getData();
    }

    @Test
    public void deviceListSearchesAndOpensTheDevicePage() {
        home("9876500021");
        // Two devices are listed: this one with an IMEI, and product 103, listed as Acme Lite,
        // without one. The search below has to keep one and drop the other.
        addDevice(consumerId, 101, 1, 12, "356938035643801");
        addDevice(consumerId, 103, 1, 12, null);
        myDevices(home);
        RecyclerView list = home.findViewById(R.id.rvMyDevices);
        // The adapter is set only once the list loads, so the null check keeps the wait from
        // throwing before then.
        waitUntil("both devices are listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ((TextView) home.findViewById(R.id.etSearchView)).setText("lite");
        // Settling lets the filter run; "lite" keeps Acme Lite alone, leaving 1 of the 2 rows.
        settle();
        assertEquals("the search keeps the matching device", 1, list.getAdapter().getItemCount());
        clickRow(home.findViewById(R.id.rvMyDevices), "Acme Lite");

        MyDeviceDetailsScreen page = followNext(MyDeviceDetailsScreen.class);
        assertEquals("Acme Lite", page.titleView.getText().toString());
        // The device page holds five tabs, of which TAB_DETAILS is position 1 and TAB_BILLS
        // position 2.
        assertEquals(5, ((ViewPager) page.findViewById(R.id.vpDeviceTabs)).getAdapter().getCount());
        // Waits for the page's plan load before switching to Details, so the text check runs
        // against a finished page.
        waitUntil("the eligible plans are loaded", () -> !page.getPlanGroups().isEmpty());
        showTab(page, TAB_DETAILS);
        assertTrue(screenText(page), screenText(page).contains("Seems to be out of warranty"));
    }

    @Test
    public void editedTagAndImeiAreSavedAndAWrongImeiIsRefused() {
        MyDeviceDetailsScreen page = openDevicePage("9876500022");
        showTab(page, TAB_DETAILS);
        click(page.findViewById(R.id.ivEdit));
        ((TextView) page.findViewById(R.id.etProductTag)).setText("Work phone");
        ((TextView) page.findViewById(R.id.etProductUniqueId)).setText("35693803564");
        // This IMEI has 11 digits, against 15 in the one accepted below; the update is refused
        // with a toast and the server keeps a null tag.
        click(page.findViewById(R.id.btnUpdate));
        assertEquals("Please enter valid IMEI 1", toastText());
        assertEquals("nothing was saved", null, serverDevices(consumerId).get(0).getTagName());

        ((TextView) page.findViewById(R.id.etProductUniqueId)).setText("356938035643801");
        click(page.findViewById(R.id.btnUpdate));
        // The page's product changes only after the server answers, so waiting on it puts the
        // server reads below after the save.
        waitUntil("the page shows the saved device", () -> "Work phone".equals(page.getProduct().getTagName()));
        ConsumerProduct saved = serverDevices(consumerId).get(0);
        assertEquals("Work phone", saved.getTagName());
        assertEquals("356938035643801", saved.getProductUniqueID());
        assertFalse("the fields are read-only again", page.findViewById(R.id.etProductTag).isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any dialog shown during the save must have been dismissed by now.
        assertFalse("no blocking dialog is left", dialog != null && dialog.isShowing());
    }

    @Test
    public void warrantySwitchedOnIsSaved() {
        MyDeviceDetailsScreen page = openDevicePage("9876500026");
        showTab(page, TAB_DETAILS);
        click(page.findViewById(R.id.ivEdit));
        ((TextView) page.findViewById(R.id.etProductUniqueId)).setText("356938035643801");
        // One click turns the warranty switch on; the saved device is then expected to be under
        // warranty.
        click(page.findViewById(R.id.switchWarrantyDateSelect));
        click(page.findViewById(R.id.btnUpdate));
        // Read-only fields mark the end of the update, so the server is read only after that.
        waitUntil("the fields are read-only again", () -> !page.findViewById(R.id.etProductTag).isEnabled());
        assertTrue("the device is saved as in warranty", serverDevices(consumerId).get(0).isUnderWarranty());
    }

    @Test
    public void editedTagOfAnUnregisteredDeviceIsSaved() {
        home("9876500025");
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", consumerId);
        body.put("BrandID", 1);
        body.put("ProductSubCategoryID", 12);
        body.put("ProductName", "Acme Retro");
        // A device outside the catalogue is added through its own endpoint by brand, subcategory
        // and name, with no product id.
        api().addUnsupportedConsumerProduct(body).toBlocking().first();
        MyDeviceDetailsScreen page = devicePage("Acme Retro");
        showTab(page, TAB_DETAILS);
        click(page.findViewById(R.id.ivEdit));
        ((TextView) page.findViewById(R.id.etProductTag)).setText("Old phone");
        click(page.findViewById(R.id.btnUpdate));

        waitUntil("the page shows the saved tag", () -> "Old phone".equals(page.getProduct().getTagName()));
        // Home is still behind the device page, so its list is expected to show the new tag
        // without being reopened.
        waitUntil("My Devices shows the tag", () -> screenText(home).contains("Old phone"));
    }

    @Test
    public void deletedDeviceLeavesTheList() {
        MyDeviceDetailsScreen page = openDevicePage("9876500023");
        Menu menu = page.toolbar.getMenu();
        // Menu.FIRST is the id of the page's delete entry; performIdentifierAction runs it as a
        // tap would.
        assertNotNull("the page offers to delete the device", menu.findItem(Menu.FIRST));
        menu.performIdentifierAction(Menu.FIRST, 0);
        settle();
        // Deletion asks for confirmation in a sheet, and its Yes button sends the delete.
        click(sheet(page).findViewById(R.id.btnYes));
        waitUntil("the page closes", page::isFinishing);
        assertTrue(serverDevices(consumerId).isEmpty());
        RecyclerView list = home.findViewById(R.id.rvMyDevices);
        // Once the page finishes, My Devices reloads and the list empties.
        waitUntil("My Devices reloads", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deviceWithAnOpenRequestIsNotDeleted() {
        MyDeviceDetailsScreen page = openDevicePage("9876500027");
        // A request of service type 2 is opened on the device. The server then refuses the delete
        // with its own message, which the page shows as a toast.
        raise(page.getProduct(), 2);
        page.toolbar.getMenu().performIdentifierAction(Menu.FIRST, 0);
        settle();
        click(sheet(page).findViewById(R.id.btnYes));
        waitUntil("the server's reason is shown", () -> "This device has an open service request and cannot be removed".equals(toastText()));
        assertFalse("the page stays open", page.isFinishing());
        assertEquals(1, serverDevices(consumerId).size());
    }

    @Test
    public void billIsUploadedListedAndDeleted() {
        MyDeviceDetailsScreen page = openDevicePage("9876500024");
        int deviceId = page.getProduct().getConsumerProductID();
        showTab(page, TAB_BILLS);
        allowCameraAndStorage();
        click(page.findViewById(R.id.btnAddBill));
        // pickImage plays the picker and returns it; a finishing picker means the chosen image was
        // handed back to the page.
        assertTrue(pickImage(page).isFinishing());
        RecyclerView grid = page.findViewById(R.id.rvBills);
        // Position 0 of the grid is the add tile, so one uploaded bill gives a count of 2.
        waitUntil("the bill is listed beside the add tile", () -> grid.getAdapter().getItemCount() == 2);

        List<ConsumerProductDoc> bills = serverBills(deviceId);
        assertEquals(1, bills.size());
        // The stored path must resolve to a file the fake backend holds, proving the upload itself
        // and not only the listing.
        assertNotNull("the picture was uploaded", backend.file(bills.get(0).getFilePath()));

        // Tapping the bill opens it, with its delete.
        View bill = row(grid, 1).findViewById(R.id.ivAddOther);
        // The tile gets its click listener only once its picture is shown, so tapping earlier
        // would do nothing.
        waitUntil("the bill's picture is shown", bill::hasOnClickListeners);
        click(bill);
        ShowImageActivity viewer = followNext(ShowImageActivity.class);
        // The viewer's Yes deletes the bill; the server list is checked empty once the viewer
        // finishes.
        click(viewer.findViewById(R.id.btnYes));
        waitUntil("the viewer closes", viewer::isFinishing);
        assertTrue(serverBills(deviceId).isEmpty());
    }
}
