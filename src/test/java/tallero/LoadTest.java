/*
 * Checks loading from the test server: the column names and shown cells of DATA, a complete set
 * with no rows, painting the overlay when minutes=0, and a server that refuses connections. It
 * also checks how header cells are parsed into fields and how Util rounds, groups and parses
 * numbers.
 */
package tallero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void showsTheServersRowsAndColumns() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // The header "time" shows as "Time", and every other column keeps the part of its header
        // before the first colon.
        assertEquals(List.of("Time", "ip", "recid", "bytes", "pkts"), Program.columnNames(pane));
        // Row 3 is 3660000 ms, shown as local time in this pattern.
        assertEquals(new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date(3660000)), Program.column(pane, "Time").get(3));
        assertEquals(List.of("h2", "h1", "h3", "h1"), Program.column(pane, "ip"));
        // Precision 2 gives 150.5 as 150.50, rounds 1234.567 up with grouping, and leaves b's
        // missing value empty.
        assertEquals(List.of("150.50", "", "20.00", "1,234.57"), Program.column(pane, "bytes"));
        // Precision 0 shows pkts as whole numbers.
        assertEquals(List.of("3", "1", "", "2"), Program.column(pane, "pkts"));
        assertFalse(pane.updating.isVisible());
    }

    @Test
    void aCompleteSetWithoutRowsKeepsTheOverlay() throws Exception {
        TablePane pane = Program.start("time\tip\n");
        assertTrue(pane.getDataSet().isComplete());
        assertEquals(List.of("Time", "ip"), Program.columnNames(pane));
        // The overlay stays up when the set has a header but no rows, even though the set is
        // complete.
        assertTrue(pane.updating.isVisible());
    }

    @Test
    void aSpanOfNoMinutesStillPaintsTheTransfer() throws Exception {
        // The test passes if painting the overlay with a zero span throws nothing.
        TablePane pane = Program.start(Program.DATA, "minutes=0");
        Graphics g = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).getGraphics();
        Program.settle(() -> pane.updating.paintComponent(g));
    }

    @Test
    void anUnreachableServerLeavesThePaneConnecting() throws Exception {
        int port;
        // The port is bound and then closed, so nothing listens on it when load connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        TablePane[] pane = new TablePane[1];
        Program.settle(() -> pane[0] = new TablePane());
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is captured so the report of the failed connection can be checked, and the
        // finally block restores it even if load throws.
        System.setErr(new PrintStream(out, true));
        try {
            TalleRo.load("http://localhost:" + port + "/data", new Query(new Properties()), pane[0]);
        } finally {
            System.setErr(err);
        }
        // Queued Swing work runs first, so the checks below see its results.
        Program.settle();
        assertTrue(out.toString().contains("localhost:" + port));
        assertNull(pane[0].getDataSet());
        assertTrue(pane[0].updating.isVisible());
    }

    @Test
    void headerCellsGiveTypePrecisionLimitAndColour() {
        Field text = Field.fromHeader("ip");
        // A header cell has the form name:precision:limit:colour, with the colour as hex RGB, so
        // FF0000 gives Color.red.
        Field number = Field.fromHeader("bytes:2:100:FF0000");
        Field plain = Field.fromHeader("pkts:0");
        assertTrue(FieldType.notGraphable(text.getType()));
        assertFalse(FieldType.notGraphable(number.getType()));
        assertEquals(2, number.getPrecision());
        assertEquals("100", number.limit.toString());
        assertEquals(Color.red, number.colour);
        assertNull(plain.limit);
        assertNull(plain.colour);
        // An empty cell becomes a missing value that keeps its field's type.
        assertTrue(number.valueOf("").isNumber());
        assertFalse(number.valueOf("").hasValue());
        assertFalse(text.valueOf("").isNumber());
        assertFalse(text.valueOf("").hasValue());
        assertEquals("h1", text.valueOf("h1").toString());
    }

    @Test
    void numbersAreRoundedAndGroupedWhateverTheLocale() {
        // Halves round away from zero: 2.345 gives 2.35 and -2.345 gives -2.35.
        assertEquals(new BigDecimal("2.35"), Util.round(new Value(new BigDecimal("2.345")), 2));
        assertEquals(new BigDecimal("-2.35"), Util.round(new Value(new BigDecimal("-2.345")), 2));
        Locale locale = Locale.getDefault();
        // Germany groups with '.', so the expected commas show that group ignores the default
        // locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1,234,567.50", Util.group(Util.round(new Value(new BigDecimal("1234567.5")), 2)));
            assertEquals("-1,000", Util.group(new BigDecimal("-1000")));
        } finally {
            Locale.setDefault(locale);
        }
        // A leading space is allowed, while a word and null both give the fallback -1.
        assertEquals(12, Util.parseInt(" 12", -1));
        assertEquals(-1, Util.parseInt("twelve", -1));
        assertEquals(-1, Util.parseInt(null, -1));
    }
}
