/*
 * Checks what a click on a table cell opens. A click on a Time cell of the server's rows opens a
 * frame for that record, and a click on a summed set opens nothing. Each test compares the window
 * lists from before and after the click to find any new frame.
 */
package tallero;

import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class DetailTest {
    @Test
    void aTimeCellOpensItsRecord() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        List<Window> before = Program.windows();
        // In DATA's order, row 2 is record c: time 3600000, ip h3, bytes 20 and no pkts.
        Program.mouse(pane, MOUSE_CLICKED, 2, 0, 0, BUTTON1);
        List<Window> after = Program.windows();
        after.removeAll(before);
        JFrame detail = (JFrame) after.get(0);
        assertEquals("c", detail.getTitle());
        JTable lines = (JTable) detail.getContentPane().getComponent(0);
        assertEquals(5, lines.getRowCount());
        assertEquals(Program.column(pane, "Time").get(2), lines.getValueAt(0, 1));
        assertEquals("h3", lines.getValueAt(1, 1).toString());
        assertEquals("20", lines.getValueAt(3, 1).toString());
        // Record c has an empty pkts cell, so its last line is blank.
        assertEquals("", lines.getValueAt(4, 1).toString());
    }

    @Test
    void aSummedSetOpensNothing() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // Moving the slider off 0 switches to a summed set, and the test checks that this set is
        // at level 1.
        Program.settle(() -> pane.slider.setValue(1));
        List<Window> before = Program.windows();
        Program.mouse(pane, MOUSE_CLICKED, 0, 0, 0, BUTTON1);
        assertEquals(1, pane.getDataSet().getLevel());
        // Equal lists mean the click opened no window.
        assertTrue(Program.windows().equals(before));
    }
}
