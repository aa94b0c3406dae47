package mc.ambientocclusion.a;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A subclass supplies all game access; the static block creates the one instance by class name.
 */
public abstract class XRayBase {

    public static final String version = "2.14.2";

    /**
     * Stays null, or is set back to null, if setup fails, and then Tick does nothing.
     */
    static XRayBase instance = null;

    /**
     * profiles and profileBindings are filled in the same loop, so index i in both refers to the
     * same profile.
     */
    private static List profiles = new ArrayList(4);
    private static List profileBindings = new ArrayList(8);
    /**
     * 0 means no profile, -1 Cave Finder, and k > 0 the profile at index k - 1.
     */
    private static int selectedProfile = 0;
    private static int stoneId, netherrackId, torchId, flowingLavaId, lavaId;
    private static boolean fullbright = false;
    private static boolean showCoords = true;
    private static String coordsFormat;
    private static Object caveFinderKey, fullbrightKey, flyKey, coordsKey, flySpeedUpKey, flySpeedDownKey;
    public static boolean renderxray, renderfullbright, renderallsides, nofall;
    protected static boolean flying = false, flyingPrev = false;
    public static Object[] keybindings;

    protected abstract Object registerKey(String name, int defaultKey);

    protected abstract boolean isKeyDown(Object key);

    protected abstract int getKeyCode(Object key);

    protected abstract int drawString(String text, int x, int y, int color);

    protected abstract boolean debugScreen();

    protected abstract void rerender();

    protected abstract void tick();

    protected abstract File getConfigDirectory();

    protected abstract double getPlayerX();

    protected abstract double getPlayerY();

    protected abstract double getPlayerZ();

    protected abstract float getFlySpeed();

    protected abstract void setFlySpeed(float value);

    protected abstract String getFPS();

    protected abstract String lookingAt();

    protected abstract int getBlockLight();

    protected abstract int getSkyLight();

    protected abstract String getBiome();

    protected abstract int blockNameToID(String name);

    protected abstract Set getBlocks();

    public static boolean update() {
        return XRayUpdater.updateAvailable;
    }

    /**
     * Returns true if the given block should be rendered.  When a
     * profile is selected, any blocks that are not defined by that
     * profile will be hidden, otherwise they will be displayed.
     */
    public static boolean shouldBlockBeRendered(int blockId) {
        if (selectedProfile == 0) {
            // when the profile is not enabled, render all blocks
            return true;
        } else if (selectedProfile == -1) {
            // Cave Finder profile is always enabled regardless of the number of
            // profiles that have been loaded
            if (blockId == stoneId
                    || blockId == netherrackId
                    || blockId == torchId
                    || blockId == flowingLavaId
                    || blockId == lavaId) {
                return true;
            } else {
                return false;
            }
        } else {
            // when the profile is enabled, render only blocks that it defines
            return ((XRayProfile) profiles.get(selectedProfile - 1))
                    .isBlockVisible(blockId);
        }
    }

