package com.ibm.ui.framework.swing;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

// CLASS ResourceLoader -- simple text resource loader
//
// 	methods: 
// 		setResourceName -- loads the named resource bundle. If not found the error is logged
// 							and the bundle stays unset. Only the first successful load takes effect.
// 		getString -- returns a string for a given key
// 		format -- essentially a wrapper for MessageFormat.format

public class ResourceLoader {
	private ResourceBundle m_bundle = null;

	public void setResourceName(String in_name) {
		// if (not loaded already) then attempt to load
		if(m_bundle == null ) {
			try {
				// A failed load leaves m_bundle null, so a later call, even with another name, may
				// still load a bundle. Once loaded, the bundle is never replaced.
				m_bundle = ResourceBundle.getBundle(in_name); 
			}
			// don't let the exception be thrown, let client worry about null bundle
			catch(MissingResourceException e) { MessageLog.printStackTrace(e); }
		}
	}

	// getString -- returns a string for a given key.  
	// Falls back to key + ".TEXT" and key + ".VALUE"; if none is found returns "RESOURCEMISSING " + key
	public String getString(String in_key) {
		String result = "";
		if (m_bundle != null) {
			try { result = m_bundle.getString(in_key); }
			catch(MissingResourceException e) { 
				try {
					result = m_bundle.getString(in_key + ".TEXT"); 
				} catch(MissingResourceException e2) {
					try {
						result = m_bundle.getString(in_key + ".VALUE"); 
					}
					catch(MissingResourceException e3) {            // MESSAGE  -- Can't find resource key.
						MessageLog.traceErr("ResourceLoader: Can''t find resource ''" + in_key + "''");
						result = "RESOURCEMISSING " + in_key;
					}
				}
			}
		} else {
			// Without a bundle, every key yields this same marker.
			result = "RESOURCEBUNDLEERROR";
		}
		return result;
	}

	// format -- essentially a wrapper for MessageFormat.format
	//		-- It will ensure that numbers & dates are translated correctly
	public final String format(String in_key) {
		// With no arguments the text is not passed through MessageFormat, so placeholders and
		// doubled quotes come back exactly as written in the bundle.
		return format(in_key, null);
	}

	// converts the Objects in the array to strings, except numbers and dates, before getting the formatted string
	public final String format(String in_key, Object[] in_args) {
		String result = "";
		if(in_args != null) {
			// Numbers and Dates pass through unchanged so MessageFormat can format them for the
			// default locale. Everything else becomes its string form, and null becomes the text
			// "null".
			Object[] prepararray = new Object[in_args.length];
			for(int i=0; i<in_args.length; i++)
				if (in_args[i] instanceof Number) {
					prepararray[i] = in_args[i];
				} else if (in_args[i] instanceof Date) {
					prepararray[i] = in_args[i];
				} else {
					prepararray[i] = (in_args[i] != null) ? in_args[i].toString() : null;
					if (prepararray[i] == null) {
						prepararray[i] = "null";
					}
				}
			// A missing key yields the "RESOURCEMISSING" marker, which is then used as the
			// pattern.
			result = MessageFormat.format(getString(in_key),prepararray);
		} else {
			result = getString(in_key);	
		}
		return result;
	}
	private static String getCopyright() {
		return ("(C)Copyright Example Corp. 2000, 2001");
	};
}
