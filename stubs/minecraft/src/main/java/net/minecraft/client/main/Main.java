// Minecraft 1.7.2 stand-in: the launch class; takes --gameDir DIR and runs the game (the default-package
// classes are out of reach of Java source in a package, hence the reflection).
package net.minecraft.client.main;

import java.io.File;

public class Main
{
	public static void main(String[] args) throws Exception
	{
		File gameDir = new File(".");
		for (int i = 0; i + 1 < args.length; i++)
		{
			if (args[i].equals("--gameDir"))
			{
				gameDir = new File(args[i + 1]);
			}
		}
		Object minecraft = Class.forName("azd").getConstructor(File.class).newInstance(gameDir);
		minecraft.getClass().getMethod("e").invoke(minecraft);
	}
}
