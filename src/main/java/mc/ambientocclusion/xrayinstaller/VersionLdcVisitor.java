package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.MethodVisitor;

final class VersionLdcVisitor extends MethodVisitor
{
	private VersionScanner scanner;
	
	VersionLdcVisitor(VersionScanner scanner, int api)
	{
		super(api);
		this.scanner = scanner;
	}
	
	@Override
	public final void visitLdcInsn(Object constant)
	{
		if ((constant instanceof String) && ((String) constant).matches("^Minecraft [0-9]+\\.[0-9]+(\\.[0-9]+)?$"))
		{
			this.scanner.detector.minecraftVersion = (String) constant;
		}
	}
}
