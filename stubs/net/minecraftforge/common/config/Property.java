// Stand-in for Forge's Property: one config value, kept as the text of the file.
package net.minecraftforge.common.config;

public class Property {

    private final String value;
    private double minValue = -Double.MAX_VALUE;
    private double maxValue = Double.MAX_VALUE;
    String comment;

    Property(String value) {
        this.value = value;
    }

    /** Not checked here: ArmorConfig reads the text and checks the name itself. */
    public void setValidValues(String[] validValues) {
    }

    public String getString() {
        return value;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /** The file's number, held within the min and max values; the default when the text is not a number. */
    public double getDouble(double defaultValue) {
        try {
            return Math.max(minValue, Math.min(maxValue, Double.parseDouble(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** true or false; the default for any other text. */
    public boolean getBoolean(boolean defaultValue) {
        if (value.equalsIgnoreCase("true")) return true;
        if (value.equalsIgnoreCase("false")) return false;
        return defaultValue;
    }
}
