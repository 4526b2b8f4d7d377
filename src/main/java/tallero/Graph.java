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
        this.ds = pane.V4();
    }

    /**
     * A graph of the pane's shown data set, or null when it shows none.
     */
    public static Graph E4(TablePane pane) {
        return (pane.V4() == null) ? null : new Graph(pane);
    }

    public void B4(GraphOptions options) {
        this.options = options;
    }

    public GraphFields M4() {
        return new GraphFields();
    }

    /**
     * Opens a window with one line per field. Values that are missing are left out.
     */
    public void Y4(Field[] fields) {
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        StringJoiner title = new StringJoiner(", ");
        for (Field field : fields) {
            TimeSeries series = new TimeSeries(field.C1());
            for (int i = 0; i < this.ds.L1(); i++) {
                if (!this.ds.M1(i).D9(field))
                    continue;
                for (int row = 0; row < this.ds.HU(); row++) {
                    Value value = this.ds.S3(i, row);
                    if (value.F0())
                        series.addOrUpdate(new Millisecond(new Date(this.ds.R0(row).S0())), value.num);
                }
            }
            dataset.addSeries(series);
            title.add(field.C1());
        }
        JFreeChart chart = ChartFactory.createTimeSeriesChart(null, this.pane.JU("time"), null, dataset);
        JFrame frame = new JFrame(title.toString());
        frame.add(new ChartPanel(chart));
        frame.pack();
        frame.setLocationRelativeTo(this.pane);
        frame.setVisible(true);
    }
}
