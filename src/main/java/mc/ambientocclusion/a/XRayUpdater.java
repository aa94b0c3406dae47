/*
 * Checks on a background thread whether a newer version than XRayBase.version has been published,
 * and starts that thread once when this class is initialized. The version file is downloaded again
 * when it is more than four hours old. Its first line is then parsed and compared, and the result
 * is left in updateAvailable for XRayBase.update to read.
 */
package mc.ambientocclusion.a;

import java.io.BufferedReader;
import java.io.File;
import java.net.URL;

final class XRayUpdater extends Thread {

    public static volatile boolean updateAvailable = false;
    private int maj, min, patch;

    private XRayUpdater() {
        String[] parts = XRayBase.version.split("\\.");
        maj = Integer.valueOf(parts[0]);
        min = Integer.valueOf(parts[1]);
        patch = Integer.valueOf(parts[2]);
    }

    @Override
    public final void run() {
        File file = new File("xrayversion.dat");
        try {
            long lm = file.lastModified();
            System.out.println("XRayUpdater: last update = " + ((System.currentTimeMillis() - lm) / 1000) + "s");
            // A missing file reports 0 and so is always fetched; four hours is 14,400,000 ms.
            if ((lm + (1000 * 60 * 60 * 4)) < System.currentTimeMillis()) {
                System.out.println("XRayUpdater: checking for updates...");
                URL url = new URL("http://updates.example/version");
                FileUtils.copyStreamToFile(FileUtils.openUrl(url), file);
            }

            BufferedReader reader = FileUtils.openReader(file, FileUtils.UTF8);
            try {
                String[] version = reader.readLine().trim().split("\\.");
                if (version.length != 3) {
                    throw new RuntimeException("Invalid version string");
                }
                int major = Integer.valueOf(version[0]);
                int minor = Integer.valueOf(version[1]);
                int patch = Integer.valueOf(version[2]);
                // True only for a strictly newer version, compared by major, then minor, then
                // patch: 2.15.0 and 3.0.0 beat 2.14.2, while 2.14.2 and 2.13.9 do not.
                updateAvailable
                        = (major >= maj)
                        && (major > maj
                        || ((minor >= min)
                        && (minor > min
                        || ((patch >= this.patch)
                        && (patch > this.patch)))));
            } finally {
                FileUtils.closeQuietly(reader);
            }
            System.out.println("XRayUpdater: updates available = " + updateAvailable);

        } catch (Exception exc) {
            System.err.println("XRayUpdater: there was a problem checking for updates:");
            System.err.println("XRayUpdater: " + exc.toString());
            exc.printStackTrace();
        }
    }

    static {
        new XRayUpdater().start();
    }

}
