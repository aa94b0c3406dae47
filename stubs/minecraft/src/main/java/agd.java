// Minecraft 1.7.2 stand-in: ChunkCache over the world.
public class agd
{
	private final afn world;
	
	public agd(afn world)
	{
		this.world = world;
	}
	
	public int c(int x, int y, int z, int minBlockLight)
	{
		return this.world.c(x, y, z, minBlockLight);
	}
}
