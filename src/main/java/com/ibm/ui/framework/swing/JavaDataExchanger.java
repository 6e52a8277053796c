package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtTrace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/** A class which knows how to move data from Java Objects
 * 
 * 
 * 
 * 
 * The JavaDataExchanger class knows how to move data
 * between formwidgets (data entry elements within a form) 
 * and java objects.
 * 
 * It does this by a simplified implementation of JavaBeans
 * introspection - a mechanism by which any specially built 
 * Java implementation can expose its setXXX and getXXX methods 
 * for use by external services.
 */
public class JavaDataExchanger {

    private Hashtable m_exchangeDictionary = new Hashtable();
    private DataBean[] m_dataBeans;

    private static boolean m_associationTrace = false;
    private static UtResourceLoader m_loader = null;

    static {
        m_loader
            = new UtResourceLoader("com.ibm.ui.framework.UIlogMessages");
    }

    /**
     * JavaDataExchanger Constructor.
     *
     *
     * @param dataObjects object 
     *
     */
    public JavaDataExchanger(DataBean[] dataObjects) {
        m_dataBeans = dataObjects;
    }

    /**
     * Gets the associated string value found in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return string representation of the value found in the Java object.
     * any exception forces a null return.
     */
    public String getValueFromBean(
        DataBean bean,
        String binding,
        int type) {
        DataExchangeDescriptor descriptor =
            getExchangeDescriptor(bean, binding, type);

        // A missing descriptor or getter gives null, the same result as a getter that returns
        // null, so the caller cannot tell the two apart.
        if (descriptor != null && descriptor.m_gettor != null) {
            try {
                try {
                    // Passing null as the argument array is accepted by Method.invoke for a method
                    // with no parameters.
                    Object value =
                        descriptor.m_gettor.invoke(descriptor.m_dataBean, null);
                    if (value == null)
                        return null;

                    return value.toString();
                } catch (InvocationTargetException ite) {
                    // The exception thrown by the getter is logged in place of the reflective
                    // wrapper, and the method returns null without rethrowing.
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { descriptor.m_gettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
                return null;
            } finally {

            }

        }
        return null;
    }

    /**
     * Gets the associated string value found in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return string representation of the value found in the Java object.
     * any exception forces a null return.
     */
    public String getDateValueFromBean(DataBean bean, String binding) {
        DataExchangeDescriptor descriptor =
            getExchangeDescriptor(bean, binding, UITags.DATE);

        if (descriptor != null && descriptor.m_gettor != null) {
            try {
                try {
                    Object value;
                    // The formatted path is taken only when the getter's declared return type is
                    // exactly Calendar; a getter declared to return GregorianCalendar or Date
                    // fails this test and falls to the error log below.
                    if (descriptor.m_gettor.getReturnType()
                        == Calendar.class) {
                        value =
                            descriptor.m_gettor.invoke(descriptor.m_dataBean, null);
                        // A getter that returns null makes calendar.getTime() throw
                        // NullPointerException; the generic catch logs it and the method returns
                        // null.
                        Calendar calendar = (Calendar)value;
                        SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat("yyyy-MM-dd");
                        return simpleDateFormat.format(calendar.getTime());
                    }
                    {
                        // This is reached only when the return type does not match; it reuses the
                        // indirect-exception message even though nothing was thrown.
                        Object[] tokens = { descriptor.m_gettor };
                        UtTrace.logError(
                            m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens));
                    }
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { descriptor.m_gettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
                return null;
            } finally {

            }

        }
        return null;
    }

    /**
     * Gets the associated string value found in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return string representation of the value found in the Java object.
     * any exception forces a null return.
     */
    public String getTimeValueFromBean(DataBean bean, String binding) {
        DataExchangeDescriptor descriptor =
            getExchangeDescriptor(bean, binding, UITags.TIME);

        if (descriptor != null && descriptor.m_gettor != null) {
            try {
                try {
                    Object value;
                    if (descriptor.m_gettor.getReturnType()
                        == Calendar.class) {
                        value =
                            descriptor.m_gettor.invoke(descriptor.m_dataBean, null);
                        Calendar calendar = (Calendar)value;
                        SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat("HH:mm:ss");
                        return simpleDateFormat.format(calendar.getTime());
                    }
                    {
                        Object[] tokens = { descriptor.m_gettor };
                        UtTrace.logError(
                            m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens));
                    }
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { descriptor.m_gettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
                return null;
            } finally {

            }

        }
        return null;
    }

    /**
     * Gets the children of the specified value node found in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return Array of AbstractDescriptors
     * any exception forces an empty array return.
     */
    public AbstractDescriptor[] getNodeFromBean(
        DataBean bean,
        String binding,
        NodeDescriptor node) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, UITags.TREE);

        if (dled != null
            && dled.m_gettor != null
            && dled.m_settor != null) {
            try {
                try {
                    // The parent setter is called before the children getter, so the bean can work
                    // out the children for that parent. The order matters: reading first would
                    // return the children of whatever parent was set last time.
                    Object[] arguments = new Object[1];
                    // A null node is passed through as a null parent, which the bean may take to
                    // mean the root level.
                    if (node == null)
                        arguments[0] = null;
                    else {
                        if (dled.m_settor.getParameterTypes()[0]
                            == NodeDescriptor.class) {
                            arguments[0] = node;
                        } else {
                            arguments[0] = node.getName();
                        }
                    }

                    dled.m_settor.invoke(dled.m_dataBean, arguments);
                    // The cast throws ClassCastException if the children getter returns anything
                    // other than an AbstractDescriptor array or a subtype of one; that exception
                    // is logged and an empty array is returned.
                    AbstractDescriptor[] descriptors =
                        (AbstractDescriptor[]) dled.m_gettor.invoke(
                            dled.m_dataBean,
                            null);
                    // Null is turned into an empty array, so callers never need a null check.
                    if (descriptors == null)
                        return new AbstractDescriptor[0];
                    else
                        return descriptors;
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { dled.m_gettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
            } finally {

            }
        }
        return new AbstractDescriptor[0];
    }

    /**
     * Gets the associated listData found in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return Array of AbstractDescriptors
     * any exception forces an empty array return.
     */
    public AbstractDescriptor[] getListDataFromBean(
        DataBean bean,
        String binding,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        if (dled != null && dled.m_listGettor != null) {
            try {
                try {
                    AbstractDescriptor[] descriptors =
                        (AbstractDescriptor[]) dled.m_listGettor.invoke(
                            dled.m_dataBean,
                            null);
                    if (descriptors == null)
                        return new AbstractDescriptor[0];
                    else
                        return descriptors;
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { dled.m_listGettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
            } finally {

            }

        }
        return new AbstractDescriptor[0];
    }

    /**
     * Gets the associated list specified elements as selected by the DataBean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return String array of selected elements
     * any exception forces a return of an zero length String Array.
     */
    public String[] getListSelectionFromBean(
        DataBean bean,
        String binding,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        if (dled != null && dled.m_selectionGettor != null) {
            try {
                try {
                    String[] sel = null;
                    // A selection getter that returns AbstractDescriptor[] is turned into names,
                    // one for each element; any other return type is cast to String[]. A null
                    // element in the descriptor array throws NullPointerException here, which is
                    // logged and gives an empty result.
                    if (dled.m_selectionGettor.getReturnType()
                        == AbstractDescriptor[].class) {
                        AbstractDescriptor[] selectionObjects =
                            (AbstractDescriptor[]) dled.m_selectionGettor.invoke(
                                dled.m_dataBean,
                                null);
                        if (selectionObjects != null) {
                            sel = new String[selectionObjects.length];
                            for (int i = 0; i < sel.length; i++)
                                sel[i] = selectionObjects[i].getName();
                        }
                    } else {
                        sel
                            = (String[]) dled.m_selectionGettor.invoke(
                                dled.m_dataBean,
                                null);
                    }

                    if (sel == null)
                        return new String[0];
                    else
                        return sel;
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { dled.m_selectionGettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }

                return new String[0];
            } finally {

            }

        }
        return new String[0];
    }

    /**
     * Gets the associated combobox sel found in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding   association into the java bean
     * @return the selection object found in the Java object.
     * any exception forces a null return.
     */
    public Object getComboboxSelectionFromBean(
        DataBean bean,
        String binding,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        if (dled != null && dled.m_selectionGettor != null) {
            try {
                try {
                    // The value is returned as it is, with no conversion; null comes back both
                    // when there is no selection and on any failure.
                    return dled.m_selectionGettor.invoke(dled.m_dataBean, null);
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    Object[] tokens = { dled.m_selectionGettor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }

                return null;
            } finally {

            }

        }
        return null;
    }

    /**
     * Sets the indicated String value on the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param value String value to change it to
     */
    public void setStringValueOnBean(
        DataBean bean,
        String binding,
        String value,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        // This only writes when the found setter takes exactly String, so for NUMBER or BOOLEAN
        // descriptors this method silently does nothing.
        if (dled != null
            && dled.m_settor != null
            && dled.m_settor.getParameterTypes()[0].equals(String.class)) {

            final Object[] arguments =
                { value }; // Set the new value as a parameter of the method
            try {
                try {
                    dled.m_settor.invoke(dled.m_dataBean, arguments);
                } catch (IllegalUserDataException iude) {
                    throw iude;
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    if (throwable
                        instanceof IllegalUserDataException) {
                        // fillInStackTrace resets the trace to this point before rethrowing; the
                        // bean's own message is kept.
                        throw (IllegalUserDataException)
                            throwable.fillInStackTrace();
                    } else {
                        Object[] tokens = { dled.m_settor };
                        UtTrace.logError(
                            m_loader.format(
                                "INDIRECT_EXCEPTION_THROWN",
                                tokens),
                            throwable);
                    }
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
            } finally {

            }
        }
    }

    /**
     * Sets the indicated boolean value on the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param value Boolean new value
     */
    public void setBooleanValueOnBean(
        DataBean bean,
        String binding,
        boolean value) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, UITags.BOOLEAN);

        if (dled != null && dled.m_settor != null) {
            // Boolean is boxed here, and Method.invoke unboxes it for the primitive boolean setter
            // that getExchangeDescriptor looks up.
            final Object[] arguments =
                { new Boolean(value)}; // Set the new value as a parameter of the method

            try {
                try {
                    dled.m_settor.invoke(dled.m_dataBean, arguments);
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    if (throwable
                        instanceof IllegalUserDataException) {
                        throw (IllegalUserDataException)
                            throwable.fillInStackTrace();
                    } else {
                        Object[] tokens = { dled.m_settor };
                        UtTrace.logError(
                            m_loader.format(
                                "INDIRECT_EXCEPTION_THROWN",
                                tokens),
                            throwable);
                    }
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
            } finally {

            }
        }
    }

    /**
     * Sets the indicated time value on the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param value time string in HH:mm:ss form
     */
    public void setTimeValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, UITags.TIME);

        if (dled != null && dled.m_settor != null) {
            // The input must be exactly "HH:mm:ss". Fields are read by position, so "9:05:00" or a
            // null value throws before the try and reaches the caller without being logged.
            int hour = new Integer(value.substring(0, 2)).intValue();
            int min = new Integer(value.substring(3, 5)).intValue();
            int sec = new Integer(value.substring(6, 8)).intValue();

            // Year 0, month 0 and day 0 are passed, and the lenient GregorianCalendar rolls them
            // into a real date; only the hour, minute and second fields are meant to be used.
            GregorianCalendar gc =
                new GregorianCalendar(0, 0, 0, hour, min, sec);
            final Object[] arguments =
                { gc }; // Set the new value as a parameter of the method
            try {
                try {
                    dled.m_settor.invoke(dled.m_dataBean, arguments);
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    if (throwable
                        instanceof IllegalUserDataException) {
                        throw (IllegalUserDataException)
                            throwable.fillInStackTrace();
                    } else {
                        Object[] tokens = { dled.m_settor };
                        UtTrace.logError(
                            m_loader.format(
                                "INDIRECT_EXCEPTION_THROWN",
                                tokens));
                    }
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
            } finally {

            }
        }
    }

    /**
     * Sets the indicated date value on the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param value date string in yyyy-MM-dd form
     */
    public void setDateValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, UITags.DATE);

        if (dled != null && dled.m_settor != null) {
            // If parsing fails, the ParseException is logged and the bean keeps its value.
            Calendar calendar = Calendar.getInstance();
            try {
                SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(simpleDateFormat.parse(value));
            } catch (ParseException pe) {
                UtTrace.logError(pe);
                return;
            }

            final Object[] arguments =
                { calendar }; // Set the new value as a parameter of the method
            try {
                try {
                    dled.m_settor.invoke(dled.m_dataBean, arguments);
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    if (throwable
                        instanceof IllegalUserDataException) {
                        throw (IllegalUserDataException)
                            throwable.fillInStackTrace();
                    } else {
                        Object[] tokens = { dled.m_settor };
                        UtTrace.logError(
                            m_loader.format(
                                "INDIRECT_EXCEPTION_THROWN",
                                tokens));
                        UtTrace.logError(ite);
                    }
                } catch (Exception exception) {

                }
            } finally {

            }

        }
    }

    /**
     * Sets the indicated int value on the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param value String new value
     */
    public void setIntValueOnBean(
        DataBean bean,
        String binding,
        String value) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, UITags.NUMBER);

        if (dled != null && dled.m_settor != null) {
            try {
                try {
                    // "42" becomes an Integer. "42.5" fails as an Integer and becomes a Double.
                    // Invoke converts the argument to the found setter's type where Java widening
                    // allows, so a Double passed to an int setter fails with
                    // IllegalArgumentException, which is logged.
                    final Object[] arguments = new Object[1]; // Set the new value as a parameter of the method
                    try {
                        arguments[0] = new Integer(value);
                    } catch (NumberFormatException nfe) {
                        // Input that is not a number makes this throw a second
                        // NumberFormatException, which the outer catch below logs.
                        arguments[0] = new Double(value);
                    }
                    dled.m_settor.invoke(dled.m_dataBean, arguments);
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    if (throwable
                        instanceof IllegalUserDataException) {
                        throw (IllegalUserDataException)
                            throwable.fillInStackTrace();
                    }
                    Object[] tokens = { dled.m_settor };
                    UtTrace.logError(
                        m_loader.format("INDIRECT_EXCEPTION_THROWN", tokens),
                        throwable);
                } catch (NumberFormatException nfe) {
                    nfe.fillInStackTrace();
                    UtTrace.logError(nfe);
                } catch (Exception exception) {
                    exception.fillInStackTrace();
                    UtTrace.logError(exception);
                }
            } finally {

            }
        }
    }

    /**
     * Sets the indicated list of AbstractDescriptor values on the indicated binding of a selectable UI Object 
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param abstractDescriptors descriptors to set
     */
    public void setAbstractDescriptorsOnBean(
        DataBean bean,
        String binding,
        AbstractDescriptor[] abstractDescriptors,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        if (dled != null && dled.m_settor != null) {
            try {
                try {
                    final Object[] arguments =
                        { abstractDescriptors }; // Set the new value as a parameter of the method
                    // The list is written only when the setter takes swing ItemDescriptor[]; any
                    // other parameter type skips the write without logging.
                    if (dled
                        .m_settor
                        .getParameterTypes()[0]
                        .equals(ItemDescriptor[].class)) {
                        // A null descriptor array throws NullPointerException here, which the
                        // generic catch logs.
                        ItemDescriptor[] itemDescriptors =
                            new ItemDescriptor[abstractDescriptors.length];
                        for (int i = 0;
                            i < abstractDescriptors.length;
                            i++) {
                            // Each element is converted to the swing ItemDescriptor. An element
                            // that is none of the three handled types stays null in the array
                            // given to the bean.
                            if (abstractDescriptors[i]
                                instanceof ItemDescriptor) {
                                itemDescriptors[i] =
                                    (ItemDescriptor) abstractDescriptors[i];
                            } else if (
                                abstractDescriptors[i]
                                    instanceof ValueDescriptor) {
                                itemDescriptors[i] =
                                    SwUtilities
                                        .getItemDescriptorFromValueDescriptor(
                                        (ValueDescriptor) abstractDescriptors[i]);
                            } else if (
                                abstractDescriptors[i]
                                    instanceof com.ibm.ui.framework.ItemDescriptor) {
                                itemDescriptors[i] =
                                    SwUtilities
                                        .frameworkItemDescriptortoSwingItemDescriptor(
                                        (com
                                            .ibm
                                            .ui
                                            .framework
                                            .ItemDescriptor) abstractDescriptors
                                            [i]);
                            }
                        }
                        arguments[0] = itemDescriptors;

                        dled.m_settor.invoke(dled.m_dataBean, arguments);
                    }
                } catch (InvocationTargetException ite) {
                    Throwable throwable = ite.getTargetException();
                    if (throwable
                        instanceof IllegalUserDataException) {
                        throw (IllegalUserDataException)
                            throwable.fillInStackTrace();
                    } else {
                        Object[] tokens = { dled.m_settor };
                        UtTrace.logError(
                            m_loader.format(
                                "INDIRECT_EXCEPTION_THROWN",
                                tokens));
                    }
                } catch (ClassCastException cce) {
                    UtTrace.logError(
                        "Bad return Type:" + cce.getMessage());
                } catch (Exception exception) {
                    UtTrace.logError(exception);
                }
            } finally {

            }
        }
    }

    /**
     * Sets the list selection in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param descriptors AbstractDescriptor[] selection elements
     */
    public void setListSelectionOnBean(
        DataBean bean,
        String binding,
        AbstractDescriptor[] descriptors,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        if (dled != null && dled.m_selectionSettor != null) {
            try {
                final Object[] arguments =
                    { descriptors }; // Set the new value as a parameter of the method
                // When the setter takes String[], descriptors are turned into names, and null
                // elements stay null. Otherwise the array is passed unchanged, so it must match
                // the setter's array type or invoke fails.
                if (descriptors != null
                    && dled
                        .m_selectionSettor
                        .getParameterTypes()[0]
                        .equals(String[].class)) {
                    String[] selectionStrings = new String[descriptors.length];
                    for (int i = 0; i < descriptors.length; i++) {
                        if (descriptors[i] != null)
                            selectionStrings[i] = descriptors[i].getName();
                    }
                    arguments[0] = selectionStrings;
                }

                dled.m_selectionSettor.invoke(dled.m_dataBean, arguments);
            } catch (InvocationTargetException ite) {
                Throwable throwable = ite.getTargetException();
                if (throwable
                    instanceof IllegalUserDataException) {
                    throw (IllegalUserDataException)
                        throwable.fillInStackTrace();
                } else {
                    Object[] tokens = { dled.m_selectionSettor };
                    UtTrace.logError(
                        m_loader.format(
                            "INDIRECT_EXCEPTION_THROWN",
                            tokens),
                        throwable);
                }

            } catch (Exception exception) {
                UtTrace.logError(exception);
            }
        }
    }

    /**
     * Sets the values in the indicated Java Bean.
     *
     * @param bean java bean dataObject
     * @param binding  descriptor of "classname#attributename" to focus set
     * @param value object value
     */
    public void setComboboxSelectionOnBean(
        DataBean bean,
        String binding,
        Object value,
        int type) {
        DataExchangeDescriptor dled =
            getExchangeDescriptor(bean, binding, type);

        if (dled != null && dled.m_selectionSettor != null) {
            try {
                final Object[] arguments = { value }; // Set the new value as a parameter of the method
                // When the setter takes exactly String, any non-null value is converted with
                // toString; a null value is passed as null whatever the parameter type.
                if (value != null
                    && dled.m_selectionSettor.getParameterTypes()[0]
                        == String.class) {
                    arguments[0] = value.toString();
                }

                dled.m_selectionSettor.invoke(dled.m_dataBean, arguments);
            } catch (InvocationTargetException ite) {
                Throwable throwable = ite.getTargetException();
                if (throwable
                    instanceof IllegalUserDataException) {
                    throw (IllegalUserDataException)
                        throwable.fillInStackTrace();
                } else {
                    Object[] tokens = { dled.m_selectionSettor };
                    UtTrace.logError(
                        m_loader.format(
                            "INDIRECT_EXCEPTION_THROWN",
                            tokens));
                }

            } catch (Exception exception) {
                UtTrace.logError(exception);
            }
        }
    }

    /**
     * Builds a fresh descriptor on every call; nothing is cached, so each get or set repeats the
     * reflective lookups. The node type picks which naming pattern is searched for, and a missing
     * method only leaves its field null, which the public methods treat as "do nothing" or as an
     * empty or null result.
     */
    private DataExchangeDescriptor getExchangeDescriptor(
        DataBean dataBean,
        String association,
        int nodeType) {
        DataExchangeDescriptor descriptor = null;
        // This test is always true because descriptor was just set to null, so the block always
        // runs.
        if (descriptor == null) {
            descriptor = new DataExchangeDescriptor(association);
            descriptor.m_dataBean = dataBean;
            String name = "";
            java
                .lang
                .Class[] parameters = new java.lang.Class
                    [1]; // Parms for method invocation ie setMethod() accepts only one parameter

            // Get the Gettor and Settor for the method, if not found exclude it
            if (nodeType == UITags.BOOLEAN) {
                name = "is" + descriptor.m_attribute;
                try {
                    descriptor.m_gettor = dataBean.getClass().getMethod(name,
                    // if there are no params for the method, this is blank
                    null);
                    // Method not found
                } catch (NoSuchMethodException nsme) {
                    name = "get" + descriptor.m_attribute;
                    try {
                        descriptor.m_gettor =
                            dataBean.getClass().getMethod(name, null);
                    } catch (NoSuchMethodException nsmex) {
                        Object[] tokens = { descriptor.m_attribute };
                        UtTrace.logWarning(
                            m_loader.format("NO_GETTOR", tokens));

                    }
                }

                // add settor
                name = "set" + descriptor.m_attribute;
                // The type must be boolean.class, not Boolean.class; getMethod matches parameter
                // types exactly, so a setter declared with the wrapper type is not found.
                parameters[0] = boolean.class;
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    name = "set" + descriptor.m_attribute + "Immediate";
                    parameters[0] = boolean.class;
                    try {
                        descriptor.m_settor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsmex) {
                        Object[] tokens = { descriptor.m_attribute };
                        UtTrace.logWarning(
                            m_loader.format("NO_SETTOR", tokens));
                    }
                }
            } else if (
                nodeType == UITags.STRING) {
                // add a gettor
                name = "get" + descriptor.m_attribute;
                try {
                    descriptor.m_gettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_GETTOR", tokens));
                }

                // add settor
                name = "set" + descriptor.m_attribute;
                // For STRING a missing setter is not logged, unlike the other types; the
                // descriptor is returned with m_settor left null.
                parameters[0] = String.class;
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                }

            } else if (
                nodeType == UITags.NUMBER) {
                // add a gettor
                name = "get" + descriptor.m_attribute;
                try {
                    descriptor.m_gettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_GETTOR", tokens));
                }

                // add settor
                name = "set" + descriptor.m_attribute;
                // The setter is searched as int, then long, then double; the first one found wins,
                // so a bean that declares both int and double setters is always given the int one.
                parameters[0] = int.class;
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    parameters[0] = long.class;
                    try {
                        descriptor.m_settor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsme2) {
                        parameters[0] = double.class;
                        try {
                            descriptor.m_settor =
                                dataBean.getClass().getMethod(
                                    name,
                                    parameters);
                        } catch (NoSuchMethodException nsme3) {
                            Object[] tokens = { descriptor.m_attribute };
                            UtTrace.logWarning(
                                m_loader.format("NO_SETTOR", tokens));
                        }
                    }
                }

            } else if (
                nodeType == UITags.DATE
                    || nodeType == UITags.TIME) {
                // add a gettor
                name = "get" + descriptor.m_attribute;
                try {
                    descriptor.m_gettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_GETTOR", tokens));
                }

                // add settor
                name = "set" + descriptor.m_attribute;
                // DATE and TIME both require a getter with no arguments and a setter
                // taking exactly java.util.Calendar.
                parameters[0] = Calendar.class;
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_SETTOR", tokens));
                }

            } else if (nodeType == UITags.STRING_ENUMERATION) {
                // add a gettor
                name = "get" + descriptor.m_attribute + "List";
                try {
                    descriptor.m_listGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_LIST_GETTOR", tokens));
                    // This removes by bean key, but nothing in this class ever puts into
                    // m_exchangeDictionary, so the call has no effect on behaviour here.
                    m_exchangeDictionary.remove(dataBean);
                    return null;
                }
                name = "get" + descriptor.m_attribute + "Selection";
                try {
                    descriptor.m_selectionGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(
                        m_loader.format("NO_SELECTION_GETTOR", tokens));
                }

                // add settor
                name = "set" + descriptor.m_attribute + "List";
                parameters[0] = ItemDescriptor[].class;
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_SETTOR", tokens));

                }

                // The selection setter is tried with String[] first, then AbstractDescriptor[];
                // setListSelectionOnBean reads the chosen parameter type to decide whether to pass
                // names or the descriptors themselves.
                parameters[0] = String[].class;
                name = "set" + descriptor.m_attribute + "Selection";
                try {
                    descriptor.m_selectionSettor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    parameters[0] = AbstractDescriptor[].class;
                    name = "set" + descriptor.m_attribute + "Selection";
                    try {
                        descriptor.m_selectionSettor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsmex) {
                        Object[] tokens = { descriptor.m_attribute };
                        UtTrace.logWarning(
                            m_loader.format("NO_SELECTION_SETTOR", tokens));
                    }
                }

            } else if (
                nodeType == UITags.VALID_VALUE) {
                // add a gettor
                name = "get" + descriptor.m_attribute + "Choices";
                try {
                    descriptor.m_listGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_GETTOR", tokens));
                    m_exchangeDictionary.remove(dataBean);
                }
                name = "get" + descriptor.m_attribute;
                try {
                    descriptor.m_selectionGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(
                        m_loader.format("NO_SELECTION_GETTOR", tokens));
                }

                // add settor
                parameters[0] = Object.class;
                name = "set" + descriptor.m_attribute;
                try {
                    descriptor.m_selectionSettor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    parameters[0] = String.class;
                    name = "set" + descriptor.m_attribute;
                    try {
                        descriptor.m_selectionSettor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsmex) {
                        parameters[0] = AbstractDescriptor.class;
                        name = "set" + descriptor.m_attribute;
                        try {
                            descriptor.m_selectionSettor =
                                dataBean.getClass().getMethod(name, parameters);
                        } catch (NoSuchMethodException nsmex2) {
                            Object[] tokens = { descriptor.m_attribute };
                            UtTrace.logWarning(
                                m_loader.format("NO_SELECTION_SETTOR", tokens));
                        }
                    }
                }
            } else if (
                nodeType == UITags.CHOICE) {
                // add a gettor
                name = "get" + descriptor.m_attribute;
                try {
                    descriptor.m_gettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(
                        m_loader.format("NO_SELECTION_GETTOR", tokens));
                }

                // add settor
                name = "set" + descriptor.m_attribute;
                parameters[0] = String.class;
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    name = "set" + descriptor.m_attribute + "Immediate";
                    parameters[0] = String.class;
                    try {
                        descriptor.m_settor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsmex) {
                        Object[] tokens = { descriptor.m_attribute };
                        UtTrace.logWarning(
                            m_loader.format("NO_SELECTION_SETTOR", tokens));
                    }
                }
            } else if (
                nodeType == UITags.TREE) {
                // add a gettor
                name = "get" + descriptor.m_attribute + "Children";
                try {
                    descriptor.m_gettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(
                        m_loader.format("NO_CHILDREN_GETTOR", tokens));
                }
                name = "get" + descriptor.m_attribute + "Selection";
                try {
                    descriptor.m_selectionGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                }

                // add settor
                try {
                    // The parent setter is tried with NodeDescriptor before String.
                    // getNodeFromBean checks which one was found and passes either the node or the
                    // node's name.
                    try {
                        parameters[0] = NodeDescriptor.class;
                        name = "set" + descriptor.m_attribute + "TreeParent";
                        descriptor.m_settor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsme) {
                        parameters[0] = String.class;
                        name = "set" + descriptor.m_attribute + "TreeParent";
                        descriptor.m_settor =
                            dataBean.getClass().getMethod(name, parameters);
                    }
                } catch (NoSuchMethodException nsme2) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(
                        m_loader.format("NO_PARENT_SETTOR", tokens));
                }

                parameters[0] = NodeDescriptor[].class;
                name = "set" + descriptor.m_attribute + "Selection";
                try {
                    descriptor.m_selectionSettor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    parameters[0] = AbstractDescriptor[].class;
                    name = "set" + descriptor.m_attribute + "Selection";
                    try {
                        descriptor.m_selectionSettor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsmex) {
                    }

                }
            } else if (
                nodeType == UITags.COLUMN) {
                // add a choices gettor
                name = "get" + descriptor.m_attribute + "List";
                try {
                    descriptor.m_listGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_LIST_GETTOR", tokens));
                }

                // add a gettor
                name = "get" + descriptor.m_attribute + "Selection";
                try {
                    descriptor.m_selectionGettor =
                        dataBean.getClass().getMethod(name, null);
                } catch (NoSuchMethodException nsmex) {

                }

                // add a choices settor
                name = "set" + descriptor.m_attribute + "List";
                // The parameter array is replaced with a new one rather than having its slot
                // overwritten; either way, getMethod receives a one-element type list.
                parameters =
                    new Class[] { ItemDescriptor[].class };
                try {
                    descriptor.m_settor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme2) {
                    Object[] tokens = { descriptor.m_attribute };
                    UtTrace.logWarning(m_loader.format("NO_LIST_SETTOR", tokens));
                }

                // add a selections settor
                name = "set" + descriptor.m_attribute + "Selection";
                parameters =
                    new Class[] { String[].class };
                try {
                    descriptor.m_selectionSettor =
                        dataBean.getClass().getMethod(name, parameters);
                } catch (NoSuchMethodException nsme) {
                    name = "set" + descriptor.m_attribute + "Selection";
                    parameters =
                        new Class[] { AbstractDescriptor[].class };
                    try {
                        descriptor.m_selectionSettor =
                            dataBean.getClass().getMethod(name, parameters);
                    } catch (NoSuchMethodException nsme2) {

                    }
                }

            } else {
                // An unknown type is logged but still returns a descriptor with every method field
                // null, so callers see it as "nothing bound" rather than as null.
                UtTrace.logError(
                    "JAVADATAEXCHANGER.getExchangeDescriptor Unrecognized Type " + nodeType);
            }

        }

        return descriptor;
    }

    private static String getCopyright() {
        return "(C)Copyright IBM Corp. 2000, 2001";
    }

    /**
     * This holds the methods found for one binding on one bean; null fields mean the method was
     * not found, and callers check for that before invoking.
     */
    private class DataExchangeDescriptor {
        /**
              * DataExchangeDescriptor Constructor.
              *
              * The DataExchange describes how to accesss and retain
              * a connection between a formwidget and a Data Object on
              * a setXXXX and getXXX method basis.  The XXX reflects the
              * description of the JavaBeans introspection - it gets these
              * names so that services can be built to inspect external
              * objects for information like this and others.
              *
              */
        DataExchangeDescriptor(String binding) {
            super();
            parseBinding(binding);
        }

        /**
         * Parse and sustain the description of the services required to get and
         * set with a Java object.
         *
         * This binding description exists in a format of:
         *   <dataclass> # <attributeName> like java.util.Date#month
         * 
         */
        private void parseBinding(String binding) {
            // The attribute is everything after the last '#', so a class part that itself holds
            // '#' stays whole. A binding with no '#' gives delim -1, and substring(0, -1) throws
            // StringIndexOutOfBoundsException, so every caller of getExchangeDescriptor must pass
            // a binding that contains '#'.
            int delim = binding.lastIndexOf("#");
            // Only the part before the last '#' is kept here; the lookups never read it and
            // resolve methods on the bean's runtime class alone.
            m_dataclass = binding.substring(0, delim);
            // For "java.util.Date#month" this yields "month", and the accessor names are built by
            // prefixing it as written, for example "getmonth". The case is not changed, so the
            // bean method must match that spelling.
            m_attribute = binding.substring(delim + 1);
        }

        public String m_dataclass; // data class part of the binding
        public String m_attribute;
        public DataBean m_dataBean;
        public Method m_gettor; // gettor method belonging to the class (attribute)
        public Method m_settor; // settor method belonging to the class (attribute)
        public Method m_selectionGettor;
        public Method m_selectionSettor;
        public Method m_listGettor;

    }
}
