// Minecraft 1.7.2 stand-in: PlayerCapabilities (survival: no flight).
public class xi
{
	public boolean b, c, d;
	public float f = 0.05F;
	
	public float a()
	{
		return this.f;
	}
	
	public void a(float flySpeed)
	{
		this.f = flySpeed;
	}
}
