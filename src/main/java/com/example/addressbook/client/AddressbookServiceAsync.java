/*
 * Callback form of addContact: the resulting Contact reaches asyncCallback instead of being
 * returned.
 */
package com.example.addressbook.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>AddressbookService</code>.
 */

public interface AddressbookServiceAsync {
	
 void addContact(String[] contact, AsyncCallback<Contact> asyncCallback);
 
}
