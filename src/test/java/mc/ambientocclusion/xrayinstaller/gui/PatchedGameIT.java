/*
 * Installs once, in the class setup, into the shared 1.7.2-XRay target. Every test then inspects
 * its files or launches the patched jar as a separate Java process, in a fresh game folder, with a
 * string of frames of one key-code line each. Block names are picked out of the printed "Drawn
 * minecraft:" lines and compared along with draw calls, packet lines and files left behind.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Installs XRay into a vanilla profile of the Minecraft stand-in, with OptiFine and an extra mod,
 * and plays the patched game.
 */
public class PatchedGameIT
{
	/**
	 * Maven layout of the library optifine:OptiFine:1.7.2_HD named in the profile json: group,
	 * artifact and version folders, then artifact-version.jar.
	 */
	private static final String OPTIFINE = "libraries/optifine/OptiFine/1.7.2_HD/OptiFine-1.7.2_HD.jar";
	private static Profile target;
	
	@BeforeClass
	public static void install() throws Exception
	{
		XRayInstaller.targetVersion = "1.7.2";
		// The profile's own jar is the test game, and its arguments and libraries carry a tweak
		// class and a library that the install folds in, as the first test checks.
		TestMinecraft.version("1.7.2_OF", TestMinecraft.gameJar(), TestMinecraft.json("--gameDir x  --tweakClass optifine.OptiFineTweaker",
				", \"libraries\": [{\"name\": \"org.apache.commons:commons-lang3:3.22.0\"}, {\"name\": \"optifine:OptiFine:1.7.2_HD\"}]"));
		TestMinecraft.jar(new File(XRayInstaller.minecraftDir, OPTIFINE), "optifine/Config.txt", "OptiFine".getBytes());
		TestMinecraft.launcherProfiles();
		target = new Profile("1.7.2-XRay");
		Installer installer = new Installer(new Profile("1.7.2_OF"), target);
		installer.addClasspathFile(TestMinecraft.jar(new File("target/extra-mod.jar"), "extra/Mod.txt", "mod".getBytes()));
		// Called directly instead of execute, so the install finishes on this thread before any
		// test runs.
		installer.doInBackground();
	}
	
	private static Process start(File gameDir) throws Exception
	{
		return TestMinecraft.start(gameDir, target.jarFile + File.pathSeparator + TestMinecraft.libraries(), "net.minecraft.client.main.Main");
	}
	
	private static String play(File gameDir, String frames) throws Exception
	{
		return TestMinecraft.play(start(gameDir), frames);
	}
	
	/**
	 * The blocks drawn by each rendering of the world, in order.
	 */
	private static List<String> renderings(String output)
	{
		List<String> renderings = new ArrayList<>();
		// The text before the first "Rendering world" is startup output, so subList(1, …) drops
		// its entry: "a Rendering world X Rendering world Y" gives one entry each for X and Y.
		for (String part : output.split("Rendering world"))
		{
			StringBuilder drawn = new StringBuilder();
			Matcher m = Pattern.compile("Drawn minecraft:(\\S+) (.*)").matcher(part);
			while (m.find())
			{
				drawn.append(m.group(1)).append(' ');
			}
			renderings.add(drawn.toString().trim());
		}
		return renderings.subList(1, renderings.size());
	}
	
	@Test
	public void installsPatchedJarJsonAndLauncherProfile() throws Exception
	{
		JSONObject json = new JSONObject(TestMinecraft.read(target.jsonFile));
		assertEquals("1.7.2-XRay", json.getString("id"));
		// Worked: "--gameDir x  --tweakClass optifine.OptiFineTweaker" comes out as "--gameDir x".
		// Of the two libraries only commons-lang3 is left, while Config.txt shows up inside the
		// jar.
		assertEquals("--gameDir x", json.getString("minecraftArguments"));
		assertEquals("[{\"name\":\"org.apache.commons:commons-lang3:3.22.0\"}]", json.getJSONArray("libraries").toString());
		// launcherProfiles set the Default profile to 1.7.2; the install moves it to the new
		// version.
		assertEquals("1.7.2-XRay", TestMinecraft.selectedVersion());
		try (JarFile jar = new JarFile(target.jarFile))
		{
			assertNotNull(jar.getEntry("XRay.class"));
			assertNotNull(jar.getEntry("optifine/Config.txt"));
			assertNotNull(jar.getEntry("extra/Mod.txt"));
			assertNull(jar.getEntry("mc/ambientocclusion/xrayinstaller/XRayTweaker.class"));
		}
		// the patched World returns full light while XRay asks for it
		try (URLClassLoader loader = new URLClassLoader(new URL[] {target.jarFile.toURI().toURL()}, null))
		{
			Class<?> world = loader.loadClass("afn");
			Object instance = world.newInstance();
			assertEquals(0, world.getMethod("c", int.class, int.class, int.class, int.class).invoke(instance, 0, 60, 0, 0));
			loader.loadClass("XRay").getField("renderfullbright").set(null, true);
			assertEquals(240, world.getMethod("c", int.class, int.class, int.class, int.class).invoke(instance, 0, 60, 0, 0));
		}
	}
	
