/*
 * Sets up a Forge profile without its own jar, plants old installer copies in mods, and runs one
 * Installer into that profile with no target. The tests then check the mods folder and the
 * launcher selection. They also start LaunchWrapper with XRayTweaker on a classpath that puts the
 * game jar under test first.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Installs XRay into a Forge-style profile and starts the stand-in game through LaunchWrapper
 * with XRayTweaker.
 */
public class TweakProfileIT
{
	private static File modsDir;
	private static File xrayJar;
	
	/**
	 * An empty jar whose manifest only names a main class, enough to stand for an earlier
	 * installer download.
	 */
	private static File jarWithMainClass(File file, String mainClass) throws Exception
	{
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
		file.getParentFile().mkdirs();
		new JarOutputStream(Files.newOutputStream(file.toPath()), manifest).close();
		return file;
	}
	
	@BeforeClass
	public static void install() throws Exception
	{
		XRayInstaller.targetVersion = "1.7.2";
		TestMinecraft.version("1.7.2-Forge", null, TestMinecraft.json("--tweakClass cpw.mods.fml.common.launcher.FMLTweaker", ", \"jar\": \"1.7.2\""));
		TestMinecraft.launcherProfiles();
		modsDir = new File(XRayInstaller.minecraftDir, "mods");
		// Two XRay copies, one with an upper-case .JAR and one outside the version folder, plus an
		// unrelated jar; after the install only other.jar is left.
		jarWithMainClass(new File(modsDir, "1.7.2/XRay-old.JAR"), "mc.ambientocclusion.xrayinstaller.gui.XRayInstaller");
		jarWithMainClass(new File(modsDir, "XRay-older.jar"), "mc.ambientocclusion.xrayinstaller.gui.XRayInstaller");
		jarWithMainClass(new File(modsDir, "1.7.2/other.jar"), "other.Main");
		// A null target and a direct doInBackground, so the copy is done before any test.
		new Installer(new Profile("1.7.2-Forge"), null).doInBackground();
		xrayJar = new File(modsDir, "1.7.2/" + TestMinecraft.jarOf(Installer.class.getName()).getName());
	}
	
	@Test
	public void copiesTheJarIntoModsAndSelectsTheProfile() throws Exception
	{
		assertTrue(xrayJar.isFile());
		assertFalse(new File(modsDir, "1.7.2/XRay-old.JAR").exists());
		assertFalse(new File(modsDir, "XRay-older.jar").exists());
		assertTrue(new File(modsDir, "1.7.2/other.jar").exists());
		assertEquals("1.7.2-Forge", TestMinecraft.selectedVersion());
	}
	
	private static String launch(File gameJar, String frames) throws Exception
	{
		// The game jar under test comes before gameJar(), and the first classpath entry holding a
		// class wins, so other-version.jar's 1.6.4 Main takes the place of the usual one.
		String classpath = TestMinecraft.jarOf("net.minecraft.launchwrapper.Launch") + File.pathSeparator + gameJar + File.pathSeparator
				+ TestMinecraft.gameJar() + File.pathSeparator + xrayJar + File.pathSeparator + TestMinecraft.libraries();
		return TestMinecraft.play(TestMinecraft.gameDir("tweak"), classpath, frames,
				"net.minecraft.launchwrapper.Launch", "--tweakClass", "mc.ambientocclusion.xrayinstaller.XRayTweaker");
	}
	
	@Test
	public void tweakerPatchesAMatchingGameAndBrandsItOnce() throws Exception
	{
		String output = launch(TestMinecraft.gameJar(), "45\n\n");
		assertTrue(output.contains("XRayTweaker: detected minecraft version = 1.7.2"));
		assertTrue(output.contains("draw 2,210: Minecraft Forge stand-in\ndraw 2,220: XRay v2.14.2\ndraw 2,230: 0 mods loaded\n"));
		// Counted by split: 2 means the marker appears twice. split drops trailing empty strings,
		// so a marker at the very end of the output would go uncounted.
		assertEquals(2, output.split("XRay v2.14.2\n").length - 1);
		assertTrue(output.contains("Rendering world, void particles: false\nDrawn minecraft:coal_ore allFaces=true ao=false light=240\n"
				+ "Drawn minecraft:diamond_block allFaces=true ao=false light=240\n"));
	}
	
	@Test
	public void tweakerLeavesAnotherGameVersionAlone() throws Exception
	{
		File otherGame = TestMinecraft.jar(new File("target/other-version.jar"), "net/minecraft/client/main/Main.class", TestMinecraft.mainClassOf("1.6.4"));
		String output = launch(otherGame, "45\n\n");
		assertTrue(output.contains("XRayTweaker: detected minecraft version = 1.6.4"));
		assertTrue(output.contains("[WARNING] XRayTweaker: disabled due to incompatibility"));
		// With a mismatched version, neither the branding nor the XRay rendering appears.
		assertFalse(output.contains("XRay v2.14.2") || output.contains("allFaces=true"));
	}
}
