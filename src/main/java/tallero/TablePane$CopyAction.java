package tallero;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

/**
 * Text action that runs the pane's copySelected() handler, the same one the copy-selected popup
 * item uses.
 */
class TablePane$CopyAction extends TextAction {

    TablePane$CopyAction(TablePane pane, String name) {
        super(name);
        this.tablePane = pane;
    }

    final TablePane tablePane;

    /**
     * The event source is not read. It always copies the pane's table selection, whichever
     * component has focus.
     */
    public void actionPerformed(ActionEvent ev) {
        this.tablePane.copySelected();
    }
}
