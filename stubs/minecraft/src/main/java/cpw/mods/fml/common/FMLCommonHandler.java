// Forge 1.7.2 stand-in: builds the main menu's branding lines, where XRay's tweaker adds its own.
package cpw.mods.fml.common;

import java.util.List;

import com.google.common.collect.ImmutableList;

public class FMLCommonHandler
{
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	private List<String> brandings;
	
	public static FMLCommonHandler instance()
	{
		return INSTANCE;
	}
	
	public void computeBranding()
	{
		ImmutableList.Builder<String> builder = ImmutableList.builder();
		builder.add("Minecraft Forge stand-in");
		builder.add("0 mods loaded");
		this.brandings = builder.build();
	}
	
	public List<String> getBrandings()
	{
		if (this.brandings == null)
		{
			computeBranding();
		}
		return this.brandings;
	}
}
