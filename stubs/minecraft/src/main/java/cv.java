// Minecraft 1.7.2 stand-in: RegistryNamespaced.
import java.util.IdentityHashMap;
import java.util.Map;

public class cv extends cz
{
	private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();
	private final Map<Object, String> names = new IdentityHashMap<Object, String>();
	
	void register(int id, String name, Object object)
	{
		this.registry.put(name, object);
		this.ids.put(object, id);
		this.names.put(object, name);
	}
	
	public String c(Object object)
	{
		return this.names.get(object);
	}
	
	public Object a(String name)
	{
		return this.registry.get(name);
	}
	
	public int b(Object object)
	{
		Integer id = this.ids.get(object);
		return id == null ? -1 : id;
	}
}
