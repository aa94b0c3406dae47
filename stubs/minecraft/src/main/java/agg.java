// Minecraft 1.7.2 stand-in: BiomeGenBase.
public class agg
{
	public String af;
	
	public agg(String name)
	{
		this.af = name;
	}
}