    /**
     * Called when the game ticks.  If a key is pressed to change the
     * active profile, refreshes all blocks.
     */
    public static void Tick() {
        if (null == instance) {
            return;
        }

        // set when the world has to be rerendered
        boolean refresh = false;

        // Only the first pressed profile key counts in a tick, and pressing the active profile's
        // key again turns it off. The profile file is reloaded on every press, so edits apply
        // without a restart.
        for (int i = 0, il = profileBindings.size(); i < il; i++) {
            if (instance.isKeyDown(profileBindings.get(i))) {
                ((XRayProfile) profiles.get(i)).loadProfile();
                if (selectedProfile == i + 1) {
                    selectedProfile = 0;
                } else {
                    selectedProfile = i + 1;
                }
                refresh = true;
                break;
            }
        }
        // The else-if chain handles at most one of these keys per tick, earlier keys taking
        // priority.
        if (instance.isKeyDown(caveFinderKey)) {
            if (selectedProfile == -1) {
                selectedProfile = 0;
            } else {
                selectedProfile = -1;
            }
            refresh = true;
        } else if (instance.isKeyDown(fullbrightKey)) {
            fullbright = !fullbright;
            refresh = true;
        } else if (instance.isKeyDown(coordsKey)) {
            // The format file is read again each time the overlay is turned back on.
            if (showCoords = !showCoords) {
                loadCoordsFormat();
            }
        } else if (instance.isKeyDown(flyKey)) {
            // Turning fly off leaves flyingPrev true, so nofall stays set after flight ends.
            flying = !flying;
            flyingPrev = !flying;
        } else if (instance.isKeyDown(flySpeedUpKey) && flying) {
            // The two factors are inverses: 0.05 goes to about 0.0667 and back to 0.05.
            instance.setFlySpeed(instance.getFlySpeed() * 4.0f / 3.0f);
        } else if (instance.isKeyDown(flySpeedDownKey) && flying) {
            instance.setFlySpeed(instance.getFlySpeed() * 3.0f / 4.0f);
        }

        // A profile (> 0) also forces allsides and fullbright; Cave Finder (-1) only turns on
        // x-ray.
        renderxray = selectedProfile != 0;
        renderfullbright = (renderallsides = (selectedProfile > 0)) || fullbright;
        nofall = flying || flyingPrev;

        instance.tick();

        if (refresh) {
            instance.rerender();
        }

        // With the debug screen open, ticking and rerendering still happen, but the overlay is not
        // drawn.
        if (instance.debugScreen()) {
            return;
        }

        int lineY = -6;
        // An unbound coords key hides the overlay even when showCoords is on.
        if (showCoords && instance.getKeyCode(coordsKey) != 0) {
            double x2 = instance.getPlayerX();
            double y2 = instance.getPlayerY();
            double z2 = instance.getPlayerZ();
            // The cast truncates toward zero, so negative values are moved down one to get the
            // floor: -2.3 becomes -2, then -3.
            int x = (int) x2;
            int y = (int) y2;
            int z = (int) z2;
            if (x2 < x) {
                x -= 1;
            }
            if (y2 < y) {
                y -= 1;
            }
            if (z2 < z) {
                z -= 1;
            }

            // parse and format coordinates
            List lines = new ArrayList(8);
            StringBuilder out = new StringBuilder(64);
            StringBuilder key = new StringBuilder();
            // Nonzero while inside a {key}; a '{' met inside a key is kept as part of the key
            // text.
            int in_key = 0;
            for (int i = 0, il = coordsFormat.length(); i < il; i++) {
                char c = coordsFormat.charAt(i);
                if (in_key == 0 && c == '{') {
                    in_key = 1;
                } else if (in_key != 0 && c == '}') {
                    in_key = 0;
                    String key_str = key.toString();
                    key.setLength(0);
                    if (key_str.equalsIgnoreCase("X")) {
                        out.append(x);
                    } else if (key_str.equalsIgnoreCase("Y")) {
                        out.append(y);
                    } else if (key_str.equalsIgnoreCase("Z")) {
                        out.append(z);
                    } else if (key_str.equalsIgnoreCase("X2")) {
                        out.append(String.format("%.2f", x2));
                    } else if (key_str.equalsIgnoreCase("Y2")) {
                        out.append(String.format("%.2f", y2));
                    } else if (key_str.equalsIgnoreCase("Z2")) {
                        out.append(String.format("%.2f", z2));
                    } else if (key_str.equalsIgnoreCase("ChunkX")) {
                        // Arithmetic shift is floor division by 16, so block -3 lies in chunk -1,
                        // and & 15 gives its position 13 within that chunk.
                        out.append(x >> 4);
                    } else if (key_str.equalsIgnoreCase("ChunkY")) {
                        out.append(y >> 4);
                    } else if (key_str.equalsIgnoreCase("ChunkZ")) {
                        out.append(z >> 4);
                    } else if (key_str.equalsIgnoreCase("ChunkPosX")) {
                        out.append(x & 15);
                    } else if (key_str.equalsIgnoreCase("ChunkPosY")) {
                        out.append(y & 15);
                    } else if (key_str.equalsIgnoreCase("ChunkPosZ")) {
                        out.append(z & 15);
                    } else if (key_str.equalsIgnoreCase("fly")) {
                        // Speed is shown relative to 0.05: 0.05 reads 100%, 0.0667 reads 133%.
                        out.append(flying
                                ? "Fly enabled [speed: " + (int) (instance.getFlySpeed() / 0.05f * 100f) + "%]" : "");
                    } else if (key_str.equalsIgnoreCase("fps")) {
                        out.append(instance.getFPS());
                    } else if (key_str.equalsIgnoreCase("LookingAt")) {
                        out.append(instance.lookingAt());
                    } else if (key_str.equalsIgnoreCase("BlockLight")) {
                        out.append(instance.getBlockLight());
                    } else if (key_str.equalsIgnoreCase("SkyLight")) {
                        out.append(instance.getSkyLight());
                    } else if (key_str.equalsIgnoreCase("Biome")) {
                        out.append(instance.getBiome());
                    } else {
                        // Unknown keys are written back unchanged with their braces.
                        out.append("{").append(key_str).append("}");
                    }
                } else if (c == '\n') {
                    // Blank lines and lines holding only a two-char color code, such as "§a"
                    // before an empty {fly}, are dropped; the code stays in out and carries into
                    // the next line.
                    if (out.length() == 0
                            || (out.length() == 2
                            && out.charAt(0) == '\u00A7')) {
                        continue;
                    }
                    lines.add(out.toString());
                    out.setLength(0);
                    key.setLength(0);
                } else if (in_key != 0) {
                    key.append(c);
                } else {
                    out.append(c);
                }
            }
            // The last line needs no trailing newline to be drawn.
            if (out.length() != 0) {
                lines.add(out.toString());
            }

            // draw lines
            for (Iterator i = lines.iterator(); i.hasNext();) {
                // Lines are 9 pixels apart, the first at y = 3.
                instance.drawString((String) i.next(), 2, lineY += 9, 0xFEFEFE);
            }
        }
    }

