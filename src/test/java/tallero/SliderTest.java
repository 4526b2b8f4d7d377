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
        Program.settle(() -> pane.slider.setValue(2));
        assertEquals(List.of("150.50", "1,254.57"), Program.column(pane, "bytes"));
        assertEquals(List.of("4", "2"), Program.column(pane, "pkts"));
        assertEquals(List.of("", ""), Program.column(pane, "recid"));
        Program.settle(() -> pane.slider.setValue(0));
        assertEquals(List.of("a", "b", "c", "d"), Program.column(pane, "recid"));
    }

    @Test
    void theSliderDoesNothingBeforeAnyData() throws Exception {
        TablePane[] pane = new TablePane[1];
        Program.settle(() -> pane[0] = new TablePane(), () -> pane[0].slider.setValue(3));
        assertNull(pane[0].V4());
    }

    @Test
    void sumsArePerBucketFromTheServersRows() throws Exception {
        DataSet ds = new DataSet(new Query(new Properties()), true, null);
        ds.addField(Field.fromHeader("ip"));
        ds.addField(Field.fromHeader("bytes:0"));
        ds.addField(Field.fromHeader("pkts:0"));
        ds.addRow(new String[] { "0", "h1", "5", "" });
        ds.addRow(new String[] { "3599999", "h2", "7", "" });
        ds.addRow(new String[] { "3600000", "h3", "", "4" });
        DataSet hours = ds.J3(3600000L);
        assertEquals(2, hours.HU());
        assertEquals(3600000L, hours.R0(1).S0());
        assertEquals("12", hours.S3(1, 0).toString());
        assertFalse(hours.S3(2, 0).F0());
        assertFalse(hours.S3(1, 1).F0());
        assertFalse(hours.S3(0, 0).F0());
        assertTrue(hours.K3());
        assertFalse(hours.B2());
        assertSame(ds, hours.Y0());
        DataSet minutes = hours.J3(60000L);
        assertEquals(3, minutes.HU());
        assertSame(ds, minutes.Y0());
    }
}
