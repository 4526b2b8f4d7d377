/*
 * Reacts to a slider that picks how the pane's data set is summarised. Position 0 shows the data
 * set at its own level. Any other position shows the result of sumPer with the Long held at index
 * 2 of that option's array. The chosen set goes to showDataSet, while positions out of range, or a
 * pane with no data, are ignored.
 */
package tallero;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TablePane$SliderListener implements ChangeListener {
    private final JSlider slider;
    private final Object[] options;

    TablePane$SliderListener(TablePane pane, JSlider slider, Object[] options) {
        this.tablePane = pane;
        this.slider = slider;
        this.options = options;
    }

    public void stateChanged(ChangeEvent e) {
        if (this.tablePane.dataSet == null)
            return;
        int i = this.slider.getValue();
        if (i < 0 || i >= this.options.length)
            return;
        DataSet selected;
        if (i == 0) {
            // When getLevel() is 1 the parent getParent() is shown instead of dataSet itself.
            selected = (this.tablePane.dataSet.getLevel() != 1) ? this.tablePane.dataSet : this.tablePane.dataSet.getParent();
        } else {
            selected = this.tablePane.dataSet.sumPer((Long) ((Object[]) this.options[i])[2]);
        }
        this.tablePane.showDataSet(selected);
    }

    final TablePane tablePane;
}
