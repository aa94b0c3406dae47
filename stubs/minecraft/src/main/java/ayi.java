// Minecraft 1.7.2 stand-in: MovingObjectPosition.
public class ayi
{
	public ayj a;
	public int b, c, d;
	
	public ayi(ayj type, int x, int y, int z)
	{
		this.a = type;
		this.b = x;
		this.c = y;
		this.d = z;
	}
}
