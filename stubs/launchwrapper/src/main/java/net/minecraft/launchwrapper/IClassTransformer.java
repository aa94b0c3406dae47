// Stand-in for LaunchWrapper's class transformer interface (Minecraft's launcher library).
package net.minecraft.launchwrapper;

public interface IClassTransformer
{
	byte[] transform(String name, String transformedName, byte[] basicClass);
}
