package com.brimelix.app;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the back-end stand-in (stubs/backend) as its own process on the port the app's setting names,
 * the way the README starts it, and reads the SMS codes it prints to its console (target/backend.log).
 */
public final class Backend {
	/** The port of the app's own setting (res/values/config_api.xml, api_suffix ":<port>/api"). */
	static final int PORT = settingPort();
	static final File LOG = new File("target/backend.log");
	private static Process process;

	private Backend() {
	}

	private static int settingPort() {
		try {
			String xml = new String(Files.readAllBytes(new File("src/main/res/values/config_api.xml").toPath()),
					StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("name=\"api_suffix\"[^>]*>:(\\d+)").matcher(xml);
			m.find();
			return Integer.parseInt(m.group(1));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void start() throws Exception {
		if (listening()) {
			return;
		}
		process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				"target/classes", "backend.BackendServer", String.valueOf(PORT)).redirectErrorStream(true)
				.redirectOutput(LOG).start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(50);
		}
		assertTrue("back-end stand-in did not start", listening());
	}

	private static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The code the stand-in last printed for this phone and purpose (e.g. "Register"). */
	public static String lastCode(String phone, String purpose) throws IOException {
		List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
		Pattern p = Pattern.compile("code for " + Pattern.quote(phone) + " \\(" + purpose + "\\): (\\d+)");
		String code = null;
		for (String line : lines) {
			Matcher m = p.matcher(line);
			if (m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}

	/** Sets the server status that GetServiceHost reports (1 normal, 2 maintenance, 3 stopped). */
	public static void setServiceStatus(int code) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT
				+ "/admin/ServiceStatus?StatusCode=" + code).openConnection();
		c.setRequestMethod("POST");
		assertTrue(c.getResponseCode() == 200);
		c.disconnect();
	}

	/** Runs the main looper until the condition holds: network answers arrive on other threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("condition not reached in time", condition.call());
	}
}
