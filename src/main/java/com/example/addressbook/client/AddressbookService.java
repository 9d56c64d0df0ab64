/*
 * Declares the synchronous RPC contract, bound to the relative path addContact, which turns a
 * string array into a Contact.
 */
package com.example.addressbook.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client-side stub for the RPC service.
 */

@RemoteServiceRelativePath("addContact")
public interface AddressbookService extends RemoteService {
	
  Contact addContact(String[] contact) throws IllegalArgumentException;
}
