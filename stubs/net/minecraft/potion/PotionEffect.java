// Stand-in for Minecraft's PotionEffect: an active effect and its amplifier (0 is level I).
package net.minecraft.potion;

public class PotionEffect {

    private final int amplifier;

    public PotionEffect(int amplifier) {
        this.amplifier = amplifier;
    }

    /** The amplifier. */
    public int func_76458_c() {
        return amplifier;
    }
}
