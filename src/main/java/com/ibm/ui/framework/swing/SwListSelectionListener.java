/*
 * Forwards each list selection change to a wrapped listener, re-issued with the component given at
 * construction as its source. The first index, last index and adjusting flag are copied unchanged,
 * so only the source differs from the event that arrived.
 */
package com.ibm.ui.framework.swing;

import java.awt.Component;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SwListSelectionListener implements ListSelectionListener {

  /*
  *************************************************************************************************  	
  *  ATTRIBUTES
  *************************************************************************************************
  */
  
  private ListSelectionListener m_lsl;
  /**
   * Becomes the source of every forwarded event, in place of whatever list fired the original.
   */
  private Component m_component;
  
  /*
  *************************************************************************************************  	
  *  CONSTRUCTOR(S)
  *************************************************************************************************
  */  
  public SwListSelectionListener(ListSelectionListener lsl, Component component){
    
    m_lsl = lsl;
    m_component = component;
  }// end of constructor
  
  /*
  *************************************************************************************************  		
  *   METHODS
  *************************************************************************************************
  */
  public void valueChanged(ListSelectionEvent lse){
    
    ListSelectionEvent newLSE; 

    // A fresh event is built for each change; a change over rows 2 to 5 that is still adjusting
    // reaches the wrapped listener as 2, 5 and true from m_component.
    newLSE = new ListSelectionEvent( m_component, 
    		                         lse.getFirstIndex(), 
    		                         lse.getLastIndex(), 
    		                         lse.getValueIsAdjusting());

    m_lsl.valueChanged( newLSE );
  }// end of method valueChanged(...)
  
  private static String getCopyright() {
		return ("(C)Copyright Example Corp. 2000, 2001");
	}
}// end of class SwListSelectionListener
