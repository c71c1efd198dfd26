/*
 * Places the db.dat support file in a folder on the device, either by writing bytes supplied by a
 * BaseProcessRequest or by copying the file bundled under the Regula asset folder. execute is the
 * entry point, reached directly or through copyDatabase. With a payload it rewrites the file;
 * without one it copies from assets only when the app's versionCode has grown since the last run
 * or the file is absent. prepareFolder creates the folder or removes a stale db.dat before
 * copying, and isNewVersion keeps the last seen versionCode in default shared preferences.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import valvono.processing.BaseProcessRequest;

public class DatabaseCopier {
    public final BaseProcessRequest dbData;
    public final Context context;
    public final String folderPath;
    /**
     * Asset subfolder that prepareFolder and copyAssetFile list; db.dat must appear in it before
     * either method touches the file.
     */
    public final String assetsFolder = "Regula";
    public final String dbFileName = "db.dat";

    public DatabaseCopier(Context context, String folderPath, BaseProcessRequest dbData) {
        this.folderPath = folderPath;
        this.dbData = dbData;
        this.context = context;
    }

    public static void copyDatabase(Context context, String folderPath, BaseProcessRequest dbData) {
        new DatabaseCopier(context, folderPath, dbData).execute();
    }

    /**
     * Makes sure path exists as a directory. When it already exists, a db.dat inside it is deleted
     * only if the assets folder also ships a db.dat, so the file is only removed when a bundled
     * copy exists to replace it. A null path does nothing, and a failing asset listing is logged
     * while the file is kept.
     */
    public final void prepareFolder(final Context context, final String path) {
        if (path == null) return;
        File folder = new File(path);

        if (!folder.exists()) {
            DocumentReaderSession.getInstance().logger.log("Creating resources folder");
            folder.mkdirs();
        } else {
            DocumentReaderSession.getInstance().logger.log("Folder already exists");
            final File[] filesInFolder = folder.listFiles();
            if(filesInFolder != null && filesInFolder.length > 0) {
                for (File file : filesInFolder) {
                    if (file.getName().equals(dbFileName)) {
                        final List<String> list;
                        try {
                            list = Arrays.asList(context.getAssets().list(assetsFolder));
                            if (list.contains(file.getName())) {
                                DocumentReaderSession.getInstance().logger.log("Deleting old support files");
                                file.delete();
                            }
                        } catch (IOException e) {
                            DocumentReaderSession.getInstance().logger.logError(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Streams assets/Regula/<resFileName> into folderPath/<resFileName>, overwriting any existing
     * file; if the asset is not listed, nothing is written. On an IOException after the output was
     * opened, the partial file is deleted so a truncated copy is not left behind.
     */
    public final void copyAssetFile(Context context, final String resFileName) {
        InputStream in;
        OutputStream out = null;
        File resFile = new File(folderPath + "/" + resFileName);

        try {
            String assetFilePath = assetsFolder + "/" + resFileName;

            if (context.getAssets().list(assetsFolder) != null
                    && Arrays.asList(context.getAssets().list(assetsFolder)).contains(resFileName)) {
                in = context.getAssets().open(assetFilePath);
                out = new FileOutputStream(resFile);

                byte[] buffer = new byte[1024];
                // read returns how many bytes it filled, so only that many are written; -1 marks
                // end of stream and ends the loop.
                int read = in.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);
                }
                out.close();
                in.close();
            }
        } catch (IOException e) {
            DocumentReaderSession.getInstance().logger.logError(e);
            if (out != null) resFile.delete();
        }
    }


    /**
     * Compares the installed versionCode with the one stored under version_code and saves the
     * current one in the same call, so a second call on the same version returns false. Example:
     * stored 5 and installed 6 gives true and saves 6; with nothing stored, the default 0 makes
     * any positive versionCode count as new. If the package lookup fails, 0 is compared and saved.
     */
    public final boolean isNewVersion(Context context) {
        int currentVersionCode = 0;
        try {
            currentVersionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DocumentReaderSession.getInstance().logger.logError(e);
        }
        int previousVersionCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("version_code", currentVersionCode).apply();

        return currentVersionCode > previousVersionCode;
    }


    /**
     * Payload bytes, when present, take priority over the bundled asset and are written on every
     * call; the folder is prepared first so the target directory exists.
     */
    public void execute() {
        File file = new File(folderPath + "/" + dbFileName);
        if (dbData != null && dbData.getPayload2() != null) {
            if (dbData.getPayload2() != null) {
                try {
                    prepareFolder(context, folderPath);

                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    FileOutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(dbData.getPayload2());
                    outputStream.close();
                } catch (Exception e) {
                    DocumentReaderSession.getInstance().logger.logException(e);
                }

            }
        } else {
            // isNewVersion comes first in the condition, so it runs and records the version on
            // every payload-less call, even when the file is missing. After an upgrade,
            // prepareFolder deletes the old db.dat, so the exists check below fails and a fresh
            // copy is made.
            if (isNewVersion(context) || !file.exists()) {
                prepareFolder(context, folderPath);
                if (!file.exists()) {
                    DocumentReaderSession.getInstance().logger.log("Copying db.dat file");
                    copyAssetFile(context, dbFileName);
                }
            }
        }
    }
}
