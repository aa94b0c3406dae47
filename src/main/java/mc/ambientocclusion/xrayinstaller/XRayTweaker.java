package mc.ambientocclusion.xrayinstaller;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.List;

import mc.ambientocclusion.xrayinstaller.gui.Installer;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.launchwrapper.LogWrapper;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;

public class XRayTweaker implements IClassTransformer, ITweaker
{
	
	static boolean injected = false;
	
	@Override
	public void acceptOptions(List args, File gameDir, File assetsDir, String profile)
	{
	}
	
	@Override
	public void injectIntoClassLoader(LaunchClassLoader classLoader)
	{
		LogWrapper.info("XRayTweaker: injectIntoClassLoader");
		try
		{
			URL at = this.getClass().getResource(this.getClass().getSimpleName() + ".class");
			
			LogWrapper.info("XRayTweaker: at %s", at.toString());
			
			JarURLConnection uc = (JarURLConnection) at.openConnection();
			String targetVersion = uc.getJarFile().getManifest().getMainAttributes().getValue("TargetVersion");
			
			LogWrapper.info("XRayTweaker: xray version = v%s", "2.14.2");
			LogWrapper.info("XRayTweaker: target version = %s", targetVersion);
			
			JarVersionDetector detector = new JarVersionDetector();
			
			LogWrapper.info("XRayTweaker: launchjar = %s", detector.jarUrl.toString());
			String minecraftVersion = detector.detectVersion();
			
			LogWrapper.info("XRayTweaker: detected minecraft version = %s", minecraftVersion);
			
			if (!targetVersion.equals(minecraftVersion))
			{
				LogWrapper.warning("XRayTweaker: disabled due to incompatibility with this version of minecraft.");
				return;
			}
			
			classLoader.registerTransformer(XRayTweaker.class.getCanonicalName());
		}
		catch (Exception e)
		{
			LogWrapper.severe("XRayTweaker: there was an error injecting XRay into the class loader:");
			e.printStackTrace();
		}
	}
	
	@Override
	public String[] getLaunchArguments()
	{
		return new String[0];
	}
	
	@Override
	public String getLaunchTarget()
	{
		return "net.minecraft.client.main.Main";
	}
	
	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass)
	{
		if (basicClass == null)
		{
			return null;
		}
		
		ClassReader reader = new ClassReader(basicClass);
		ClassWriter cw = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
		
		ClassVisitor adapter = Installer.createAdapter(cw);
		adapter = new ClassMethodWrapper(adapter);
		reader.accept(adapter, 0);
		
		return cw.toByteArray();
	}
	
}
