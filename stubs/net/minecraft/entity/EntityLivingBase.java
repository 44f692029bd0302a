// Stand-in for Minecraft's EntityLivingBase: armor, potion effects and health as plain state, and
// the damage pipeline that the mod's mixin is woven into.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

public class EntityLivingBase extends Entity {

    public int armor;
    public float health = 20f;
    public final Map<Potion, PotionEffect> activePotions = new HashMap<Potion, PotionEffect>();
    int hurtResistantTime;
    float lastDamage;

    public EntityLivingBase(World world) {
        super(world);
    }

    /** In hurt-immunity frames (endless here: nothing ticks) a stronger hit lands its excess. */
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (hurtResistantTime > 10) {
            if (amount <= lastDamage) return false;
            damageEntity(source, amount - lastDamage);
        } else {
            hurtResistantTime = 20;
            damageEntity(source, amount);
        }
        lastDamage = amount;
        return true;
    }

    protected void damageEntity(DamageSource source, float amount) {
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount <= 0) return;
        amount = applyArmorCalculations(source, amount);
        amount = func_70672_c(source, amount);
        health -= amount;
    }

    protected float applyArmorCalculations(DamageSource source, float amount) {
        if (source.func_76363_c()) return amount;
        return amount * (25 - func_70658_aO()) / 25f;
    }

    /** Potion calculations; the mod's mixin overwrites it. */
    protected float func_70672_c(DamageSource source, float amount) {
        return amount;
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
