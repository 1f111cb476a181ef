/*
 * Holds the SQL that lays out Alrelio.db and hands it to SQLiteOpenHelper, which calls onCreate
 * when the file does not exist yet and onUpgrade when the file's stored version is lower than
 * DATABASE_VERSION. onCreate runs all five CREATE statements, while onUpgrade runs only the
 * Serial, AlternateIMEI and IMEI ones, so TempConsumer and Consumer are created only by onCreate.
 */
package alrelio.android.consumer.data.source.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the schema of Alrelio.db: five tables, each with a single-column primary key.
 */
public class AlrelioDbHelper extends SQLiteOpenHelper {

    /**
     * The leading space keeps the column name apart from its type when the strings are joined,
     * giving "FirstRegisteredFrom TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    /**
     * An INTEGER PRIMARY KEY column is SQLite's rowid alias, so a row inserted without a
     * TempConsumerID gets the next rowid as its key.
     */
    private static final String SQL_CREATE_EVENTS =
            "CREATE TABLE TempConsumer (" +
                    "TempConsumerID INTEGER PRIMARY KEY," +
                    "FirstRegisteredFrom" + TEXT_TYPE +
                    " )";

    private static final String SQL_CREATE_CONSUMERS =
            "CREATE TABLE Consumer (" +
                    "ConsumerID INTEGER PRIMARY KEY," +
                    "FirstRegisteredFrom" + TEXT_TYPE +
                    " )";

    private static final String SQL_CREATE_SERIAL =
            "CREATE TABLE Serial (" +
                    "SerialNo TEXT PRIMARY KEY" +
                    " )";

    private static final String SQL_CREATE_IMEI =
            "CREATE TABLE IMEI (" +
                    "Imei TEXT PRIMARY KEY" +
                    " )";

    private static final String SQL_CREATE_ALTERNATE_IMEI =
            "CREATE TABLE AlternateIMEI (" +
                    "AltImei TEXT PRIMARY KEY" +
                    " )";

    private static final String DATABASE_NAME = "Alrelio.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on any device whose file carries a
     * lower version.
     */
    private static final int DATABASE_VERSION = 2;

    public AlrelioDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_EVENTS);
        db.execSQL(SQL_CREATE_CONSUMERS);
        db.execSQL(SQL_CREATE_SERIAL);
        db.execSQL(SQL_CREATE_IMEI);
        db.execSQL(SQL_CREATE_ALTERNATE_IMEI);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 added the serial and IMEI tables
        if (newVersion == 2) {
            db.execSQL(SQL_CREATE_SERIAL);
            db.execSQL(SQL_CREATE_ALTERNATE_IMEI);
            db.execSQL(SQL_CREATE_IMEI);
        }
    }
}
