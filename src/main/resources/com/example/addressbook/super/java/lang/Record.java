package java.lang;

/** Placeholder that hides the JDK's java.lang.Record from the GWT compiler; see Addressbook.gwt.xml. */
abstract class Record {
}
