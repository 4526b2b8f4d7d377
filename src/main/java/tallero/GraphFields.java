package tallero;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a graph, each marked shown or not.
 */
class GraphFields {
    private final List<Field> shown = new ArrayList<>();

    public void add(Field field, boolean show) {
        // A field marked not shown is not kept at all. Only shown fields reach the graph.
        if (show)
            this.shown.add(field);
    }

    /**
     * The shown fields, in the order added.
     */
    public Field[] getShown() {
        // A new array on each call.
        return this.shown.toArray(new Field[0]);
    }
}
