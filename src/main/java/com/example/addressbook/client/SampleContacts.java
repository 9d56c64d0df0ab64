/*
 * Supplies four fixed sample contacts, either as one lazily built shared array or as a freshly
 * built array on each call.
 */
package com.example.addressbook.client;

public class SampleContacts {
   
   private static ContactRecord[] sampleContacts = null;
   
    /**
     * The first call builds the array; later calls return that same instance, records included.
     */
    public static ContactRecord[] getSampleContacts() {
        if (sampleContacts == null) {
          sampleContacts = generateContacts();
        }
        return sampleContacts;
    }

    /**
     * Each call builds new records that are not shared with the cached array.
     */
    public static ContactRecord[] generateContacts() {
    
		return new ContactRecord[]{
		    		   	 new ContactRecord("Alice","Sample", "alice.sample@mail.example", "555000111"),
		    		   	 new ContactRecord("Beth", "Example", "beth.example@mail.example", "(+00) 555 010 001"),
		    		   	 new ContactRecord("Carl", "Placeholder", "carl.placeholder@mail.example", "0000 555 010 002"),
		    		   	 new ContactRecord( "Dave", "Testperson", "dave.test@mail.example", "+00 555 0100 03" )
		    		}; 		
	 }

	
}
