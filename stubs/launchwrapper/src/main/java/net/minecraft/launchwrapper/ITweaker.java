// Stand-in for LaunchWrapper's tweaker interface (Minecraft's launcher library).
package net.minecraft.launchwrapper;

import java.io.File;
import java.util.List;

public interface ITweaker
{
	void acceptOptions(List args, File gameDir, File assetsDir, String profile);
	
	void injectIntoClassLoader(LaunchClassLoader classLoader);
	
	String getLaunchTarget();
	
	String[] getLaunchArguments();
}
