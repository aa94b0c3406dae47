// Minecraft 1.7.2 stand-in: GameSettings; key bindings may be set in options.txt as key_NAME:CODE.
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.lang3.ArrayUtils;

public class azw
{
	public aza jump = new aza("key.jump", 57, "key.categories.movement");
	public aza[] ac;
	public aza[] ad;
	public boolean ai;
	
	public azw(File gameDir)
	{
		// read once only, in the line below, as in the real class
		aza[] hotbar = new aza[9];
		for (int i = 0; i < 9; i++)
		{
			hotbar[i] = new aza("key.hotbar." + (i + 1), 2 + i, "key.categories.inventory");
		}
		this.ac = hotbar;
		this.ad = (aza[]) ArrayUtils.addAll(new aza[] {this.jump}, this.ac);
		File options = new File(gameDir, "options.txt");
		if (options.isFile())
		{
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(options));
				String line;
				while ((line = reader.readLine()) != null)
				{
					for (aza binding : this.ad)
					{
						if (line.startsWith("key_" + binding.description + ":"))
						{
							binding.keyCode = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1).trim());
						}
					}
				}
				reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		StringBuilder names = new StringBuilder("Key bindings:");
		for (aza binding : this.ad)
		{
			names.append(" [").append(binding.description).append('=').append(binding.keyCode).append(']');
		}
		System.out.println(names);
	}
}
