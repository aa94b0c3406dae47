// Minecraft 1.7.2 stand-in: Block and its registry; registers a handful of blocks.
public class ahu
{
	public static final cv c = new cm("minecraft:air");
	
	public static int b(ahu block)
	{
		return c.b(block);
	}
	
	public static ahu b(String name)
	{
		return (ahu) c.a(name);
	}
	
	public static void p()
	{
		String[] names = {"air", "stone", "dirt", "flowing_lava", "lava", "gold_ore", "iron_ore", "coal_ore", "torch", "redstone_wire",
				"diamond_ore", "redstone_ore", "lit_redstone_ore", "netherrack", "redstone_torch", "diamond_block"};
		int[] ids = {0, 1, 3, 10, 11, 14, 15, 16, 50, 55, 56, 73, 74, 87, 76, 57};
		for (int i = 0; i < ids.length; i++)
		{
			((cm) c).register(ids[i], "minecraft:" + names[i], new ahu());
		}
	}
}
