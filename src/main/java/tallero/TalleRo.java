package tallero;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The program: it reads its settings, opens a window with the table pane, asks the data server for
 * a data set and shows the rows as they arrive.
 */
public class TalleRo {
    private static final TalleRo instance = new TalleRo();
    /**
     * Starts from empty settings so callers get a value before main replaces it with the loaded
     * ones.
     */
    private static ServerParams serverParams = new ServerParams(new Properties());
    TablePane pane;

    public static TalleRo getInstance() {
        return instance;
    }

    public static ServerParams getServerParams() {
        return serverParams;
    }

    /**
     * The image resource beside this class, or null when it is missing.
     */
    public Image getImageFromJar(String name) {
        URL url = TalleRo.class.getResource(name);
        try {
            return (url == null) ? null : ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens a window listing the time and every field's value of the shown row with that recid.
     */
    public void openDetail(String recid) {
        DataSet ds = this.pane.getDataSet();
        int row = findRecord(ds, recid);
        if (row == -1) {
            Util.error("No row has recid=" + recid);
            return;
        }
        Object[][] lines = new Object[ds.getFieldCount() + 1][];
        lines[0] = new Object[] { this.pane.getMessage("time"), new SimpleDateFormat(Query.TIME_FORMAT).format(new Date(ds.getTime(row).longValue())) };
        for (int f = 0; f < ds.getFieldCount(); f++) {
            lines[f + 1] = new Object[] { ds.getFieldName(f), ds.getValue(f, row) };
        }
        JTable table = new JTable(lines, new Object[] { "", "" });
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        JFrame frame = new JFrame(recid);
        frame.add(table);
        frame.pack();
        frame.setLocationRelativeTo(this.pane);
        frame.setVisible(true);
    }

    /**
     * The row whose recid field holds that id, or -1.
     */
    private static int findRecord(DataSet ds, String recid) {
        for (int row = 0; row < ds.getRowCount(); row++) {
            for (int i = 0; i < ds.getFieldCount(); i++) {
                // Only a field named exactly "recid" matches. A missing value prints as "", so an
                // empty id matches a row with no recid.
                if ("recid".equals(ds.getFieldName(i)) && recid.equals(ds.getValue(i, row).toString()))
                    return row;
            }
        }
        return -1;
    }

    /**
     * Settings from the first argument, else tallero.properties in the working folder.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream((args.length > 0) ? args[0] : "tallero.properties")) {
            settings.load(in);
        }
        serverParams = new ServerParams(settings);
        Query query = new Query(settings);
        // invokeAndWait makes sure the pane exists before the loader thread below is given it.
        SwingUtilities.invokeAndWait(() -> {
            instance.pane = new TablePane();
            JFrame frame = new JFrame("TalleRo");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(instance.pane);
            frame.setSize(900, 600);
            frame.setVisible(true);
        });
        TablePane pane = instance.pane;
        // Loading blocks on the network, so it runs off the Swing thread.
        new Thread(() -> load(settings.getProperty("server"), query, pane)).start();
    }

    /**
     * Reads the server's header into a new data set, shows it, then adds the rows on the Swing
     * thread as they arrive. The end of the stream completes the set.
     */
    static void load(String server, Query query, TablePane pane) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(URI.create(server + "?" + query.params()).toURL().openStream(), StandardCharsets.UTF_8))) {
            DataSet ds = new DataSet(query, query.live, null);
            // The first header cell is the time column and is not made a field. Header cell i
            // becomes field i - 1, so "time\tip\trecid" gives the fields ip and recid.
            String[] header = in.readLine().split("\t");
            List<String> names = new ArrayList<>();
            for (int i = 1; i < header.length; i++) {
                ds.addField(Field.fromHeader(header[i]));
                names.add(ds.getFieldName(i - 1));
            }
            serverParams.setFields(names);
            SwingUtilities.invokeLater(() -> pane.showDataSet(ds));
            for (String line; (line = in.readLine()) != null;) {
                // The limit -1 keeps trailing empty cells. "3600000\th3\tc\t20\t" gives five
                // cells, the last one empty, instead of four.
                String[] cells = line.split("\t", -1);
                // The pane is shown again once per burst of rows, not once per row.
                boolean more = in.ready();
                // Rows are added only on the Swing thread, in arrival order, because invokeLater
                // runs tasks first in, first out.
                SwingUtilities.invokeLater(() -> {
                    ds.addRow(cells);
                    if (!more)
                        pane.update();
                });
            }
            // This is queued after every row, so the set is marked complete only once all its rows
            // are in.
            SwingUtilities.invokeLater(() -> {
                ds.setComplete();
                pane.update();
            });
        } catch (IOException e) {
            // On failure the pane is never given a data set.
            Util.error("Cannot load data from " + server + ": " + e);
        }
    }
}
