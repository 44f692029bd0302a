// Stand-in for Forge's Property: the members that ArmorConfig calls.
package net.minecraftforge.common.config;

public class Property {

    private final String value;

    Property(String value) {
        this.value = value;
    }

    public void setValidValues(String[] validValues) {
    }

    public String getString() {
        return value;
    }

    public void setMinValue(double minValue) {
    }

    public void setMaxValue(double maxValue) {
    }

    public double getDouble(double defaultValue) {
        return Double.parseDouble(value);
    }

    public boolean getBoolean(boolean defaultValue) {
        return Boolean.parseBoolean(value);
    }
}
