package com.zenrara.armorcalc;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

/**
 * Loads and exposes all configurable values from the mod's config file.
 *
 * ─── FORMULA COMPARISON ──────────────────────────────────────────────────────
 *  % of raw damage that lands at each armor value.
 *  Scales shown are the recommended defaults for each mode.
 *
 *  Armor | Vanilla | HYPERBOLIC(0.08) | EXP(0.03)  | LOG(0.20)  | SQRT(0.10)
 * -------+---------+------------------+------------+------------+----------
 *      0 |   100%  |      100%        |   100%     |   100%     |   100%
 *      7 |    72%  |       64%        |    81%     |    58%     |    74%
 *     13 |    48%  |       49%        |    68%     |    47%     |    64%
 *     17 |    32%  |       42%        |    60%     |    42%     |    59%
 *     25 |     0%  |       33%        |    47%     |    35%     |    50%
 *     33 |     0%  |       27%        |    37%     |    30%     |    43%
 *     50 |     0%  |       20%        |    22%     |    21%     |    29%
 *     67 |     0%  |       16%        |    13%     |    16%     |    18%
 *     75 |     0%  |       14%        |    11%     |    13%     |    13%
 *
 * HYPERBOLIC — Smooth wall, never hits zero. Higher scale = more reduction.
 * EXPONENTIAL — Flatter mid-range, heavy at high armor.
 * LOGARITHMIC — Rewards going all-in on armor. Armor 17 lands ~42% (vs vanilla 32%).
 * SQRT — Mid-range sweet spot: meaningful buffer without feeling like a shield.
 * VANILLA — Hard cap at 25 → 0 damage.
 */
public class ArmorConfig {

    // ── Formula selection ────────────────────────────────────────────────────────
    public enum FormulaMode {
        /**
         * Names are stored in and parsed from the config file via name() and valueOf, so renaming
         * a constant sends saved values to the HYPERBOLIC fallback.
         */
        HYPERBOLIC,   // landed = raw / (1 + armor * scale)
        EXPONENTIAL,  // landed = raw * e^(-armor * scale)
        LOGARITHMIC,  // landed = raw * max(floor, 1 - ln(1+armor) * scale)
        SQRT,         // landed = raw * max(floor, 1 - sqrt(armor) * scale)
        VANILLA       // hard cap at 25: full at 0, zero at 25+
    }

    /**
     * Read by the mixin on every hit; the defaults here apply until load() runs.
     */
    public static FormulaMode formulaMode = FormulaMode.HYPERBOLIC;

    /**
     * Scaling constant for the chosen formula.
     * Higher = stronger armor effect. See SCALE_COMMENT for sensible ranges per mode.
     */
    public static float scale = 0.08f;

    /**
     * LOGARITHMIC and SQRT can reach very low values at high armor.
     * This floor guarantees at least this fraction of raw damage always lands.
     * 0.01 = at least 1% always gets through.
     * Ignored by HYPERBOLIC, EXPONENTIAL and VANILLA.
     */
    public static float minIncomingPercent = 0.01f;

    /** Prints every armor calculation to the log. */
    public static boolean debugLog = false;

    /**
     * Changing the category moves all keys to a new section, and values saved under the old one
     * are no longer read.
     */
    private static final String CAT = "general";

    private static final String MODE_COMMENT =
        "Which armor reduction formula to use.\n" +
        "Options: HYPERBOLIC, EXPONENTIAL, LOGARITHMIC, SQRT, VANILLA\n" +
        "\n" +
        "Quick comparison at key armor values (% of raw damage that lands):\n" +
        "\n" +
        "  Armor | HYPER(0.08) | EXP(0.03) | LOG(0.20) | SQRT(0.10) | VANILLA\n" +
        "  ------+------------------------+-------------+-----------+-----------+------------+--------\n" +
        "      0 |     100%    |    100%   |    100%   |    100%    |   100%\n" +
        "      7 |      64%    |     81%   |     58%   |     74%    |    72%\n" +
        "     13 |      49%    |     68%   |     47%   |     64%    |    48%\n" +
        "     17 |      42%    |     60%   |     42%   |     59%    |    32%\n" +
        "     25 |      33%    |     47%   |     35%   |     50%    |     0%\n" +
        "     33 |      27%    |     37%   |     30%   |     43%    |     0%\n" +
        "     50 |      20%    |     22%   |     21%   |     29%    |     0%\n" +
        "     67 |      16%    |     13%   |     16%   |     18%    |     0%\n" +
        "     75 |      14%    |     11%   |     13%   |     13%    |     0%\n";

