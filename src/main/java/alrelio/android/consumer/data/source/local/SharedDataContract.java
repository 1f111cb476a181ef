/*
 * Collects the content URIs for three shared-data paths, imei, alternateImei and serial, under one
 * provider authority. Each URI sits in its own nested class, which also inherits the _ID and
 * _COUNT column names from BaseColumns.
 */
package alrelio.android.consumer.data.source.local;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SharedDataContract {

    public static abstract class ImeiColumns implements BaseColumns {
        public static final Uri IMEI_URI = Uri.parse("content://oneplus.consumer.store.provider.sharedData/imei");
    }

    public static abstract class AlternateImeiColumns implements BaseColumns {
        public static final Uri ALTERNATE_IMEI_URI = Uri.parse("content://oneplus.consumer.store.provider.sharedData/alternateImei");
    }

    public static abstract class SerialColumns implements BaseColumns {
        public static final Uri SERIAL_URI = Uri.parse("content://oneplus.consumer.store.provider.sharedData/serial");
    }
}
