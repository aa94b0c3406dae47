/*
 * Static file helpers for the integration tests: profiles go under XRayInstaller.versionsDir and
 * minecraftDir, and built jars and game folders under target. A game run is one child JVM fed all
 * its frames on standard input. start and play are split so a test can change files while the
 * process runs and only then call play(Process, String).
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONObject;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import com.google.common.collect.ImmutableList;

import mc.ambientocclusion.a.FileUtils;

/**
 * Test helper: version folders in the test Minecraft folder (the test JVM's user.home), the
 * Minecraft stand-in's jars, and runs of the game with one line of key codes a frame.
 */
final class TestMinecraft
{
	static File jarOf(String className) throws Exception
	{
		// Class.forName loads and initializes the class in the test JVM; the result is the jar or
		// classes folder it came from.
		return new File(Class.forName(className).getProtectionDomain().getCodeSource().getLocation().toURI());
	}
	
	static File gameJar() throws Exception
	{
		return jarOf("azd");
	}
	
	static String libraries() throws Exception
	{
		// The commons-lang3 and Guava jars joined by the platform path separator, e.g. a.jar:b.jar
		// on Unix.
		return jarOf(ArrayUtils.class.getName()) + File.pathSeparator + jarOf(ImmutableList.class.getName());
	}
	
	static void write(File file, String text) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	static String read(File file) throws IOException
	{
		return FileUtils.readFile(file, FileUtils.UTF8);
	}
	
	static String json(String minecraftArguments, String more)
	{
		// No escaping is done, so arguments must not hold quotes. "more" must start with a comma
		// to add fields, and id is always "x" whatever the folder.
		return "{\"id\": \"x\", \"mainClass\": \"net.minecraft.client.main.Main\", \"minecraftArguments\": \"" + minecraftArguments + "\"" + more + "}";
	}
	
	/**
	 * Writes versions/NAME/NAME.json and, given a jar, NAME.jar.
	 */
	static void version(String name, File jar, String json) throws IOException
	{
		File folder = new File(XRayInstaller.versionsDir, name);
		write(new File(folder, name + ".json"), json);
		// A null jar writes only the json, as for Forge profiles that name another version's jar.
		if (jar != null)
		{
			Files.copy(jar.toPath(), new File(folder, name + ".jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	
	static void launcherProfiles() throws IOException
	{
		write(new File(XRayInstaller.minecraftDir, "launcher_profiles.json"),
				"{\"profiles\": {\"Default\": {\"name\": \"Default\", \"lastVersionId\": \"1.7.2\"}}, \"selectedProfile\": \"Default\"}");
	}
	
	/**
	 * The version that the launcher's selected profile starts.
	 */
	static String selectedVersion() throws IOException
	{
		return new JSONObject(read(new File(XRayInstaller.minecraftDir, "launcher_profiles.json"))).getJSONObject("profiles")
				.getJSONObject("Default").getString("lastVersionId");
	}
	
	/**
	 * A jar of name and bytes pairs.
	 */
	static File jar(File file, Object... entries) throws IOException
	{
		file.getParentFile().mkdirs();
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(file.toPath())))
		{
			// entries alternates names and contents, so its length must be even; a repeated name
			// makes JarOutputStream throw ZipException.
			for (int i = 0; i < entries.length; i += 2)
			{
				out.putNextEntry(new ZipEntry((String) entries[i]));
				out.write((byte[]) entries[i + 1]);
			}
		}
		// Absolute, because start runs the child in the game folder, where a relative path would
		// point elsewhere.
		return file.getAbsoluteFile();
	}
	
	/**
	 * The stand-in's launch class with an added LDC "Minecraft VERSION", as another game version
	 * would carry.
	 */
	static byte[] mainClassOf(final String version) throws IOException
	{
		// Flag 0 computes no frames or maximums, so the added method states its own: one stack
		// slot for the string, and no locals since it is static without parameters.
		ClassWriter writer = new ClassWriter(0);
		try (InputStream in = TestMinecraft.class.getResourceAsStream("/net/minecraft/client/main/Main.class"))
		{
			new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer)
			{
				@Override
				public void visitEnd()
				{
					// Added in visitEnd, after the class's existing members have passed through
					// and before super.visitEnd closes it.
					MethodVisitor mv = this.cv.visitMethod(Opcodes.ACC_STATIC, "version", "()Ljava/lang/String;", null, null);
					mv.visitCode();
					mv.visitLdcInsn("Minecraft " + version);
					mv.visitInsn(Opcodes.ARETURN);
					mv.visitMaxs(1, 0);
					mv.visitEnd();
					super.visitEnd();
				}
			}, 0);
		}
		return writer.toByteArray();
	}
	
	/**
	 * A new game folder whose cached update check names this version.
	 */
	static File gameDir(String name) throws IOException
	{
		// Each call makes a new folder under target named from the prefix, so runs never share
		// XRay config.
		File dir = Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), name).toFile();
		write(new File(dir, "xrayversion.dat"), "2.14.2");
		return dir;
	}
	
	/**
	 * Runs MAIN with --gameDir DIR in DIR, one frame a line of input, and returns what it printed.
	 */
	static String play(File gameDir, String classpath, String frames, String... mainAndArgs) throws Exception
	{
		return play(start(gameDir, classpath, mainAndArgs), frames);
	}
	
	static Process start(File gameDir, String classpath, String... mainAndArgs) throws IOException
	{
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", classpath));
		command.addAll(Arrays.asList(mainAndArgs));
		command.addAll(Arrays.asList("--gameDir", gameDir.getPath()));
		// stderr is merged into stdout, so one stream carries all output and the child never
		// stalls on an unread error pipe.
		return new ProcessBuilder(command).directory(gameDir).redirectErrorStream(true).start();
	}
	
	static String play(Process process, String frames) throws Exception
	{
		// All frames are written and stdin is closed before reading, so after the last line the
		// game sees end of input.
		try (OutputStream in = process.getOutputStream())
		{
			in.write(frames.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtils.copyStream(process.getInputStream(), out);
		process.waitFor();
		return out.toString("UTF-8");
	}
}
