package com.zenrara.armorcalc;

import static com.zenrara.armorcalc.ArmorConfig.FormulaMode.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod as the game does: Forge's preInit on a config folder.
 */
class ArmorCalcMixinTest {

    @TempDir
    File configDir;

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeEach
    void captureLog() {
        SimpleLogger logger = (SimpleLogger) ArmorCalcMixin.LOG;
        logger.setLevel(Level.INFO);
        logger.setStream(new PrintStream(log, true));
    }

    @AfterEach
    void resetConfig() {
        ArmorConfig.formulaMode = HYPERBOLIC;
        ArmorConfig.scale = 0.08f;
        ArmorConfig.minIncomingPercent = 0.01f;
        ArmorConfig.debugLog = false;
    }

    // ── Config file ──────────────────────────────────────────────────────────────
    @Test
    void missingConfigIsWrittenWithDefaults() throws IOException {
        String text = new String(Files.readAllBytes(preInit().toPath()), UTF_8);
        assertTrue(text.contains("# Which armor reduction formula to use.\n"), text);
        assertTrue(text.contains("formulaMode=HYPERBOLIC\n") && text.contains("scale=0.08\n")
            && text.contains("minIncomingPercent=0.01\n") && text.contains("debugLog=false\n"), text);
        assertEquals(HYPERBOLIC, ArmorConfig.formulaMode);
        assertTrue(log.toString().contains("ArmorCalcMixin config: formula=HYPERBOLIC, scale=0.08, minIncoming=1.0%, debugLog=false"));
    }

    @Test
    void editedConfigIsReadAndNotRewritten() throws IOException {
        byte[] edited = "[general]\nformulaMode=sqrt\nscale=0.1\nminIncomingPercent=0.05\ndebugLog=true\n".getBytes(UTF_8);
        File file = write(edited);
        preInit();
        assertEquals(SQRT, ArmorConfig.formulaMode);
        assertEquals(0.1f, ArmorConfig.scale);
        assertEquals(0.05f, ArmorConfig.minIncomingPercent);
        assertTrue(ArmorConfig.debugLog);
        assertArrayEquals(edited, Files.readAllBytes(file.toPath()));
    }

    @Test
    void unknownValuesFallBackToDefaults() throws IOException {
        write("[general]\nformulaMode=banana\nscale=much\nminIncomingPercent=2\ndebugLog=yes\n".getBytes(UTF_8));
        preInit();
        assertEquals(HYPERBOLIC, ArmorConfig.formulaMode);
        assertEquals(0.08f, ArmorConfig.scale);
        assertEquals(1f, ArmorConfig.minIncomingPercent);
        assertFalse(ArmorConfig.debugLog);
        assertTrue(log.toString().contains("Unknown formulaMode 'BANANA', falling back to HYPERBOLIC."));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────
    private File preInit() {
        FMLPreInitializationEvent event = new FMLPreInitializationEvent(configDir, ArmorCalcMixin.MODID);
        new ArmorCalcMixin().preInit(event);
        return event.getSuggestedConfigurationFile();
    }

    private File write(byte[] content) throws IOException {
        File file = new File(configDir, "armorcalcmixin.cfg");
        Files.write(file.toPath(), content);
        return file;
    }
}
