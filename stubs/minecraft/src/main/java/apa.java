// Minecraft 1.7.2 stand-in: WorldProvider (the overworld).
public class apa
{
	public boolean j()
	{
		return true;
	}
}
