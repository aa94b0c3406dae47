// Minecraft 1.7.2 stand-in: EntityRenderer.
public class bll
{
	private final azd mc;
	
	public bll(azd mc)
	{
		this.mc = mc;
	}
	
	public void b(float partialTicks)
	{
		this.mc.g.renderWorld();
		this.mc.r.a(partialTicks, false, 0, 0);
	}
}
