/*
 * Implements XRayBase's game hooks by calling the game's own classes, keeping no state of its own.
 * Almost every hook reaches the game through azd.A() and either returns one of its fields or
 * changes one. Key objects made by registerKey come back into isKeyDown and getKeyCode. The
 * position getters also feed the light and biome lookups.
 */
import java.io.File;
import java.util.Set;

import mc.ambientocclusion.a.XRayBase;

/**
 * Reaches Minecraft 1.7.2 through its obfuscated names; XRayBase creates the one instance by name.
 */
public class XRay extends XRayBase {

    @Override
    protected Object registerKey(String name, int defaultKey) {
        // The base gets this object back as the key for isKeyDown and getKeyCode, which cast it to
        // aza, so only objects made here may be passed to them.
        return new aza(name, defaultKey, "XRay");
    }

    @Override
    protected boolean isKeyDown(Object key) {
        return ((aza) key).f();
    }

    @Override
    protected int getKeyCode(Object key) {
        return ((aza) key).i();
    }

    @Override
    protected int drawString(String text, int x, int y, int color) {
        return azd.A().l.a(text, x, y, color);
    }

    @Override
    protected boolean debugScreen() {
        return azd.A().u.ai;
    }

    @Override
    protected void rerender() {
        azd.A().g.a();
    }

    /**
     * Flight is allowed and kept while flying, and otherwise follows the game mode; flyingPrev,
     * which keeps nofall on after flight, is cleared on the ground.
     */
    @Override
    protected void tick() {
        xl player = azd.A().h;
        if (flying) {
            player.bF.c = true;
            player.bF.b = true;
        } else {
            // When not flying, c copies d and b survives only while d is true. With d false both
            // end up false; with d true, c becomes true and b keeps its previous value.
            player.bF.c = player.bF.d;
            player.bF.b &= player.bF.d;
        }
        if (player.E) {
            flyingPrev = false;
        }
    }

    @Override
    protected File getConfigDirectory() {
        return new File(azd.A().w, "XRay");
    }

    @Override
    protected double getPlayerX() {
        return azd.A().h.t;
    }

    @Override
    protected double getPlayerY() {
        return azd.A().h.u;
    }

    @Override
    protected double getPlayerZ() {
        return azd.A().h.v;
    }

    @Override
    protected float getFlySpeed() {
        return azd.A().h.bF.a();
    }

    @Override
    protected void setFlySpeed(float value) {
        azd.A().h.bF.a(value);
    }

    /**
     * The debug line starts with the frame rate, e.g. "60 fps, 3 chunk updates".
     */
    @Override
    protected String getFPS() {
        return azd.A().C.split(" ")[0];
    }

    @Override
    protected String lookingAt() {
        ayi hit = azd.A().t;
        if (hit == null || hit.a != ayj.b) {
            // No hit, or a hit whose a is not ayj.b, gives an empty string rather than null.
            return "";
        }
        return ahu.c.c(azd.A().f.a(hit.b, hit.c, hit.d));
    }

    @Override
    protected int getBlockLight() {
        return savedLight(afz.b);
    }

    @Override
    protected int getSkyLight() {
        return savedLight(afz.a);
    }

    private int savedLight(afz type) {
        // Math.floor before the cast keeps negative positions in the right block: x = -2.5 gives
        // -3, while a plain (int) cast would give -2.
        return azd.A().f.b(type, (int) Math.floor(getPlayerX()), (int) Math.floor(getPlayerY()), (int) Math.floor(getPlayerZ()));
    }

    @Override
    protected String getBiome() {
        return azd.A().f.a((int) Math.floor(getPlayerX()), (int) Math.floor(getPlayerZ())).af;
    }

    @Override
    protected int blockNameToID(String name) {
        return ahu.b(ahu.b(name));
    }

    @Override
    protected Set getBlocks() {
        return ahu.c.b();
    }

}
