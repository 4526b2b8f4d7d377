package tallero;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TablePane$1 implements ChangeListener {
    private final JSlider slider;
    private final Object[] options;

    TablePane$1(TablePane pane, JSlider slider, Object[] options) {
        this.tablePane = pane;
        this.slider = slider;
        this.options = options;
    }

    public void stateChanged(ChangeEvent e) {
        // No data set yet means nothing to switch between.
        if (this.tablePane.Y5 == null)
            return;
        int i = this.slider.getValue();
        // Ignore slider values outside the option table.
        if (i < 0 || i >= this.options.length)
            return;
        Object selected = null;
        if (i == 0) {
            // When X0() is 1 the parent Y0() is shown instead of Y5 itself.
            selected = (this.tablePane.Y5.X0() != 1) ? this.tablePane.Y5 : this.tablePane.Y5.Y0();
        } else {
            selected = ((Object[]) this.options[i])[2];
            selected = this.tablePane.Y5.J3(((Long) selected).longValue());
        }
        this.tablePane.R1((DataSet) selected);
    }

    final TablePane tablePane;
}
