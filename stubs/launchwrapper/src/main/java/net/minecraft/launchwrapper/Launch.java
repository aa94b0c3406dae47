// Stand-in for LaunchWrapper's launcher entry (Minecraft's launcher library): starts the game
// through one tweaker and the LaunchClassLoader.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Launch
{
	public static void main(String[] args) throws Exception
	{
		String tweakClass = null;
		File gameDir = null;
		List<String> gameArgs = new ArrayList<String>();
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("--tweakClass") && i + 1 < args.length)
			{
				tweakClass = args[++i];
				continue;
			}
			if (args[i].equals("--gameDir") && i + 1 < args.length)
			{
				gameDir = new File(args[i + 1]);
			}
			gameArgs.add(args[i]);
		}
		String[] classpath = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[classpath.length];
		for (int i = 0; i < classpath.length; i++)
		{
			urls[i] = new File(classpath[i]).toURI().toURL();
		}
		// the libraries, this library and the tweaker's own package stay with the parent loader
		String tweakPackage = tweakClass.substring(0, tweakClass.lastIndexOf('.') + 1);
		LaunchClassLoader loader = new LaunchClassLoader(urls, Launch.class.getClassLoader(),
				"java.", "javax.", "sun.", "org.apache.", "com.google.", "net.minecraft.launchwrapper.", tweakPackage);
		Thread.currentThread().setContextClassLoader(loader);
		ITweaker tweaker = (ITweaker) loader.loadClass(tweakClass).newInstance();
		tweaker.acceptOptions(gameArgs, gameDir, null, null);
		tweaker.injectIntoClassLoader(loader);
		gameArgs.addAll(Arrays.asList(tweaker.getLaunchArguments()));
		Class<?> target = Class.forName(tweaker.getLaunchTarget(), false, loader);
		target.getMethod("main", String[].class).invoke(null, (Object) gameArgs.toArray(new String[0]));
	}
}
