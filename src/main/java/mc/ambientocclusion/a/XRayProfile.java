package mc.ambientocclusion.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds one block list file as two ID sets; equals also matches a plain String name, ignoring
 * case.
 */
class XRayProfile {

    private final String name;
    private final File file;
    private final Set includedIds = new HashSet(32);
    private final Set excludedIds = new HashSet(32);

    XRayProfile(String name, File file) {
        this.name = name;
        this.file = file;
        loadProfile();
        System.out.println("Loaded XRay profile: " + name);
    }

    /**
     * With no includes, everything but the excludes is shown; with includes, only included IDs
     * that are not excluded are shown.
     */
    final boolean isBlockVisible(int blockId) {
        if (includedIds.isEmpty()) {
            if (excludedIds.contains(blockId)) {
                return false;
            } else {
                return true;
            }
        } else if (excludedIds.isEmpty()) {
            return includedIds.contains(blockId);
        } else {
            if (includedIds.contains(blockId)
                    && !excludedIds.contains(blockId)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XRayProfile) {
            return name.equalsIgnoreCase(((XRayProfile) o).name);
        } else if (o instanceof String) {
            return name.equalsIgnoreCase((String) o);
        } else {
            return false;
        }
    }

    /**
     * Loads the included and excluded block IDs from the profile file.
     */
    final void loadProfile() {
        // An existing file whose time cannot be read reports 0 and keeps its current sets; a
        // missing file goes on to be copied from the jar below.
        if (file.exists() && 0 == file.lastModified()) {
            return;
        }
        // Load each block in the file.
        BufferedReader reader = null;
        try {
            // If the file does not exist, load it from the jar.
            if (!file.exists()) {
                InputStream input = XRayBase.class.getResourceAsStream("/" + file.getName());
                if (null == input) {
                    return;
                }
                FileUtils.copyToFile(input, file, FileUtils.UTF8);
            }

            reader = FileUtils.openReader(file, FileUtils.UTF8);

            // Cleared only after the file opens, so a failed open keeps the previous lists.
            includedIds.clear();
            excludedIds.clear();

            String string;
            while (null != (string = reader.readLine())) {
                // Trim whitespace from each string.  Empty strings and
                // comments should be ignored.
                string = string.trim();
                if (string.isEmpty() || string.charAt(0) == '#') {
                    continue;
                }

                // All blocks start in the included set, except for
                // blocks that start with a '-' or '!'.  A line holding
                // only '-' or '!' is skipped.
                final boolean excluded;
                // "-stone", "!stone" and "- stone" all exclude stone, since the rest is trimmed.
                if (string.charAt(0) == '-'
                        || string.charAt(0) == '!') {
                    string = string.substring(1).trim();
                    if (string.isEmpty()) {
                        continue;
                    }
                    excluded = true;
                } else {
                    excluded = false;
                }

                // Blocks that start with an asterisk are collected
                // when they contain partial matches.  All blocks that
                // contain the pattern are added to the profile.
                // Excluded profiles remove matched blocks from the
                // profile.
                if (string.charAt(0) == '*') {
                    // "*ore" matches every block name containing "ore", case-sensitive.
                    string = string.substring(1).trim();
                    if (string.isEmpty()) {
                        continue;
                    }
                    // Needs XRayBase.instance. Each match is moved into one set and out of the
                    // other, so the later line in the file wins.
                    for (Iterator i = XRayBase.instance.getBlocks().iterator(); i.hasNext();) {
                        Object block = i.next();
                        if (block.toString().contains(string)) {

                            (excluded ? excludedIds : includedIds).add(
                                    XRayBase.instance.blockNameToID(
                                    block.toString()));

                            // When a name is added, it must also be
                            // removed from the other collection.
                            // This prevents ordering issues when some
                            // blocks are included and excluded at the
                            // same time.
                            (excluded ? includedIds : excludedIds).remove(
                                    XRayBase.instance.blockNameToID(
                                    block.toString()));
                        }
                    }
                } else {

                    (excluded ? excludedIds : includedIds).add(
                            XRayBase.instance.blockNameToID(
                            string));

                    (excluded ? includedIds : excludedIds).remove(
                            XRayBase.instance.blockNameToID(
                            string));
                }
            }
        } catch (Exception exc) {
            // Any error is only logged; IDs read before it stay in the sets.
            System.err.println("XRay: There was a problem loading the config files: " + exc.getMessage());
        } finally {
            FileUtils.closeQuietly(reader);
        }
    }

}