	@Test
	public void profileKeysShowTheirBlocksByIncludeExcludeAndPatternRules() throws Exception
	{
		File game = TestMinecraft.gameDir("profiles");
		// Traced against the second rendering: *_ore brings in the ores, and redstone_ore drops
		// out after "- *redstone". lit_redstone_ore, named exactly on a later line, stays.
		// gold_ore goes with "!minecraft:gold_ore", torch is added by name, and the "# ores" and
		// blank lines add nothing.
		String list = "# ores\n*_ore\n- *redstone\nminecraft:lit_redstone_ore\n\n!minecraft:gold_ore\nminecraft:torch\n";
		TestMinecraft.write(new File(game, "XRay/Blocks/XRay.txt"), list);
		// named like XRay.txt, so it is skipped as a second XRay profile
		TestMinecraft.write(new File(game, "XRay/Blocks/XRay.txt.txt"), list);
		// Key 45 pressed twice gives three renderings: every block, only the listed ones, then
		// every block again.
		String output = play(game, "45\n\n45\n\n");
		assertEquals("[coal_ore diamond_block diamond_ore dirt flowing_lava gold_ore iron_ore lava lit_redstone_ore netherrack redstone_ore redstone_torch redstone_wire stone torch, "
				+ "coal_ore diamond_ore iron_ore lit_redstone_ore torch, "
				+ "coal_ore diamond_block diamond_ore dirt flowing_lava gold_ore iron_ore lava lit_redstone_ore netherrack redstone_ore redstone_torch redstone_wire stone torch]",
				renderings(output).toString());
		assertTrue(output.contains("Drawn minecraft:torch allFaces=true ao=false light=240"));
		// No Redstone.txt is written into this Blocks folder, which already holds lists, while the
		// empty folder in caveFinderShowsCavesWithoutFullLight gets one.
		assertFalse(new File(game, "XRay/Blocks/Redstone.txt").exists());
		// a list deleted while the game runs comes back from the jar when its key is pressed
		game = TestMinecraft.gameDir("restored");
		TestMinecraft.write(new File(game, "XRay/Blocks/XRay.txt"), "minecraft:stone\n");
		Process process = start(game);
		for (int i = 0; i < 200 && !new File(game, "XRay/Block Dump.txt").exists(); i++)
		{
			Thread.sleep(50);
		}
		new File(game, "XRay/Blocks/XRay.txt").delete();
		assertEquals("coal_ore diamond_block diamond_ore gold_ore iron_ore lit_redstone_ore redstone_ore", renderings(TestMinecraft.play(process, "45\n\n")).get(1));
		assertTrue(TestMinecraft.read(new File(game, "XRay/Blocks/XRay.txt")).contains("minecraft:diamond_ore"));
	}
	
	@Test
	public void caveFinderShowsCavesWithoutFullLight() throws Exception
	{
		File game = TestMinecraft.gameDir("cavefinder");
		String output = play(game, "46\n\n");
		assertEquals("flowing_lava lava netherrack stone torch", renderings(output).get(1));
		// Unlike the XRay list, whose torch is drawn with allFaces=true and light 240, the cave
		// finder keeps normal shading: stone has ao on and light 0.
		assertTrue(output.contains("Drawn minecraft:stone allFaces=false ao=true light=0"));
		// the default lists are seeded, and the dump lists every block but air
		assertTrue(TestMinecraft.read(new File(game, "XRay/Blocks/XRay.txt")).contains("minecraft:diamond_ore"));
		assertTrue(TestMinecraft.read(new File(game, "XRay/Blocks/Redstone.txt")).contains("*redstone"));
		String dump = TestMinecraft.read(new File(game, "XRay/Block Dump.txt"));
		assertTrue(dump.contains("minecraft:coal_ore"));
		assertFalse(dump.contains("minecraft:air"));
		// a config folder that cannot be made leaves XRay off, and the game runs on
		game = TestMinecraft.gameDir("disabled");
		TestMinecraft.write(new File(game, "XRay"), "");
		output = play(game, "46\n\n");
		assertTrue(output.contains("XRay has been disabled.") && output.contains("Stopping!"));
	}
	
