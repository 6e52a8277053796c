package com.ibm.ui.framework.swing;

/**
 * The data bean of the property sheet and wizard tests: it logs what the framework calls, in
 * order, into a log that several beans may share. Its City setter rejects "bad", and its
 * verifyChanges rejects the City "veto".
 */
public class SheetWizardBean implements DataBean
{
    String m_id;
    StringBuffer m_log;
    /**
     * These are the starting values the tests read back: Ann, Rome, 123 and hello.
     */
    String m_name = "Ann", m_city = "Rome", m_zip = "123", m_note = "hello";

    SheetWizardBean(String id, StringBuffer log)
    {
        m_id = id;
        m_log = log;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getCity() { return m_city; }
    public String getZip() { return m_zip; }
    /**
     * This is the only setter that logs; the tests strip its "id.Zip=value " entries with a regex.
     */
    public void setZip(String zip) { m_zip = zip; m_log.append(m_id + ".Zip=" + zip + " "); }
    public String getNote() { return m_note; }
    public void setNote(String note) { m_note = note; }

    public void setCity(String city)
    {
        // It throws before storing, so m_city keeps its old value; the cancel test relies on that,
        // expecting "Rome".
        if (city.equals("bad"))
            throw new IllegalUserDataException("City is bad");
        m_city = city;
    }

    public void verifyChanges()
    {
        m_log.append(m_id + ".verify ");
        // This checks the stored value, so "veto" passes setCity and is rejected only here.
        if (m_city.equals("veto"))
            throw new IllegalUserDataException("Vetoed city");
    }

    public void save()
    {
        m_log.append(m_id + ".save ");
    }

    public void load()
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }
}
