package com.ibm.ui.framework;

import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtTrace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** A class which knows how to move data between a task and its DataBeans.
 *
 * The UIDataExchanger class knows how to move data between the
 * elements of a task and the caller's DataBeans, the same way the
 * swing JavaDataExchanger does for panels.
 *
 * It does this by a simplified implementation of JavaBeans
 * introspection: a binding <code>ClassName#attribute</code> names
 * the bean's <code>getAttribute</code> and <code>setAttribute</code>
 * methods (the attribute is taken as written: #name names getname),
 * and the element's kind adds the rest of the name: lists use
 * <code>getAttributeList</code>, selections <code>getAttributeSelection</code>
 * and <code>setAttributeSelection</code>, tables <code>getAttributeRowCount</code>,
 * <code>getAttributeRowAt</code> ..., trees <code>setAttributeTreeParent</code>
 * and <code>getAttributeChildren</code>.
 *
 * A method the bean lacks is logged through the UIlogMessages (a
 * warning for the methods an element cannot do without, a diagnostic
 * for the ones a bean may leave out) and the caller gets a neutral
 * value. An IllegalUserDataException thrown by a setter reaches the
 * caller.
 */
public class UIDataExchanger {

    /**
     * The loader is shared by all instances and created once, when the class loads. Every message
     * key used below is looked up in the UIlogMessages bundle.
     */
    private static UtResourceLoader m_loader = null;

    static {
        m_loader
            = new UtResourceLoader("com.ibm.ui.framework.UIlogMessages");
    }

    /** The plain forms of date and time values, when no formatter is given. */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * HH is the hour from 0 to 23, so a quarter past two in the afternoon and 9 seconds reads
     * "14:15:09".
     */
    private static final String TIME_PATTERN = "HH:mm:ss";

    /**
     * UIDataExchanger Constructor.
     */
    public UIDataExchanger() {
    }

    // ========================================================================
    // Values
    // ========================================================================

    /**
     * Gets the value of a STRING, NUMBER, BOOLEAN, IMAGE or AUDIO element
     * from the bean's <code>get</code> method (a BOOLEAN also from its
     * <code>is</code> method).
     *
     * @param bean DataBean holding the value
     * @param binding "classname#attributename" of the value
     * @param type UITags.AUIMLTags index of the element's kind
     * @param formatter formats the value, or null for its plain string
     * @return the string of the value, or null when there is none.
     */
    public String getValueFromBean(
        DataBean bean,
        String binding,
        int type,
        DataFormatter formatter) {
        String attribute = getAttribute(binding);
        Method gettor = null;

        // Only a BOOLEAN looks for isXxx, and isXxx wins over getXxx when the bean has both. Other
        // kinds use getXxx alone.
        if (type == UITags.BOOLEAN)
            gettor = getMethod(bean, "is" + attribute, null);
        if (gettor == null)
            gettor = getMethod(bean, "get" + attribute, null);
        if (gettor == null) {
            // A missing value getter is a warning, and the element gets null.
            missing("NO_GETTOR", attribute);
            return null;
        }

        // A getter that throws gives null here, the same as one that returns null. Either way the
        // element gets no value.
        Object value = invoke(bean, gettor, null, false);
        if (value == null)
            return null;
        // The formatter gets the raw object before any Boolean, Calendar or Date handling, so it
        // alone decides the text.
        if (formatter != null)
            return formatter.format(value);
        // A check box shows TRUE or FALSE
        if (value instanceof Boolean)
            return DataUtilities.getStringValue(((Boolean) value).booleanValue());
        return value.toString();
    }

    /**
     * Gets the value of a DATE element from the bean's <code>get</code> method.
     *
     * @param bean DataBean holding the value
     * @param binding "classname#attributename" of the value
     * @param formatter formats the value, or null for its plain string
     * (yyyy-MM-dd for a Calendar or a Date)
     * @return the string of the value, or null when there is none.
     */
    public String getDateValueFromBean(
        DataBean bean,
        String binding,
        DataFormatter formatter) {
        return getCalendarValueFromBean(bean, binding, formatter, DATE_PATTERN);
    }

    /**
     * Gets the value of a TIME element from the bean's <code>get</code> method.
     *
     * @param bean DataBean holding the value
     * @param binding "classname#attributename" of the value
     * @param formatter formats the value, or null for its plain string
     * (HH:mm:ss for a Calendar or a Date)
     * @return the string of the value, or null when there is none.
     */
    public String getTimeValueFromBean(
        DataBean bean,
        String binding,
        DataFormatter formatter) {
        return getCalendarValueFromBean(bean, binding, formatter, TIME_PATTERN);
    }

    /**
     * Sets the value of a STRING element through the bean's
     * <code>set(String)</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the value
     * @param value the new value
     */
    public void setStringValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        String attribute = getAttribute(binding);
        // Only a setter taking exactly a String is found.
        Method settor =
            getMethod(bean, "set" + attribute, new Class[] { String.class });

        if (settor == null)
            missing("NO_SETTOR", attribute);
        else
            invoke(bean, settor, new Object[] { value }, true);
    }

    /**
     * Sets the value of a NUMBER element through the bean's <code>set</code>
     * method taking an int, a long or a double, tried in that order.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the value
     * @param value the new value as a string
     */
    public void setNumberValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        String attribute = getAttribute(binding);
        Method settor =
            getSettor(
                bean,
                "set" + attribute,
                new Class[] { int.class, long.class, double.class });

        if (settor == null) {
            missing("NO_SETTOR", attribute);
            return;
        }

        Object number;
        try {
            Class parameter = settor.getParameterTypes()[0];
            // The setter that was found decides the parse. An int setter rejects "3.5" and
            // "3000000000" (beyond the int range), while a double setter accepts "1e3". A null
            // value fails at trim with a NullPointerException, which the RuntimeException catch
            // handles like a NumberFormatException.
            if (parameter == int.class)
                number = Integer.valueOf(value.trim());
            else if (parameter == long.class)
                number = Long.valueOf(value.trim());
            else
                number = Double.valueOf(value.trim());
        } catch (RuntimeException nfe) {
            // not a number (or no value): the bean keeps its value
            UtTrace.logError(nfe);
            return;
        }
        // Method.invoke unboxes the wrapper into the setter's primitive parameter.
        invoke(bean, settor, new Object[] { number }, true);
    }

    /**
     * Sets the value of a BOOLEAN element through the bean's
     * <code>set(boolean)</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the value
     * @param value the new value
     */
    public void setBooleanValueOnBean(
        DataBean bean,
        String binding,
        boolean value) {
        String attribute = getAttribute(binding);
        Method settor =
            getMethod(bean, "set" + attribute, new Class[] { boolean.class });

        if (settor == null)
            missing("NO_SETTOR", attribute);
        else
            invoke(bean, settor, new Object[] { Boolean.valueOf(value)}, true);
    }

    /**
     * Sets the value of a DATE element through the bean's <code>set</code>
     * method taking a Calendar (the value is read as yyyy-MM-dd) or a String.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the value
     * @param value the new value
     */
    public void setDateValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        setCalendarValueOnBean(bean, binding, value, DATE_PATTERN);
    }

    /**
     * Sets the value of a TIME element through the bean's <code>set</code>
     * method taking a Calendar (the value is read as HH:mm:ss) or a String.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the value
     * @param value the new value
     */
    public void setTimeValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        setCalendarValueOnBean(bean, binding, value, TIME_PATTERN);
    }

    // ========================================================================
    // Lists and their selection
    // ========================================================================

    /**
     * Gets the descriptors of a list from the bean's <code>getXxxList()</code>
     * method: the valid values of an enumerated STRING, NUMBER, DATE or TIME,
     * the actions of an ACTION-GROUP, the cells of a COLUMN.
     *
     * @param bean DataBean holding the list
     * @param binding "classname#attributename" of the list
     * @param type UITags.AUIMLTags index of the list's kind
     * @return the descriptors; an empty array when there are none.
     */
    public AbstractDescriptor[] getListDataFromBean(
        DataBean bean,
        String binding,
        int type) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute + "List", null);

        if (gettor == null) {
            missing("NO_LIST_GETTOR", attribute);
            // A missing list getter is a warning. The list comes back empty, never null.
            return new AbstractDescriptor[0];
        }

        Object value = invoke(bean, gettor, null, false);
        if (value instanceof AbstractDescriptor[])
            return (AbstractDescriptor[]) value;
        if (value != null)
            badReturnType(gettor, "AbstractDescriptor[]");
        return new AbstractDescriptor[0];
    }

    /**
     * Gets the cells of a COLUMN, one for each row, from the bean's
     * <code>getXxxList()</code> method.
     *
     * @param bean DataBean holding the column
     * @param binding "classname#attributename" of the column
     * @return the cells; an empty array when there are none.
     */
    public AbstractDescriptor[] getColumnDataFromBean(
        DataBean bean,
        String binding) {
        return getListDataFromBean(bean, binding, UITags.COLUMN);
    }

    /**
     * Sets the cells of a COLUMN through the bean's
     * <code>setXxxList(ItemDescriptor[])</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the column
     * @param descriptors the cells, one for each row
     */
    public void setItemDescriptorsOnBean(
        DataBean bean,
        String binding,
        ItemDescriptor[] descriptors) {
        setOnBean(bean, binding, "List", new Class[] { ItemDescriptor[].class },
                  new Object[] { descriptors }, "NO_SETTOR");
    }

    /**
     * Gets the names of the selected items of a CHOICE or of a PRIMARY
     * COLUMN from the bean's <code>getXxxSelection()</code> method, which
     * returns the names (String[]) or the descriptors.
     *
     * @param bean DataBean holding the selection
     * @param binding "classname#attributename" of the selection
     * @param type UITags.AUIMLTags index of the element's kind
     * @return the names; an empty array when nothing is selected.
     */
    public String[] getListSelectionFromBean(
        DataBean bean,
        String binding,
        int type) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute + "Selection", null);

        if (gettor == null) {
            // A selection getter is optional: without one, nothing is selected.
            optional("NO_SELECTION_GETTOR", attribute);
            return new String[0];
        }

        Object value = invoke(bean, gettor, null, false);
        if (value instanceof String[])
            return (String[]) value;
        if (value instanceof AbstractDescriptor[]) {
            AbstractDescriptor[] descriptors = (AbstractDescriptor[]) value;
            // The names keep the positions of the descriptors. A null descriptor leaves a null
            // name at its position.
            String[] names = new String[descriptors.length];
            for (int i = 0; i < descriptors.length; i++) {
                if (descriptors[i] != null)
                    names[i] = descriptors[i].getName();
            }
            return names;
        }
        if (value != null)
            badReturnType(gettor, "String[]");
        return new String[0];
    }

    /**
     * Sets the names of the selected items of a CHOICE or of a PRIMARY
     * COLUMN through the bean's <code>setXxxSelection(String[])</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the selection
     * @param names the names of the selected items
     * @param type UITags.AUIMLTags index of the element's kind
     */
    public void setListSelectionOnBean(
        DataBean bean,
        String binding,
        String[] names,
        int type) {
        setOnBean(bean, binding, "Selection", new Class[] { String[].class },
                  new Object[] { names }, "NO_SELECTION_SETTOR");
    }

    // ========================================================================
    // Tables
    // ========================================================================

    /**
     * Gets the columns of a TABLE or of a TREETABLE from the bean's
     * <code>getXxxRowStructure()</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @param type UITags.AUIMLTags index of the element's kind
     * @return the columns, or null when the bean has none (the document's
     * own columns stay).
     */
    public ColumnDescriptor[] getRowStructureFromBean(
        DataBean bean,
        String binding,
        int type) {
        return (ColumnDescriptor[]) getOptionalFromBean(bean, binding, "RowStructure",
                                             ColumnDescriptor[].class, "NO_ROWSTRUCTURE_GETTOR");
    }

    /**
     * Gets the number of rows of a TABLE from the bean's
     * <code>int getXxxRowCount()</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @return the number of rows; 0 when the bean has no such method.
     */
    public int getRowCountFromBean(DataBean bean, String binding) {
        // The row count is the only table getter whose absence is a warning. With the default of 0
        // the table shows no rows.
        return getIntFromBean(bean, binding, "RowCount", "NO_ROW_COUNT_GETTOR", 0, true);
    }

    /**
     * Gets the loading status of the rows of a TABLE from the bean's
     * <code>int getXxxRowStatus()</code> method: 1 no more rows to
     * retrieve, 2 rows are still being loaded, 3 the row count is accurate.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @return the status; 3 (all rows there, count accurate) when the bean
     * has no such method.
     */
    public int getRowStatusFromBean(DataBean bean, String binding) {
        // This getter is optional; its default of 3 tells the table that all rows are there and
        // the count is accurate.
        return getIntFromBean(bean, binding, "RowStatus", "NO_ROW_STATUS_GETTOR", 3, false);
    }

    /**
     * Gets the number of rows that pass the filter of a TABLE from the bean's
     * <code>int getXxxFilteredRowCount()</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @return the number of rows; -1 (no filter) when the bean has no such
     * method.
     */
    public int getFilteredRowCountFromBean(DataBean bean, String binding) {
        // This getter is optional; its default of -1 means no filter applies.
        return getIntFromBean(
            bean,
            binding,
            "FilteredRowCount",
            "NO_FILTERED_ROW_COUNT_GETTOR",
            -1,
            false);
    }

    /**
     * Gets one row of a TABLE from the bean's
     * <code>ItemDescriptor[] getXxxRowAt(int)</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @param row index of the row, from 0
     * @return the cells of the row; an empty array when there are none.
     */
    public ItemDescriptor[] getRowFromBean(
        DataBean bean,
        String binding,
        int row) {
        String attribute = getAttribute(binding);
        Method gettor =
            getMethod(bean, "get" + attribute + "RowAt", new Class[] { int.class });

        if (gettor == null) {
            missing("NO_ROW_AT_GETTOR", attribute);
            return new ItemDescriptor[0];
        }

        Object value =
            invoke(bean, gettor, new Object[] { Integer.valueOf(row)}, false);
        if (value instanceof ItemDescriptor[])
            return (ItemDescriptor[]) value;
        if (value != null)
            badReturnType(gettor, "ItemDescriptor[]");
        return new ItemDescriptor[0];
    }

    /**
     * Sets one row of a TABLE through the bean's
     * <code>setXxxRowAt(int, ItemDescriptor[])</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the table
     * @param row index of the row, from 0
     * @param cells the cells of the row
     */
    public void setRowOnBean(
        DataBean bean,
        String binding,
        int row,
        ItemDescriptor[] cells) {
        setOnBean(bean, binding, "RowAt", new Class[] { int.class, ItemDescriptor[].class },
                  new Object[] { Integer.valueOf(row), cells }, "NO_ROW_AT_SETTOR");
    }

    /**
     * Tells the bean which rows of a large TABLE are about to be retrieved,
     * through its <code>setXxxRowsToBeRetrieved(int start, int count)</code>
     * method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the table
     * @param start index of the first row
     * @param count number of rows
     */
    public void setRowsToBeRetrievedOnBean(
        DataBean bean,
        String binding,
        int start,
        int count) {
        setOnBean(bean, binding, "RowsToBeRetrieved", new Class[] { int.class, int.class },
                  new Object[] { Integer.valueOf(start), Integer.valueOf(count) }, "NO_ROWS_TO_BE_RETRIEVED_SETTOR");
    }

    /**
     * Gets the indexes of the selected rows of a TABLE from the bean's
     * <code>int[] getXxxSelection()</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @return the indexes; an empty array when no row is selected.
     */
    public int[] getSelectedRowsFromBean(DataBean bean, String binding) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute + "Selection", null);

        if (gettor == null) {
            optional("NO_SELECTION_GETTOR", attribute);
            return new int[0];
        }

        Object value = invoke(bean, gettor, null, false);
        if (value instanceof int[])
            return (int[]) value;
        if (value != null)
            badReturnType(gettor, "int[]");
        return new int[0];
    }

    /**
     * Sets the indexes of the selected rows of a TABLE through the bean's
     * <code>setXxxSelection(int[])</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the table
     * @param rows the indexes of the selected rows
     */
    public void setSelectedRowsOnBean(
        DataBean bean,
        String binding,
        int[] rows) {
        setOnBean(bean, binding, "Selection", new Class[] { int[].class },
                  new Object[] { rows }, "NO_SELECTION_SETTOR");
    }

    /**
     * Gets the sort criteria of a TABLE from the bean's
     * <code>ColumnSortDescriptor[] getXxxSortCriteria()</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @return the criteria, or null when the bean has none.
     */
    public ColumnSortDescriptor[] getSortCriteriaFromBean(
        DataBean bean,
        String binding) {
        return (ColumnSortDescriptor[]) getOptionalFromBean(bean, binding, "SortCriteria",
                                             ColumnSortDescriptor[].class, "NO_SORT_CRITERIA_GETTOR");
    }

    /**
     * Sets the sort criteria of a TABLE through the bean's
     * <code>setXxxSortCriteria(ColumnSortDescriptor[])</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the table
     * @param criteria the columns to sort by, in order
     */
    public void setSortCriteriaOnBean(
        DataBean bean,
        String binding,
        ColumnSortDescriptor[] criteria) {
        setOnBean(bean, binding, "SortCriteria", new Class[] { ColumnSortDescriptor[].class },
                  new Object[] { criteria }, "NO_SORT_CRITERIA_SETTOR");
    }

    /**
     * Gets the filter criteria of a TABLE from the bean's
     * <code>ColumnFilterDescriptor[] getXxxFilterCriteria()</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @return the criteria, or null when the bean has none.
     */
    public ColumnFilterDescriptor[] getFilterCriteriaFromBean(
        DataBean bean,
        String binding) {
        return (ColumnFilterDescriptor[]) getOptionalFromBean(bean, binding, "FilterCriteria",
                                             ColumnFilterDescriptor[].class, "NO_FILTER_CRITERIA_GETTOR");
    }

    /**
     * Sets the filter criteria of a TABLE through the bean's
     * <code>setXxxFilterCriteria(ColumnFilterDescriptor[])</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the table
     * @param criteria the column filters
     */
    public void setFilterCriteriaOnBean(
        DataBean bean,
        String binding,
        ColumnFilterDescriptor[] criteria) {
        setOnBean(bean, binding, "FilterCriteria", new Class[] { ColumnFilterDescriptor[].class },
                  new Object[] { criteria }, "NO_FILTER_CRITERIA_SETTOR");
    }

    /**
     * Sets the search criteria of a TABLE through the bean's
     * <code>setXxxSearchCriteria(TableSearchDescriptor)</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the table
     * @param criteria what to search for
     */
    public void setSearchCriteriaOnBean(
        DataBean bean,
        String binding,
        TableSearchDescriptor criteria) {
        setOnBean(bean, binding, "SearchCriteria", new Class[] { TableSearchDescriptor.class },
                  new Object[] { criteria }, "NO_SEARCH_CRITERIA_SETTOR");
    }

    /**
     * Gets the index of the next row that matches the search criteria of a
     * TABLE from the bean's <code>int getXxxNextSearchResult(int start,
     * boolean forward)</code> method.
     *
     * @param bean DataBean holding the table
     * @param binding "classname#attributename" of the table
     * @param start index of the row the search starts from
     * @param forward true to search forward, false backward
     * @return the index of the row found, or
     * TableSearchDescriptor.NO_RESULT_FOUND (-1).
     */
    public int getNextSearchResultFromBean(
        DataBean bean,
        String binding,
        int start,
        boolean forward) {
        String attribute = getAttribute(binding);
        Method gettor =
            getMethod(
                bean,
                "get" + attribute + "NextSearchResult",
                new Class[] { int.class, boolean.class });

        if (gettor == null) {
            optional("NO_NEXT_SEARCH_RESULT_GETTOR", attribute);
            // NO_RESULT_FOUND also stands for a missing getter, a failed call or a wrong return
            // type, not only for a search with no match.
            return TableSearchDescriptor.NO_RESULT_FOUND;
        }

        Object value =
            invoke(
                bean,
                gettor,
                new Object[] { Integer.valueOf(start), Boolean.valueOf(forward)},
                false);
        // The getter's int result arrives boxed as an Integer.
        if (value instanceof Integer)
            return ((Integer) value).intValue();
        if (value != null)
            badReturnType(gettor, "int");
        return TableSearchDescriptor.NO_RESULT_FOUND;
    }

    // ========================================================================
    // Trees and tree tables
    // ========================================================================

    /**
     * Gets the children of a node of a TREE: the node is first given to the
     * bean's <code>setXxxTreeParent</code> method (taking the NodeDescriptor,
     * or else the node's name as a String; null for the top level), then the
     * children are read from its <code>getXxxChildren()</code> method.
     *
     * @param bean DataBean holding the tree
     * @param binding "classname#attributename" of the tree
     * @param node the parent node, or null for the top level nodes
     * @return the children; an empty array when there are none.
     */
    public NodeDescriptor[] getNodeFromBean(
        DataBean bean,
        String binding,
        NodeDescriptor node) {
        return getChildrenFromBean(
            bean,
            binding,
            node,
            new Class[] { NodeDescriptor.class, String.class });
    }

    /**
     * Gets the children of a node of a TREETABLE, the same way as
     * getNodeFromBean; the parent setter may also take a
     * TreeTableNodeDescriptor.
     *
     * @param bean DataBean holding the tree table
     * @param binding "classname#attributename" of the tree table
     * @param node the parent node, or null for the top level nodes
     * @return the children (TreeTableNodeDescriptors, whose column data are
     * the cells); an empty array when there are none.
     */
    public AbstractDescriptor[] getTreeTableNodeFromBean(
        DataBean bean,
        String binding,
        TreeTableNodeDescriptor node) {
        return getChildrenFromBean(
            bean,
            binding,
            node,
            new Class[] {
                TreeTableNodeDescriptor.class,
                NodeDescriptor.class,
                String.class });
    }

    /**
     * Sets one node of a TREETABLE, with its column data, through the bean's
     * <code>setXxxNode(TreeTableNodeDescriptor)</code> method.
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the tree table
     * @param node the node
     */
    public void setTreeTableNodeOnBean(
        DataBean bean,
        String binding,
        TreeTableNodeDescriptor node) {
        setOnBean(bean, binding, "Node", new Class[] { TreeTableNodeDescriptor.class },
                  new Object[] { node }, "NO_SETTOR");
    }

    /**
     * Gets the selected nodes of a TREE or of a TREETABLE from the bean's
     * <code>getXxxSelection()</code> method.
     *
     * @param bean DataBean holding the tree
     * @param binding "classname#attributename" of the tree
     * @param type UITags.AUIMLTags index of the element's kind (TREE or TREETABLE)
     * @return the selected nodes, or null when the bean has none.
     */
    public NodeDescriptor[] getTreeSelectionFromBean(
        DataBean bean,
        String binding,
        int type) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute + "Selection", null);

        if (gettor == null) {
            optional("NO_SELECTION_GETTOR", attribute);
            return null;
        }

        // Unlike the list and row selections, a missing getter or a wrong return type gives null
        // here, not an empty array.
        return toNodes(gettor, invoke(bean, gettor, null, false));
    }

    /**
     * Sets the selected nodes of a TREE or of a TREETABLE through the bean's
     * <code>setXxxSelection</code> method, taking a NodeDescriptor[] (for a
     * TREETABLE first a TreeTableNodeDescriptor[]) or else an
     * AbstractDescriptor[].
     *
     * @param bean DataBean to set
     * @param binding "classname#attributename" of the tree
     * @param nodes the selected nodes
     * @param type UITags.AUIMLTags index of the element's kind (TREE or TREETABLE)
     */
    public void setTreeSelectionOnBean(
        DataBean bean,
        String binding,
        NodeDescriptor[] nodes,
        int type) {
        String attribute = getAttribute(binding);
        Class[] parameters;

        // For a TREETABLE, the TreeTableNodeDescriptor[] setter wins when the bean has several.
        // The nodes array must then itself be a TreeTableNodeDescriptor[], because Method.invoke
        // does not convert arrays; otherwise the call is only logged.
        if (type == UITags.TREETABLE)
            parameters =
                new Class[] {
                    TreeTableNodeDescriptor[].class,
                    NodeDescriptor[].class,
                    AbstractDescriptor[].class };
        else
            parameters =
                new Class[] { NodeDescriptor[].class, AbstractDescriptor[].class };

        Method settor = getSettor(bean, "set" + attribute + "Selection", parameters);
        // A missing tree selection setter is optional and only traced, unlike the value setters.
        if (settor == null)
            optional("NO_SELECTION_SETTOR", attribute);
        else
            invoke(bean, settor, new Object[] { nodes }, true);
    }

    // ========================================================================
    // Helpers
    // ========================================================================

    /**
     * Gets a date or time value, plain or through the formatter.
     */
    private String getCalendarValueFromBean(
        DataBean bean,
        String binding,
        DataFormatter formatter,
        String pattern) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute, null);

        if (gettor == null) {
            missing("NO_GETTOR", attribute);
            return null;
        }

        Object value = invoke(bean, gettor, null, false);
        if (value == null)
            return null;
        if (formatter != null)
            return formatter.format(value);
        // Going through getTime, the value is printed in the default time zone, not in the
        // Calendar's own zone.
        if (value instanceof Calendar)
            value = ((Calendar) value).getTime();
        if (value instanceof Date)
            return new SimpleDateFormat(pattern).format((Date) value);
        return value.toString();
    }

    /**
     * Sets a date or time value through a Calendar setter (the value is read
     * with the pattern) or a String setter.
     */
    private void setCalendarValueOnBean(
        DataBean bean,
        String binding,
        String value,
        String pattern) {
        String attribute = getAttribute(binding);
        Method settor =
            getSettor(
                bean,
                "set" + attribute,
                new Class[] { Calendar.class, String.class });

        if (settor == null) {
            missing("NO_SETTOR", attribute);
            return;
        }

        // A String setter gets the text unparsed, so any value reaches the bean.
        Object argument = value;
        // Calendar is tried before String, so a bean with both setters receives the parsed
        // Calendar.
        if (settor.getParameterTypes()[0] == Calendar.class) {
            try {
                Calendar calendar = Calendar.getInstance();
                // The parser is lenient by default, so an out-of-range field rolls over instead of
                // failing, and text after the pattern is ignored. A value read with HH:mm:ss has
                // no date part, so the Calendar holds the parser's default date, not today's.
                calendar.setTime(new SimpleDateFormat(pattern).parse(value));
                argument = calendar;
            } catch (ParseException pe) {
                // the bean keeps its value
                UtTrace.logError(pe);
                return;
            }
        }
        invoke(bean, settor, new Object[] { argument }, true);
    }

    /**
     * Gives the parent node to the bean, then reads its children.
     */
    private NodeDescriptor[] getChildrenFromBean(
        DataBean bean,
        String binding,
        NodeDescriptor node,
        Class[] parentTypes) {
        String attribute = getAttribute(binding);
        Method settor = getSettor(bean, "set" + attribute + "TreeParent", parentTypes);
        // Both methods are looked up before either is checked, and a missing parent setter is
        // reported first. Either one missing is a warning, and then no bean call is made.
        Method gettor = getMethod(bean, "get" + attribute + "Children", null);

        if (settor == null) {
            missing("NO_PARENT_SETTOR", attribute);
            return new NodeDescriptor[0];
        }
        if (gettor == null) {
            missing("NO_CHILDREN_GETTOR", attribute);
            return new NodeDescriptor[0];
        }

        Object parent = node;
        // The form of the parent follows the setter that was found: the node's name for a String
        // setter, otherwise the node itself. A null node is passed as null either way and stands
        // for the top level.
        if (node != null && settor.getParameterTypes()[0] == String.class)
            parent = node.getName();
        // This is not a store: an IllegalUserDataException from the parent setter is only logged.
        // The children are still read, for whatever parent the bean then holds.
        invoke(bean, settor, new Object[] { parent }, false);

        // The children getter takes no parameter, so it answers for the parent given just above.
        // The two calls must stay in this order and run as a pair on the same bean.
        NodeDescriptor[] nodes = toNodes(gettor, invoke(bean, gettor, null, false));
        if (nodes == null)
            return new NodeDescriptor[0];
        return nodes;
    }

    /**
     * Turns what a node getter returned into a NodeDescriptor array; null
     * when it returned null or something else.
     */
    private NodeDescriptor[] toNodes(Method gettor, Object value) {
        // A TreeTableNodeDescriptor[] also passes here and is returned as it is. Such nodes are
        // NodeDescriptors, as getTreeTableNodeFromBean hands one in as a NodeDescriptor.
        if (value instanceof NodeDescriptor[])
            return (NodeDescriptor[]) value;
        if (value instanceof AbstractDescriptor[]) {
            AbstractDescriptor[] descriptors = (AbstractDescriptor[]) value;
            // A new array is needed because an array created as AbstractDescriptor[] cannot be
            // cast to NodeDescriptor[], even when every element is a node. Null elements are
            // copied as null. A single element that is not a node rejects the whole array.
            NodeDescriptor[] nodes = new NodeDescriptor[descriptors.length];
            for (int i = 0; i < descriptors.length; i++) {
                if (descriptors[i] != null
                    && !(descriptors[i] instanceof NodeDescriptor)) {
                    badReturnType(gettor, "NodeDescriptor[]");
                    return null;
                }
                nodes[i] = (NodeDescriptor) descriptors[i];
            }
            return nodes;
        }
        if (value != null)
            badReturnType(gettor, "NodeDescriptor[]");
        return null;
    }

    /**
     * Reads an int from the bean's get&lt;attribute&gt;&lt;suffix&gt;() method,
     * or gives the default value when the bean has none.
     */
    private int getIntFromBean(
        DataBean bean,
        String binding,
        String suffix,
        String messageKey,
        int defaultValue,
        boolean required) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute + suffix, null);

        if (gettor == null) {
            if (required)
                missing(messageKey, attribute);
            else
                optional(messageKey, attribute);
            return defaultValue;
        }

        Object value = invoke(bean, gettor, null, false);
        // Only an int or Integer result is accepted. A getter returning a long or a short is
        // logged as a bad return type, and the default is used rather than a converted value.
        if (value instanceof Integer)
            return ((Integer) value).intValue();
        if (value != null)
            badReturnType(gettor, "int");
        return defaultValue;
    }

    /**
     * Calls the bean's get&lt;attribute&gt;&lt;suffix&gt; method, a method the bean
     * may leave out.
     *
     * @return what it returned; null when the bean has no such method or it
     * returned another type.
     */
    private Object getOptionalFromBean(
        DataBean bean,
        String binding,
        String suffix,
        Class type,
        String messageKey) {
        String attribute = getAttribute(binding);
        Method gettor = getMethod(bean, "get" + attribute + suffix, null);

        if (gettor == null) {
            optional(messageKey, attribute);
            return null;
        }

        Object value = invoke(bean, gettor, null, false);
        // A null result passes through as a valid "none". isInstance also accepts an array whose
        // element type is a subclass of the expected one.
        if (value != null && !type.isInstance(value)) {
            // For an array class, getSimpleName gives a name such as "ColumnDescriptor[]".
            badReturnType(gettor, type.getSimpleName());
            return null;
        }
        return value;
    }

    /**
     * Calls the bean's set&lt;attribute&gt;&lt;suffix&gt; method that takes the given
     * parameter types, a method the bean may leave out. An
     * IllegalUserDataException it throws is thrown on to the caller.
     */
    private void setOnBean(
        DataBean bean,
        String binding,
        String suffix,
        Class[] parameters,
        Object[] arguments,
        String messageKey) {
        String attribute = getAttribute(binding);
        // The parameter types must match exactly. A missing method only goes to the diagnostic
        // trace, even under the NO_SETTOR key, which missing() logs as a warning elsewhere.
        Method settor = getMethod(bean, "set" + attribute + suffix, parameters);

        if (settor == null)
            optional(messageKey, attribute);
        else
            invoke(bean, settor, arguments, true);
    }

    /**
     * Calls a method of the bean. An exception the method throws is logged,
     * except an IllegalUserDataException thrown while storing, which is
     * thrown on to the caller.
     *
     * @return what the method returned; null when it failed.
     */
    private Object invoke(
        DataBean bean,
        Method method,
        Object[] arguments,
        boolean storing) {
        try {
            // A null argument array calls a method with no parameters. A primitive result comes
            // back boxed, an int as an Integer and a boolean as a Boolean, which is why callers
            // test instanceof Integer. A void method returns null.
            return method.invoke(bean, arguments);
        } catch (InvocationTargetException ite) {
            Throwable throwable = ite.getTargetException();
            // Only a store rethrows the bean's IllegalUserDataException, so the caller can reject
            // the user's input. The same exception from a getter or from the tree parent setter is
            // only logged. The catch clause below does not catch the rethrow. Since this method
            // declares no throws clause, the exception class must be unchecked.
            if (storing && throwable instanceof IllegalUserDataException)
                throw (IllegalUserDataException) throwable;
            Object[] tokens = { method };
            // The log message carries the method's signature as its token, with the bean's own
            // exception as the cause.
            UtTrace.logError(
                m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                throwable);
        } catch (Exception exception) {
            // This is reached for an IllegalAccessException, or for an IllegalArgumentException
            // when an argument does not fit the parameter, such as a null for a primitive or an
            // array of another runtime type. In these cases the bean method never runs.
            UtTrace.logError(exception);
        }
        // Null means either that the call failed or that the method returned null. Callers cannot
        // tell these apart and treat both as no value.
        return null;
    }

    /**
     * Finds a public method of the bean's class; null when it has none.
     */
    private Method getMethod(DataBean bean, String name, Class[] parameters) {
        try {
            // Class.getMethod finds only public methods, inherited ones too, and matches parameter
            // types exactly. A setName(Integer) is not found for int.class, nor a setName(Object)
            // for String.class. A null parameter array means no parameters.
            return bean.getClass().getMethod(name, parameters);
        } catch (NoSuchMethodException nsme) {
            return null;
        }
    }

    /**
     * Finds a one-parameter method of the bean's class, trying the parameter
     * types in order; null when it has none.
     */
    private Method getSettor(DataBean bean, String name, Class[] parameterTypes) {
        // The order of the types is the priority: the first type the bean has a one-parameter
        // method for wins. A bean with both setX(int) and setX(double) is therefore given an int.
        // An empty type array gives null.
        for (int i = 0; i < parameterTypes.length; i++) {
            Method settor =
                getMethod(bean, name, new Class[] { parameterTypes[i] });
            if (settor != null)
                return settor;
        }
        return null;
    }

    /**
     * Gets the attribute part of a binding "classname#attributename", as the
     * bean's method names have it: "pkg.Bean#Name" calls getName and setName.
     */
    private String getAttribute(String binding) {
        // The attribute is whatever follows the last '#', taken as written: "pkg.Bean#Name" gives
        // "Name", so the bean needs getName and setName. Without a '#', lastIndexOf gives -1 and
        // the whole binding is used. A null binding throws a NullPointerException before any bean
        // method is looked up.
        return binding.substring(binding.lastIndexOf("#") + 1);
    }

    /**
     * Logs a warning for a method the element cannot do without.
     */
    private void missing(String messageKey, String attribute) {
        Object[] tokens = { attribute };
        // Warnings always go to the log, whatever the trace setting.
        UtTrace.logWarning(m_loader.format(messageKey, tokens));
    }

    /**
     * Notes, in the diagnostic trace, a method the bean may leave out.
     */
    private void optional(String messageKey, String attribute) {
        // The message is formatted only when the diagnostic trace is on, so a missing optional
        // method costs little otherwise.
        if (UtTrace.isDiagnosticTraceEnabled()) {
            Object[] tokens = { attribute };
            UtTrace.logDiagnostic(m_loader.format(messageKey, tokens));
        }
    }

    /**
     * Logs a getter that returned something other than what the element needs.
     */
    private void badReturnType(Method gettor, String expected) {
        Object[] tokens = { gettor, expected };
        // The tokens are the getter's signature and the type the element needs.
        UtTrace.logError(m_loader.format("BAD_GETTOR_RETURN_TYPE", tokens));
    }
}
