/*
 * Exercises the shared-data content provider and the backup agent for the device ids. The IMEI,
 * alternate IMEI and serial stored in Hawk are served as cursors at paths under AUTHORITY. A
 * missing serial is fetched from a sibling app's provider when the stored config lists that app,
 * and the ids go through a key-value backup and restore.
 */
package alrelio.android.consumer.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupDataOutput;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.util.DeviceInfo;

/** Job 38: the device ids shared with sibling apps (content provider) and kept in the Android backup. */
public class SharedDataTest extends AppTestBase {
    /**
     * The trailing slash lets query append the path directly, for example "imei" or "serial".
     */
    private static final String AUTHORITY = "content://oneplus.consumer.store.provider.sharedData/";

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private String query(String path, String column) {
        // Try-with-resources closes the cursor. A cursor with no rows gives null, which is how a
        // missing id shows up.
        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + path), null, null, null, null)) {
            // The column index is looked up by name, so each path is checked under its own column
            // name: Imei, AltImei or SerialNo.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        }
    }

    /** A sibling app's shared-data provider, holding a serial. */
    public static class SiblingProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri or columns, answers with one row holding the serial, so
         * the app's lookup only needs the first row.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"SerialNo"});
            cursor.addRow(new Object[]{"GXG5SN000001"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void siblingAppsReadAndWriteTheIds() {
        // An IMEI saved through DeviceInfo must be readable at once through the provider's imei
        // path.
        DeviceInfo.saveImei("356938035643809", app);
        assertEquals("356938035643809", query("imei", "Imei"));

        Config config = new Config();
        // The config's application ids decide which sibling apps are asked for a serial.
        config.setApplicationIDs(new String[]{"com.sibling.app"});
        Hawk.put("appConfig", config);
        // The sibling's provider is registered under its application id followed by the same
        // ".provider.sharedData" suffix as this app's own authority.
        Robolectric.buildContentProvider(SiblingProvider.class).create("com.sibling.app.provider.sharedData");
        // Removing the stored serial forces readSerial to ask the sibling, and the result is then
        // written back under Serial.
        Hawk.delete("Serial");
        assertEquals("a serial a sibling app the config names holds is read", "GXG5SN000001", DeviceInfo.readSerial(app));
        assertEquals("and kept", "GXG5SN000001", Hawk.get("Serial"));
    }

    @Test
    public void idsComeBackFromTheBackup() throws Exception {
        Hawk.put("IMEI", "356938035643809");
        Hawk.put("AlternateIMEI", "356938035643817");
        // The output captures the entities that the backup writes, and they are copied into an
        // input so that the restore can replay them.
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        Robolectric.setupBackupAgent(BackupHelper.class).onBackup(null, out, null);
        BackupDataInputBuilder in = BackupDataInputBuilder.newBuilder();
        for (BackupDataEntity entity : shadowOf(out).getEntities()) {
            in.addEntity(entity);
        }
        // Only the two IMEIs are written, because no serial was stored before the backup.
        assertEquals("no empty serial is backed up", 2, shadowOf(out).getEntities().size());

        // Emptying Hawk means that every value read after the restore can only have come from the
        // backup.
        Hawk.deleteAll();
        Robolectric.setupBackupAgent(BackupHelper.class).onRestore(in.build(), 1, null);
        assertEquals("356938035643809", Hawk.get("IMEI"));
        assertEquals("356938035643817", query("alternateImei", "AltImei"));
        // Nothing was restored for the serial, so its cursor is empty and query returns null.
        assertNull(query("serial", "SerialNo"));
    }
}
