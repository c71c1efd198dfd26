/*
 * Process-wide SQLite helper for the "MCBP.db" database, plus a static tamper check on card data.
 * getInstance lazily builds one instance on the application context under a lock.
 * isDatabaseCreated only checks whether the context lists the file name, without opening it.
 * verifyChecksum recomputes a MAC over the card data and throws StorageException code 303 when it
 * differs from the stored bytes.
 */
package com.sybetra.mtp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

class McbpDatabase extends SQLiteOpenHelper {

    private static final String LOG_TAG = "t9";

    private static final String DATABASE_NAME = "MCBP.db";

    private static McbpDatabase instance = null;

    private McbpDatabase(Context context) {
        super(context, DATABASE_NAME, null, 131841);
    }

    public static boolean isDatabaseCreated(Context context) {
        String[] databases = context.databaseList();
        return databases != null && databases.length > 0 && Arrays.asList(databases).contains(DATABASE_NAME);
    }

    public static synchronized McbpDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new McbpDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * If MAC generation fails, the error is only logged and the empty array is compared instead.
     * Both checksums are logged in hex before the exception is thrown.
     */
    public static void verifyChecksum(byte[] masterSecret, byte[] cardData, CryptoOperations auth) throws StorageException {
        byte[] calculatedMac = new byte[0];
        try {
            calculatedMac = auth.encryptPayload(cardData);
        } catch (MeaCryptoException ex) {
            SdkLogger.logThrowableWithMessage(LOG_TAG, ex, "Failed to generate MAC.");
        }

        if (!Arrays.equals(masterSecret, calculatedMac)) {
            SdkLogger.logWithErrorCode(LOG_TAG, 501,
                    "Calculated Checksum : %s, Stored Checksum : %s",
                    CryptoKey.wrap(calculatedMac).toHex(),
                    CryptoKey.wrap(masterSecret).toHex());
            throw new StorageException("Storage tampered detection error.", 303);
        }
    }
}
