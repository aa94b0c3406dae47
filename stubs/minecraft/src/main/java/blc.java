// Minecraft 1.7.2 stand-in: EntityPlayerSP.
public class blc extends xl
{
}
