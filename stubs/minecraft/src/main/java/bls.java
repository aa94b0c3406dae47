// Minecraft 1.7.2 stand-in: RenderGlobal; renders the world's blocks again after loadRenderers.
public class bls
{
	private final biz world;
	private boolean dirty = true;
	
	public bls(biz world)
	{
		this.world = world;
	}
	
	public void a()
	{
		this.dirty = true;
	}
	
	void renderWorld()
	{
		if (!this.dirty)
		{
			return;
		}
		this.dirty = false;
		System.out.println("Rendering world, void particles: " + this.world.t.j());
		ble renderBlocks = new ble(new agd(this.world));
		for (int[] pos : this.world.positions)
		{
			renderBlocks.b(this.world.a(pos[0], pos[1], pos[2]), pos[0], pos[1], pos[2]);
		}
	}
}
