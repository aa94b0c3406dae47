// Minecraft 1.7.2 stand-in: RegistrySimple.
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class cz
{
	protected final Map<String, Object> registry = new HashMap<String, Object>();
	
	public Set b()
	{
		return this.registry.keySet();
	}
}
