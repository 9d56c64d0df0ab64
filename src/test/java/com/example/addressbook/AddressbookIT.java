/*
 * Drives the address book page in headless Chromium through Selenium: one browser is started
 * before all tests and quit after them, and each test first reloads the page and waits until the
 * grid shows exactly the sample rows. Helpers read the grid as whitespace-collapsed row strings,
 * click buttons by their title text, find cells, and fill the add-contact form. Tests then act on
 * the grid or the form and wait for the expected row list.
 */
package com.example.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.chromium.ChromiumNetworkConditions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Browser tests of the address book's jobs, run by failsafe in headless Chromium against the
 * webapp that Jetty serves during the integration-test phase.
 */
public class AddressbookIT {

	/**
	 * Sample rows in grid order, each being first name, last name, email and mobile joined by
	 * single spaces, which is the form rows() produces.
	 */
	private static final List<String> SAMPLES = Arrays.asList(
		"Alice Sample alice.sample@mail.example 555000111",
		"Beth Example beth.example@mail.example (+00) 555 010 001",
		"Carl Placeholder carl.placeholder@mail.example 0000 555 010 002",
		"Dave Testperson dave.test@mail.example +00 555 0100 03");

	private static WebDriver driver;

	@BeforeClass
	public static void startBrowser() {
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
			"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1000,700");
		driver = new ChromeDriver(options);
	}

	@AfterClass
	public static void stopBrowser() {
		driver.quit();
	}

	@Before
	public void openPage() {
		driver.get("http://localhost:8080/");
		waitFor(SAMPLES);
	}

	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (WebElement row : driver.findElements(By.cssSelector("tr[role=listitem]"))) {
			rows.add(row.getText().replaceAll("\\s+", " ").trim());
		}
		return rows;
	}

	private static void waitFor(List<String> expected) {
		try {
			// Polls for up to 20 seconds until the rows equal the expected list, order included.
			// On timeout the wait throws, and the catch compares again with assertEquals so a
			// failure reports both lists.
			new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> rows().equals(expected));
		} catch (RuntimeException e) {
			assertEquals(expected, rows());
		}
	}

	private static void click(String button) {
		// The title must match exactly, so callers pass the surrounding spaces some titles carry,
		// e.g. " Confirm ".
		driver.findElement(By.xpath("//td[starts-with(@class,'buttonTitle')][.='" + button + "']")).click();
	}

	private static WebElement cell(String text) {
		return driver.findElement(By.xpath("//tr[@role='listitem']//nobr[.='" + text + "']"));
	}

	private static List<WebElement> window() {
		// Empty while the add window is closed and one element while it is open.
		return driver.findElements(By.xpath("//td[.='Add new contact']"));
	}

	private static void confirm(String firstName, String lastName, String email, String mobile) {
		for (String[] field : new String[][] { { "firstName", firstName }, { "lastName", lastName }, { "email", email },
				{ "mobile", mobile } }) {
			WebElement input = driver.findElement(By.name(field[0]));
			// Clearing first lets a later call on the same open form replace earlier values
			// instead of appending to them.
			input.clear();
			input.sendKeys(field[1]);
		}
		click(" Confirm ");
	}

	@Test
	public void viewShowsTheSampleContacts() {
		assertEquals(SAMPLES, rows());
	}

	@Test
	public void editKeepsTheNewValue() {
		new Actions(driver).doubleClick(cell("Alice")).perform();
		WebElement input = driver.switchTo().activeElement();
		// Ctrl+A selects the existing "Alice" so the typed text replaces it; Enter commits the
		// edit.
		input.sendKeys(Keys.chord(Keys.CONTROL, "a"), "Alicia", Keys.ENTER);
		waitFor(Arrays.asList(SAMPLES.get(0).replace("Alice ", "Alicia "), SAMPLES.get(1), SAMPLES.get(2), SAMPLES.get(3)));
	}

	@Test
	public void deleteSelectedRemovesOnlyTheSelectedRows() {
		click(" Delete selected contacts ");
		// With nothing selected, deleting must leave every row in place.
		assertEquals(SAMPLES, rows());
		cell("Beth").click();
		// Holding Control adds Dave to the selection rather than replacing Beth.
		new Actions(driver).keyDown(Keys.CONTROL).click(cell("Dave")).keyUp(Keys.CONTROL).perform();
		click(" Delete selected contacts ");
		waitFor(Arrays.asList(SAMPLES.get(0), SAMPLES.get(2)));
	}

	@Test
	public void deleteAllEmptiesTheGrid() {
		click(" Delete all contacts ");
		waitFor(new ArrayList<String>());
	}

	@Test
	public void resetBringsBackTheSamplesAsLoaded() {
		// Runs the edit test as setup, so Reset must undo both the rename and the deletion.
		editKeepsTheNewValue();
		cell("Beth").click();
		click(" Delete selected contacts ");
		waitFor(Arrays.asList(SAMPLES.get(0).replace("Alice ", "Alicia "), SAMPLES.get(2), SAMPLES.get(3)));
		click(" Reset contacts ");
		waitFor(SAMPLES);
	}

	@Test
	public void addContactSendsTheFormAndAddsTheReturnedRow() {
		List<String> expected = new ArrayList<String>(SAMPLES);
		click("Add Contact");
		confirm("Erin", "Newcomer", "erin.new@mail.test", "(+00) 555-777");
		expected.add("Erin Newcomer erin.new@mail.test (+00) 555-777");
		waitFor(expected);
		assertTrue(window().isEmpty());
		click("Add Contact");
		confirm("Finn", "Nomobile", "finn@mail.test", "");
		expected.add("Finn Nomobile finn@mail.test");
		waitFor(expected);
		assertTrue(window().isEmpty());
	}

	@Test
	public void addContactWarnsOfAFailureAndKeepsTheForm() {
		ChromiumNetworkConditions offline = new ChromiumNetworkConditions();
		offline.setOffline(true);
		click("Add Contact");
		((ChromeDriver) driver).setNetworkConditions(offline);
		confirm("Hana", "Retry", "hana@mail.test", "");
		new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> d.getPageSource().contains("check your network"));
		((ChromeDriver) driver).deleteNetworkConditions();
		click("OK");
		click(" Confirm ");
		List<String> expected = new ArrayList<String>(SAMPLES);
		expected.add("Hana Retry hana@mail.test");
		waitFor(expected);
		assertTrue(window().isEmpty());
	}

	@Test
	public void addContactKeepsAnInvalidFormOpen() throws InterruptedException {
		click("Add Contact");
		confirm("Gina", "", "gina@mail.test", "");
		confirm("Gina", "Wrong", "not-an-email", "");
		confirm("Gina", "Wrong", "gina@mail.test", "call me");
		// A rejected form changes nothing that can be waited for, so a fixed pause gives any
		// wrongly added row time to appear before the checks.
		Thread.sleep(1000);
		assertEquals(1, window().size());
		assertEquals(SAMPLES, rows());
	}

	@Test
	public void closeRemovesTheWindow() {
		click("Add Contact");
		assertEquals(1, window().size());
		driver.findElement(By.cssSelector("img[src$='headerIcons/close.png']")).click();
		assertTrue(window().isEmpty());
		assertEquals(SAMPLES, rows());
	}
}
