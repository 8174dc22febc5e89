/*
 * Plain stand-in for the app's backend: a JDK HTTP server on 127.0.0.1 answering the form POSTs the
 * app sends to <base>/android/<path>, with the catalogue from /standin/catalog.json and users, SMS
 * codes, comments, likes, favourites, play history, live favourites and reminders kept in memory.
 * SMS goes to the console (and smsCode(mobile)). Images, streams and downloads it hands out point
 * back at it: placeholder PNGs and small files.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * API requests have their body parsed into a case-insensitive Form, from URL-encoded text or from
 * multipart parts with an optional photo, and are answered by answer() while the server's monitor
 * is held; a null answer becomes a 404 and a RuntimeException a 500. Each JSON reply carries a
 * rising SeqNo and Result "0" on success or "1" with a message. Other paths go to media(), which
 * refuses a sign/t pair that doesn't match signed()'s MD5 or has already expired. A caller is
 * known by User_id or UserId, unless a User_token is sent that differs.
 */
public class StandInServer {
	private static final String API = "/api/app/android/";
	private static final String SECRET = "stand-in";
	/** Calls answered only for a known user (the common request fields name it). */
	private static final Set<String> NEED_USER = new HashSet<>(Arrays.asList("changepassword", "boundnub",
			"editusername", "editusersex", "edituserbirthday", "editavatar", "addhistory", "videohistory",
			"delhistory", "mycollect", "addcollect", "delcollect", "sendpraise", "mylives", "addlive",
			"deletelive", "addliveremind", "deleteliveremind"));

	private final HttpServer http;
	private final String host;
	private final Random random = new Random();
	private final byte[] png;
	// catalogue
	private final JSONObject cat;
	private final Map<String, JSONObject> contents = new LinkedHashMap<>();
	private final Map<String, JSONObject> lives = new LinkedHashMap<>();
	private final Map<String, String> channelOf = new HashMap<>(), catName = new HashMap<>();
	private final Set<String> vip = new HashSet<>(), cinema = new HashSet<>();
	// in memory
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>(), sms = new HashMap<>();
	private final Set<String> verified = new HashSet<>();
	private final List<JSONObject> comments = new ArrayList<>();
	private final Map<String, byte[]> avatars = new HashMap<>();
	private int seq, ids = 10000, commentIds;
	private volatile int downloadPiece = 8192;
	private long clock;

	private class User {
		final String id = String.valueOf(++ids), token = UUID.randomUUID().toString().replace("-", "");
		String mobile = "", password, name = "用户" + id, sex = "1", birthday = "", avatar = img("avatar");
		final Set<String> openids = new HashSet<>(), likes = new HashSet<>(), channels = new LinkedHashSet<>(), reminds = new HashSet<>();
		final Map<String, Long> favourites = new HashMap<>();
		final Map<String, JSONObject> history = new HashMap<>();

		JSONObject bean() {
			return o("User_id", id, "User_token", token, "User_mobile", mobile, "User_name", name, "User_avatar", avatar,
					"User_sex", sex, "User_birthday", birthday);
		}
	}

