/*
 * Content provider that exposes the serial, IMEI and alternate IMEI stores of the local data
 * source through three URI paths under one authority. A static UriMatcher maps each path to an
 * integer code, and query and insert switch on that code to call the matching
 * AlrelioLocalDataSource method. Delete and update report zero rows, and getType returns null.
 */
package alrelio.android.consumer.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.orhanobut.logger.Logger;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.data.source.local.AlrelioLocalDataSource;

public class SharedDataProvider extends ContentProvider {

    private static final UriMatcher uriMatcher;
    private AlrelioLocalDataSource localDataSource;

    // Used for the UriMatcher
    private static final int SERIAL = 1;
    private static final int IMEI = 2;
    private static final int ALTERNATE_IMEI = 3;

    static {
        // A URI that matches none of the paths yields NO_MATCH (-1), which no case below handles.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("oneplus.consumer.store.provider.sharedData", "serial", SERIAL);
        uriMatcher.addURI("oneplus.consumer.store.provider.sharedData", "imei", IMEI);
        uriMatcher.addURI("oneplus.consumer.store.provider.sharedData", "alternateImei", ALTERNATE_IMEI);
    }

    @Override
    public boolean onCreate() {
        // The data source is fetched once when the provider is created, and query and insert
        // depend on it being set.
        localDataSource = AlrelioLocalDataSource.getInstance(getContext(), ServiceLocator.provideSettings());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For an unmatched URI no case runs, so null is returned rather than an exception being
        // thrown.
        Cursor c = null;

        int type = uriMatcher.match(uri);
        Logger.i("URI type: " + type);
        switch (type) {
            case SERIAL:
                c = localDataSource.querySerial();
                break;
            case IMEI:
                c = localDataSource.queryImei();
                break;
            case ALTERNATE_IMEI:
                c = localDataSource.queryAlternateImei();
                break;
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        int type = uriMatcher.match(uri);
        switch (type) {
            case SERIAL:
                id = localDataSource.insertSerial(values);
                break;
            case IMEI:
                id = localDataSource.insertImei(values);
                break;
            case ALTERNATE_IMEI:
                id = localDataSource.insertAlternateImei(values);
                break;
            // Unlike query, insert rejects unknown URIs by throwing an IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown URi");
        }
        // The result is the request URI with the id from the data source appended, so a path of
        // serial with id 5 becomes serial/5.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
