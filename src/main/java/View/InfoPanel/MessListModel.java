/*
 * List model that keeps MessListItem objects in messList beside the base model's elements, and
 * answers getElementAt from messList. Because the shown value is read from the item each time,
 * renaming an item changes the list text without replacing the element.
 */
package View.InfoPanel;

import Model.MessListItem;

import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * List model whose messList keeps the items beside the visible elements, the two always of the
 * same length. The list shows each item's current name.
 */
public class MessListModel extends DefaultListModel<Object> {

    /** Die Einträge der Liste */
    Vector<MessListItem> messList = new Vector<MessListItem>();

    public Vector<MessListItem> getMessList() {
        return messList;
    }

    @Override
    public void addElement(Object element) {
        // Any element that is not a MessListItem throws ClassCastException here, before the base
        // model changes.
        messList.add((MessListItem) element);
        super.addElement(element);
    }

    @Override
    public void clear() {
        messList.clear();
        super.clear();
    }

    /**
     * @return Der aktuelle Name des Eintrags
     */
    @Override
    public Object getElementAt(int index) {
        return messList.get(index).getName();
    }
}
