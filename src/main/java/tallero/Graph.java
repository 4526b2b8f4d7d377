package tallero;

import java.util.Date;
import java.util.StringJoiner;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * A graph of fields of the pane's shown data set over the rows' times.
 */
class Graph {
    private final TablePane pane;
    private final DataSet ds;
    private GraphOptions options;

    private Graph(TablePane pane) {
        this.pane = pane;
        // The set is taken once, so a later showDataSet does not change an open graph.
        this.ds = pane.getDataSet();
    }

    /**
     * A graph of the pane's shown data set, or null when it shows none.
     */
    public static Graph forPane(TablePane pane) {
        return (pane.getDataSet() == null) ? null : new Graph(pane);
    }

    public void setOptions(GraphOptions options) {
        // Stored only; nothing in open reads the options.
        this.options = options;
    }

    public GraphFields newFields() {
        return new GraphFields();
    }

    /**
     * Opens a window with one line per field. Values that are missing are left out.
     */
    public void open(Field[] fields) {
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        StringJoiner title = new StringJoiner(", ");
        for (Field field : fields) {
            TimeSeries series = new TimeSeries(field.getName());
            // Fields are matched by name through sameAs. Every field of the set with that name
            // adds its rows to the same series.
            for (int i = 0; i < this.ds.getFieldCount(); i++) {
                if (!this.ds.getField(i).sameAs(field))
                    continue;
                for (int row = 0; row < this.ds.getRowCount(); row++) {
                    Value value = this.ds.getValue(i, row);
                    // addOrUpdate keeps the later of two rows that fall in the same millisecond.
                    if (value.hasValue())
                        series.addOrUpdate(new Millisecond(new Date(this.ds.getTime(row).longValue())), value.num);
                }
            }
            dataset.addSeries(series);
            title.add(field.getName());
        }
        // The chart has no title and no value-axis label. The time axis label comes from the
        // pane's messages.
        JFreeChart chart = ChartFactory.createTimeSeriesChart(null, this.pane.getMessage("time"), null, dataset);
        JFrame frame = new JFrame(title.toString());
        frame.add(new ChartPanel(chart));
        frame.pack();
        // Placed relative to the pane, so the graph opens over the table.
        frame.setLocationRelativeTo(this.pane);
        frame.setVisible(true);
    }
}
