// Minecraft 1.7.2 stand-in: MovingObjectPosition$MovingObjectType (a MISS, b BLOCK, c ENTITY).
public enum ayj
{
	a, b, c
}
