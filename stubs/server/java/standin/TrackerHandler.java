// Plain stand-in for the video tracker's collector: serves its config and records what it is sent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * GET &lt;context&gt;&lt;profileId&gt;.js answers a config naming &lt;context&gt;send on this server as the one
 * address; the form body POSTed to &lt;context&gt;send is recorded and read by received().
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
		String path = ex.getRequestURI().getPath();
		String reply;
		if (path.endsWith(".js")) {
			InetSocketAddress local = ex.getLocalAddress();
			reply = "var samplingRate = 100;\n"
					+ "var sendFrequency = 60;\n"
					+ "var addr = \"http://" + local.getHostString() + ":" + local.getPort() + context + "send\";\n";
		} else if (path.equals(context + "send")) {
			String data = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (RECEIVED) {
				RECEIVED.add(data);
			}
			reply = "ok";
		} else {
			StandInServer.send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		StandInServer.send(ex, 200, "text/plain", reply.getBytes(StandardCharsets.UTF_8));
	}
}