    /**
     * Gets the coordinate display format from the Coords.txt file or
     * loads the default if the file does not exist.
     */
    private static void loadCoordsFormat() {
        try {
            File coords = new File(instance.getConfigDirectory(), "Coords.txt");
            if (!coords.exists()) {
                FileUtils.copyToFile(XRayProfile.class.getResourceAsStream("/Coords.txt"), coords, FileUtils.UTF8);
            }
            // Line endings are unified and "$" codes become "§" codes, so "$c" becomes "§c"; "$$"
            // stands for "$" and is held as a NUL meanwhile, so that its second "$" starts no code.
            coordsFormat = FileUtils.readFile(coords, FileUtils.UTF8)
                    .trim()
                    .replaceAll("\r?\n", "\n")
                    .replaceAll("\\${2}", "\u0000")
                    .replaceAll("\\$([^\\$])", "\u00A7$1")
                    .replace('\u0000', '$');
        } catch (Exception exc) {
            // On any failure the overlay shows this message instead of coordinates.
            coordsFormat = "\u00A7cThere was an error parsing the `Coords.txt` file.";
            System.err.println("XRay: error parsing `Coords.txt`: " + exc.getMessage());
        }
    }

    /**
     * Initializes XRay and Cave Finder.
     */
    static {
        // Any failure stops setup at that point and is only logged; fields set before it keep
        // their values, but instance is cleared, so XRay stays off.
        try {
            System.out.format("Initializing XRay version %s ...%n", version);

            // Dynamically create the XRay subclass.
            instance = (XRayBase) Class.forName("XRay").newInstance();

            File cfgdir = instance.getConfigDirectory();

            // block lists live in the Blocks folder
            cfgdir = new File(cfgdir, "Blocks");

            // make sure block lists exist
            File xray = new File(cfgdir, "XRay.txt");

            // Redstone.txt is seeded only when the Blocks folder does not exist yet; copyToFile
            // creates the folder.
            if (!cfgdir.exists()) {
                // create new block list
                FileUtils.copyToFile(
                        XRayBase.class.getResourceAsStream("/Redstone.txt"),
                        new File(cfgdir, "Redstone.txt"),
                        FileUtils.UTF8);
            }

            // If XRay.txt does not exist, copy it from the jar
            if (!xray.exists()) {
                FileUtils.copyToFile(
                        XRayBase.class.getResourceAsStream("/XRay.txt"),
                        new File(cfgdir, "XRay.txt"),
                        FileUtils.UTF8);
            }

            // for each file in the dir, create a new XRayProfile
            File[] files = cfgdir.listFiles();
            for (int i = 0, il = files.length; i < il; i++) {
                File file = files[i];
                String name = file.getName();

                // remove .txt extension
                name = name.replaceAll("(?i)(\\.txt){1,2}$", "");

                // XRayProfile.equals matches a String name, so each profile is asked, not the name.
                boolean loaded = false;
                for (int j = 0; j < profiles.size(); j++) {
                    loaded |= profiles.get(j).equals(name);
                }
                if (loaded) {
                    continue;
                }

                XRayProfile profile = new XRayProfile(name, file);
                profiles.add(profile);

                int key = 0;
                if (name.equalsIgnoreCase("XRay")) {
                    key = 45;  // X
                } else if (name.equalsIgnoreCase("Redstone")) {
                    key = 19;  // R
                }

                profileBindings.add(instance.registerKey(name, key));
            }

            writeBlockDump();
            loadCoordsFormat();

            // Looked up after the profiles are built; only Cave Finder reads these IDs.
            stoneId = instance.blockNameToID("minecraft:stone");
            netherrackId = instance.blockNameToID("minecraft:netherrack");
            flowingLavaId = instance.blockNameToID("minecraft:flowing_lava");
            lavaId = instance.blockNameToID("minecraft:lava");
            torchId = instance.blockNameToID("minecraft:torch");

            caveFinderKey = instance.registerKey("Cave Finder", 46);  // C
            fullbrightKey = instance.registerKey("Fullbright", 38);  // L
            flyKey = instance.registerKey("Fly", 0);
            coordsKey = instance.registerKey("Coords", 36);  // J
            flySpeedUpKey = instance.registerKey("Fly Speed +", 0);
            flySpeedDownKey = instance.registerKey("Fly Speed -", 0);

            // profile keys first, then Cave Finder, Fullbright, Fly, Coords, Fly Speed +, Fly Speed -
            Object[] profileKeys = profileBindings.toArray();
            Object[] fixedKeys = {caveFinderKey, fullbrightKey, flyKey, coordsKey, flySpeedUpKey, flySpeedDownKey};
            // The profile keys in profile order, then the six fixed keys, so the length is the
            // profile count plus 6.
            keybindings = Arrays.copyOf(profileKeys, profileKeys.length + fixedKeys.length);
            System.arraycopy(fixedKeys, 0, keybindings, profileKeys.length, fixedKeys.length);

            System.out.format("XRay version %s initialized successfully.%n", version);
        } catch (Exception exc) {
            System.err.println("----------------------------------------------");
            System.err.println("There was a problem initializing XRay!");
            System.err.println("XRay has been disabled.");
            System.err.println("Please report this to the developer.");
            System.err.println("----------------------------------------------");
            exc.printStackTrace();
            instance = null;
        }
    }

