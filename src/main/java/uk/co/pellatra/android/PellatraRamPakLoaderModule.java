/*
 * Gives the native core an open descriptor, offset and length for a named asset inside the
 * package, plus the CRC32 of the package's classes.dex. All of this runs in the constructor. On
 * any IOException the stack trace is printed and setRamPakFile is never called.
 */
package uk.co.pellatra.android;

import android.content.res.AssetFileDescriptor;

import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PellatraRamPakLoaderModule {

    public PellatraRamPakLoaderModule(PellatraActivity activity, String ramPakFilename) {
        try {
            ZipFile file = new ZipFile(activity.getPackageCodePath());
            ZipEntry dexFile = file.getEntry("classes.dex");

            CRC32 checksum = new CRC32();

            // The whole dex is read into memory, sized from the entry's declared size. A package
            // without classes.dex gives the checksum of nothing.
            if (dexFile != null) {
                byte[] buffer = new byte[(int)dexFile.getSize()];
                InputStream str = file.getInputStream(dexFile);
                new DataInputStream(str).readFully(buffer);
                str.close();
                checksum.update(buffer);
            }

            long checksumNumber = checksum.getValue();

            file.close();

            // openFd works only for assets stored uncompressed in the package. The descriptor it
            // returns can cover a larger file, so the start offset and length are passed along
            // with it.
            AssetFileDescriptor asset = activity.getAssets().openFd(ramPakFilename);

            this.setRamPakFile(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength(), checksumNumber);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public native void setRamPakFile(FileDescriptor descriptor, long offset, long length, long checksum);
}
