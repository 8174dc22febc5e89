package scratch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncHttpScratchTest {
	@Test
	public void postReachesLoopbackServer() throws Exception {
		final String[] body = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", ex -> {
			byte[] in = ex.getRequestBody().readAllBytes();
			if ("POST".equals(ex.getRequestMethod())) body[0] = new String(in, StandardCharsets.UTF_8);
			byte[] out = "{\"Result\":\"0\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(out); }
		});
		server.start();
		try {
			final String[] got = new String[1];
			final Throwable[] err = new Throwable[1];
			Map<String, String> m = new HashMap<>();
			m.put("a", "b c");
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(5000);
			client.post("http://127.0.0.1:" + server.getAddress().getPort() + "/api", new RequestParams(m),
					new AsyncHttpResponseHandler() {
						@Override public void onSuccess(String content) { got[0] = content; }
						@Override public void onFailure(Throwable e, String content) { err[0] = e; got[0] = "FAIL " + e; }
					});
			long end = System.currentTimeMillis() + 10000;
			while (got[0] == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			if (err[0] != null) err[0].printStackTrace();
			System.out.println("SCRATCH got=" + got[0] + " body=" + body[0]);
			ClassLoader cl = getClass().getClassLoader();
			for (String r : new String[]{"org/apache/http/params/HttpParams.class","org/apache/http/params/HttpConnectionParams.class","org/apache/http/conn/ssl/SSLSocketFactory.class","org/apache/http/conn/scheme/SocketFactory.class","org/apache/http/impl/client/DefaultHttpClient.class"}) System.out.println("SCRATCH " + r + " <- " + cl.getResource(r) + " all=" + java.util.Collections.list(cl.getResources(r)));
			org.apache.http.params.HttpParams hp = new org.apache.http.params.BasicHttpParams();
			org.apache.http.params.HttpConnectionParams.setConnectionTimeout(hp, 3000);
			org.apache.http.params.HttpConnectionParams.setSoTimeout(hp, 3000);
			org.apache.http.HttpResponse resp = new org.apache.http.impl.client.DefaultHttpClient(hp).execute(new org.apache.http.client.methods.HttpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/api"));
			System.out.println("SCRATCH DefaultHttpClient " + resp.getStatusLine().getStatusCode() + " " + org.apache.http.util.EntityUtils.toString(resp.getEntity(), "utf-8"));
			System.out.println("SCRATCH HttpParams from " + org.apache.http.params.HttpParams.class.getProtectionDomain().getCodeSource());
			System.out.println("SCRATCH HttpConnectionParams from " + org.apache.http.params.HttpConnectionParams.class.getProtectionDomain().getCodeSource());
			System.out.println("SCRATCH SSLSocketFactory from " + org.apache.http.conn.ssl.SSLSocketFactory.class.getProtectionDomain().getCodeSource());
			assertEquals("{\"Result\":\"0\"}", got[0]);
			assertEquals("a=b+c", body[0]);
		} finally {
			server.stop(0);
		}
	}
}
