// The game's part in one short run: Forge constructs the mod and calls its pre-init with the config
// file that it suggests, then a living entity with the armor given takes a hit of the damage given.
// Arguments: <config folder> <armor> <damage> [Resistance level] [unblockable]
import java.io.File;

import com.zenrara.armorcalc.ArmorCalcMixin;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class ArmorCalcExample {

    public static void main(String[] args) {
        String modId = ArmorCalcMixin.class.getAnnotation(Mod.class).modid();
        new ArmorCalcMixin().preInit(new FMLPreInitializationEvent(new File(args[0]), modId));

        EntityLivingBase entity = new EntityLivingBase(new World());
        entity.armor = Integer.parseInt(args[1]);
        int resistance = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        if (resistance > 0) entity.activePotions.put(Potion.field_76429_m, new PotionEffect(resistance - 1));
        DamageSource source = new DamageSource(args.length > 4 && args[4].equals("unblockable"));

        float before = entity.health;
        entity.attackEntityFrom(source, Float.parseFloat(args[2]));
        System.out.println("health " + before + " -> " + entity.health + ", landed " + (before - entity.health));
    }
}
