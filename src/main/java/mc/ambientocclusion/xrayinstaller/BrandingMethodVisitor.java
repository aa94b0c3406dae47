package mc.ambientocclusion.xrayinstaller;

import net.minecraft.launchwrapper.LogWrapper;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class BrandingMethodVisitor extends MethodVisitor
{
	private final String methodName;
	
	BrandingMethodVisitor(int api, MethodVisitor mv, String methodName)
	{
		super(api, mv);
		this.methodName = methodName;
	}
	
	@Override
	public final void visitMethodInsn(int opcode, String owner, String name, String desc)
	{
		this.mv.visitMethodInsn(opcode, owner, name, desc);
		if ((!XRayTweaker.injected) && (opcode == Opcodes.INVOKEVIRTUAL) && (this.methodName.equals("computeBranding")) && (name.equals("add")))
		{
			this.mv.visitLdcInsn("XRay v2.14.2");
			this.mv.visitMethodInsn(opcode, owner, name, desc);
			XRayTweaker.injected = true;
			LogWrapper.fine("XRayTweaker: Injected branding into forge.");
		}
	}
}
