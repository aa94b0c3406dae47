// Minecraft 1.7.2 stand-in: RenderBlocks; prints each block it draws.
public class ble
{
	public boolean f;
	private final agd blockAccess;
	
	public ble(agd blockAccess)
	{
		this.blockAccess = blockAccess;
	}
	
	public boolean b(ahu block, int x, int y, int z)
	{
		System.out.println("Drawn " + ahu.c.c(block) + " allFaces=" + this.f + " ao=" + azd.x() + " light=" + this.blockAccess.c(x, y, z, 0));
		return true;
	}
}
