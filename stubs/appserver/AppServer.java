// Stand-in for the app's server. It serves a data folder over HTTP: files as they are, except that
// "{server}" in a .json file becomes this server's own address, and computes each API answer from
// the request and the folder:
//   /zing?link=L[&ishd=1]      the URL of zing/NAME.mp4 (NAME_hd.mp4 when hd is asked and present),
//                              NAME being the last path segment of L without its extension
//   /flickr?photo_id=ID        the URL of flickr/ID.mp4
//   /get_video_info?video_id=ID  a form-encoded answer whose url_encoded_fmt_stream_map lists
//                              youtube/ID_ITAG.mp4, one entry (itag, url) a file; none: no URL
// Run: java -cp target/classes appserver.AppServer [folder] [port]   (stubs/data, 8080)
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AppServer {
	private final File folder;
	private final HttpServer server;

	public AppServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body = null;
		if (path.equals("/zing")) {
			String name = query.getOrDefault("link", "").replaceAll(".*/", "").replaceAll("\\.[^.]*$", "");
			if ("1".equals(query.get("ishd"))) {
				body = fileUrl(base, "zing/" + name + "_hd.mp4");
			}
			if (body == null) {
				body = fileUrl(base, "zing/" + name + ".mp4");
			}
		} else if (path.equals("/flickr")) {
			body = fileUrl(base, "flickr/" + query.get("photo_id") + ".mp4");
		} else if (path.equals("/get_video_info")) {
			body = videoInfo(base, query.getOrDefault("video_id", ""));
		} else {
			File file = new File(folder, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				if (path.endsWith(".json")) {
					body = new String(body, StandardCharsets.UTF_8).replace("{server}", base).getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The URL of a file of the folder, or null when it isn't there. */
	private byte[] fileUrl(String base, String relativePath) {
		return new File(folder, relativePath).isFile() ? (base + "/" + relativePath).getBytes(StandardCharsets.UTF_8) : null;
	}

	private byte[] videoInfo(String base, String videoId) {
		Map<Integer, String> streams = new TreeMap<Integer, String>();
		File[] files = new File(folder, "youtube").listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			if (name.startsWith(videoId + "_") && name.endsWith(".mp4")) {
				String itag = name.substring(videoId.length() + 1, name.length() - 4);
				streams.put(Integer.valueOf(itag), "itag=" + itag + "&url=" + encode(base + "/youtube/" + name));
			}
		}
		if (streams.isEmpty()) {
			return "status=fail&reason=unknown+video".getBytes(StandardCharsets.UTF_8);
		}
		return ("status=ok&url_encoded_fmt_stream_map=" + encode(String.join(",", streams.values()))).getBytes(StandardCharsets.UTF_8);
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(new File(args.length > 0 ? args[0] : "stubs/data"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving " + server.folder + " at " + server.getUrl());
	}
}
