package alrelio.android.consumer.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupDataOutput;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.util.DeviceInfo;

/** Job 38: the device ids shared with sibling apps (content provider) and kept in the Android backup. */
public class SharedDataTest extends AppTestBase {
    private static final String AUTHORITY = "content://oneplus.consumer.store.provider.sharedData/";

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private String query(String path, String column) {
        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + path), null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        }
    }

    @Test
    public void siblingAppsReadAndWriteTheIds() {
        DeviceInfo.saveImei("356938035643809", app);
        assertEquals("356938035643809", query("imei", "Imei"));

        ContentValues serial = new ContentValues();
        serial.put("SerialNo", "GXG5SN000001");
        resolver.insert(Uri.parse(AUTHORITY + "serial"), serial);
        Hawk.delete("Serial");
        assertEquals("a serial another app stored is read", "GXG5SN000001", DeviceInfo.readSerial(app));
        assertEquals("and kept", "GXG5SN000001", Hawk.get("Serial"));
    }

    @Test
    public void idsComeBackFromTheBackup() throws Exception {
        Hawk.put("IMEI", "356938035643809");
        Hawk.put("AlternateIMEI", "356938035643817");
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        Robolectric.setupBackupAgent(BackupHelper.class).onBackup(null, out, null);
        BackupDataInputBuilder in = BackupDataInputBuilder.newBuilder();
        for (BackupDataEntity entity : shadowOf(out).getEntities()) {
            in.addEntity(entity);
        }
        assertEquals("no empty serial is backed up", 2, shadowOf(out).getEntities().size());

        Hawk.deleteAll();
        Robolectric.setupBackupAgent(BackupHelper.class).onRestore(in.build(), 1, null);
        assertEquals("356938035643809", Hawk.get("IMEI"));
        assertEquals("356938035643817", query("alternateImei", "AltImei"));
        assertNull(query("serial", "SerialNo"));
    }
}
