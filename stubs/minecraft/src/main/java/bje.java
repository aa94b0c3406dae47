// Minecraft 1.7.2 stand-in: EntityClientPlayerMP; falls one block a frame unless flying, lands at y 64, jumps
// with the jump key, and sends its C03 packet each frame.
public class bje extends blc
{
	public bje(afn world)
	{
		this.t = -2.3D;
		this.u = 68.5D;
		this.v = 17.9D;
	}
	
	void update(aza jump)
	{
		double y = this.u;
		if (jump.f() && this.E)
		{
			this.u += 2.0D;
			this.E = false;
		}
		else if (!this.bF.b && !this.E)
		{
			this.u = Math.max(64.0D, this.u - 1.0D);
			this.E = this.u == 64.0D;
		}
		ir packet = y == this.u ? new ir(this.E) : new is(this.t, this.u, this.u + 1.62D, this.v, this.E);
		System.out.println("C03 y=" + this.u + " onGround=" + packet.g);
	}
}
