/*
 * Runs the mod the way the game does and checks the results. preInit reads or writes a real config
 * file in a JUnit temporary folder, and hits land on a fresh EntityLivingBase whose damage
 * pipeline the woven mixin changes. The tests share ArmorConfig's static fields and
 * ForgeHooks.cancelHurt, so they set those fields directly through use and reset them after each
 * test. Log output is redirected into a buffer before each test so that messages can be asserted.
 * Each damage case hits 20 health with 10 damage and reads back how much landed.
 */
package com.zenrara.armorcalc;

import static com.zenrara.armorcalc.ArmorConfig.FormulaMode.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import com.zenrara.armorcalc.ArmorConfig.FormulaMode;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the game runs it: preInit, and hits on EntityLivingBase as woven by MixinLoader. */
class ArmorCalcMixinTest {

    /**
     * JUnit gives each test a new empty folder, so the suggested config file does not exist until
     * a test writes it.
     */
    @TempDir
    File configDir;

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeEach
    void captureLog() {
        // The cast only holds while the mod's logger is a log4j SimpleLogger. The INFO level lets
        // the config summary line through.
        SimpleLogger logger = (SimpleLogger) ArmorCalcMixin.LOG;
        logger.setLevel(Level.INFO);
        logger.setStream(new PrintStream(log, true));
    }

    @AfterEach
    void resetConfig() {
        // Static config outlives a test. These are the defaults that
        // missingConfigIsWrittenWithDefaults expects, restored so that every later test starts
        // from them.
        use(HYPERBOLIC, 0.08f);
        ArmorConfig.minIncomingPercent = 0.01f;
        ArmorConfig.debugLog = false;
        ForgeHooks.cancelHurt = false;
    }

    // ── Config file ──
    @Test
    void missingConfigIsWrittenWithDefaults() throws IOException {
        String text = new String(Files.readAllBytes(preInit(null).toPath()), UTF_8);
        assertTrue(text.contains("# Which armor reduction formula to use.\n"), text);
        assertTrue(text.contains("formulaMode=HYPERBOLIC\n") && text.contains("scale=0.08\n")
            && text.contains("minIncomingPercent=0.01\n") && text.contains("debugLog=false\n"), text);
        assertEquals(HYPERBOLIC, ArmorConfig.formulaMode);
        assertTrue(log.toString().contains("ArmorCalcMixin config: formula=HYPERBOLIC, scale=0.08, minIncoming=1.0%, debugLog=false"));
    }

    @Test
    void editedConfigIsReadAndNotRewritten() throws IOException {
        byte[] edited = "[general]\nformulaMode=sqrt\nscale=0.1\nminIncomingPercent=0.05\ndebugLog=true\n".getBytes(UTF_8);
        File file = preInit(edited);
        assertEquals(SQRT, ArmorConfig.formulaMode);
        assertEquals(0.1f, ArmorConfig.scale);
        assertEquals(0.05f, ArmorConfig.minIncomingPercent);
        assertTrue(ArmorConfig.debugLog);
        assertArrayEquals(edited, Files.readAllBytes(file.toPath()));
    }

    @Test
    void unknownValuesFallBackToDefaults() throws IOException {
        // Each value is unusable in a different way. 'much' is not a number, so scale keeps 0.08.
        // The test expects 2 to be held to 1. 'yes' is neither true nor false. The log shows that
        // the mode name is upper-cased before lookup.
        preInit("[general]\nformulaMode=banana\nscale=much\nminIncomingPercent=2\ndebugLog=yes\n".getBytes(UTF_8));
        assertEquals(HYPERBOLIC, ArmorConfig.formulaMode);
        assertEquals(0.08f, ArmorConfig.scale);
        assertEquals(1f, ArmorConfig.minIncomingPercent);
        assertFalse(ArmorConfig.debugLog);
        assertTrue(log.toString().contains("Unknown formulaMode 'BANANA', falling back to HYPERBOLIC."));
    }

