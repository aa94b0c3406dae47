// Stand-in for LaunchWrapper's class loader (Minecraft's launcher library): defines the game's
// classes itself and passes their bytes through the registered transformers.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader
{
	private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
	private final List<String> parentPrefixes;
	
	/**
	 * Classes whose names start with one of parentPrefixes come from the parent loader.
	 */
	public LaunchClassLoader(URL[] sources, ClassLoader parent, String... parentPrefixes)
	{
		super(sources, parent);
		this.parentPrefixes = Arrays.asList(parentPrefixes);
	}
	
	public void registerTransformer(String transformerClassName)
	{
		try
		{
			this.transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
		}
		catch (Exception e)
		{
			LogWrapper.severe("A critical problem occurred registering the transformer class %s", transformerClassName);
			e.printStackTrace();
		}
	}
	
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
	{
		synchronized (getClassLoadingLock(name))
		{
			Class<?> c = findLoadedClass(name);
			if (c != null)
			{
				return c;
			}
			for (String prefix : this.parentPrefixes)
			{
				if (name.startsWith(prefix))
				{
					return super.loadClass(name, resolve);
				}
			}
			URL url = findResource(name.replace('.', '/') + ".class");
			if (url == null)
			{
				return super.loadClass(name, resolve);
			}
			try
			{
				byte[] bytes = read(url);
				for (IClassTransformer transformer : this.transformers)
				{
					bytes = transformer.transform(name, name, bytes);
				}
				return defineClass(name, bytes, 0, bytes.length);
			}
			catch (IOException e)
			{
				throw new ClassNotFoundException(name, e);
			}
		}
	}
	
	private static byte[] read(URL url) throws IOException
	{
		InputStream in = url.openStream();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
