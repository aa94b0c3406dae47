// Minecraft 1.7.2 stand-in: World; saved sky light is 15 at y 63 and above, block light 0.
import java.util.ArrayList;
import java.util.List;

public class afn
{
	private static final agg PLAINS = new agg("Plains");
	private static final agg DESERT = new agg("Desert");
	public apa t = new apa();
	final List<int[]> positions = new ArrayList<int[]>();
	private final List<ahu> blocks = new ArrayList<ahu>();
	
	void setBlock(int x, int y, int z, ahu block)
	{
		this.positions.add(new int[] {x, y, z});
		this.blocks.add(block);
	}
	
	public ahu a(int x, int y, int z)
	{
		for (int i = 0; i < this.positions.size(); i++)
		{
			int[] pos = this.positions.get(i);
			if (pos[0] == x && pos[1] == y && pos[2] == z)
			{
				return this.blocks.get(i);
			}
		}
		return ahu.b("minecraft:air");
	}
	
	public int b(afz type, int x, int y, int z)
	{
		return type == afz.a && y >= 63 ? 15 : 0;
	}
	
	public int c(int x, int y, int z, int minBlockLight)
	{
		return b(afz.a, x, y, z) << 20 | Math.max(b(afz.b, x, y, z), minBlockLight) << 4;
	}
	
	public agg a(int x, int z)
	{
		return x < 0 ? DESERT : PLAINS;
	}
}
