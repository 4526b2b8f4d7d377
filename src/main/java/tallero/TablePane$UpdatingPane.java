/*
 * Translucent overlay shown while data loads. It washes the area beneath it white and draws a
 * centred rounded box with a status message chosen from the data set's state. A live set shows a
 * connecting notice, a complete empty set shows that there is no data, and a null dataSet field
 * shows a server connecting notice. Any other state shows transfer progress as a percentage of the
 * query's time window.
 */
package tallero;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

class TablePane$UpdatingPane extends JPanel {
    public TablePane$UpdatingPane(TablePane pane) {
        this.tablePane = pane;
        // The panel is not opaque, so the table shows through the translucent wash.
        setOpaque(false);
        // the listeners make this overlay receive the mouse events instead of the table beneath it
        addMouseListener(new TablePane$UpdatingPane$MouseCatcher(this));
        addMouseMotionListener(new TablePane$UpdatingPane$MotionCatcher(this));
    }

    final TablePane tablePane;

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintDataUpdateMessage(g);
    }

    private void paintDataUpdateMessage(Graphics g) {
        Font f = g.getFont();
        int width = (getSize()).width;
        int height = (getSize()).height;
        // White at alpha 100 out of 255 dims the table beneath.
        g.setColor(new Color(255, 255, 255, 100));
        g.fillRect(0, 0, width, height);

        DataSet ds = this.tablePane.dataSet;

        int box_width = 200;
        int box_height = 100;

        // Centres the 200 by 100 box; for example, a 600 by 400 pane places it at (200, 150).
        int box_x = (width - box_width) / 2;
        int box_y = (height - box_height) / 2;

        // After translating, the box and text are drawn in box coordinates; the translate back at
        // the end restores g.
        g.translate(box_x, box_y);

        g.setColor(this.tablePane.boxColour);
        g.fillRoundRect(0, 0, box_width, box_height, 10, 10);

        Font dialogFont = new Font("Helvetica", Font.BOLD, 14);
        if (this.tablePane.getDataSet() != null && this.tablePane.getDataSet().isLive()) {
            g.setColor(this.tablePane.boxTextColour);
            g.setFont(dialogFont);
            String mess = "Connecting...";
            // The text is centred horizontally in the box, with its baseline at half the box
            // height.
            g.drawString(mess, (box_width - g.getFontMetrics().stringWidth(mess)) / 2, box_height / 2);

            // A live set hides the overlay once its first rows arrive, but this paint still draws
            // the message.
            if (this.tablePane.getDataSet().getRowCount() > 0) {
                setVisible(false);
            }
        } else if (this.tablePane.getDataSet() != null && this.tablePane.getDataSet().isComplete() && this.tablePane
                .getDataSet().getRowCount() == 0) {

            g.setColor(this.tablePane.boxTextColour);
            g.setFont(dialogFont);
            String mess = "No data to display";
            g.drawString(mess, (box_width - g.getFontMetrics().stringWidth(mess)) / 2, box_height / 2);
        } else if (ds == null) {
            g.setColor(this.tablePane.boxTextColour);
            g.setFont(dialogFont);
            String mess = "Connecting to server...";
            g.drawString(mess, (box_width - g.getFontMetrics().stringWidth(mess)) / 2, box_height / 2);
        } else {

            g.setColor(this.tablePane.boxTextColour);
            g.setFont(dialogFont);
            String mess = "Transfering data...";
            // Without a time span, nothing is drawn inside the box, not even the label.
            if (ds.getTimeSpan() != null) {
                long begin = ds.getTimeSpan()[0].longValue();
                long finish = ds.getTimeSpan()[1].longValue();
                // cur is the distance between the two times that getTimeSpan returns.
                long cur = finish - begin;
                long max = 0L;
                // The progress target is either a fixed end time (getWindow()[1], in ms) or a span given
                // in minutes.
                if (this.tablePane.getDataSet().getQuery().isFixed()) {
                    max = this.tablePane.getDataSet().getQuery().getWindow()[1] - begin;
                } else {
                    // the period is given in minutes
                    max = this.tablePane.getDataSet().getQuery().getMinutes() * 60L * 1000L;
                }
                // For example, 30 of 60 minutes gives 100*1,800,000/3,600,000 = 50%. A span of 0
                // counts as all of it.
                int percent = (max == 0) ? 100 : (int) (100L * cur / max);
                mess = mess + percent + "%";
                g.drawString(mess, (box_width - g.getFontMetrics().stringWidth(mess)) / 2, box_height / 2);
            }
        }

        g.translate(-box_x, -box_y);
        g.setFont(f);
    }
}
