/*
 * Drives the pane with synthetic mouse events and the ctrl C action. It covers priority column
 * order, limit colours, the live, pair and rv settings, heading sorts, multi-key sorts, cell, row
 * and column selection with copying, and the popup's copy items. Each test starts the program
 * afresh against Program's server, and the helpers below aim at headings, run the copy action and
 * open the popup.
 */
package tallero;

import static java.awt.event.InputEvent.ALT_DOWN_MASK;
import static java.awt.event.InputEvent.BUTTON3_DOWN_MASK;
import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;

class TablePaneTest {
    static void header(TablePane pane, String name, int id, int modifiers) throws Exception {
        // The heading is found by the column's view index, so a moved column is still hit.
        Rectangle r = pane.table.getTableHeader().getHeaderRect(pane.table.getColumnModel().getColumnIndex(name));
        Program.send(pane.table.getTableHeader(), id, new Point((int) r.getCenterX(), (int) r.getCenterY()), modifiers, BUTTON1);
    }

    static String copySelection(TablePane pane) throws Exception {
        // The action bound to ctrl C is called directly with a null event, so the test needs
        // neither focus nor a key event.
        Object key = pane.table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ctrl C"));
        Program.settle(() -> pane.table.getActionMap().get(key).actionPerformed(null));
        return Program.clipboard();
    }

    /**
     * A right press on a cell opens the popup; its items, by text.
     */
    static List<JMenuItem> popup(TablePane pane, int row, int col) throws Exception {
        Program.mouse(pane, MOUSE_PRESSED, row, col, BUTTON3_DOWN_MASK, BUTTON3);
        // The open popup is the first element of the menu selection path.
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        List<JMenuItem> items = new ArrayList<>();
        for (Object item : popup.getSubElements()) {
            items.add((JMenuItem) item);
        }
        // The popup is closed before returning, so a later popup opens from a clean state.
        Program.settle(() -> popup.setVisible(false));
        return items;
    }

    @Test
    void priorityFieldsStandRightAfterTime() throws Exception {
        TablePane pane = Program.start(Program.DATA, "priority=bytes,pkts");
        // With priority=bytes,pkts, pkts stands first after Time, then bytes, then the other
        // fields.
        assertEquals(List.of("Time", "pkts", "bytes", "ip", "recid"), Program.columnNames(pane));
        // The pkts cells move with their column.
        assertEquals(List.of("3", "1", "", "2"), Program.column(pane, "pkts"));
    }

