// Stand-in for Forge's hooks into the game.
package net.minecraftforge.common;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ForgeHooks {

    /** Forge posts a LivingHurtEvent here; no other mod listens in this stand-in, so the amount stays. */
    public static float onLivingHurt(EntityLivingBase entity, DamageSource source, float amount) {
        return amount;
    }
}
