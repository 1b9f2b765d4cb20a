/*
 * Checks a user name and password against a sign-in server: it posts them as a URL-encoded form
 * and counts the pair as known only if the reply is status 200 with the text "true". A missing
 * address, user or password, a timeout or any other exception yields false.
 */
package com.solvevia.game;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class httphelper {

	// asks the sign-in server (system property mineblock.login.url) whether the pair is known
	public static boolean check_login(String user, String password) {
		String address = System.getProperty("mineblock.login.url");
		if (address == null || address.isBlank() || user == null || password == null) {
			return false;
		}
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(address.trim()).openConnection();
			// Three-second limits on connecting and reading keep a slow server from holding up the
			// caller.
			con.setConnectTimeout(3000);
			con.setReadTimeout(3000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// form body: user=...&password=...
			byte[] body = ("user=" + URLEncoder.encode(user, StandardCharsets.UTF_8)
					+ "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			con.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = con.getOutputStream()) {
				out.write(body);
			}
			if (con.getResponseCode() != 200) {
				return false;
			}
			// the answer is "true" or "false"
			try (InputStream in = con.getInputStream()) {
				// At most 64 bytes are read, and after trimming the text must be exactly "true".
				String answer = new String(in.readNBytes(64), StandardCharsets.UTF_8).trim();
				return answer.equals("true");
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
