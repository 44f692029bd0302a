/*
 * Replaces EntityLivingBase armor reduction with the formula chosen in ArmorConfig. The field
 * armorcalcmixin_rawDamage carries state between hooks. The head of attackEntityFrom stores the
 * incoming amount, and the onLivingHurt redirect inside damageEntity overwrites it with Forge's
 * result. The overwritten func_70672_c then reads it back. Outside VANILLA mode both damageEntity
 * redirects pass Float.MIN_VALUE onward so the hit goes on, and func_70672_c rebuilds the landed
 * amount from the stored value.
 */
package com.zenrara.armorcalc.mixin;

import com.zenrara.armorcalc.ArmorCalcMixin;
import com.zenrara.armorcalc.ArmorConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityLivingBase.class)
public abstract class MixinEntityLivingBase extends Entity {

    public MixinEntityLivingBase(World world) {
        super(world);
    }

    /**
     * Raw amount from attackEntityFrom HEAD, then Forge's result in damageEntity, read by func_70672_c.
     * Not updated at HEAD when source.func_76363_c() is true, the case where func_70672_c returns early.
     */
    float armorcalcmixin_rawDamage;

    @Inject(method = "attackEntityFrom", at = @At("HEAD"))
    protected void attackEntityFrom_head(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if(!source.func_76363_c()) {
            armorcalcmixin_rawDamage = amount;
        }
    }

    // Redirects the ForgeHooks.onLivingHurt call within damageEntity.
    // Returning a small positive value prevents damageEntity's early return
    // when damage is fully blocked; the landed amount is recomputed later
    // in func_70672_c from Forge's result, recorded here.
    @Redirect(
        method = "damageEntity",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraftforge/common/ForgeHooks;onLivingHurt(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/util/DamageSource;F)F",
            remap = false
        )
    )
    protected float redirectOnLivingHurt(EntityLivingBase entity, DamageSource source, float amount) {
        float result = ForgeHooks.onLivingHurt(entity, source, amount);
        // The value is stored before any substitution, so func_70672_c sees Forge's real result,
        // such as 0, and not the MIN_VALUE placeholder.
        armorcalcmixin_rawDamage = result;
        // VANILLA mode and sources where func_76363_c() is true keep Forge's result, so a zero or
        // negative result still ends damageEntity.
        if(ArmorConfig.formulaMode != ArmorConfig.FormulaMode.VANILLA && result <= 0 && !source.func_76363_c()) {
            return Float.MIN_VALUE;
        }
        return result;
    }


    @Redirect(method="damageEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/EntityLivingBase;applyArmorCalculations(Lnet/minecraft/util/DamageSource;F)F"))
    protected float redirectApplyArmorCalc(EntityLivingBase self, DamageSource source, float damage) {
        if (source.func_76363_c())
            return damage;
        // Vanilla armor reduction is discarded here; the landed amount is recomputed in
        // func_70672_c.
        if (ArmorConfig.formulaMode != ArmorConfig.FormulaMode.VANILLA)
            return Float.MIN_VALUE;

        // Linear cap: damage 10 and armor 7 give 10 * 18 / 25 = 7.2; armor 30 gives -2, clamped to
        // 0 in func_70672_c.
        int armor = self.func_70658_aO();
        return damage * (25-armor) / 25f;
    }

    @Overwrite
    protected float func_70672_c(DamageSource source, float damage) {
        if (source.func_76363_c())
            return damage;

        // The cast through Object lets the compiler accept the mixin instance as the class it is
        // merged into.
        EntityLivingBase self = (EntityLivingBase) (Object) this;
        int    armor = self.func_70658_aO();
        float result;

        if (ArmorConfig.formulaMode == ArmorConfig.FormulaMode.VANILLA) {
            // Here damage already carries the linear reduction from redirectApplyArmorCalc, so
            // only a negative value is clipped.
            result = Math.max(damage, 0f);
        } else if (armor <= 0) {
            // damage is already MIN_VALUE here from the armor redirect,
            // so use the raw amount recorded earlier instead.
            result = armorcalcmixin_rawDamage;
        } else {
            // raw is Forge's recorded result, since the damage argument is only the MIN_VALUE
            // placeholder.
            float raw    = armorcalcmixin_rawDamage;
            float s      = ArmorConfig.scale;
            float floor  = ArmorConfig.minIncomingPercent;

            switch (ArmorConfig.formulaMode) {
                case HYPERBOLIC:
                    // Raw 10, armor 10, scale 0.08: 10 / 1.8 ≈ 5.56 lands.
                    result = raw / (1f + armor * s);
                    break;
                case EXPONENTIAL:
                    // Raw 10, armor 10, scale 0.03: e^-0.3 ≈ 0.741, so about 7.41 lands.
                    result = raw * (float) Math.exp(-armor * s);
                    break;
                case LOGARITHMIC: {
                    // Armor 10, scale 0.2: ln 11 ≈ 2.398, so the factor is ≈ 0.52; the floor only
                    // wins once the factor drops below it.
                    float factor = 1f - (float) Math.log(1.0 + armor) * s;
                    result = raw * Math.max(floor, factor);
                    break;
                }
                case SQRT: {
                    // Armor 100, scale 0.1: sqrt gives 10 and the factor is 0, so the floor 0.01
                    // lets 1% of raw through.
                    float factor = 1f - (float) Math.sqrt(armor) * s;
                    result = raw * Math.max(floor, factor);
                    break;
                }
                default:
                    result = Math.max(damage, 0f);
            }
        }

        if (self.func_70644_a(Potion.field_76429_m)) {
            // Each level removes 20%: level 2 leaves 60%, and level 5 or more leaves nothing.
            int level = self.func_70660_b(Potion.field_76429_m).func_76458_c() + 1;
            result *= (1f - Math.min(level * 0.2f, 1f));
        }
        // This also catches a negative raw value from Forge, so the result is never below zero.
        result = Math.max(result, 0f);

        if (ArmorConfig.debugLog) {
            ArmorCalcMixin.LOG.info(
                "[ArmorCalcMixin] entity={} armor={} raw={} result={}",
                self.getClass().getSimpleName(),
                armor,
                armorcalcmixin_rawDamage,
                result
            );
        }

        return result;
    }
}
