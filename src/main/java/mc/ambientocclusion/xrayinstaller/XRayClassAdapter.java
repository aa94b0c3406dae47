package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class XRayClassAdapter extends ClassVisitor implements Opcodes
{
	
	private String className;
	
	public XRayClassAdapter(ClassVisitor cv)
	{
		super(Opcodes.ASM4, cv);
	}
	
	@Override
	public void visit(int version, int access, String name, String signature, String superName, String[] interfaces)
	{
		this.className = name;
		this.cv.visit(version, access, name, signature, superName, interfaces);
	}
	
	@Override
	public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions)
	{
		MethodVisitor mv = this.cv.visitMethod(access, name, desc, signature, exceptions);
		if(mv == null)
		{
			return null;
		}
		if (this.className.equals("ble") && name.equals("b") && desc.equals("(Lahu;III)Z"))
		{
			Label skippingblock = new Label();
			
			mv.visitCode();

			mv.visitFieldInsn(GETSTATIC, "XRay", "renderxray", "Z");
			mv.visitJumpInsn(IFEQ, skippingblock);
			mv.visitVarInsn(ALOAD, 1);
			mv.visitMethodInsn(INVOKESTATIC, "ahu", "b", "(Lahu;)I");
			mv.visitMethodInsn(INVOKESTATIC, "XRay", "shouldBlockBeRendered", "(I)Z");
			mv.visitJumpInsn(IFNE, skippingblock);
			mv.visitInsn(ICONST_0);
			mv.visitInsn(IRETURN);
			mv.visitLabel(skippingblock);
			mv.visitVarInsn(ALOAD, 0);
			mv.visitVarInsn(ALOAD, 1);
			mv.visitVarInsn(ILOAD, 2);
			mv.visitVarInsn(ILOAD, 3);
			mv.visitVarInsn(ILOAD, 4);
			
			Label skipsidesblock = new Label();
			mv.visitFieldInsn(GETSTATIC, "XRay", "renderallsides", "Z");
			mv.visitJumpInsn(IFEQ, skipsidesblock);
			mv.visitVarInsn(ALOAD, 0);
			mv.visitInsn(ICONST_1);
			mv.visitFieldInsn(PUTFIELD, "ble", "f", "Z");
			mv.visitMethodInsn(INVOKEVIRTUAL, this.className, name + "$impl", desc);
			mv.visitVarInsn(ALOAD, 0);
			mv.visitInsn(ICONST_0);
			mv.visitFieldInsn(PUTFIELD, "ble", "f", "Z");
			mv.visitInsn(IRETURN);
			mv.visitLabel(skipsidesblock);
			
			mv.visitMethodInsn(INVOKEVIRTUAL, this.className, name + "$impl", desc);
			
			mv.visitInsn(IRETURN);
			mv.visitMaxs(5, 5);
			mv.visitEnd();
			mv = this.cv.visitMethod(access, name + "$impl", desc, signature, exceptions);
		}
		return new XRayMethodPatcher(this.className, name, desc, mv);
	}
	
}
