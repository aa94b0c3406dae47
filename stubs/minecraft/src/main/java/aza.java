// Minecraft 1.7.2 stand-in: KeyBinding.
import java.util.ArrayList;
import java.util.List;

public class aza
{
	private static final List<aza> all = new ArrayList<aza>();
	final String description;
	int keyCode;
	private int presses;
	
	public aza(String description, int keyCode, String category)
	{
		this.description = description;
		this.keyCode = keyCode;
		all.add(this);
	}
	
	public static void a(int keyCode)
	{
		for (aza binding : all)
		{
			if (keyCode != 0 && binding.keyCode == keyCode)
			{
				binding.presses++;
			}
		}
	}
	
	public boolean f()
	{
		if (this.presses == 0)
		{
			return false;
		}
		this.presses--;
		return true;
	}
	
	public int i()
	{
		return this.keyCode;
	}
}