	@Test
	public void fullbrightAloneLightsEveryBlock() throws Exception
	{
		// Key 38 twice: the first two renderings hold the same blocks. coal_ore gets light 240 in
		// the rendering without void particles and 0 in the one with them.
		String output = play(TestMinecraft.gameDir("fullbright"), "38\n\n38\n\n");
		assertEquals(renderings(output).get(0), renderings(output).get(1));
		assertTrue(output.contains("Rendering world, void particles: false\nDrawn minecraft:coal_ore allFaces=false ao=true light=240"));
		assertTrue(output.contains("Rendering world, void particles: true\nDrawn minecraft:coal_ore allFaces=false ao=true light=0"));
		assertEquals(3, renderings(output).size());
	}
	
	@Test
	public void coordsOverlayFollowsCoordsTxtAndTogglesWithJ() throws Exception
	{
		File game = TestMinecraft.gameDir("coords");
		// Worked from the expected first frame: {x} and {Y} give -3 and 67, and ChunkX -1 with
		// ChunkPosX 13 fit -3 = 16·(-1) + 13. z 17 lies in chunk 1, {Nope} stays as written, "$$5"
		// prints "$5", and "$$$c" prints "$" followed by the code that "$c" produces.
		TestMinecraft.write(new File(game, "XRay/Coords.txt"), "{x} {Y} {Z} {ChunkX} {ChunkPosX} {ChunkZ} {Nope} $$5 $$$c\r\n\r\n$cRed {fps}\n$a{fly}\n{Biome}, {SkyLight}, {LookingAt}");
		String output = play(game, "\n36\n36\n");
		String[] frames = output.split("C03 ");
		assertTrue(frames[1].contains("draw 2,3: -3 67 17 -1 13 1 {Nope} $5 $\u00a7c\ndraw 2,12: \u00a7cRed \ndraw 2,21: \u00a7aDesert, 15, minecraft:netherrack\n"));
		assertFalse(frames[2].contains("draw 2,3:"));
		// Key 36 hid the overlay in frame 2 and shows it again in frame 3, where the player has
		// dropped from y 67 to 65.
		assertTrue(frames[3].contains("draw 2,3: -3 65 17"));
	}
	
	@Test
	public void flyHoldsThePlayerAndNoFallLastsUntilTheGround() throws Exception
	{
		File game = TestMinecraft.gameDir("fly");
		TestMinecraft.write(new File(game, "options.txt"), "key_Fly:33\nkey_Fly Speed +:78\nkey_Fly Speed -:74\n");
		// Traced: with no key the player falls at 67.5. Fly (33) holds y at 66.5 and the packets
		// start reporting onGround true, and Fly Speed + (78) raises the speed to 133%. Pressing
		// Fly again lets the player drop to 64.0, still reported on the ground; only after landing
		// does a packet at 65.0 report false again.
		String output = play(game, "\n33\n\n78\n33\n\n\n\n57\n\n");
		List<String> packets = new ArrayList<>();
		Matcher m = Pattern.compile("C03 (.*)").matcher(output);
		while (m.find())
		{
			packets.add(m.group(1));
		}
		assertEquals("[y=67.5 onGround=false, y=66.5 onGround=false, y=66.5 onGround=true, y=66.5 onGround=true, y=66.5 onGround=true, "
				+ "y=65.5 onGround=true, y=64.5 onGround=true, y=64.0 onGround=true, y=66.0 onGround=true, y=65.0 onGround=false]", packets.toString());
		assertTrue(output.contains("Fly enabled [speed: 133%]"));
		assertTrue(output.contains("[Fly=33] [Coords=36] [Fly Speed +=78] [Fly Speed -=74]"));
	}
	
	@Test
	public void mainMenuNamesAnUpdateOnlyForANewerVersion() throws Exception
	{
		File game = TestMinecraft.gameDir("update");
		// the update check runs beside the game, so it is given 40 frames
		String frames = new String(new char[40]).replace("\0", "\n");
		assertFalse(play(game, frames).contains("There is an update available for XRay!"));
		// gameDir caches 2.14.2, the version the game shows, and no notice appears; a cached
		// 2.15.0 is newer and brings it up.
		TestMinecraft.write(new File(game, "xrayversion.dat"), "2.15.0\n");
		assertTrue(play(game, frames).contains("draw 100,240: \u00a7c\u00a7lThere is an update available for XRay!"));
	}
}
