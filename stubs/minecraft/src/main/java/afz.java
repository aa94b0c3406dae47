// Minecraft 1.7.2 stand-in: EnumSkyBlock (a Sky, b Block).
public enum afz
{
	a, b
}
