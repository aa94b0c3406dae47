/*
 * Writes four profiles into the test Minecraft folder, starts the installer through
 * XRayInstaller.main, and polls until its frame has finished loading profiles. The tests then read
 * and drive the shared frame only inside invokeAndWait, on the event thread that owns Swing
 * components. The last test writes more profiles and checks Profile and JarVersionDetector
 * directly.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import mc.ambientocclusion.xrayinstaller.JarVersionDetector;

/**
 * The installer window as XRayInstaller.main opens it on a test Minecraft folder (needs a display).
 */
public class InstallerWindowIT
{
	private static final String FML = "--tweakClass cpw.mods.fml.common.launcher.FMLTweaker";
	private static XRayInstallerFrame frame;
	
	@BeforeClass
	public static void open() throws Exception
	{
		TestMinecraft.version("1.7.2", TestMinecraft.gameJar(), TestMinecraft.json("", ""));
		// The Forge profiles have no jar of their own and name a version through "jar": one
		// borrows 1.7.2, the other 1.6.4, whose jar holds only a Main class carrying "Minecraft
		// 1.6.4".
		TestMinecraft.version("1.7.2-Forge", null, TestMinecraft.json(FML, ", \"jar\": \"1.7.2\""));
		TestMinecraft.version("1.6.4-Forge", null, TestMinecraft.json(FML, ", \"jar\": \"1.6.4\""));
		TestMinecraft.version("1.6.4", TestMinecraft.jar(new File("target/1.6.4.jar"), "net/minecraft/client/main/Main.class",
				TestMinecraft.mainClassOf("1.6.4")), TestMinecraft.json("", ""));
		XRayInstaller.main(new String[0]);
		// An array holds the flag because a lambda may only capture effectively final locals.
		final boolean[] ready = new boolean[1];
		// Polls every 50 ms for up to 200 rounds, about ten seconds, until the frame is visible
		// and loadingLabel is disabled again.
		for (int i = 0; i < 200 && !ready[0]; i++)
		{
			Thread.sleep(50);
			// looked at on the event thread, which builds the frame, so its fields are seen whole
			SwingUtilities.invokeAndWait(() -> {
				for (Frame window : Frame.getFrames())
				{
					// Keeps the last installer frame found, and keeps an earlier find when this
					// round shows none.
					frame = window instanceof XRayInstallerFrame ? (XRayInstallerFrame) window : frame;
				}
				ready[0] = frame != null && frame.isVisible() && !frame.loadingLabel.isEnabled();
			});
		}
	}
	
	@Test
	public void listsTheProfilesOfTheTargetVersionAndDisablesTheNameForTweakProfiles() throws Exception
	{
		final List<String> names = new ArrayList<>();
		final List<Boolean> nameEnabled = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < frame.profileCombo.getItemCount(); i++)
			{
				names.add(frame.profileCombo.getItemAt(i).toString());
			}
			// JComboBox selects a listed item only when it equals the given object, so this relies
			// on a new Profile of the same name matching the listed one. The item listener runs at
			// once, so the flags read next already reflect it.
			frame.profileCombo.setSelectedItem(new Profile("1.7.2-Forge"));
			nameEnabled.add(frame.nameField.isEnabled());
			nameEnabled.add(frame.additionalMods.isEnabled());
			frame.profileCombo.setSelectedIndex(0);
			nameEnabled.add(frame.nameField.isEnabled());
			nameEnabled.add(frame.installButton.isEnabled() && frame.profileCombo.isVisible() && !frame.loadingLabel.isVisible());
		});
		assertEquals("1.7.2", names.get(0));
		assertTrue(names.contains("1.7.2-Forge"));
		assertFalse(names.contains("1.6.4") || names.contains("1.6.4-Forge"));
		// Forge disables the name field and mod list. Index 0, the vanilla 1.7.2, then enables the
		// name field, and Install is on with the combo shown and loadingLabel hidden.
		assertEquals(Arrays.asList(false, false, true, true), nameEnabled);
	}
	
	@Test
	public void addsAndRemovesAdditionalMods() throws Exception
	{
		final File a = new File("a.jar");
		final File b = new File("b.jar");
		final List<Object> seen = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			frame.profileCombo.setSelectedIndex(0);
			frame.additionalMods.addMod(a);
			frame.additionalMods.addMod(b);
			frame.additionalMods.addMod(a);
			// Adding a again does not list it twice: it moves behind b, so getMods gives [b, a].
			seen.add(frame.additionalMods.getMods());
			seen.add(frame.additionalMods.isVisible());
			// a click on the name keeps the entry, one on the icon removes it
			ModEntry first = (ModEntry) frame.additionalMods.listPanel.getComponent(0);
			JLabel label = (JLabel) first.getComponent(0);
			first.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 40, 5, 1, false));
			first.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 5, 1, false));
			seen.add(frame.additionalMods.getMods());
			((ModEntry) frame.additionalMods.listPanel.getComponent(0)).mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 5, 1, false));
			seen.add(frame.additionalMods.getMods());
			seen.add(frame.additionalMods.isVisible());
		});
		// Traced: from [b, a] the name click keeps b and the icon click leaves [a]. The second
		// icon click empties the list, and an empty list is hidden.
		assertEquals(Arrays.asList(Arrays.asList(b, a), true, Arrays.asList(a), Arrays.asList(), false), seen);
	}
	
	@Test
	public void detectsTweakProfilesAndJarVersions() throws Exception
	{
		TestMinecraft.version("1.7.2-Lite", null, TestMinecraft.json("--tweakClass com.mumfrey.liteloader.launch.LiteLoaderTweaker", ""));
		TestMinecraft.version("1.7.2-Plain", null, TestMinecraft.json("--tweakClass optifine.OptiFineTweaker", ""));
		assertTrue(new Profile("1.7.2-Lite").tweakMod);
		assertFalse(new Profile("1.7.2-Plain").tweakMod);
		assertFalse(new Profile("missing").tweakMod);
		assertEquals("1.7.2", new JarVersionDetector(TestMinecraft.gameJar()).detectVersion());
		// an XRay class ahead of or behind the version marks the jar as patched
		byte[] main = TestMinecraft.mainClassOf("1.6.4");
		assertEquals("1.6.4-XRay", new JarVersionDetector(TestMinecraft.jar(new File("target/x1.jar"), "mc/ambientocclusion/a/Marker.class", main)).detectVersion());
		// In x1 the 1.6.4 bytes are stored only under the marker's name, so the version is found
		// from class content and not from the Main entry's path.
		assertEquals("1.6.4-XRay", new JarVersionDetector(TestMinecraft.jar(new File("target/x2.jar"), "net/minecraft/client/main/Main.class", main,
				"mc/ambientocclusion/a/Marker.class", main)).detectVersion());
	}
}
