// Minecraft 1.7.2 stand-in: FontRenderer; prints what is drawn.
public class bag
{
	public int a(String text, int x, int y, int color)
	{
		System.out.println("draw " + x + "," + y + ": " + text);
		return x + text.length() * 6;
	}
}
