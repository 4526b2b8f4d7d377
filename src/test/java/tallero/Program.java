package tallero;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the program as a user does, with a settings file, against a small HTTP server of the
 * test's own, and drives its pane as the mouse does.
 */
class Program {
    /**
     * Times are 0, 1 min, 1 h and 1 h 1 min. Record b has no bytes and c has no pkts. The limits
     * are 100 for bytes and 2 for pkts.
     */
    static final String DATA = "time\tip\trecid\tbytes:2:100:FF0000\tpkts:0:2:00FF00\n" + "0\th2\ta\t150.5\t3\n" + "60000\th1\tb\t\t1\n" + "3600000\th3\tc\t20\t\n"
            + "3660000\th1\td\t1234.567\t2\n";

    static TablePane start(String data, String... settings) throws Exception {
        // Port 0 picks a free port, bound on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data", exchange -> {
            byte[] body = data.getBytes(StandardCharsets.UTF_8);
            // The length is known in advance, so the body is sent whole and the exchange closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<String> lines = new ArrayList<>(List.of(settings));
        // The server line comes after the test's own settings.
        lines.add("server=http://localhost:" + server.getAddress().getPort() + "/data");
        Path file = Files.createTempFile("tallero", ".properties");
        Files.write(file, lines);
        TalleRo.main(new String[] { file.toString() });
        TablePane pane = TalleRo.getInstance().pane;
        // Waits at most 500 × 10 ms = 5 s for the set to complete. A timeout does not throw; the
        // test's checks then fail.
        for (int i = 0; i < 500 && (pane.getDataSet() == null || !pane.getDataSet().isComplete()); i++) {
            Thread.sleep(10);
        }
        // The rows and the completion are queued on the Swing thread, so they are waited for here.
        settle();
        return pane;
    }

    /**
     * Runs r on the Swing thread, then waits until what it queued has run too.
     */
    static void settle(Runnable... r) throws Exception {
        for (Runnable each : r) {
            SwingUtilities.invokeAndWait(each);
        }
        // Four empty rounds also run work that queued tasks queue in turn, up to four levels deep.
        for (int i = 0; i < 4; i++) {
            SwingUtilities.invokeAndWait(() -> {});
        }
    }

    /**
     * A mouse event at the centre of a cell, sent to the selection pane that lies over the table.
     */
    static void mouse(TablePane pane, int id, int row, int col, int modifiers, int button) throws Exception {
        Rectangle r = pane.table.getCellRect(row, col, false);
        // The selection pane lies over the table and takes its mouse events, so events sent to the
        // table would not select.
        Point p = SwingUtilities.convertPoint(pane.table, (int) r.getCenterX(), (int) r.getCenterY(), pane.selectionPane);
        send(pane.selectionPane, id, p, modifiers, button);
    }

    static void send(JComponent target, int id, Point p, int modifiers, int button) throws Exception {
        // The click count is always 1.
        settle(() -> target.dispatchEvent(new MouseEvent(target, id, 0, modifiers, p.x, p.y, 1, false, button)));
    }

    /**
     * The shown text of every cell of a column, in view order.
     */
    static List<String> column(TablePane pane, String name) {
        int col = pane.table.getColumnModel().getColumnIndex(name);
        List<String> cells = new ArrayList<>();
        for (int row = 0; row < pane.table.getRowCount(); row++) {
            // The text is taken from the renderer, as shown, and trimmed.
            cells.add(((JLabel) pane.table.prepareRenderer(pane.table.getCellRenderer(row, col), row, col)).getText().trim());
        }
        return cells;
    }

    static List<String> columnNames(TablePane pane) {
        List<String> names = new ArrayList<>();
        for (int col = 0; col < pane.table.getColumnCount(); col++) {
            names.add(pane.table.getColumnName(col));
        }
        return names;
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    static List<Window> windows() {
        // A modifiable copy, so callers can removeAll the windows that existed before.
        return new ArrayList<>(Arrays.asList(Window.getWindows()));
    }
}
