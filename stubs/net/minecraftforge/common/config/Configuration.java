// Stand-in for Forge's Configuration: a config file of categories and keys, each key written with
// its comment, in plain text that a user can edit by hand:
//   [category]
//   # comment
//   key=value
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
    }

    /** Reads the file when it exists; without it every key takes its default. */
    public void load() {
        if (!file.exists()) return;
        try {
            Map<String, Property> keys = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    keys = category(line.substring(1, line.length() - 1).trim());
                } else if (keys != null && !line.startsWith("#") && eq > 0) {
                    keys.put(line.substring(0, eq).trim(), new Property(line.substring(eq + 1).trim()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The key's property; a key missing from the file gets the default and marks the file changed. */
    public Property get(String category, String key, String defaultValue, String comment) {
        Map<String, Property> keys = category(category);
        Property prop = keys.get(key);
        if (prop == null) {
            keys.put(key, prop = new Property(defaultValue));
            changed = true;
        }
        prop.comment = comment;
        return prop;
    }

    public Property get(String category, String key, double defaultValue, String comment) {
        return get(category, key, String.valueOf(defaultValue), comment);
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, String.valueOf(defaultValue), comment);
    }

    public boolean hasChanged() {
        return changed;
    }

    /** Writes every category and key, with each key's comment as # lines above it. */
    public void save() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            out.append('[').append(category.getKey()).append("]\n");
            for (Map.Entry<String, Property> key : category.getValue().entrySet()) {
                out.append('\n');
                String comment = key.getValue().comment;
                if (comment != null) for (String line : comment.split("\n")) out.append("# ").append(line).append('\n');
                out.append(key.getKey()).append('=').append(key.getValue().getString()).append('\n');
            }
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> keys = categories.get(name);
        if (keys == null) categories.put(name, keys = new LinkedHashMap<String, Property>());
        return keys;
    }
}
