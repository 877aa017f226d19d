/*
 * Cell renderer that adds the entry's date, three spaces after the shown name. The date comes from
 * the model's item at the same index, so the list must use a MessListModel.
 */
package View.InfoPanel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each entry's name and its date.
 */
public class MessListRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String date = ((MessListModel) list.getModel()).getMessList().get(index).getDate();
        return super.getListCellRendererComponent(list, value + "   " + date, index, isSelected, cellHasFocus);
    }
}
