// Minecraft 1.7.2 stand-in: Minecraft. Each line of standard input is one frame; the key codes on it are pressed.
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class azd
{
	private static azd theMinecraft;
	public azw u;
	public bag l;
	public bje h;
	public biz f;
	public bls g;
	public ayi t;
	public File w;
	public String C = "";
	public bll p;
	public bah r;
	private btj menu;
	private String frameInput = "";
	
	public azd(File gameDir)
	{
		theMinecraft = this;
		this.w = gameDir;
		ahu.p();
	}
	
	public static azd A()
	{
		return theMinecraft;
	}
	
	public static boolean x()
	{
		return true;
	}
	
	public void Z()
	{
		String title = "Minecraft 1.7.2";
		System.out.println("Window title: " + title);
		this.l = new bag();
		this.u = new azw(this.w);
		this.f = new biz();
		this.h = new bje(this.f);
		this.g = new bls(this.f);
		this.p = new bll(this);
		this.r = new bah(this);
		this.t = new ayi(ayj.b, 9, 60, 0);
		this.menu = new btj(this);
	}
	
	public void e() throws IOException
	{
		Z();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while ((this.frameInput = in.readLine()) != null)
		{
			ad();
		}
		System.out.println("Stopping!");
	}
	
	public void ad()
	{
		long start = System.nanoTime();
		for (String token : this.frameInput.trim().split("\\s+"))
		{
			if (token.length() > 0)
			{
				int keyCode = Integer.parseInt(token);
				if (keyCode == 61)
				{
					this.u.ai = !this.u.ai;
				}
				aza.a(keyCode);
			}
		}
		this.h.update(this.u.jump);
		this.menu.a(0, 0, 1.0F);
		this.p.b(1.0F);
		try
		{
			Thread.sleep(15);
		}
		catch (InterruptedException e)
		{
		}
		this.C = (1000000000L / (System.nanoTime() - start)) + " fps, 0 chunk updates";
	}
}
