package com.example.addressbook.client;

import java.io.Serializable;

/**
 * Contact sent back by the server's addContact service; GWT RPC needs it serializable with a
 * no-argument constructor.
 */
public class Contact implements Serializable {

	private String firstName;
	private String lastName;
	private String email;
	private String mobile;

	/**
	 * Leave this constructor in place even if nothing in the code calls it.
	 */
	public Contact(){
	}

	/**
	 * Stores each value as given, so null or empty strings stay as they are.
	 */
	public Contact(String firstName, String lastName, String email, String mobile){
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.mobile = mobile;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}
}
