/*
 * Describes one game version directory under versionsDir: the folder itself plus the jar and json
 * named after it. The constructor reads the json's launch arguments to decide whether this is a
 * tweak-mod profile, into which the installer copies a mod instead of rebuilding the jar. Profiles
 * compare by directory name ignoring case, and a profile also equals a String of that name.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import mc.ambientocclusion.a.FileUtils;

public final class Profile
{
    public final File directory;
    public final File jarFile;
    public final File jsonFile;
    public final boolean tweakMod;
    
    public Profile(final String directoryName) {
        this(new File(XRayInstaller.versionsDir, directoryName));
    }
    
    public Profile(final File directory) {
        if (directory == null) {
            throw new NullPointerException("Profile path cannot be null!");
        }
        // A name that resolves to versionsDir itself, as an empty one does, is rejected;
        // startInstall shows this message to the user.
        if (directory.equals(XRayInstaller.versionsDir)) {
            throw new NullPointerException("Profile name cannot be empty!");
        }
        this.directory = directory;
        this.jarFile = new File(directory, directory.getName() + ".jar");
        this.jsonFile = new File(directory, directory.getName() + ".json");
        if (this.jsonFile.exists()) {
            String args = "";
            try {
                args = new JSONObject(FileUtils.readFile(this.jsonFile, FileUtils.UTF8)).getString("minecraftArguments");
            }
            catch (final IOException ex) {}
            // Forge and LiteLoader profiles get XRay installed as a tweak mod
            this.tweakMod = (args.contains("cpw.mods.fml.common.launcher.FMLTweaker") || args.contains("com.mumfrey.liteloader.launch.LiteLoaderTweaker"));
        }
        else {
            this.tweakMod = false;
        }
    }
    
    @Override
    public final String toString() {
        return this.directory.getName();
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof Profile) {
            return this.toString().equalsIgnoreCase(obj.toString());
        }
        if (obj instanceof String) {
            return this.toString().equalsIgnoreCase((String)obj);
        }
        return false;
    }
}
