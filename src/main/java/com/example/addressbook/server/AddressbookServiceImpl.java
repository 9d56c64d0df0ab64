package com.example.addressbook.server;

import com.example.addressbook.client.AddressbookService;
import com.example.addressbook.client.Contact;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * The server-side implementation of the RPC service.
 */
public class AddressbookServiceImpl extends RemoteServiceServlet implements AddressbookService {

	/**
	 * Builds the Contact from the array's first name, last name, email and mobile, in that order.
	 */
	public Contact addContact(String[] contact) throws IllegalArgumentException {
		// The array needs at least four entries, or this throws ArrayIndexOutOfBoundsException.
		// Entries after the fourth are ignored.
		return new Contact(contact[0], contact[1], contact[2], contact[3]);
	}
}
