// Stand-in for Minecraft's Entity, the superclass of EntityLivingBase and of the mod's mixin.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity {

    public Entity(World world) {
    }
}
