package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class XRayMethodPatcher extends MethodVisitor implements Opcodes
{
	private final String owner;
	private final String methodName;
	private final String descriptor;
	
	public XRayMethodPatcher(String owner, String name, String desc, MethodVisitor mv)
	{
		super(Opcodes.ASM4, mv);
		this.owner = owner;
		this.methodName = name;
		this.descriptor = desc;
	}
	
	@Override
	public final void visitCode()
	{
		this.mv.visitCode();
		
		if (this.owner.equals("azd") && this.methodName.equals("x") && this.descriptor.equals("()Z"))
		{
			Label skipnormallight = new Label();
			this.mv.visitFieldInsn(GETSTATIC, "XRay", "renderallsides", "Z");
			this.mv.visitJumpInsn(IFEQ, skipnormallight);
			this.mv.visitInsn(ICONST_0);
			this.mv.visitInsn(IRETURN);
			this.mv.visitLabel(skipnormallight);
		}
		if (((this.owner.equals("agd")) || (this.owner.equals("afn"))) && (this.methodName.equals("c")) && (this.descriptor.equals("(IIII)I")))
		{
			Label skipnormallight = new Label();
			this.mv.visitFieldInsn(GETSTATIC, "XRay", "renderfullbright", "Z");
			this.mv.visitJumpInsn(IFEQ, skipnormallight);
			this.mv.visitLdcInsn(Integer.valueOf(240));
			this.mv.visitInsn(IRETURN);
			this.mv.visitLabel(skipnormallight);
		}
		if (this.owner.equals("apa") && this.methodName.equals("j") && this.descriptor.equals("()Z"))
		{
			Label skipnormalskylight = new Label();
			this.mv.visitFieldInsn(GETSTATIC, "XRay", "renderfullbright", "Z");
			this.mv.visitJumpInsn(IFEQ, skipnormalskylight);
			this.mv.visitInsn(ICONST_0);
			this.mv.visitInsn(IRETURN);
			this.mv.visitLabel(skipnormalskylight);
		}
	}
	
	@Override
	public final void visitLdcInsn(Object o)
	{
		this.mv.visitLdcInsn(o);
		if (o.equals("Copyright Mojang AB. Do not distribute!"))
		{
			Label skipupdate = new Label();
			this.mv.visitMethodInsn(INVOKESTATIC, "XRay", "update", "()Z");
			this.mv.visitJumpInsn(IFEQ, skipupdate);
			this.mv.visitInsn(POP);
			this.mv.visitLdcInsn("§c§lThere is an update available for XRay!");
			this.mv.visitLabel(skipupdate);
		}
	}
	
	@Override
	public final void visitMethodInsn(int opcode, String owner, String name, String desc)
	{
		this.mv.visitMethodInsn(opcode, owner, name, desc);
		if (owner.equals("bah"))
		{
			if (name.equals("a") && desc.equals("(FZII)V"))
			{
				this.mv.visitMethodInsn(INVOKESTATIC, "XRay", "Tick", "()V");
			}
		}
	}
	
	@Override
	public final void visitFieldInsn(int opcode, String owner, String name, String desc)
	{
		this.mv.visitFieldInsn(opcode, owner, name, desc);
		if ((this.owner.equals("azw")) && (opcode == GETFIELD) && (name.equals("ac")))
		{
			this.mv.visitFieldInsn(GETSTATIC, "XRay", "keybindings", "[Ljava/lang/Object;");
			this.mv.visitMethodInsn(INVOKESTATIC, "org/apache/commons/lang3/ArrayUtils", "addAll", "([Ljava/lang/Object;[Ljava/lang/Object;)[Ljava/lang/Object;");
			this.mv.visitTypeInsn(CHECKCAST, desc);
		}
		if ((this.owner.equals("ir") || this.owner.equals("is") || this.owner.equals("it") || this.owner.equals("iu")) && (opcode == PUTFIELD) && (name.equals("g")) && (desc.equals("Z")))
		{
			Label nofalld = new Label();
			this.mv.visitFieldInsn(GETSTATIC, "XRay", "nofall", "Z");
			this.mv.visitJumpInsn(IFEQ, nofalld);
			this.mv.visitVarInsn(ALOAD, 0);
			this.mv.visitInsn(ICONST_1);
			this.mv.visitFieldInsn(opcode, owner, name, desc);
			this.mv.visitLabel(nofalld);
		}
	}
}
