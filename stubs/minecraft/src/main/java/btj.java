// Minecraft 1.7.2 stand-in: GuiMainMenu; draws the branding lines and the copyright line.
import cpw.mods.fml.common.FMLCommonHandler;

public class btj
{
	private final azd mc;
	
	public btj(azd mc)
	{
		this.mc = mc;
	}
	
	public void a(int mouseX, int mouseY, float partialTicks)
	{
		int y = 200;
		for (String line : FMLCommonHandler.instance().getBrandings())
		{
			this.mc.l.a(line, 2, y += 10, 0xFFFFFF);
		}
		this.mc.l.a("Copyright Mojang AB. Do not distribute!", 100, 240, 0xFFFFFF);
	}
}
