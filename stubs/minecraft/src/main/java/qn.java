// Minecraft 1.7.2 stand-in: Entity.
public class qn
{
	public double t, u, v;
	public boolean E;
}
