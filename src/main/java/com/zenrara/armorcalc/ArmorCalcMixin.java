/*
 * Forge mod entry point: during pre-initialization it passes the suggested config file to
 * ArmorConfig.load, which fills the static settings the damage mixin reads.
 */
package com.zenrara.armorcalc;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(
    modid = ArmorCalcMixin.MODID,
    version = Tags.VERSION,
    name = "ArmorCalcMixin",
    acceptedMinecraftVersions = "[1.7.10]"
)
public class ArmorCalcMixin {

    public static final String MODID = "armorcalcmixin";
    /**
     * Shared logger, also used by ArmorConfig and the mixin.
     */
    public static final Logger LOG = LogManager.getLogger(MODID);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ArmorConfig.load(event.getSuggestedConfigurationFile());
    }
}