    @Test
    void aCellOverItsLimitTakesTheFieldsColour() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // Element 1 of a model cell is its colour: 150.5 is over bytes' limit of 100, 20 is under
        // it, and b's missing value gets none.
        assertEquals(Color.red, ((Object[]) pane.tableModel.getValueAt(0, 3))[1]);
        assertNull(((Object[]) pane.tableModel.getValueAt(2, 3))[1]);
        assertNull(((Object[]) pane.tableModel.getValueAt(1, 3))[1]);
        assertEquals("h2", Program.column(pane, "ip").get(0));
    }

    @Test
    void aLiveSetTakesThePairsLimitAndRvBlanksTheIp() throws Exception {
        TablePane pane = Program.start(Program.DATA, "live=true", "pair.bytes=pkts", "rv=1");
        // Row 2's bytes of 20 is under its own limit of 100 but over pkts' limit of 2, so it turns
        // red.
        assertEquals(Color.red, ((Object[]) pane.tableModel.getValueAt(2, 3))[1]);
        // With rv=1, every ip cell is blank.
        assertEquals(List.of("", "", "", ""), Program.column(pane, "ip"));
        assertFalse(pane.updating.isVisible());
    }

    @Test
    void aHeadingClickSortsAndASecondReverses() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        header(pane, "pkts", MOUSE_CLICKED, 0);
        // The first click sorts pkts ascending as b(1), d(2), a(3), with c's empty cell last, and
        // the second click reverses the whole order.
        assertEquals(List.of("b", "d", "a", "c"), Program.column(pane, "recid"));
        header(pane, "pkts", MOUSE_CLICKED, 0);
        assertEquals(List.of("c", "a", "d", "b"), Program.column(pane, "recid"));
        assertFalse(pane.sorter.isA2ZSorted(pane.table.getColumnModel().getColumnIndex("pkts")));
    }

    @Test
    void anAltClickAddsAFurtherKey() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        header(pane, "ip", MOUSE_CLICKED, 0);
        // An ip sort puts h1 (b, d) first, then h2 (a), then h3 (c).
        assertEquals(List.of("b", "d", "a", "c"), Program.column(pane, "recid"));
        // The first alt click adds pkts as a second key, and the second makes it descending, so
        // d(2) now comes before b(1) within h1.
        header(pane, "pkts", MOUSE_CLICKED, ALT_DOWN_MASK);
        header(pane, "pkts", MOUSE_CLICKED, ALT_DOWN_MASK);
        assertEquals(List.of("d", "b", "a", "c"), Program.column(pane, "recid"));
        assertTrue(pane.sorter.isMultiSort());
        // pkts reports 1, the key added after ip.
        assertEquals(1, pane.sorter.getSortedColumn(pane.table.getColumnModel().getColumnIndex("pkts")));
    }

    @Test
    void cellClicksSelectAndCtrlCCopiesThem() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        Program.mouse(pane, MOUSE_PRESSED, 0, 1, 0, BUTTON1);
        // The ctrl press adds (2,3) without clearing (0,1). The copy takes only rows 0 and 2 and
        // columns 1 and 3, and leaves unselected cells in them blank.
        Program.mouse(pane, MOUSE_PRESSED, 2, 3, CTRL_DOWN_MASK, BUTTON1);
        assertEquals("h2\t\n\t20", copySelection(pane));
    }

    @Test
    void aCtrlActionFoldsTheShiftRectangleIn() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // Two clicks sort recid descending, giving d, c, b, a.
        header(pane, "recid", MOUSE_CLICKED, 0);
        header(pane, "recid", MOUSE_CLICKED, 0);
        Program.mouse(pane, MOUSE_PRESSED, 0, 1, 0, BUTTON1);
        // The shift press selects the rectangle of rows 0–1 and columns 1–2, and the ctrl press
        // then adds a's pkts cell at (3,4).
        Program.mouse(pane, MOUSE_PRESSED, 1, 2, SHIFT_DOWN_MASK, BUTTON1);
        Program.mouse(pane, MOUSE_PRESSED, 3, 4, CTRL_DOWN_MASK, BUTTON1);
        assertTrue(pane.selection.isSelected(1, 1));
        assertEquals("h1\td\t\nh3\tc\t\n\t\t3", copySelection(pane));
    }

    @Test
    void wholeRowsAndColumnsAreCopied() throws Exception {
        TablePane pane = Program.start(Program.DATA);
        // A press on the row header selects the whole of row 1, so the copy holds every column,
        // with Time as shown.
        Rectangle r = pane.rowHeader.jt.getCellRect(1, 0, false);
        Program.send(pane.rowHeader.jt, MOUSE_PRESSED, new Point((int) r.getCenterX(), (int) r.getCenterY()), 0, BUTTON1);
        String time = Program.column(pane, "Time").get(1);
        assertEquals(time + "\th1\tb\t\t1", copySelection(pane));
        Program.mouse(pane, MOUSE_PRESSED, 0, 1, 0, BUTTON1);
        // A ctrl press on the bytes heading adds that whole column to cell (0,1). The copy holds
        // raw values such as 150.5 and 1234.567, not the shown text.
        header(pane, "bytes", MOUSE_PRESSED, CTRL_DOWN_MASK);
        assertEquals("h2\t150.5\n\t\n\t20\n\t1234.567", copySelection(pane));
    }

    @Test
    void thePopupCopiesAllOrOneCell() throws Exception {
        TablePane pane = Program.start(Program.DATA, "priority=recid");
        // With priority=recid, column 1 is recid, and row 2 is c.
        List<JMenuItem> items = popup(pane, 2, 1);
        assertEquals(List.of("Copy all", "Copy selected", "Copy cell"), items.stream().map(JMenuItem::getText).toList());
        // "Copy selected" is disabled because nothing is selected yet.
        assertFalse(items.get(1).isEnabled());
        Program.settle(items.get(2)::doClick);
        assertEquals("c", Program.clipboard());
        // "Copy all" gives a header line and then every row in view column order, with raw values
        // and no trailing newline.
        Program.settle(items.get(0)::doClick);
        List<String> time = Program.column(pane, "Time");
        assertEquals("Time\trecid\tip\tbytes\tpkts\n" + time.get(0) + "\ta\th2\t150.5\t3\n" + time.get(1) + "\tb\th1\t\t1\n" + time.get(2) + "\tc\th3\t20\t\n" + time.get(3)
                + "\td\th1\t1234.567\t2", Program.clipboard());
    }
}
