package com.bea.wli.sb.transports.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the console's field factory: data holders for text boxes, selects, check boxes and
 * simple tables, and the readers of their values.
 */
public class TransportUIFactory {
    public interface TransportUIObject {
    }

    public static class TextBoxObject implements TransportUIObject {
        private String _text;

        public TextBoxObject(String text) {
            _text = text;
        }

        public String getText() {
            return _text;
        }

        public void setText(String text) {
            _text = text;
        }
    }

    public static class SelectObject implements TransportUIObject {
        private final String[] _values;
        private String _selected;

        public SelectObject(String[] values, String selected) {
            _values = values;
            _selected = selected;
        }

        public String[] getValues() {
            return _values;
        }

        public String getSelectedValue() {
            return _selected;
        }

        public void setSelectedValue(String selected) {
            _selected = selected;
        }
    }

    public static class CheckBoxObject implements TransportUIObject {
        private boolean _checked;

        public CheckBoxObject(boolean checked) {
            _checked = checked;
        }

        public boolean ischecked() {
            return _checked;
        }

        public void setChecked(boolean checked) {
            _checked = checked;
        }
    }

    public static class SimpleCell {
        private final String _text;
        private final TransportUIObject _object;

        public SimpleCell(String text) {
            _text = text;
            _object = null;
        }

        public SimpleCell(TransportUIObject object) {
            _text = null;
            _object = object;
        }

        public String getText() {
            return _text;
        }

        public TransportUIObject getObject() {
            return _object;
        }

        String getValue() {
            return _object == null ? _text : valueOf(_object);
        }
    }

    public static class SimpleRowObject {
        private final SimpleCell[] _cells;

        public SimpleRowObject(SimpleCell[] cells) {
            _cells = cells;
        }

        public SimpleCell[] getCells() {
            return _cells;
        }
    }

    public static class SimpleTableObject implements TransportUIObject {
        private final List<SimpleRowObject> _rows;

        public SimpleTableObject(List<SimpleRowObject> rows) {
            _rows = rows;
        }

        public List<SimpleRowObject> getRows() {
            return _rows;
        }
    }

    public static TransportUIObject createTextBox(String text) {
        return new TextBoxObject(text);
    }

    /**
     * Returns a plain text box here, dropping the size, resource type and editable flag that the
     * console's browser text box keeps.
     */
    public static TransportUIObject createBrowserTextBox(String text, int size, String resourceType, boolean editable) {
        return new TextBoxObject(text);
    }

    /**
     * The labels, size and submit-on-change flag are dropped here, so only the values are kept;
     * the console's select keeps the labels to show.
     */
    public static SelectObject createSelectObject(String[] labels, String[] values, String selected, int size,
                                                  boolean submitOnChange) {
        return new SelectObject(values, selected);
    }

    /**
     * The label and submit-on-change flag are dropped in this stub, unlike the console's check
     * box, which keeps them.
     */
    public static CheckBoxObject createCheckbox(String label, boolean checked, boolean submitOnChange) {
        return new CheckBoxObject(checked);
    }

    /**
     * Headers and the columns string are dropped here and only the rows are kept, unlike the
     * console's table, which keeps them.
     */
    public static SimpleTableObject createSimpleTableObject(String[] headers, List<SimpleRowObject> rows, String columns) {
        return new SimpleTableObject(rows);
    }

    public static TransportEditField createEditField(String name, String label, String info, TransportUIObject object) {
        return new TransportEditField(name, label, info, object);
    }

    /** The value of a text box or select; null when there is no such field. */
    public static String getStringValue(Map<String, TransportUIObject> map, String name) {
        TransportUIObject object = map.get(name);
        return object == null ? null : valueOf(object);
    }

    /** A table gives each row's cell values; any other field one row with its value. */
    public static List<String[]> getStringValues(Map<String, TransportUIObject> map, String name) {
        TransportUIObject object = map.get(name);
        List<String[]> values = new ArrayList<String[]>();
        if (object instanceof SimpleTableObject) {
            for (SimpleRowObject row : ((SimpleTableObject) object).getRows()) {
                String[] cells = new String[row.getCells().length];
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = row.getCells()[i].getValue();
                }
                values.add(cells);
            }
        } else if (object != null) {
            values.add(new String[] { valueOf(object) });
        }
        return values;
    }

    public static boolean getBooleanValue(Map<String, TransportUIObject> map, String name) {
        TransportUIObject object = map.get(name);
        return object instanceof CheckBoxObject && ((CheckBoxObject) object).ischecked();
    }

    private static String valueOf(TransportUIObject object) {
        if (object instanceof TextBoxObject) {
            return ((TextBoxObject) object).getText();
        }
        if (object instanceof SelectObject) {
            return ((SelectObject) object).getSelectedValue();
        }
        if (object instanceof CheckBoxObject) {
            return Boolean.toString(((CheckBoxObject) object).ischecked());
        }
        return null;
    }
}
