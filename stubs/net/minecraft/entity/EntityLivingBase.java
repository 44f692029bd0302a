// Stand-in for Minecraft's EntityLivingBase: the members that the mod's mixin calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {

    public int armor;
    public final Map<Potion, PotionEffect> activePotions = new HashMap<Potion, PotionEffect>();

    public EntityLivingBase(World world) {
        super(world);
    }

    /** Total armor value. */
    public int func_70658_aO() {
        return armor;
    }

    /** Is the potion active? */
    public boolean func_70644_a(Potion potion) {
        return activePotions.containsKey(potion);
    }

    /** The active effect of the potion. */
    public PotionEffect func_70660_b(Potion potion) {
        return activePotions.get(potion);
    }
}
