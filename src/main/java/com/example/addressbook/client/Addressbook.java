package com.example.addressbook.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.HeaderItem;
import com.smartgwt.client.widgets.form.validator.RegExpValidator;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * GWT entry point that builds the contact grid and its buttons, and opens a modal form whose
 * confirmed contacts are sent to the server before they appear in the grid.
 */
public class Addressbook implements EntryPoint {
	
	private static final String SERVER_ERROR = "An error occurred while "
		      + "attempting to contact the server. Please check your network "
		      + "connection and try again.";
	
	private VerticalPanel mainPanel = new VerticalPanel();
	private HorizontalPanel optionPanel = new HorizontalPanel();
	
	private ListGrid addressbook = new ListGrid();

	/**
	 * Create a remote service proxy to talk to the server-side Addressbook service.
	 */
	
	private AddressbookServiceAsync addressbookSvc = GWT.create(AddressbookService.class);
	
	
	/** This is the entry point method. */
	public void onModuleLoad() {
		
		showContactGrid();
		
	}
	
	IButton delSelectedButton = new IButton(" Delete selected contacts ");
	IButton delAllButton = new IButton(" Delete all contacts ");
	IButton genSampleContactsButton = new IButton(" Reset contacts ");
	IButton addContactButton = new IButton("Add Contact"); 
	
	
	public void showContactGrid(){
		
		addressbook.setWidth(650);
		addressbook.setHeight(300);
		addressbook.setAlternateRecordStyles(true);
		addressbook.setShowAllRecords(true);
							
		ListGridField firstNameField = new ListGridField("firstName", "First Name");
		firstNameField.setCanEdit(true);
		ListGridField lastNameField = new ListGridField("lastName", "Last Name");
		lastNameField.setCanEdit(true);
		ListGridField emailField = new ListGridField("email", "E-mail");
		emailField.setCanEdit(true);
		ListGridField mobileField = new ListGridField("mobile", "Mobile Phone");
		mobileField.setCanEdit(true);	
		
		addressbook.setFields(new ListGridField[] { firstNameField, lastNameField, emailField, mobileField });
		addressbook.setCanResizeFields(true);
		
		// SampleContacts caches its array; the reset button loads fresh copies instead, so edits
		// made in the grid do not survive a reset.
		addressbook.setData(SampleContacts.getSampleContacts()); // sample initial content
		
		addContactButton.setShowRollOver(true);
		addContactButton.setShowDown(true);
		addContactButton.setWidth(150);
		addContactButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				showAddFormWindow();
			}							
		});
		
		
		delSelectedButton.setWidth(150);
		delSelectedButton.addClickHandler(new ClickHandler() {	
			public void onClick(ClickEvent event) {
				// The null check guards the case where nothing is selected; each selected record
				// is removed from the grid one at a time.
				ListGridRecord[] selectedContacts =	addressbook.getSelectedRecords();
				if (selectedContacts !=null){
					for (ListGridRecord rec : selectedContacts) {
						addressbook.removeData(rec);
					}
				}				
			}
		});
		
		
		delAllButton.setWidth(150);
		delAllButton.addClickHandler(new ClickHandler() {			
			public void onClick(ClickEvent event) {
				// Removes every record currently held by the grid, one call per record; an empty
				// grid makes this loop do nothing.
				ListGridRecord[] allContacts = addressbook.getRecords();
				for (ListGridRecord rec: allContacts) {
					addressbook.removeData(rec);
				}				
			}
		});
		
		
		genSampleContactsButton.setWidth(150);
		genSampleContactsButton.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				// Loads freshly built sample records, so contacts removed or edited since load are
				// replaced by the samples as they were at load.
				addressbook.setData(SampleContacts.generateContacts());
				
			}
		});
		
		
		mainPanel.add(addressbook);	
		optionPanel.add(addContactButton);
		optionPanel.add(delAllButton);
		optionPanel.add(delSelectedButton);  
		optionPanel.add(genSampleContactsButton);
	
		optionPanel.setSpacing(5);	
		
		mainPanel.add(optionPanel);
		mainPanel.setBorderWidth(5);
		mainPanel.setWidth("650px");	
		
		// Requires the host page to contain an element with id "mainContainer"; RootPanel.get
		// returns null otherwise and the add fails.
		RootPanel.get("mainContainer").add(mainPanel);
		
		
	}
	
	
	public void showAddFormWindow(){
		
		final Window winModal = new Window();  
		winModal.setTitle("Add new contact");  
		winModal.setShowMinimizeButton(false);  
		winModal.setIsModal(true);  
		winModal.setShowModalMask(true);  
		winModal.centerInPage();  
		winModal.setCanDragResize(true);  
		winModal.setCanDragReposition(true);  
		winModal.setWidth(300);  
		winModal.setHeight(250);  
		  
		// Destroying on close frees the window, since a new one is built on every Add Contact
		// click.
		winModal.addCloseClickHandler(new CloseClickHandler() {  
			public void onCloseClick(CloseClickEvent event) {  
				winModal.destroy();  
			}  
		});  
		
		DataSource dataSource = new DataSource();
		
		// Length limits are 50, 50, 100 and 50 characters; first name, last name and email are
		// required, mobile is optional.
		DataSourceTextField firstNameField = new DataSourceTextField("firstName", "First Name", 50, true);
		DataSourceTextField lastNameField = new DataSourceTextField("lastName", "Last Name", 50, true);
		DataSourceTextField emailField = new DataSourceTextField("email", "Email", 100, true);
		RegExpValidator emailValidator = new RegExpValidator();
		emailValidator.setErrorMessage("Invalid email address");
		emailValidator.setExpression("^([a-zA-Z0-9_.\\-+])+@(([a-zA-Z0-9\\-])+\\.)+[a-zA-Z0-9]{2,4}$");
		emailField.setValidators(emailValidator);
		
		DataSourceTextField mobileField = new DataSourceTextField("mobile", "Mobile phone", 50, false);
		RegExpValidator mobileValidator = new RegExpValidator();
		mobileValidator.setErrorMessage("Invalid mobile phone number");
		// Allows an optional leading group such as "(+00)" followed by digits, spaces, hyphens,
		// underscores and parentheses; an empty value also matches.
		mobileValidator.setExpression("^(\\(?\\+?[0-9]*\\)?)?[0-9_\\- \\(\\)]*$");
		mobileField.setValidators(mobileValidator);
		
		dataSource.setFields(firstNameField, lastNameField, emailField, mobileField);
		
		final DynamicForm form = new DynamicForm();
		form.setDataSource(dataSource);
		// With all data source fields used, setFields(header) below adds the header without
		// dropping the four contact fields.
		form.setUseAllDataSourceFields(true); // change to false to specify fields instead		
		
		HeaderItem header = new HeaderItem();
		header.setDefaultValue("Add Contact Form");
		
		IButton confirmButton = new IButton();
		confirmButton.setTitle(" Confirm ");
		confirmButton.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				
				if(form.validate()){ // valid contact entered
					
					// An optional mobile left blank comes back as null; an empty string is stored
					// so sendRpcRequest can call toString on every field.
					if(form.getValue("mobile")==null) {
						form.setValue("mobile", "");
					}
					
					sendRpcRequest(form, winModal); // send the new contact to the server via RPC call
				
					// The window hides right after sending, before the server replies; onSuccess
					// closes it and adds the contact, onFailure shows it again with the values.
					winModal.hide();
				}
			}
		});
		
		form.setPadding(20);
		form.setFields(header);
		
		winModal.addItem(form);		
		winModal.addItem(confirmButton);

		winModal.show(); 
		
	}
	
	
	/**
	 * Sends the four values in the fixed order first name, last name, email, mobile, and adds the
	 * returned Contact to the grid and closes the window on success; on failure the window shows
	 * again with the entered values and the user is warned.
	 */
	private void sendRpcRequest(final DynamicForm form, final Window winModal) {
	
		
		// 1st change field's values to string table
		String[] data = new String[]{form.getValue("firstName").toString(),
									form.getValue("lastName").toString(),	
									form.getValue("email").toString(),
									form.getValue("mobile").toString(),};		
		
		if (addressbookSvc == null) {
			addressbookSvc = GWT.create(AddressbookService.class);
		}
		
		AsyncCallback<Contact> callback = new AsyncCallback<Contact>() {
		    public void onFailure(Throwable caught) {
		    	// The grid stays unchanged; the form shows again so the contact can be sent again.
		    	winModal.show();
		    	SC.warn(SERVER_ERROR);
		    	System.out.println("Adding contact failed");
		    }
		    
		    public void onSuccess(Contact result) {
		    	ContactRecord record = new ContactRecord();
		        record.setFirstName(result.getFirstName());
		    	record.setLastName(result.getLastName());
		    	record.setEmail(result.getEmail());
		    	record.setMobile(result.getMobile());
		      
		    	// The grid is filled from the server's returned Contact, not from the form values,
		    	// so any change the server makes is what gets shown.
		    	addressbook.addData(record);
		    	winModal.destroy();
		    	System.out.println("Adding contact succedded");

		    }
		  };
	
		addressbookSvc.addContact(data, callback);
		
	}

}
