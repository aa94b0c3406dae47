// Minecraft 1.7.2 stand-in: EntityLivingBase.
public class rh extends qn
{
}
