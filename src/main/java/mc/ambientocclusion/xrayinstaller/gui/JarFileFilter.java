/*
 * Accepts file names ending in .jar in any letter case, such as Mod.JAR.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.io.File;
import java.io.FilenameFilter;

final class JarFileFilter implements FilenameFilter
{
    @Override
    public final boolean accept(final File dir, final String name) {
        return name.toLowerCase().endsWith(".jar");
    }
}
