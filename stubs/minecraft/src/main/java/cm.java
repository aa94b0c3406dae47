// Minecraft 1.7.2 stand-in: RegistryNamespacedDefaultedByKey; unknown names give the default (air).
public class cm extends cv
{
	private final String defaultName;
	
	public cm(String defaultName)
	{
		this.defaultName = defaultName;
	}
	
	@Override
	public Object a(String name)
	{
		Object object = super.a(name);
		return object == null ? super.a(this.defaultName) : object;
	}
}
