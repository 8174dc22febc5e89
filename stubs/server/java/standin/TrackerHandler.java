// Plain stand-in for the video tracker's collector: serves its config and records what it is sent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * GET &lt;context&gt;&lt;profileId&gt;.js answers a config naming &lt;context&gt;send on this server as the one
 * address; POST or GET &lt;context&gt;send is recorded (form body, or query) and read by received().
 * Point the tracker here with -Dvideotracker.source=http://127.0.0.1:&lt;port&gt;&lt;context&gt;.
 */
public class TrackerHandler implements HttpHandler {

	private static final List<String> RECEIVED = new ArrayList<>();

	/** Every payload sent so far, oldest first. */
	public static List<String> received() {
		synchronized (RECEIVED) {
			return new ArrayList<>(RECEIVED);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String context = ex.getHttpContext().getPath();
		if (!context.endsWith("/")) {
			context += "/";
		}
		String path = ex.getRequestURI().getPath();
		String reply;
		if (path.endsWith(".js") && "GET".equals(ex.getRequestMethod())) {
			InetSocketAddress local = ex.getLocalAddress();
			reply = "var samplingRate = 100;\n"
					+ "var sendFrequency = 60;\n"
					+ "var addr = \"http://" + local.getHostString() + ":" + local.getPort() + context + "send\";\n";
		} else if (path.equals(context + "send")) {
			String data = "POST".equals(ex.getRequestMethod())
					? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: ex.getRequestURI().getRawQuery();
			synchronized (RECEIVED) {
				RECEIVED.add(data);
			}
			reply = "ok";
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
