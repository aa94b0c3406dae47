/*
 * Builds the modded game profile on a background thread. For a tweak-mod profile, install copies
 * the running installer jar into the target version's mods folder after deleting older copies,
 * then points the launcher at the source profile. Otherwise it reads the profile's version json,
 * from disk or downloaded, strips a tweaker from it, and merges several jars into the target
 * profile's jar, passing each class through an adapter loaded by reflection. It then writes the
 * json under the new id and selects that version in the launcher; done reports success, or the
 * stack trace, in a dialog.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;

import mc.ambientocclusion.a.FileUtils;

public final class Installer extends SwingWorker<Object, Object>
{
    /**
     * Cached after the first lookup in createAdapter, so Class.forName and getConstructor run once
     * per process.
     */
    private static Constructor adapterConstructor;
    private final Profile sourceProfile;
    private final Profile targetProfile;
    /**
     * Sources for buildJar, read in list order: the installer's own jar at index 0, then files
     * from addClasspathFile (added before execute), then any library jar found by
     * applyOptiFinePatch, then the game jar. Because the first source of an entry wins, each
     * earlier source overrides the later ones.
     */
    private final ArrayList<URL> classpathUrls;
    /**
     * Names already written to the output jar, shared across all sources of one buildJar run.
     */
    private final HashSet<String> copiedEntries;
    
    // The class adapter is looked up reflectively and wraps the given visitor
    public static ClassVisitor createAdapter(final ClassVisitor visitor) {
        try {
            if (Installer.adapterConstructor == null) {
                Installer.adapterConstructor = Class.forName("mc.ambientocclusion.xrayinstaller.XRayClassAdapter").getConstructor(ClassVisitor.class);
            }
            return (ClassVisitor)Installer.adapterConstructor.newInstance(visitor);
        }
        catch (final Exception ex) {
            // Any lookup or construction failure, including a missing adapter class, becomes an
            // Error.
            throw new Error("Package broken", ex);
        }
    }
    
    public Installer(final Profile sourceProfile, final Profile targetProfile) {
        this.classpathUrls = new ArrayList<>();
        this.copiedEntries = new HashSet<>();
        this.sourceProfile = sourceProfile;
        this.targetProfile = targetProfile;
    }
    
    /**
     * Returns false when the file cannot be turned into a URL.
     */
    public final boolean addClasspathFile(final File file) {
        try {
            return this.classpathUrls.add(file.toURI().toURL());
        }
        catch (final MalformedURLException ex) {
            return false;
        }
    }
    
    @Override
    public final void done() {
        try {
            // get rethrows any failure of doInBackground wrapped in an ExecutionException, which
            // the catch below handles; done runs on the event thread, so the dialogs are shown
            // from there.
            this.get();
            JOptionPane.showMessageDialog(null, "XRay has been installed successfully!", "XRayInstaller", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (final Exception ex) {
            final StringWriter sw = new StringWriter();
            // The trace goes both to standard error and into sw, whose text fills the scrollable
            // area of the error dialog.
            ex.printStackTrace();
            ex.printStackTrace(new PrintWriter(sw));
            final JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(new JLabel("A serious error occurred - the details are below."));
            panel.add(Box.createVerticalStrut(2));
            panel.add(new JScrollPane(new JTextArea(sw.toString(), 8, 50)));
            JOptionPane.showMessageDialog(null, panel, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private Void install() throws IOException, URISyntaxException {
        if (this.sourceProfile.tweakMod) {
            System.out.println("Installing as tweak mod for profile: " + this.sourceProfile);
            // The jar this class was loaded from, copied unchanged as the mod.
            final File xrayJar = new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            final File modsDir = new File(XRayInstaller.minecraftDir, "mods");
            final File targetModsDir = new File(modsDir, XRayInstaller.targetVersion);
            // Old copies are removed from both the shared mods folder and the per-version
            // subfolder before the new copy goes into the latter.
            deleteOldVersions(modsDir);
            deleteOldVersions(targetModsDir);
            System.out.format("Copying: %s => %s%n", xrayJar, targetModsDir);
            FileUtils.copyFile(xrayJar, new File(targetModsDir, xrayJar.getName()));
            // Tweak installs have no separate target profile, so the launcher is pointed at the
            // source profile's directory name.
            setLaunchVersion(this.sourceProfile.directory.getName());
        }
        else {
            System.out.format("Patching: %s => %s%n", this.sourceProfile, this.targetProfile);
            final URL jsonUrl;
            // Without a local json, the target version's json is fetched from the public download
            // server; the jar below falls back the same way.
            if (this.sourceProfile.jsonFile.isFile()) {
                jsonUrl = this.sourceProfile.jsonFile.toURI().toURL();
            }
            else {
                System.out.format("Retrieving file from server: %s.json%n", XRayInstaller.targetVersion);
                jsonUrl = new URL(String.format("https://s3.amazonaws.com/Minecraft.Download/versions/%1$s/%1$s.json", XRayInstaller.targetVersion));
            }
            final JSONObject targetJson = new JSONObject(FileUtils.readUrl(jsonUrl, FileUtils.UTF8));
            applyOptiFinePatch(targetJson);
            this.classpathUrls.add(0, this.getClass().getProtectionDomain().getCodeSource().getLocation());
            final URL jarUrl;
            if (this.sourceProfile.jarFile.isFile()) {
                jarUrl = this.sourceProfile.jarFile.toURI().toURL();
            }
            else {
                System.out.format("Retrieving file from server: %s.jar%n", XRayInstaller.targetVersion);
                jarUrl = new URL(String.format("https://s3.amazonaws.com/Minecraft.Download/versions/%1$s/%1$s.jar", XRayInstaller.targetVersion));
            }
            this.classpathUrls.add(jarUrl);
            buildJar();
            final BufferedWriter writer = FileUtils.openWriter(this.targetProfile.jsonFile, FileUtils.UTF8);
            try {
                // The id is set to the target directory name, the same name later passed to
                // setLaunchVersion.
                targetJson.put("id", this.targetProfile.directory.getName());
                writer.write(targetJson.toString(4));
                // Closed here first, so that a failed final flush fails the install.
                writer.close();
            }
            finally {
                FileUtils.closeQuietly(writer);
            }
            setLaunchVersion(this.targetProfile.directory.getName());
        }
        return null;
    }
    
    // Removes the OptiFine tweaker and puts the OptiFine library jar on the classpath instead
    private void applyOptiFinePatch(final JSONObject targetJson) throws MalformedURLException {
        String args;
        // Only acts when the arguments name the tweaker; otherwise the json is left as it was.
        if ((args = targetJson.getString("minecraftArguments")).contains("optifine.OptiFineTweaker")) {
            // Removes the flag and its class name ignoring case; trim then drops whitespace left
            // at either end.
            args = args.replaceAll("(?i)--tweakClass\\s+optifine.OptiFineTweaker", "");
            args = args.trim();
            targetJson.put("minecraftArguments", args);
            // With the tweaker gone, the launch class is reset to the game's own main class.
            targetJson.put("mainClass", "net.minecraft.client.main.Main");
            final String member = "libraries";
            final Object libraries = targetJson.get(member);
            if (libraries instanceof JSONArray) {
                final JSONArray jsonarray = (JSONArray)libraries;
                for (int i = 0; i < jsonarray.length(); ++i) {
                    final Object library = jsonarray.opt(i);
                    if (library == null) {
                        throw new JSONException("JSONArray[" + i + "] not found.");
                    }
                    if (!(library instanceof JSONObject)) {
                        throw new JSONException("JSONArray[" + i + "] is not a JSONObject.");
                    }
                    final String name;
                    // Library names have the form group:artifact:version; for example
                    // a.b:OptiFine:1.0 gives the path libraries/a/b/OptiFine/1.0/OptiFine-1.0.jar
                    // under minecraftDir.
                    if ((name = ((JSONObject)library).getString("name")).split(":", 3)[1].equals("OptiFine")) {
                        final String[] parts = name.split(":", 3);
                        final File optiFineJar = new File(new File(new File(new File(new File(XRayInstaller.minecraftDir, "libraries"), parts[0].replace('.', File.separatorChar)), parts[1]), parts[2]), String.format("%s-%s.jar", parts[1], parts[2]));
                        // The library jar joins the merge only if it exists on disk, but its entry
                        // is removed from the json either way.
                        if (optiFineJar.exists() && optiFineJar.isFile()) {
                            System.out.println("OptiFine library path: " + optiFineJar);
                            this.classpathUrls.add(optiFineJar.toURI().toURL());
                        }
                        // Decrementing i after the removal makes the loop revisit the index that
                        // the next element has shifted into.
                        jsonarray.remove(i--);
                    }
                }
            }
            else {
                throw new JSONException("JSONObject[" + JSONObject.quote(member) + "] is not a JSONArray.");
            }
        }
    }
    
    private void buildJar() throws IOException {
        final JarOutputStream out = new JarOutputStream(FileUtils.openOutput(this.targetProfile.jarFile));
        try {
            for (final URL url : this.classpathUrls) {
                System.out.println("Processing source: " + url);
                final ZipInputStream in = new ZipInputStream(url.openStream());
                try {
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        final String name = entry.getName();
                        // Entries under these prefixes, including every META-INF file, are not
                        // copied from any source.
                        if (name.startsWith("META-INF") || name.startsWith("org/apache") || name.startsWith("org/json") || name.startsWith("org/objectweb") || name.startsWith("mc/ambientocclusion/xrayinstaller")) {
                            continue;
                        }
                        // the first source providing an entry wins
                        if (!this.copiedEntries.add(name)) {
                            continue;
                        }
                        final JarEntry newEntry = new JarEntry(name);
                        out.putNextEntry(newEntry);
                        if (name.toLowerCase().endsWith(".class")) {
                            // ClassReader consumes the class bytes up to the end of the current
                            // entry. Passing the reader lets unchanged
                            // methods be copied as they are.
                            final ClassReader classReader = new ClassReader(in);
                            // COMPUTE_MAXS makes ASM recompute each method's maximum stack and
                            // local sizes, so the adapter's edits need not keep them correct.
                            final ClassWriter classWriter = new ClassWriter(classReader, ClassWriter.COMPUTE_MAXS);
                            classReader.accept(createAdapter(classWriter), 0);
                            out.write(classWriter.toByteArray());
                        }
                        else {
                            // Non-class entries are copied byte for byte.
                            FileUtils.copyStream(in, out);
                        }
                    }
                }
                finally {
                    // Each source stream is closed even when reading it fails; the failure still
                    // propagates and ends the build.
                    FileUtils.closeQuietly(in);
                }
            }
            // Closing writes the jar's directory, so its failure must fail the install.
            out.close();
        }
        finally {
            FileUtils.closeQuietly(out);
        }
    }
    
    /**
     * Sets lastVersionId of the launcher's selected profile in launcher_profiles.json, and does
     * nothing if that file is absent. A missing profiles object or selectedProfile key throws a
     * JSONException, which fails the install.
     */
    private static void setLaunchVersion(final String version) throws IOException {
        final File profiles = new File(XRayInstaller.minecraftDir, "launcher_profiles.json");
        if (profiles.exists()) {
            System.out.println("Setting launch version: " + version);
            // This file is read and written with the platform default charset, while the version
            // json uses UTF-8.
            final JSONObject json = new JSONObject(FileUtils.readFile(profiles, Charset.defaultCharset()));
            json.getJSONObject("profiles").getJSONObject(json.getString("selectedProfile")).put("lastVersionId", version);
            final BufferedWriter writer = FileUtils.openWriter(profiles, Charset.defaultCharset());
            try {
                writer.write(json.toString(4));
                writer.close();
            }
            finally {
                FileUtils.closeQuietly(writer);
            }
        }
    }
    
    /**
     * Deletes jars whose manifest Main-Class contains ambientocclusion. A jar that cannot be
     * opened, or has no manifest or Main-Class, throws inside the try and is kept.
     */
    private static void deleteOldVersions(final File directory) {
        if (directory.isDirectory()) {
            for (final File file : directory.listFiles(new JarFileFilter())) {
                boolean delete = false;
                try {
                    final JarFile jar = new JarFile(file);
                    try {
                        delete = jar.getManifest().getMainAttributes().getValue("Main-Class").contains("ambientocclusion");
                    }
                    finally {
                        jar.close();
                    }
                }
                catch (final Exception ex) {}
                if (delete) {
                    System.out.println("Deleting old version: " + file.getName());
                    file.delete();
                }
            }
        }
    }
    
    @Override
    protected final Object doInBackground() throws IOException, URISyntaxException {
        // Runs on a worker thread; the null result only signals completion to done.
        return this.install();
    }
}
