/*
 * Reads a page over HTTP so a test can check the body the server sent for a URL a screen loaded.
 */
package com.talnora;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The tests' read of a page that a screen loaded from the game-server stand-in. */
public final class TestPage {

	private TestPage() {
	}

	/** The whole body of the page at url. */
	public static String fetch(String url) throws Exception {
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token.
		try (InputStream in = new URL(url).openStream(); Scanner page = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return page.next();
		}
	}
}
