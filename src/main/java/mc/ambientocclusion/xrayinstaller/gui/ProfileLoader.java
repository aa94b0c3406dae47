/*
 * Fills the frame's profile combo box with profiles the installer can start from, scanning
 * versionsDir on a worker thread. The constructor runs on the calling thread: it clears the combo
 * and enables the loading label. doInBackground publishes the target version's own profile first,
 * then each directory whose detected version equals targetVersion. process adds these to the combo
 * on the event thread, and done disables the label and repacks the frame.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingWorker;

import org.json.JSONObject;

import mc.ambientocclusion.a.FileUtils;
import mc.ambientocclusion.xrayinstaller.JarVersionDetector;

public final class ProfileLoader extends SwingWorker<Object, Profile>
{
    private final XRayInstallerFrame installerFrame;
    private final DefaultComboBoxModel comboModel;
    
    public static void start(final XRayInstallerFrame installerFrame) {
        new ProfileLoader(installerFrame).execute();
    }
    
    private ProfileLoader(final XRayInstallerFrame installerFrame) {
        if (installerFrame == null) {
            throw new NullPointerException("XRayInstallerGUI instance can not be null!");
        }
        this.installerFrame = installerFrame;
        this.comboModel = (DefaultComboBoxModel)this.installerFrame.profileCombo.getModel();
        this.comboModel.removeAllElements();
        this.installerFrame.loadingLabel.setEnabled(true);
    }
    
    @Override
    protected final void process(final List<Profile> profiles) {
        for (final Profile profile : profiles) {
            // getIndexOf matches by Profile.equals, so a directory whose name equals an already
            // listed one, ignoring case, is not added twice.
            if (this.comboModel.getIndexOf(profile) == -1) {
                this.comboModel.addElement(profile);
            }
        }
    }
    
    @Override
    protected final void done() {
        try {
            // A failed scan is only printed; the profiles published so far stay in the combo.
            this.get();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        this.installerFrame.loadingLabel.setEnabled(false);
        this.installerFrame.pack();
    }
    
    @Override
    protected final Object doInBackground() throws IOException {
        // Published even when that directory does not exist; Installer then downloads the jar and
        // json it lacks.
        this.publish(new Profile(XRayInstaller.targetVersion));
        for (final File directory : XRayInstaller.versionsDir.listFiles()) {
            if (directory.isDirectory()) {
                final Profile profile = new Profile(directory);
                // Tweak profiles need only their json; other profiles need both jar and json.
                if (profile.tweakMod ? profile.jsonFile.isFile() : (profile.jarFile.isFile() && profile.jsonFile.isFile())) {
                    final String version;
                    if (!profile.jsonFile.isFile()) {
                        version = XRayInstaller.targetVersion;
                    }
                    else if (profile.tweakMod && !profile.jarFile.isFile()) {
                        // tweak profiles without their own jar name the jar they use, defaulting to the profile name
                        final JSONObject json = new JSONObject(FileUtils.readFile(profile.jsonFile, FileUtils.UTF8));
                        final String defaultVersion = profile.directory.getName();
                        final Object jar = json.opt("jar");
                        // org.json treats a missing key as equal to JSONObject.NULL, so in that
                        // case the directory name is used.
                        version = JSONObject.NULL.equals(jar) ? defaultVersion : jar.toString();
                    }
                    else {
                        // For the remaining profiles, the version comes from inspecting their jar.
                        version = new JarVersionDetector(profile.jarFile).detectVersion();
                    }
                    System.out.println("Checking possible target: " + profile + " (" + version + ")");
                    if (!XRayInstaller.targetVersion.equals(version)) {
                        continue;
                    }
                    this.publish(profile);
                }
            }
        }
        return null;
    }
}
