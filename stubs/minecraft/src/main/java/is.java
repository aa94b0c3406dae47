// Minecraft 1.7.2 stand-in: C03PacketPlayer$C04PacketPlayerPosition.
public class is extends ir
{
	public double x, y, stance, z;
	
	public is(double x, double y, double stance, double z, boolean onGround)
	{
		this.x = x;
		this.y = y;
		this.stance = stance;
		this.z = z;
		this.g = onGround;
	}
}
