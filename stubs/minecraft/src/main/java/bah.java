// Minecraft 1.7.2 stand-in: GuiIngame; draws the debug line while the debug screen is open.
public class bah
{
	private final azd mc;
	
	public bah(azd mc)
	{
		this.mc = mc;
	}
	
	public void a(float partialTicks, boolean screen, int mouseX, int mouseY)
	{
		if (this.mc.u.ai)
		{
			this.mc.l.a(this.mc.C, 2, 2, 0xFFFFFF);
		}
	}
}
