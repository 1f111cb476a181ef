/*
 * Android backup agent that saves and restores three device identifiers. On backup it reads the
 * Serial, IMEI and AlternateIMEI values from Hawk storage and writes each non-empty one as its own
 * entity, keyed by that same name and holding the value encoded with DataOutputStream.writeUTF. On
 * restore it walks the entities, decodes each known key with readUTF and passes the string to the
 * matching DeviceInfo save method. The oldState and newState descriptors are neither read nor
 * written.
 */
package alrelio.android.consumer.data.provider;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.os.ParcelFileDescriptor;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import alrelio.android.consumer.util.DeviceInfo;

public class BackupHelper extends BackupAgentHelper {

    final Object lock = new Object();

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
                         ParcelFileDescriptor newState) throws IOException {
        Logger.i("Backing up data");

        // An empty string is both the default for a missing key and the signal to skip, so a
        // stored empty value is never backed up.
        if (!Hawk.get("Serial", "").equals("")) {
            /*Backup Serial*/
            ByteArrayOutputStream serialBaos = new ByteArrayOutputStream();
            DataOutputStream serialOutputStream = new DataOutputStream(serialBaos);
            serialOutputStream.writeUTF(Hawk.get("Serial", ""));
            // writeUTF puts a two-byte length in front of the modified UTF-8 bytes, so a
            // 15-character ASCII serial yields a 17-byte entity. That full length goes in the
            // header, which lets readUTF on restore consume exactly this buffer.
            byte[] serialBuffer = serialBaos.toByteArray();
            int serialLen = serialBuffer.length;
            data.writeEntityHeader("Serial", serialLen);
            data.writeEntityData(serialBuffer, serialLen);

            Logger.i("Serial backup: " + Hawk.get("Serial"));
        }

        if (!Hawk.get("IMEI", "").equals("")) {
            /*Backup Imei*/
            ByteArrayOutputStream imeiBaos = new ByteArrayOutputStream();
            DataOutputStream imeiOutputStream = new DataOutputStream(imeiBaos);
            imeiOutputStream.writeUTF(Hawk.get("IMEI", ""));
            byte[] imeiBuffer = imeiBaos.toByteArray();
            int imeiLen = imeiBuffer.length;
            data.writeEntityHeader("IMEI", imeiLen);
            data.writeEntityData(imeiBuffer, imeiLen);

            Logger.i("IMEI BAckup: " + Hawk.get("IMEI"));
        }

        if (!Hawk.get("AlternateIMEI", "").equals("")) {
            /*Backup Alternate Imei*/
            ByteArrayOutputStream altImeiBaos = new ByteArrayOutputStream();
            DataOutputStream altImeiOutputStream = new DataOutputStream(altImeiBaos);
            altImeiOutputStream.writeUTF(Hawk.get("AlternateIMEI", ""));
            byte[] altImeiBuffer = altImeiBaos.toByteArray();
            int altImeiLen = altImeiBuffer.length;
            data.writeEntityHeader("AlternateIMEI", altImeiLen);
            data.writeEntityData(altImeiBuffer, altImeiLen);

            Logger.i("ALternateIMEI BAckup: " + Hawk.get("AlternateIMEI"));
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode,
                          ParcelFileDescriptor newState) throws IOException {
        Logger.i("Restoring backup data");

        // readNextHeader returns false once every entity has been consumed, which ends the loop.
        while (data.readNextHeader()) {
            String key = data.getKey();
            int dataSize = data.getDataSize();

            /*Retrieve the Data*/
            byte[] buffer = new byte[dataSize];
            // The whole entity is read into the buffer before the key is checked, so the data of
            // every key is pulled in here.
            data.readEntityData(buffer, 0, dataSize);

            /*Return it to the original format*/
            ByteArrayInputStream baos = new ByteArrayInputStream(buffer);
            DataInputStream in = new DataInputStream(baos);
            // Keys must match the names written in onBackup exactly, and any other key falls
            // through to the last branch.
            if ("Serial".equals(key)) {
                String serial = in.readUTF();
                DeviceInfo.saveSerial(serial, getApplicationContext());
                Logger.i("Restoring serial: " + serial);
            } else if ("IMEI".equals(key)) {
                String imei = in.readUTF();
                DeviceInfo.saveImei(imei, getApplicationContext());
                Logger.i("Restoring imei: " + imei);
            } else if ("AlternateIMEI".equals(key)) {
                String alternateImei = in.readUTF();
                DeviceInfo.saveAlternateImei(alternateImei, getApplicationContext());
                Logger.i("Restoring alternateImei: " + alternateImei);
            } else {
                data.skipEntityData();
            }
        }
    }
}