    // ── Damage ──
    @Test
    void formulaModesSetWhatLands() {
        assertEquals(10 / 3.0, hit(25, 0, false), 1e-4);
        assertEquals(10, hit(0, 0, false), 1e-4);
        // A stronger hit in the hurt-immunity frames lands 16 - 10.
        EntityLivingBase entity = new EntityLivingBase(new World());
        entity.armor = 25;
        entity.attackEntityFrom(new DamageSource(false), 10f);
        // The first hit set lastDamage to 10 and started the immunity frames, so only 16 − 10 = 6
        // is damaged. Of that, 6 / 3 = 2 lands, leaving 20 − 10/3 − 2 = 20 − 16/3.
        entity.attackEntityFrom(new DamageSource(false), 16f);
        assertEquals(20 - 16 / 3.0, entity.health, 1e-4);
        use(EXPONENTIAL, 0.03f);
        assertEquals(10 * Math.exp(-0.75), hit(25, 0, false), 1e-4);
        use(LOGARITHMIC, 0.20f);
        assertEquals(10 * (1 - Math.log(26) * 0.2), hit(25, 0, false), 1e-4);
        use(SQRT, 0.10f);
        // With scale 0.10, 25 armor gives 10 × (1 − √25 × 0.1) = 5. At 100 armor that factor
        // reaches 0, and the expected 0.1 is the 1% minIncomingPercent floor applied to 10.
        assertEquals(5, hit(25, 0, false), 1e-4);
        assertEquals(0.1, hit(100, 0, false), 1e-4);
        // A cancelled hurt event makes damageEntity return before any armor step, so nothing lands
        // whatever the formula.
        ForgeHooks.cancelHurt = true;
        assertEquals(0, hit(25, 0, false));
    }

    @Test
    void vanillaModeCapsAt25() {
        use(VANILLA, 0.08f);
        assertEquals(7.2, hit(7, 0, false), 1e-4);
        // 10 × (25 − 30) / 25 would be −2. The expected 0, rather than the 0.1 floor, means armor
        // counts at most 25 in this mode.
        assertEquals(0, hit(30, 0, false), 1e-4);
    }

    @Test
    void unblockableDamageBypassesArmor() {
        assertEquals(10, hit(25, 0, true), 1e-4);
        use(VANILLA, 0.08f);
        assertEquals(10, hit(25, 0, true), 1e-4);
    }

    @Test
    void resistanceTakesTwentyPercentALevel() {
        assertEquals(10 / 3.0 * 0.8, hit(25, 1, false), 1e-4);
    }

    @Test
    void debugLogLogsEveryHit() {
        ArmorConfig.debugLog = true;
        hit(25, 0, false);
        hit(25, 0, false);
        String line = "\\[ArmorCalcMixin] entity=EntityLivingBase armor=25 raw=10.0 result=3.333";
        // The brackets are escaped because split takes a regex. Limit −1 keeps a trailing empty
        // piece, so the number of pieces minus one counts the matches: two for two hits.
        assertEquals(2, log.toString().split(line, -1).length - 1, log.toString());
    }

    // ── Helpers ──
    /** Writes the config file unless it is null, then calls preInit as Forge does. */
    private File preInit(byte[] config) throws IOException {
        FMLPreInitializationEvent event = new FMLPreInitializationEvent(configDir, ArmorCalcMixin.MODID);
        // The file is written to the suggested <folder>/<modid>.cfg before preInit, so the mod
        // reads it instead of creating it.
        if (config != null) Files.write(event.getSuggestedConfigurationFile().toPath(), config);
        new ArmorCalcMixin().preInit(event);
        return event.getSuggestedConfigurationFile();
    }

    private static void use(FormulaMode mode, float scale) {
        ArmorConfig.formulaMode = mode;
        ArmorConfig.scale = scale;
    }

    /** Hits an entity of 20 health with 10 damage and returns what landed. */
    private static float hit(int armor, int resistance, boolean unblockable) {
        // Each hit gets a new entity, because a reused one stays in its immunity frames and would
        // land only the excess over its last hit.
        EntityLivingBase entity = new EntityLivingBase(new World());
        entity.armor = armor;
        if (resistance > 0) entity.activePotions.put(Potion.field_76429_m, new PotionEffect(resistance - 1));
        entity.attackEntityFrom(new DamageSource(unblockable), 10f);
        return 20f - entity.health;
    }
}
