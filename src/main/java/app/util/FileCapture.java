/*
 * Collects the files delivered through the FileListener callback and keeps in memory the name and
 * bytes of the first file and of the latest later one.
 */
package app.util;

import engine.callback.FileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileCapture implements FileListener {
    public String firstFileName = null;
    public String secondFileName = null;
    public byte[] firstFileBytes = null;
    public byte[] secondFileBytes = null;
    public boolean firstFileLoaded = false;

    @Override
    public void onFile(String fileName, File file) {
        try {
            byte[] bytes = readFileBytes(file);
            // The first successful call fills the first slot and every later call overwrites the
            // second, so after three files the second slot holds the third.
            if (!firstFileLoaded) {
                firstFileName = fileName;
                firstFileBytes = bytes;
                firstFileLoaded = true;
            } else {
                secondFileName = fileName;
                secondFileBytes = bytes;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] getFirstFileBytes() {
        return firstFileBytes;
    }

    public final byte[] readFileBytes(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized from the file length cast to int. A single read must fill it
            // completely, otherwise an IOException is thrown.
            byte[] bytes = new byte[(int) file.length()];
            if (fis.read(bytes) != file.length()) {
                throw new IOException("Could not read full file: " + file.getName());
            }
            return bytes;
        }
    }

}
