/*
 * Checks the cell popup. On a number column, "Graph this" opens a frame holding a ChartPanel whose
 * dataset is one time series for that column. The Time and text columns offer only the three copy
 * items.
 */
package tallero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.Test;

class GraphTest {
    @Test
    void graphThisDrawsTheColumnOverTime() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // Row 0, column 3 is the bytes cell in the default column order.
        List<JMenuItem> items = TablePaneTest.popup(pane, 0, 3);
        assertEquals("Graph this", items.get(3).getText());
        List<Window> before = Program.windows();
        Program.settle(items.get(3)::doClick);
        List<Window> after = Program.windows();
        after.removeAll(before);
        ChartPanel chart = (ChartPanel) ((JFrame) after.get(0)).getContentPane().getComponent(0);
        TimeSeriesCollection data = (TimeSeriesCollection) chart.getChart().getXYPlot().getDataset();
        assertEquals(1, data.getSeriesCount());
        TimeSeries series = data.getSeries(0);
        assertEquals("bytes", series.getKey());
        // There are three points, not four, because record b has no bytes: the points are a at 0,
        // c at 3600000 and d at 3660000.
        assertEquals(3, series.getItemCount());
        assertEquals(3600000L, series.getTimePeriod(1).getFirstMillisecond());
        // The chart keeps the raw 1234.567 rather than the table's two-place "1,234.57".
        assertEquals(1234.567, series.getValue(2).doubleValue());
    }

    @Test
    void theTimeAndTextColumnsHaveNoGraphItem() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        List<String> copies = List.of("Copy all", "Copy selected", "Copy cell");
        // Column 0 is Time and column 1 is ip, a text field.
        assertEquals(copies, TablePaneTest.popup(pane, 0, 0).stream().map(JMenuItem::getText).toList());
        assertEquals(copies, TablePaneTest.popup(pane, 0, 1).stream().map(JMenuItem::getText).toList());
    }
}
