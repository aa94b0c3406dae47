// Minecraft 1.7.2 stand-in: WorldClient; one of each registered block in a row at y 60.
public class biz extends afn
{
	public biz()
	{
		int x = 0;
		for (Object name : new java.util.TreeSet<Object>(ahu.c.b()))
		{
			if (ahu.b(ahu.b((String) name)) != 0)
			{
				setBlock(x++, 60, 0, ahu.b((String) name));
			}
		}
	}
}