    /**
     * Writes a list of valid blocks to disk in a sorted list.  Blocks
     * whose ID is 0 are skipped.
     */
    private static void writeBlockDump() {
        PrintWriter writer = null;
        try {
            // Remove the old dump file if it exists
            new File(instance.getConfigDirectory(), "Blocks.txt").delete();

            // Write the current list of blocks
            File dump = new File(instance.getConfigDirectory(), "Block Dump.txt");
            writer = new PrintWriter(FileUtils.openWriter(dump, FileUtils.UTF8));

            writer.println("# This file contains a list of available blocks.");
            writer.println("# It is reloaded each time you start Minecraft.");
            writer.println();

            // Sort the block names with a TreeSet
            TreeSet set = new TreeSet(new BlockNameComparator());
            set.addAll(instance.getBlocks());
            for (Iterator i = set.iterator(); i.hasNext();) {
                Object block = i.next();
                // Names whose ID is 0 are left out of the dump.
                if (instance.blockNameToID(block.toString()) != 0) {
                    writer.println(block.toString());
                }
            }
            // PrintWriter keeps write errors to itself, so a failed flush is asked for here.
            if (writer.checkError()) {
                throw new IOException("could not write " + dump);
            }
        } catch (IOException exc) {
            System.err.println("XRay: There was a problem creating the block dump: "
                    + exc.getMessage());
        } finally {
            FileUtils.closeQuietly(writer);
        }
    }

}
