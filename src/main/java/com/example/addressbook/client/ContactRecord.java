/*
 * Grid record that keeps a contact's four values as attributes named firstName, lastName, email
 * and mobile. These names match the grid and form field names, and typed getters and setters wrap
 * them.
 */
package com.example.addressbook.client;

import com.smartgwt.client.widgets.grid.ListGridRecord;

public class ContactRecord extends ListGridRecord {

	/**
	 * Leaves all four attributes unset; callers fill them through the setters, as the RPC success
	 * path does.
	 */
	public ContactRecord(){
	}
	
	public ContactRecord(String firstName, String lastName, String email, String mobile){
		setAttribute("firstName", firstName);
        setAttribute("lastName", lastName);
        setAttribute("email", email);
        setAttribute("mobile", mobile);
	}
	
	public String getFirstName() {
		return(getAttribute("firstName"));
	}
	
	public void setFirstName(String firstName) {
		setAttribute("firstName", firstName);
	}
	
	public String getLastName() {
		return(getAttribute("lastName"));
	}
	
	public void setLastName(String lastName) {
		setAttribute("lastName", lastName);
	}
	
	public String getMobile() {
		return(getAttribute("mobile"));
	}
	
	public void setMobile(String mobile) {
		setAttribute("mobile", mobile);
	}
	
	public String getEmail() {
		return(getAttribute("email"));
	}
	
	public void setEmail(String email) {
		setAttribute("email", email);
	}
}
