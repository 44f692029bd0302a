// Stand-in for Minecraft's Potion: only the Resistance effect is used.
package net.minecraft.potion;

public class Potion {

    /** Resistance. */
    public static final Potion field_76429_m = new Potion();
}
