// Stand-in for Forge's Configuration: the members that ArmorConfig calls.
package net.minecraftforge.common.config;

import java.io.File;

public class Configuration {

    public Configuration(File file) {
    }

    public void load() {
    }

    public Property get(String category, String key, String defaultValue, String comment) {
        return new Property(defaultValue);
    }

    public Property get(String category, String key, double defaultValue, String comment) {
        return get(category, key, String.valueOf(defaultValue), comment);
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, String.valueOf(defaultValue), comment);
    }

    public boolean hasChanged() {
        return false;
    }

    public void save() {
    }
}
