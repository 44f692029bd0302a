// Stand-in for Forge's hooks into the game.
package net.minecraftforge.common;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ForgeHooks {

    /** Stands for another mod's LivingHurtEvent handler that cancels every hit. */
    public static boolean cancelHurt;

    /** Forge posts a LivingHurtEvent here; a cancelled one gives 0. */
    public static float onLivingHurt(EntityLivingBase entity, DamageSource source, float amount) {
        return cancelHurt ? 0 : amount;
    }
}
