// Stand-in for the ad server, which is not to be had here: a small HTTP server (JDK only) over a
// folder. A request for one of the folder's files gets that file; any other request gets the next
// of the folder's ad files (*.json) in turn, with its relative URLs made absolute on this server,
// or the no-fill reply when the folder holds none.
// Run: java stubs/java/adserver/AdServer.java <folder> <port>
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
	static final String NO_FILL = "{\"adCode\":\"0000000000\",\"adKey\":\"0\"}";
	private static final Pattern URL_FIELD = Pattern.compile("(\"(?:resourceUrl|textUrl|secondaryUrl|clickUrl)\"\\s*:\\s*\")(?!http)([^\"]+)\"");
	private final File folder;
	private int next;

	AdServer(File folder) {
		this.folder = folder;
	}

	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		AdServer ads = new AdServer(folder);
		server.createContext("/", ads::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("ad server on port " + server.getAddress().getPort() + " serving " + args[0]);
	}

	private void handle(HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath());
		byte[] body;
		if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
			body = Files.readAllBytes(file.toPath());
		} else {
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			body = nextAd(base).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String nextAd(String base) throws IOException {
		File[] ads = folder.listFiles((dir, name) -> name.endsWith(".json"));
		if (ads == null || ads.length == 0)
			return NO_FILL;
		Arrays.sort(ads);
		String json = new String(Files.readAllBytes(ads[next++ % ads.length].toPath()), StandardCharsets.UTF_8);
		Matcher m = URL_FIELD.matcher(json);
		StringBuffer out = new StringBuffer();
		while (m.find())
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + base + m.group(2) + "\""));
		m.appendTail(out);
		return out.toString();
	}
}
