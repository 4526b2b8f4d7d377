package tallero;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a graph, each marked shown or not.
 */
class MM {
    private final List<XL> shown = new ArrayList<>();

    public void I4(XL field, boolean show) {
        if (show)
            this.shown.add(field);
    }

    /**
     * The shown fields, in the order added.
     */
    public XL[] DF() {
        return this.shown.toArray(new XL[0]);
    }
}
