// Stand-in for LaunchWrapper's logger (Minecraft's launcher library): prints each formatted line.
package net.minecraft.launchwrapper;

public final class LogWrapper
{
	private static void log(String level, String format, Object... args)
	{
		System.out.println("[" + level + "] " + String.format(format, args));
	}
	
	public static void info(String format, Object... args)
	{
		log("INFO", format, args);
	}
	
	public static void fine(String format, Object... args)
	{
		log("FINE", format, args);
	}
	
	public static void warning(String format, Object... args)
	{
		log("WARNING", format, args);
	}
	
	public static void severe(String format, Object... args)
	{
		log("SEVERE", format, args);
	}
}
