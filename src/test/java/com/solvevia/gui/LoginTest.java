package com.solvevia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvevia.GameDriver;

import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The login screen against the sign-in stand-in (stubs/signin/SignInServer.java), started as the README says.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class LoginTest {
	private static Process server;

	@BeforeAll
	static void startServer() throws Exception {
		Path project = Path.of(System.getProperty("basedir", "../..")).toAbsolutePath();
		Path accounts = Files.writeString(Path.of("accounts.txt").toAbsolutePath(), "steve:minecraft\n");
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// Port "0" lets the server pick a free port.
		server = new ProcessBuilder(java, project.resolve("stubs/signin/SignInServer.java").toString(), accounts.toString(), "0").start();
		// Blocks until the server prints its first line, so the port is known and it is listening
		// before any test runs.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("mineblock.login.url", "http://127.0.0.1:" + line.replace("listening on port ", "").trim() + "/login");
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.destroy();
		System.clearProperty("mineblock.login.url");
	}

	/** Clicks the username and password boxes and types into them. */
	private static void typeInBoxes(GameDriver g, String user, String password) throws Exception {
		// The boxes sit at fixed heights on the login screen.
		g.click(g.canvas.getWidth() / 2, 111, InputEvent.BUTTON1_DOWN_MASK);
		g.typeText(user);
		g.click(g.canvas.getWidth() / 2, 154, InputEvent.BUTTON1_DOWN_MASK);
		g.typeText(password);
	}

	//A wrong password fails; Okay goes back to the login screen, Play offline to the title as "Player"
	@Test
	@Order(1)
	public void refusedPairShowsLoginFailed() throws Exception {
		GameDriver.clean();
		GameDriver g = GameDriver.get();
		typeInBoxes(g, "steve", "wrong");
		g.clickButton("Login");
		assertTrue(g.shows("Log in failed!"));
		// A failed login must not write Logged.
		assertFalse(new File("Logged").exists());

		g.clickButton("Okay");
		assertTrue(g.shows("Username:"));
		g.clickButton("Login");
		g.clickButton("Play offline");
		assertTrue(g.shows("Single Player"));
		assertEquals("Player", g.mg().getUsername());
	}

	//A listed pair logs in: Logged is written, the title shows, and the next start skips the login screen
	@Test
	@Order(2)
	public void listedPairLogsIn() throws Exception {
		GameDriver.clean();
		GameDriver g = GameDriver.get();
		g.open();
		typeInBoxes(g, "steve", "minecraft");
		assertEquals("minecraft", g.mg().getPassword());
		g.clickButton("Login");
		assertTrue(g.shows("Single Player"));
		assertTrue(new File("Logged").exists());

		// Starts again: Logged is on disk, so the login screen is skipped.
		g.open();
		assertTrue(g.shows("Single Player"));
	}

	//With the server stopped the login fails the same way
	@Test
	@Order(3)
	public void noServerFails() throws Exception {
		GameDriver.clean();
		// The server is killed and waited for, so the login finds nothing to connect to; this is
		// why this test is ordered last.
		server.destroy();
		assertTrue(server.waitFor(10, TimeUnit.SECONDS));
		GameDriver g = GameDriver.get();
		g.open();
		typeInBoxes(g, "steve", "minecraft");
		g.clickButton("Login");
		assertTrue(g.shows("Log in failed!"));
	}
}
