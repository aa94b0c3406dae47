// Minecraft 1.7.2 stand-in: EntityPlayer.
public class xl extends rh
{
	public xi bF = new xi();
}
