/*
 * doInBackground works off the event thread and returns whether targetVersion was found; done,
 * which SwingWorker later runs on the event thread, prints that result as one line.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.net.URL;

import javax.swing.SwingWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import mc.ambientocclusion.a.FileUtils;

/**
 * Reads in the background the list of versions that Installer's download server offers, and prints
 * whether the target version is among them.
 */
final class VersionListLoader extends SwingWorker<Boolean, Object>
{
    VersionListLoader(final XRayInstallerFrame frame) {
    }
    
    @Override
    protected final Boolean doInBackground() throws Exception {
        final JSONArray versions = new JSONObject(FileUtils.readUrl(new URL("https://s3.amazonaws.com/Minecraft.Download/versions/versions.json"), FileUtils.UTF8)).getJSONArray("versions");
        for (int i = 0; i < versions.length(); ++i) {
            // Returns at the first matching "id"; an entry without one makes getString throw
            // JSONException, which fails the task.
            if (XRayInstaller.targetVersion.equals(versions.getJSONObject(i).getString("id"))) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected final void done() {
        try {
            // get() rethrows a download or parse failure wrapped in an ExecutionException, so that
            // case prints a stack trace instead of the line.
            System.out.println("Target version " + XRayInstaller.targetVersion + (this.get() ? " is" : " is not") + " offered by the download server");
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
