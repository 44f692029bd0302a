// Stand-in for Minecraft's DamageSource.
package net.minecraft.util;

public class DamageSource {

    private final boolean unblockable;

    /** @param unblockable true for fall, drowning, starvation and the like, which armor does not stop */
    public DamageSource(boolean unblockable) {
        this.unblockable = unblockable;
    }

    /** Is it unblockable: does it bypass armor? */
    public boolean func_76363_c() {
        return unblockable;
    }
}