	/** Form fields, names matched without regard to case; p() gives "" for a missing one. */
	private static class Form extends TreeMap<String, String> {
		Form() { super(String.CASE_INSENSITIVE_ORDER); }
		String p(String key) { String v = get(key); return v == null ? "" : v; }
	}

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		host = "http://127.0.0.1:" + http.getAddress().getPort();
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin/catalog.json")) {
			cat = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
		}
		load();
		BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) image.setRGB(x, y, 0x607080 + (x + y) / 4);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		png = out.toByteArray();
		// All handlers are created here; other stand-ins' handlers (e.g. the analytics tracker's) go below these two.
		http.createContext(API, ex -> handle(ex, true));
		http.createContext("/", ex -> handle(ex, false));
		http.createContext("/tracker/", new TrackerHandler());
		// Several requests at once: a download is sent slowly and must not hold up the API.
		http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
		http.start();
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	/** The app's API base, what the system property tvapp.url is set to. */
	public String baseUrl() { return host + "/api/app"; }

	/** While set, every API call is dropped unanswered, as when the backend can't be reached. */
	public volatile boolean down;

	/** The last code (or new password) the server texted to this mobile, null if none. */
	public synchronized String smsCode(String mobile) { return sms.get(mobile); }

	public static void main(String[] args) {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println(server.baseUrl());
	}

	private void load() {
		for (JSONObject c : cat.getJSONArray("contents").toJavaList(JSONObject.class)) contents.put(c.getString("contentid"), c);
		for (JSONObject l : cat.getJSONObject("live").getJSONArray("channels").toJavaList(JSONObject.class)) lives.put(l.getString("liveid"), l);
		for (String list : new String[] {"channels", "vip"})
			for (JSONObject ch : cat.getJSONArray(list).toJavaList(JSONObject.class)) {
				catName.put(ch.getString("catid"), ch.getString("name"));
				for (JSONObject sub : subs(ch.getString("catid"))) {
					channelOf.put(sub.getString("catid"), ch.getString("catid"));
					catName.putIfAbsent(sub.getString("catid"), sub.getString("name"));
					if (list.equals("vip")) vip.add(sub.getString("catid"));
				}
			}
		for (String ch : cat.getJSONObject("sections").keySet())
			for (JSONObject s : sections(ch))
				if (s.getString("viewstyle").equals(cat.getJSONObject("viewstyles").getString("cinema")))
					cinema.addAll(s.getJSONArray("list").toJavaList(String.class));
		for (JSONObject c : cat.getJSONArray("comments").toJavaList(JSONObject.class))
			comments.add(newComment(c.getString("contentid"), "1", c.getString("user_id"), c.getString("username"),
					img("avatar"), c.getString("comment"), null));
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex, boolean api) throws IOException {
		try {
			if (api && down) {
				ex.close();
			} else if (api) {
				Form f = new Form();
				byte[] body = ex.getRequestBody().readAllBytes();
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				byte[] photo = null;
				if (type.startsWith("multipart/")) photo = multipart(body, type, f);
				else form(new String(body, UTF_8), f);
				JSONObject reply;
				synchronized (this) {
					reply = answer(ex.getRequestURI().getPath().substring(API.length()), f, photo);
				}
				if (reply == null) send(ex, 404, "text/plain", "no such path".getBytes(UTF_8));
				else send(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes(UTF_8));
			} else {
				media(ex);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Images, playlists, stream and download files; a signed URL must carry a valid, unexpired signature. */
	private void media(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		Form q = new Form();
		form(ex.getRequestURI().getRawQuery(), q);
		if (!q.p("sign").isEmpty() && (!q.p("sign").equals(sign(path, q.p("t")))
				|| Long.parseLong(q.p("t")) < now())) {
			send(ex, 403, "text/plain", "bad signature".getBytes(UTF_8));
		} else if (path.startsWith("/avatar/")) {
			byte[] a = avatars.get(path.substring(8).replace(".png", ""));
			send(ex, 200, "image/png", a != null ? a : png);
		} else if (path.endsWith(".png") || path.endsWith(".jpg")) {
			send(ex, 200, "image/png", png);
		} else if (path.endsWith(".m3u8")) {
			send(ex, 200, "application/vnd.apple.mpegurl",
					"#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment0.ts\n#EXT-X-ENDLIST\n".getBytes(UTF_8));
		} else if (path.startsWith("/upload_data/")) {
			download(ex);
		} else {
			send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", file(32 * 1024));
		}
	}

	/** Slow: download files come in pieces of 16 bytes instead of 8 KB (a few minutes a file), to watch or pause one. */
	public void slowDownloads(boolean slow) { downloadPiece = slow ? 16 : 8192; }

	/** A download file (64 KB), sent in pieces with 50 ms between them; "Range: bytes=N-" resumes it. */
	private void download(HttpExchange ex) throws IOException {
		byte[] file = file(64 * 1024);
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
		if (from >= file.length) {
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "video/mp4");
		// not kept alive: a client that stops a download closes the connection instead of draining the rest
		ex.getResponseHeaders().set("Connection", "close");
		if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
		ex.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
		try (OutputStream out = ex.getResponseBody()) {
			for (int i = from, n; i < file.length; i += n) {
				out.write(file, i, n = Math.min(downloadPiece, file.length - i));
				out.flush();
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** The content of a stream or download file: n bytes counting up. */
	private static byte[] file(int n) {
		byte[] file = new byte[n];
		for (int i = 0; i < n; i++) file[i] = (byte) i;
		return file;
	}

	private static void form(String s, Form f) {
		if (s != null)
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty()) f.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
			}
	}

	private static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

	/** multipart/form-data: text parts into f; returns the bytes of the file part "photo". */
	private static byte[] multipart(byte[] body, String type, Form f) {
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] file = null;
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!name.find()) continue;
			byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
			if (!part.substring(0, h).contains("filename=")) f.put(name.group(1), new String(value, UTF_8));
			else if (name.group(1).equals("photo")) file = value;
		}
		return file;
	}

	// ---- replies ----

	private JSONObject reply(String result, String message, Object data) {
		JSONObject r = o("SeqNo", String.valueOf(++seq), "Result", result, "Message", message);
		if (data != null) r.put("data", data);
		return r;
	}

	private JSONObject ok(String message, Object data) { return reply("0", message, data); }

	private JSONObject fail(String message) { return reply("1", message, null); }

	private static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** One call: the path's name (after /android/), its form fields, the uploaded photo if any; null = unknown path. */
	private JSONObject answer(String name, Form f, byte[] photo) {
		User u = users.get(f.containsKey("User_id") ? f.get("User_id") : f.get("UserId"));
		if (u != null && f.containsKey("User_token") && !u.token.equals(f.get("User_token"))) u = null;
		if (u == null && NEED_USER.contains(name)) return fail("请先登录");
		String mobile = f.p("Mobile"), password = f.p("Password"), from = f.p("From").isEmpty() ? "1" : f.p("From");
		switch (name) {
		// ---- accounts ----
		case "sendregistercode":
		case "sendpasswordcode": {
			if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
			if (name.equals("sendpasswordcode") && byMobile(mobile) == null) return fail("该手机号未注册");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			text(mobile, code, "验证码 " + code);
			return ok("验证码已发送", null);
		}
		case "register": {
			String bad = newPassword(f, mobile);
			if (bad != null) return fail(bad);
			if (byMobile(mobile) != null) return fail("该手机号已注册");
			User n = newUser();
			n.mobile = mobile;
			n.password = password;
			codes.remove(mobile);
			return ok("注册成功", null);
		}
		case "login": {
			User l = byMobile(mobile);
			if (l == null) return fail("该手机号未注册");
			if (!password.equals(l.password)) return fail("密码错误");
			if (!f.p("Openid").isEmpty()) l.openids.add(f.p("Type") + ":" + f.p("Openid"));
			return ok("登录成功", l.bean());
		}
		case "oauthlogin": {
			if (f.p("Openid").isEmpty()) return fail("授权失败");
			String key = f.p("Type") + ":" + f.p("Openid");
			User l = users.values().stream().filter(x -> x.openids.contains(key)).findFirst().orElse(null);
			if (l == null) {
				l = newUser();
				l.name = f.p("Type") + "用户" + l.id;
				l.openids.add(key);
			}
			return ok("登录成功", l.bean());
		}
		case "checkresetpwdcode":
			if (byMobile(mobile) == null) return fail("该手机号未注册");
			if (!code(mobile, f)) return fail("验证码错误");
			codes.remove(mobile);
			verified.add(mobile);
			return ok("验证成功", null);
		case "resetpassword": {
			User r = byMobile(mobile);
			if (r == null) return fail("该手机号未注册");
			if (!code(mobile, f)) return fail("验证码错误");
			codes.remove(mobile);
			r.password = String.format("%06d", random.nextInt(1000000));
			text(mobile, r.password, "新密码 " + r.password);
			return ok("新密码已发送到您的手机", null);
		}
		case "findpassword": {
			User r = byMobile(mobile);
			if (r == null) return fail("该手机号未注册");
			if (!verified.contains(mobile)) return fail("请先验证手机号");
			String bad = passwords(f);
			if (bad != null) return fail(bad);
			verified.remove(mobile);
			r.password = password;
			return ok("密码已重置", r.bean());
		}
		case "changepassword": {
			if (!mobile.equals(u.mobile)) return fail("手机号与账号不符");
			if (!f.p("oldPassword").equals(u.password)) return fail("原密码错误");
			String bad = passwords(f);
			if (bad != null) return fail(bad);
			u.password = password;
			return ok("密码修改成功", null);
		}
		case "boundnub": {
			String bad = newPassword(f, mobile);
			if (bad != null) return fail(bad);
			User other = byMobile(mobile);
			if (other != null && other != u) return fail("该手机号已被绑定");
			codes.remove(mobile);
			u.mobile = mobile;
			u.password = password;
			return ok("绑定成功", u.bean());
		}
		case "editusername":
			if (f.p("UserName").trim().isEmpty()) return fail("昵称不能为空");
			u.name = f.p("UserName").trim();
			return ok("修改成功", u.bean());
		case "editusersex":
			if (f.p("UserSex").isEmpty()) return fail("请选择性别");
			u.sex = f.p("UserSex");
			return ok("修改成功", u.bean());
		case "edituserbirthday":
			u.birthday = f.p("UserBirthday");
			return ok("修改成功", u.bean());
		case "editavatar":
			if (photo == null || photo.length == 0) return fail("请选择头像图片");
			avatars.put(u.id, photo);
			u.avatar = host + "/avatar/" + u.id + ".png?v=" + (++seq);
			return ok("头像修改成功", o("User_avatar", u.avatar));
		// ---- catalogue ----
		case "channel":
		case "vipchannel":
			return ok("", cat.getJSONArray(name.equals("channel") ? "channels" : "vip").toJavaList(JSONObject.class).stream()
					.map(c -> o("catid", c.getString("catid"), "name", c.getString("name"))).collect(Collectors.toList()));
		case "channelsection": {
			JSONArray data = new JSONArray();
			for (JSONObject s : sections(f.p("Catid"))) {
				List<JSONObject> list = s.getJSONArray("list").toJavaList(String.class).stream().map(id -> item(contents.get(id)))
						.collect(Collectors.toList());
				data.add(o("catid", f.p("Catid"), "jumpid", s.getString("jumpid"), "name", s.getString("name"),
						"thumb", img("section" + s.getString("sectionid")), "viewstyle", s.getString("viewstyle"), "list", list));
			}
			return ok("", data);
		}
		case "channelbyid": {
			List<JSONObject> subs = subs(f.p("Catid"));
			if (subs.isEmpty()) return fail("栏目不存在");
			return ok("", subs.stream().map(s -> o("catid", s.getString("catid"), "name", s.getString("name"))).collect(Collectors.toList()));
		}
		case "channellist": {
			String catid = f.p("Catid");
			List<JSONObject> all = contents.values().stream()
					.filter(c -> catid.equals(c.getString("catid")) || catid.equals(channelOf.get(c.getString("catid"))))
					.collect(Collectors.toList());
			int limit = number(f.p("Limit"), 21);
			JSONObject r = ok("", o("list", page(all, f.p("Page"), limit).stream().map(this::item).collect(Collectors.toList())));
			r.put("total", pages(all.size(), limit));
			return r;
		}
		case "contentdetail": {
			JSONObject c = content(f.p("Contentid"));
			if (c == null) return fail("内容不存在");
			if (f.p("Sourcetypes").equals("2"))
				return ok("", o("dramaseries", o("title", c.getString("title"), "year", c.getString("year"), "area", c.getString("area"),
						"actors", c.getString("actors"), "description", c.getString("description"), "count", c.getString("episodes"),
						"urllist", Arrays.asList("video", "downloadurl").stream().map(k -> o("title", k.equals("video") ? "本站" : "下载站",
								"list", episodes(c).stream().map(e -> o("playurl", e.getString(k), "name", e.getString("title"),
										"series", e.getString("chapter"))).collect(Collectors.toList()))).collect(Collectors.toList()))));
			JSONObject d = item(c);
			String id = c.getString("contentid");
			d.put("contentid", f.p("Contentid"));
			d.put("description", c.getString("description"));
			d.put("downloadurl", host + "/upload_data/video/" + id + ".mp4");
			d.put("published", published(id));
			d.put("collect", u != null && u.favourites.containsKey(f.p("Contentid")) ? "1" : "0");
			if (c.containsKey("episodes")) {
				d.put("listname", c.getString("title"));
				d.put("list", episodes(c));
			}
			return ok("", d);
		}
		case "videowall":
			return ok("", cat.getJSONArray("wall").toJavaList(JSONObject.class).stream()
					.map(w -> { JSONObject t = w.clone(); t.put("catethumb", img("wall" + w.getString("sndCateid"))); return t; })
					.collect(Collectors.toList()));
		case "search": {
			String key = f.p("Search_key").trim().toLowerCase();
			List<JSONObject> hits = key.isEmpty() ? Collections.emptyList() : contents.values().stream()
					.filter(c -> (c.getString("title") + " " + c.getString("actors") + " " + c.getString("director")).toLowerCase().contains(key))
					.collect(Collectors.toList());
			if (hits.isEmpty()) return fail("没有找到与“" + f.p("Search_key") + "”相关的内容");
			int limit = number(f.p("Limit"), 10);
			return ok("", o("page", String.valueOf(pages(hits.size(), limit)), "list", page(hits, f.p("Page"), limit).stream()
					.map(f.p("Type").equals("2") ? this::aggregated : this::item).collect(Collectors.toList())));
		}
		case "hotvideo":
			return ok("", cat.getJSONArray("hot").toJavaList(String.class).stream().map(t -> o("title", t)).collect(Collectors.toList()));
		case "suggestvideo": {
			String key = f.p("Search_key").trim();
			return ok("", contents.values().stream().map(c -> c.getString("title")).filter(t -> !key.isEmpty() && t.contains(key))
					.limit(10).map(t -> o("mTip", t)).collect(Collectors.toList()));
		}
		// ---- playback and history ----
		case "vodvideosecretapi": {
			if (f.p("StreamingUrl").isEmpty()) return fail("播放地址为空");
			JSONObject c = content(f.p("MovieId"));
			boolean paid = c != null && vip.contains(c.getString("catid"));
			return ok("", o("RealUrl", signed(f.p("StreamingUrl")), "UserRoot", paid ? "3" : "1"));
		}
		case "videosecret":
			if (f.p("StreamingUrl").isEmpty()) return fail("播放地址为空");
			return ok("", signed(f.p("StreamingUrl")));
		case "addhistory":
			if (content(f.p("Contentid")) == null) return fail("内容不存在");
			u.history.put(f.p("Contentid"), o("ctime", tick(), "playtime", String.valueOf(number(f.p("playtime"), 0))));
			return ok("已记录", null);
		case "videohistory": {
			User user = u;
			List<JSONObject> list = page(u.history.keySet(), id -> user.history.get(id).getLongValue("ctime"), f.p("Time"), id -> {
				JSONObject i = item(content(id));
				i.put("contentid", id);
				i.put("ctime", user.history.get(id).getString("ctime"));
				i.put("playtime", user.history.get(id).getString("playtime"));
				return i;
			});
			return list.isEmpty() ? fail("没有更多记录") : ok("", o("list", list));
		}
		case "delhistory":
			u.history.keySet().removeAll(Arrays.asList(f.p("Contentid").split(",")));
			return ok("删除成功", null);
		// ---- favourites ----
		case "addcollect":
			if (content(f.p("Source_id")) == null) return fail("内容不存在");
			u.favourites.put(f.p("Source_id"), tick());
			return ok("收藏成功", null);
		case "delcollect":
			if (!u.favourites.keySet().removeAll(Arrays.asList(f.p("Source_ids").split(",")))) return fail("未收藏");
			return ok("已取消收藏", null);
		case "mycollect": {
			User user = u;
			List<JSONObject> list = page(u.favourites.keySet(), user.favourites::get, f.p("Time"), id -> {
				JSONObject c = content(id), i = item(c);
				i.putAll(o("source_id", id, "subname", c.getString("description"), "time", String.valueOf(user.favourites.get(id)),
						"belongsColumn", cinema.contains(id) ? 2 : 3));
				return i;
			});
			return list.isEmpty() ? fail("没有更多收藏") : ok("", list);
		}
		// ---- comments ----
		case "comment": {
			List<JSONObject> all = comments.stream().filter(c -> c.getString("contentid").equals(f.p("Contentid"))
					&& c.getString("from").equals(from)).collect(Collectors.toList());
			Collections.reverse(all);
			if (all.isEmpty()) return fail("暂无评论");
			int limit = number(f.p("Limit"), 20), page = Math.max(1, number(f.p("Page"), 1));
			List<JSONObject> list = page(all, f.p("Page"), limit).stream().map(c -> {
				JSONObject d = c.clone();
				d.remove("contentid");
				d.remove("from");
				d.put("zan", String.valueOf(c.getIntValue("zan")));
				d.put("comment_count", String.valueOf(c.getIntValue("comment_count")));
				return d;
			}).collect(Collectors.toList());
			return ok("", o("total", String.valueOf(pages(all.size(), limit)), "page", String.valueOf(page),
					"allcount", String.valueOf(all.size()), "count", String.valueOf(list.size()), "list", list));
		}
		case "sendcomment": {
			if (from.equals("3") ? !lives.containsKey(f.p("Contentid")) : content(f.p("Contentid")) == null) return fail("内容不存在");
			if (f.p("comment").trim().isEmpty()) return fail("评论内容不能为空");
			JSONObject to = null;
			if (!f.p("to_id").isEmpty()) {
				if (u == null) return fail("请先登录");
				to = comment(f.p("to_id"));
				if (to == null) return fail("评论不存在");
				to.put("comment_count", to.getIntValue("comment_count") + 1);
			}
			comments.add(newComment(f.p("Contentid"), from, u == null ? "0" : u.id, u == null ? "游客" : u.name,
					u == null ? img("avatar") : u.avatar, f.p("comment"), to == null ? null
							: o("username", to.getString("username"), "photo", to.getString("photo"), "comment", to.getString("comment"))));
			return ok("评论成功", o("comment_id", comments.get(comments.size() - 1).getString("comment_id")));
		}
		case "sendpraise": {
			JSONObject c = comment(f.p("Commentid"));
			if (c == null) return fail("评论不存在");
			if (c.getString("user_id").equals("0")) return fail("匿名评论不能点赞");
			if (!u.likes.add(c.getString("comment_id"))) return fail("您已经赞过了");
			c.put("zan", c.getIntValue("zan") + 1);
			return ok("点赞成功", null);
		}
		// ---- live ----
		case "livelist":
			return ok("", cat.getJSONObject("live").getJSONArray("categories"));
		case "livelistdetail":
			return ok("", o("list", lives.values().stream().filter(l -> l.getString("catid").equals(f.p("Catid")))
					.map(this::live).collect(Collectors.toList())));
		case "mylives":
			return ok("", o("list", u.channels.stream().map(id -> live(lives.get(id))).collect(Collectors.toList())));
		case "defaultplay":
			return ok("", live(lives.get(cat.getJSONObject("live").getString("default"))));
		case "livedetail":
		case "liveclouddetail": {
			JSONObject l = lives.get(f.p("LiveId"));
			if (l == null) return fail("频道不存在");
			JSONObject live = live(l);
			live.put("collect", u != null && u.channels.contains(l.getString("liveid")) ? "1" : "0");
			if (name.equals("liveclouddetail")) {
				// A cloud channel lists today's programmes and tomorrow's, so one is always to come.
				List<JSONObject> two = twoDays(l, u);
				JSONObject r = ok("", null);
				r.putAll(o("live", live, "count", String.valueOf(two.size()), "list", two));
				return r;
			}
			List<JSONObject> days = new ArrayList<>();
			for (int d = -5; d <= 2; d++) {
				List<JSONObject> items = epg(l, LocalDate.now().plusDays(d), u);
				days.add(o("count", String.valueOf(items.size()), "list", o("on", "YES", "list", items)));
			}
			return ok("", o("live", live, "list", days));
		}
		case "addlive":
		case "deletelive":
			if (!lives.containsKey(f.p("LiveId"))) return fail("频道不存在");
			if (name.equals("addlive") ? !u.channels.add(f.p("LiveId")) : !u.channels.remove(f.p("LiveId")))
				return fail(name.equals("addlive") ? "已收藏" : "未收藏");
			return ok(name.equals("addlive") ? "收藏成功" : "已取消收藏", null);
		case "addliveremind":
		case "deleteliveremind": {
			String epg = f.p("EpgId");
			JSONObject l = lives.get(f.p("LiveId"));
			JSONObject item = l == null || !epg.matches("\\d+_\\d+") ? null : epg(l, LocalDateTime.ofInstant(Instant.ofEpochSecond(
					Long.parseLong(epg.substring(epg.indexOf('_') + 1))), ZoneId.systemDefault()).toLocalDate(), null).stream()
					.filter(i -> i.getString("id").equals(epg)).findFirst().orElse(null);
			if (item == null) return fail("节目不存在");
			if (name.equals("deleteliveremind")) return u.reminds.remove(epg) ? ok("已取消提醒", null) : fail("未设置提醒");
			if (!item.getString("play").equals("2")) return fail("只能预约未开始的节目");
			u.reminds.add(epg);
			return ok("预约成功", null);
		}
		// ---- misc ----
		case "version":
			return ok(f.p("Version").equals(cat.getString("version")) ? "已是最新版本" : "发现新版本 " + cat.getString("version"), null);
		case "addsuggest":
			if (f.p("Content").trim().isEmpty()) return fail("请输入内容");
			System.out.println("[stand-in] feedback: " + f.p("Content"));
			return ok("感谢您的反馈", null);
		default:
			return null;
		}
	}

	// ---- accounts ----

	private User newUser() {
		User n = new User();
		users.put(n.id, n);
		return n;
	}

	private User byMobile(String mobile) {
		return users.values().stream().filter(x -> !mobile.isEmpty() && mobile.equals(x.mobile)).findFirst().orElse(null);
	}

	private boolean code(String mobile, Form f) {
		return !f.p("Code").isEmpty() && f.p("Code").equals(codes.get(mobile));
	}

	/** Checks of a new password set with an SMS code; null when they pass. */
	private String newPassword(Form f, String mobile) {
		if (!mobile.matches("1\\d{10}")) return "请输入正确的手机号";
		if (!code(mobile, f)) return "验证码错误";
		return passwords(f);
	}

	private static String passwords(Form f) {
		if (f.p("Password").length() < 6 || f.p("Password").length() > 16) return "密码长度为6-16位";
		if (!f.p("Password").equals(f.p("rePassword"))) return "两次输入的密码不一致";
		return null;
	}

	private void text(String mobile, String value, String message) {
		sms.put(mobile, value);
		System.out.println("[stand-in] SMS to " + mobile + ": " + message);
	}

	// ---- catalogue ----

	private List<JSONObject> subs(String catid) {
		for (String list : new String[] {"channels", "vip"})
			for (JSONObject ch : cat.getJSONArray(list).toJavaList(JSONObject.class))
				if (ch.getString("catid").equals(catid) && ch.containsKey("subs")) return ch.getJSONArray("subs").toJavaList(JSONObject.class);
		return Collections.emptyList();
	}

	private List<JSONObject> sections(String catid) {
		JSONArray s = cat.getJSONObject("sections").getJSONArray(catid);
		return s == null ? Collections.emptyList() : s.toJavaList(JSONObject.class);
	}

	/** A content by id; an episode id "<series>_<n>" gives its series. */
	private JSONObject content(String id) {
		return contents.get(id.contains("_") ? id.substring(0, id.indexOf('_')) : id);
	}

	private String img(String name) { return host + "/img/" + name + ".png"; }

	/** A content as the list beans read it (sections, sub-category pages, local search, history, favourites). */
	private JSONObject item(JSONObject c) {
		String id = c.getString("contentid"), types = c.getString("types"), n = c.getString("episodes");
		return o("contentid", id, "title", c.getString("title"), "thumb", img(id), "thumb_h", img(id),
				"description", c.getString("videotype").equals("2") ? host + "/vr/" + id + ".m3u8" : c.getString("description"),
				"videotype", c.getString("videotype"), "types", types, "type", types,
				"filmmark", c.getString("filmmark"), "mark", c.getString("filmmark"), "pv", pv(id),
				"actors", c.getString("actors"), "director", c.getString("director"), "show_type", catName.get(c.getString("catid")),
				"video", host + "/vod/" + id + ".m3u8", "catid", c.getString("catid"),
				"videonum", n == null ? "1" : n, "allvideonum", n == null ? "1" : n);
	}

	/** A content as the aggregated search (type 2) reads it. */
	private JSONObject aggregated(JSONObject c) {
		String id = c.getString("contentid");
		return o("contentid", id, "title", c.getString("title"), "thumb_h", img(id),
				"actors", c.getString("actors"), "director", c.getString("director"), "description", c.getString("description"),
				"TypeID", new String[] {"1", "2", "4"}[Integer.parseInt(c.getString("types")) - 1],
				"playurl", host + "/vod/" + id + ".m3u8", "area", c.getString("area"), "year", c.getString("year"), "mark", c.getString("filmmark"),
				"count", c.getString("episodes"));
	}

	private List<JSONObject> episodes(JSONObject c) {
		String id = c.getString("contentid");
		int n = c.getIntValue("episodes");
		List<JSONObject> list = new ArrayList<>();
		for (int i = 1; i <= Math.max(n, 1); i++) {
			String e = n == 0 ? id : id + "_" + i;
			list.add(o("contentid", e, "title", n == 0 ? c.getString("title") : c.getString("title") + (c.getString("types").equals("3") ? " 第" + i + "期" : " 第" + i + "集"),
					"thumb", img(id), "video", host + "/vod/" + e + ".m3u8", "downloadurl", host + "/upload_data/video/" + e + ".mp4",
					"description", c.getString("description"), "actors", c.getString("actors"), "director", c.getString("director"),
					"show_type", catName.get(c.getString("catid")), "published", published(e), "pv", pv(e),
					"chapter", String.valueOf(i)));
		}
		return list;
	}

	private static String pv(String id) { return String.valueOf(Math.abs(id.hashCode()) % 90000 + 1000); }

	private static String published(String id) { return String.valueOf(1451606400L + Math.abs(id.hashCode()) % 700 * 86400L); }

	// ---- live ----

	private JSONObject live(JSONObject l) {
		String id = l.getString("liveid"), addr = host + "/live/" + id + ".stream/playlist.m3u8";
		JSONObject live = o("liveid", id, "name", l.getString("name"), "catid", l.getString("catid"), "thumb", img("live" + id),
				"thumb_fm", img("live" + id), "android_addr", addr, "ios_addr", addr, "ipad_addr", addr, "apad_addr", addr,
				"wphone_addr", addr, "coderate", "1500", "description", l.getString("name"), "remarks", "", "sort", id,
				"is_show", "1", "is_hot", "0", "is_recommend", "0", "izhen", "25", "repeat", "0", "tsid", "1",
				"servicesid", id, "netid", "1");
		// A channel off the air has no stream for Android.
		if (l.getBooleanValue("offline")) live.remove("android_addr");
		List<JSONObject> two = twoDays(l, null);
		for (int i = 0; i + 1 < two.size(); i++)
			if (two.get(i).getString("play").equals("1")) {
				live.put("currentlive", o("begintime", time(two.get(i).getLongValue("begintime")), "name", two.get(i).getString("name")));
				live.put("nextlive", o("begintime", time(two.get(i + 1).getLongValue("begintime")), "name", two.get(i + 1).getString("name")));
			}
		return live;
	}

	/** Today's and tomorrow's programme guide of a channel. */
	private List<JSONObject> twoDays(JSONObject l, User u) {
		List<JSONObject> two = epg(l, LocalDate.now(), u);
		two.addAll(epg(l, LocalDate.now().plusDays(1), u));
		return two;
	}

	/** One day's programme guide of a channel: begin/end in Unix seconds, play 0 past / 1 on air / 2 to come. */
	private List<JSONObject> epg(JSONObject l, LocalDate day, User u) {
		List<JSONObject> schedule = cat.getJSONObject("live").getJSONArray("schedule").toJavaList(JSONObject.class);
		List<JSONObject> items = new ArrayList<>();
		long now = now();
		for (int i = 0; i < schedule.size(); i++) {
			long begin = seconds(day.atTime(LocalTime.parse(schedule.get(i).getString("begin"))));
			long end = i + 1 < schedule.size() ? seconds(day.atTime(LocalTime.parse(schedule.get(i + 1).getString("begin"))))
					: seconds(day.plusDays(1).atStartOfDay());
			String id = l.getString("liveid") + "_" + begin;
			items.add(o("id", id, "name", schedule.get(i).getString("name"), "channelname", l.getString("name"),
					"channelid", l.getString("liveid"), "begintime", String.valueOf(begin), "endtime", String.valueOf(end),
					"play", end <= now ? "0" : begin <= now ? "1" : "2", "remind", u != null && u.reminds.contains(id) ? "1" : "0"));
		}
		return items;
	}

	// ---- helpers ----

	private JSONObject comment(String id) {
		return comments.stream().filter(c -> c.getString("comment_id").equals(id)).findFirst().orElse(null);
	}

	private JSONObject newComment(String contentid, String from, String userId, String username, String photo, String text, JSONObject re) {
		return o("comment_id", String.valueOf(++commentIds), "contentid", contentid, "from", from, "user_id", userId,
				"username", username, "photo", photo, "comment", text, "comment_ctime", String.valueOf(now()),
				"zan", 0, "comment_count", 0, "recomment", re);
	}

	/** Page n (from 1) of a list. */
	private static <T> List<T> page(List<T> all, String page, int limit) {
		int from = (Math.max(1, number(page, 1)) - 1) * limit;
		return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + limit));
	}

	/** Ten rows of a user's list, newest first, older than the cursor time when one is given. */
	private static List<JSONObject> page(Collection<String> ids, java.util.function.Function<String, Long> time, String before,
			java.util.function.Function<String, JSONObject> row) {
		long cursor = before.isEmpty() ? Long.MAX_VALUE : Long.parseLong(before);
		return ids.stream().filter(id -> time.apply(id) < cursor).sorted(Comparator.comparing(time).reversed()).limit(10)
				.map(row).collect(Collectors.toList());
	}

	private static int pages(int count, int limit) { return (count + limit - 1) / limit; }

	private static int number(String s, int otherwise) {
		return s.matches("\\d{1,9}") ? Integer.parseInt(s) : otherwise;
	}

	private static long now() { return System.currentTimeMillis() / 1000; }

	/** Strictly rising seconds, so the time cursors of favourites and history never tie. */
	private long tick() { return clock = Math.max(clock + 1, now()); }

	private static long seconds(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toEpochSecond(); }

	private static String time(long seconds) {
		return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** The stream URL with an expiry (2 hours) and a signature of its path, checked when it is fetched here. */
	private static String signed(String url) {
		String t = String.valueOf(now() + 7200);
		String path = url.replaceFirst("^\\w+://[^/]*", "").replaceFirst("[?#].*", "");
		return url + (url.contains("?") ? "&" : "?") + "t=" + t + "&sign=" + sign(path, t);
	}

	private static String sign(String path, String t) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((path + "|" + t + "|" + SECRET).getBytes(UTF_8));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
