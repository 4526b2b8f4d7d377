package tallero;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The settings that say how the fields of a data set are shown: the priority fields, and the
 * field whose limit a live data set uses for another field (pair.NAME).
 */
class ServerParams {
    private final Properties settings;
    private final List<String> priority;
    private List<String> fields = List.of();

    ServerParams(Properties settings) {
        this.settings = settings;
        // Spaces around the commas are dropped. With no priority setting, the list holds one empty
        // string.
        this.priority = Arrays.asList(settings.getProperty("priority", "").split("\\s*,\\s*"));
    }

    /**
     * The loader hands over the field names of the data set it is loading.
     */
    void setFields(List<String> names) {
        // Until this is called the list is empty, so every lookup gives -1.
        this.fields = names;
    }

    public boolean isPriority(String name) {
        return this.priority.contains(name);
    }

    /**
     * {index of the field, index of its pair, or its own index when it has none}.
     */
    public int[] getPair(String key) {
        // -1 when key is not among the fields. The pair's index is also -1 when the pair names no
        // field.
        int index = this.fields.indexOf(key);
        String pair = this.settings.getProperty("pair." + key);
        return new int[] { index, (pair == null) ? index : this.fields.indexOf(pair) };
    }
}
