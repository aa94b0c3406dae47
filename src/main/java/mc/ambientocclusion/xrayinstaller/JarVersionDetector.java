package mc.ambientocclusion.xrayinstaller;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;

public final class JarVersionDetector
{
	public final URL jarUrl;
	String minecraftVersion;
	
	public JarVersionDetector() throws IOException
	{
		JarURLConnection uc = (JarURLConnection) this.getClass().getResource("/net/minecraft/client/main/Main.class").openConnection();
		this.jarUrl = uc.getJarFileURL();
	}
	
	public JarVersionDetector(File file) throws MalformedURLException
	{
		this.jarUrl = file.toURI().toURL();
	}
	
	public final String detectVersion() throws IOException
	{
		this.minecraftVersion = null;
		boolean hasxray = false;
		JarInputStream jis = new JarInputStream(this.jarUrl.openStream());
		try
		{
			JarEntry jarEntry;
			// The add-on's classes may come before or after the version, so the scan goes on until
			// both are found.
			while ((this.minecraftVersion == null || !hasxray) && ((jarEntry = jis.getNextJarEntry()) != null))
			{
				if (!jarEntry.getName().toLowerCase().endsWith(".class"))
				{
					continue;
				}
				if (jarEntry.getName().contains("ambientocclusion"))
				{
					hasxray = true;
				}
				if (this.minecraftVersion != null)
				{
					continue;
				}
				ClassReader classReader = new ClassReader(jis);
				VersionScanner classVisitor = new VersionScanner(this);
				classReader.accept(classVisitor, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
			}
		}
		finally
		{
			jis.close();
		}
		if (this.minecraftVersion != null)
		{
			
			Pattern versionPattern = Pattern.compile("([0-9]+\\.[0-9]+(\\.[0-9]+)?)");
			Matcher versionMatcher = versionPattern.matcher(this.minecraftVersion);
			versionMatcher.find();
			
			this.minecraftVersion = versionMatcher.group();
			
			if (hasxray)
			{
				this.minecraftVersion = this.minecraftVersion + "-XRay";
			}
		}
		
		return this.minecraftVersion;
	}
}
