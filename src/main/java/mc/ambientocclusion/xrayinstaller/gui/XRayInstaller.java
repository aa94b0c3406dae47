/*
 * Entry point of the installer. The static block picks the game directory from the operating
 * system and the user's home. The constructor, run on the main thread, reads TargetVersion from
 * the manifest of the jar holding this class. run, posted to the event thread, sets the look and
 * feel and opens XRayInstallerFrame. targetVersion must be set before the frame is built, because
 * the frame, loaders, profiles and installer all read it.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.io.File;
import java.net.JarURLConnection;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class XRayInstaller implements Runnable
{
    public static final File minecraftDir;
    public static final File versionsDir;
    /**
     * Written only by the constructor, which exits the process if reading it throws.
     */
    public static String targetVersion = null;
    
    static {
        final String os = System.getProperty("os.name").toLowerCase();
        final String home = System.getProperty("user.home", ".");
        final File workingDirectory;
        if (os.contains("win")) {
            String appdata;
            // On Windows the game folder sits under APPDATA, with the home folder as the fallback
            // when that variable is unset.
            if ((appdata = System.getenv("APPDATA")) == null) {
                appdata = home;
            }
            workingDirectory = new File(appdata, ".minecraft/");
        }
        else if (os.contains("mac")) {
            workingDirectory = new File(home, "Library/Application Support/minecraft");
        }
        else if (os.contains("linux") || os.contains("unix")) {
            workingDirectory = new File(home, ".minecraft/");
        }
        else {
            workingDirectory = new File(home, "minecraft/");
        }
        minecraftDir = workingDirectory;
        versionsDir = new File(XRayInstaller.minecraftDir, "versions");
    }
    
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(new XRayInstaller());
    }
    
    private XRayInstaller() {
        try {
            // The cast succeeds only when this class was loaded from a jar; otherwise the
            // exception leads to the error dialog and exit code 1.
            XRayInstaller.targetVersion = ((JarURLConnection)this.getClass().getResource(this.getClass().getSimpleName() + ".class").openConnection()).getJarFile().getManifest().getMainAttributes().getValue("TargetVersion");
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Error retrieving the target version!", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        System.out.println("Detected Minecraft directory: " + XRayInstaller.minecraftDir);
        System.out.println("Target version = " + XRayInstaller.targetVersion);
    }
    
    @Override
    public void run() {
        try {
            for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                // Nimbus is used when it is installed; any failure while setting it keeps the
                // default look and feel.
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (final Exception ex) {}
        if (!XRayInstaller.minecraftDir.isDirectory()) {
            JOptionPane.showMessageDialog(null, "Minecraft not found! Are you sure it is installed?", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        new XRayInstallerFrame().setVisible(true);
    }
}
