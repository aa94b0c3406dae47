// Minecraft 1.7.2 stand-in: C03PacketPlayer.
public class ir
{
	public boolean g;
	
	public ir()
	{
	}
	
	public ir(boolean onGround)
	{
		this.g = onGround;
	}
}