    private static final String SCALE_COMMENT =
        "Scaling constant for the chosen formula. Higher = more reduction per armor point.\n" +
        "Sensible ranges per formula:\n" +
        "  HYPERBOLIC:  0.04 (weaker) to 0.12 (stronger). Default: 0.08\n" +
        "  EXPONENTIAL: 0.01 (weaker) to 0.05 (stronger). Default: 0.03\n" +
        "  LOGARITHMIC: 0.10 (weaker) to 0.30 (stronger). Default: 0.20\n" +
        "  SQRT:        0.06 (weaker) to 0.14 (stronger). Default: 0.10\n" +
        "  VANILLA:     Ignored (always uses hard cap at 25).";

    private static final String FLOOR_COMMENT =
        "Minimum fraction of raw damage that always lands, regardless of armor.\n" +
        "Applies to LOGARITHMIC and SQRT (which can otherwise reach 0).\n" +
        "Ignored by HYPERBOLIC, EXPONENTIAL, and VANILLA.\n" +
        "0.01 = 1%% incoming (default). 0.05 = 5%% incoming. 0.0 = no floor.";

    private static final String DEBUG_COMMENT =
        "If true, prints every armor calculation to the log as:\n" +
        "  [ArmorCalcMixin] formula=X scale=Y armor=Z raw=W -> landed=V\n" +
        "Use this to confirm the mixin is firing and to verify damage values.\n" +
        "Disable in production — it logs on every hit and will spam the console.";

    /**
     * Called once from preInit. A missing key gets its default, and a mode name outside the enum
     * falls back to HYPERBOLIC.
     */
    public static void load(File configFile) {
        Configuration cfg = new Configuration(configFile);
        cfg.load();

        // ── formulaMode ──────────────────────────────────────────────────────────
        Property modeProp = cfg.get(CAT, "formulaMode", FormulaMode.HYPERBOLIC.name(), MODE_COMMENT);
        // Built from the enum so the list stays in step with FormulaMode.
        modeProp.setValidValues(validModeNames());
        // Upper-casing lets entries like "sqrt" match the enum constant.
        String modeStr = modeProp.getString().toUpperCase();
        try {
            // valueOf throws IllegalArgumentException for any name outside the enum.
            formulaMode = FormulaMode.valueOf(modeStr);
        } catch (IllegalArgumentException e) {
            ArmorCalcMixin.LOG.warn("ArmorCalcMixin: Unknown formulaMode '{}', falling back to HYPERBOLIC.", modeStr);
            formulaMode = FormulaMode.HYPERBOLIC;
        }

        // ── scale ────────────────────────────────────────────────────────────────
        Property scaleProp = cfg.get(CAT, "scale", 0.08, SCALE_COMMENT);
        // One scale is shared by every mode; switching mode without retuning keeps e.g. 0.08,
        // which under EXPONENTIAL gives e^(-25*0.08), about 14% at armor 25, instead of 47%.
        scaleProp.setMinValue(0.001);
        scaleProp.setMaxValue(10.0);
        scale = (float) scaleProp.getDouble(0.08);

        // ── minIncomingPercent ───────────────────────────────────────────────────
        Property floorProp = cfg.get(CAT, "minIncomingPercent", 0.01, FLOOR_COMMENT);
        // 0.0 removes the floor; 1.0 makes LOGARITHMIC and SQRT let full damage through at any
        // armor.
        floorProp.setMinValue(0.0);
        floorProp.setMaxValue(1.0);
        minIncomingPercent = (float) floorProp.getDouble(0.01);

        // ── debugLog ─────────────────────────────────────────────────────────────
        Property debugProp = cfg.get(CAT, "debugLog", false, DEBUG_COMMENT);
        debugLog = debugProp.getBoolean(false);

        // Writes only when something changed, such as defaults added for missing keys, so an
        // unchanged file is left as is.
        if (cfg.hasChanged()) cfg.save();

        // The floor is stored as a fraction, so it is multiplied by 100 for display; 0.01 logs as
        // 1%.
        ArmorCalcMixin.LOG.info(
            "ArmorCalcMixin config: formula={}, scale={}, minIncoming={}%, debugLog={}",
            formulaMode, scale, minIncomingPercent * 100f, debugLog
        );
    }

    /**
     * Names come from name(), matching what valueOf accepts after upper-casing.
     */
    private static String[] validModeNames() {
        FormulaMode[] modes = FormulaMode.values();
        String[] names = new String[modes.length];
        for (int i = 0; i < modes.length; i++) names[i] = modes[i].name();
        return names;
    }
}
