/*
 * Checks the time slider. It shows per-bucket sums, goes back to the server's rows at 0, and does
 * nothing before data arrives. It also checks that DataSet.sumPer sums number fields per bucket
 * and that every summed set keeps the server's set as its parent.
 */
package tallero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SliderTest {
    @Test
    void theSliderShowsHourlySumsAndGoesBackToTheServersRows() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // At value 2, rows 0 and 60000 share the first hour, giving bytes 150.5 and pkts 3+1=4.
        // Rows 3600000 and 3660000 share the next, giving bytes 20+1234.567 shown as 1,254.57 and
        // pkts 2.
        Program.settle(() -> pane.slider.setValue(2));
        assertEquals(List.of("150.50", "1,254.57"), Program.column(pane, "bytes"));
        assertEquals(List.of("4", "2"), Program.column(pane, "pkts"));
        // Text fields have no sum, so recid is blank.
        assertEquals(List.of("", ""), Program.column(pane, "recid"));
        Program.settle(() -> pane.slider.setValue(0));
        assertEquals(List.of("a", "b", "c", "d"), Program.column(pane, "recid"));
    }

    @Test
    void theSliderDoesNothingBeforeAnyData() throws Exception {
        TablePane[] pane = new TablePane[1];
        // Both runnables run on the Swing thread in order, so the slider moves on a pane that has
        // no set.
        Program.settle(() -> pane[0] = new TablePane(), () -> pane[0].slider.setValue(3));
        assertNull(pane[0].getDataSet());
    }

    @Test
    void sumsArePerBucketFromTheServersRows() throws Exception {
        DataSet ds = new DataSet(new Query(new Properties()), true, null);
        ds.addField(Field.fromHeader("ip"));
        ds.addField(Field.fromHeader("bytes:0"));
        ds.addField(Field.fromHeader("pkts:0"));
        // Each row array starts with the time, followed by one cell per added field.
        ds.addRow(new String[] { "0", "h1", "5", "" });
        ds.addRow(new String[] { "3599999", "h2", "7", "" });
        ds.addRow(new String[] { "3600000", "h3", "", "4" });
        // Times 0 and 3599999 fall in the first hour and 3600000 starts the second.
        DataSet hours = ds.sumPer(3600000L);
        assertEquals(2, hours.getRowCount());
        assertEquals(3600000L, hours.getTime(1).longValue());
        // getValue takes the field first and the row second, so the bytes of the first hour are
        // 5+7=12.
        assertEquals("12", hours.getValue(1, 0).toString());
        // Sums of only empty cells stay missing rather than 0, and the ip text field has no sum.
        assertFalse(hours.getValue(2, 0).hasValue());
        assertFalse(hours.getValue(1, 1).hasValue());
        assertFalse(hours.getValue(0, 0).hasValue());
        assertTrue(hours.isComplete());
        assertFalse(hours.isLive());
        assertSame(ds, hours.getParent());
        // Summing the hourly set by minutes starts again from the parent's rows, and each of the
        // three rows lies in its own minute.
        DataSet minutes = hours.sumPer(60000L);
        assertEquals(3, minutes.getRowCount());
        assertSame(ds, minutes.getParent());
    }
}
