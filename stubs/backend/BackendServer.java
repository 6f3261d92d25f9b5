/*
 * Back-end stand-in: a small working replacement for the lending platform's HTTP API, which can't
 * be had here. It runs on the JDK's own HTTP server on 127.0.0.1 (port 18082 unless given), keeps
 * its state in memory (Store) and seeds its projects from stubs/backend/projects.tsv.
 *
 * URL form (what the app's ApiConfig/ApiEndpoint make): /api/<Parent>/<Path>, parameters in the
 * query string (GET) or a form body (POST); the three uploads are multipart. Every answer is the
 * envelope {Success, ErrorCode, ErrorMessage, Data}. SMS and voice codes are printed on the
 * console so a user can type them.
 *
 * Start: mvn -q compile && java -cp target/classes backend.BackendServer [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
	public static final int DEFAULT_PORT = 18082;

	private final HttpServer server;
	public final Store store;

	private BackendServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Back-end stand-in listening on http://127.0.0.1:" + port + "/api/");
	}

	/** Starts a server with fresh state; the projects come from stubs/backend/projects.tsv. */
	public static BackendServer start(int port) throws IOException {
		final Store store = new Store(System.getProperty("backend.projects", "stubs/backend/projects.tsv"));
		store.base = "http://127.0.0.1:" + port + "/";
		for (Map<String, Object> banner : store.banners) {
			banner.put("Url", store.base + "page/activity" + banner.get("Id")); // each activity's own page
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store.baseUrl = "http://127.0.0.1:" + port;
		final BackendServer backend = new BackendServer(server, store);
		server.createContext("/", exchange -> backend.handle(exchange));
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return backend;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				Multipart.parse(body, contentType, params, files);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			String token = exchange.getRequestHeaders().getFirst("Token");
			if (path.equalsIgnoreCase("/api/Agreement/LoanAgreementPic")) {
				send(exchange, 200, "image/png", store.agreementPicture(exchange.getRequestURI().getQuery()));
				return;
			}
			if (path.startsWith("/page/")) {
				// the platform's own web pages (FAQ, about, reports...) that the switch config links to
				send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + path.substring(6)
						+ "</title></head><body><p>" + path.substring(6) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("/agreement.html")) {
				send(exchange, 200, "text/html; charset=utf-8",
						"<html><body><h3>注册协议</h3><p>用户注册服务协议。</p></body></html>".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = store.file(path.substring(1));
			if (file != null) {
				send(exchange, 200, "image/png", file);
				return;
			}
			if (path.equalsIgnoreCase("/admin/Notify") || path.equalsIgnoreCase("/admin/FeedbackReply")
					|| path.equalsIgnoreCase("/admin/Upgrade")) {
				// The operator's desk: a notice or a service reply to one user, a new app version.
				boolean done;
				synchronized (store) {
					done = store.operator(path.substring("/admin/".length()), params,
							"http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/");
				}
				send(exchange, done ? 200 : 404, "text/plain", new byte[0]);
				return;
			}
			if (path.equalsIgnoreCase("/admin/ServiceStatus")) {
				// The operator's switch for maintenance: StatusCode 1 normal, 2 maintenance, 3 stopped.
				store.serviceStatus = Integer.parseInt(params.get("StatusCode"));
				store.serviceMessage = params.containsKey("Message") ? params.get("Message") : "";
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			if (path.startsWith("/pay/")) {
				payPage(exchange, path, params);
				return;
			}
			if (path.equalsIgnoreCase("/admin/PayingWays")) {
				// The operator's order of the paying ways offered for top-ups, e.g. Ways=5,3,2.
				String[] ids = params.get("Ways").split(",");
				int[] ways = new int[ids.length];
				for (int i = 0; i < ids.length; i++) {
					ways[i] = Integer.parseInt(ids[i].trim());
				}
				store.payingWays = ways;
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			if (path.equalsIgnoreCase("/admin/RealNameReview")) {
				// The operator passes a user's real-name review: the name and ID number on the papers.
				synchronized (store) {
					Store.User u = store.users.get(params.get("PhoneNumber"));
					u.realName = params.get("RealName");
					u.idNumber = params.get("IDNumber");
					u.verifyState = 2;
				}
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			if (path.equalsIgnoreCase("/admin/CardReview")) {
				// The operator ends a card change's review: Pass=true lets the old card go, false keeps it.
				synchronized (store) {
					CardAuth.review(store.users.get(params.get("PhoneNumber")), Boolean.parseBoolean(params.get("Pass")));
				}
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			if (path.equalsIgnoreCase("/admin/Blacklist")) {
				// The operator puts a user on the blacklist (or takes them off it).
				synchronized (store) {
					store.users.get(params.get("PhoneNumber")).malicious = Boolean.parseBoolean(params.get("Malicious"));
				}
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			if (path.equalsIgnoreCase("/admin/SettlePurse")) {
				// The platform's nightly run that pays the day's purse income.
				synchronized (store) {
					store.settlePurse();
				}
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			if (path.equalsIgnoreCase("/admin/Release")) {
				// The operator publishes a new version (Flag 1 suggested, 2 forced); its package is
				// served from this server, Flag 0 withdraws the offer.
				synchronized (store) {
					store.releaseVersion = params.get("AppVersion");
					store.releaseFlag = Integer.parseInt(params.get("Flag"));
					store.releaseDescription = params.containsKey("Description") ? params.get("Description") : "";
					String apk = store.saveFile("brimelix-" + store.releaseVersion + ".apk",
							("brimelix " + store.releaseVersion).getBytes(StandardCharsets.UTF_8));
					store.releaseAddress = store.releaseFlag == 0 ? ""
							: "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + apk;
				}
				send(exchange, 200, "text/plain", new byte[0]);
				return;
			}
			Map<String, Object> answer;
			synchronized (store) {
				answer = new Api(store, token == null ? "" : token, params, files).call(path);
				AccountSecurity.seen(store, path, params, answer, exchange.getRequestHeaders());
			}
			if (answer == null) {
				send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json; charset=utf-8",
						Json.write(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The payment page of a top-up (the pay web path): /pay/Gateway takes the order RechargeApply posted
	 * (OrderNo, Amount, Sign) and shows it with a pay button; /pay/Confirm pays it and sends the browser on
	 * to /pay/Return?YeePay_RechargeSuccess=1, the address the app's web view watches for.
	 */
	private void payPage(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		String order = params.containsKey("OrderNo") ? params.get("OrderNo") : "";
		String html;
		if (path.equals("/pay/Gateway")) {
			Map<String, String> signed = new java.util.LinkedHashMap<String, String>();
			signed.put("OrderNo", order);
			signed.put("Amount", String.valueOf(params.get("Amount")));
			boolean known;
			synchronized (store) {
				known = false;
				for (Store.User u : store.users.values()) {
					known |= u.pendingRecharges.containsKey(order);
				}
			}
			if (!known || !Api.sign(signed).equalsIgnoreCase(String.valueOf(params.get("Sign")))) {
				html = "<h3>订单无效或已支付</h3>";
			} else {
				html = "<h3>网银支付</h3><p>订单号 " + order + "</p><p>支付金额 " + params.get("Amount") + " 元</p>"
						+ "<form method=\"post\" action=\"/pay/Confirm\"><input type=\"hidden\" name=\"OrderNo\" value=\""
						+ order + "\"/><input type=\"submit\" value=\"确认支付\"/></form>";
			}
		} else if (path.equals("/pay/Confirm")) {
			boolean paid;
			synchronized (store) {
				paid = Api.completeRecharge(store, order);
			}
			if (paid) {
				exchange.getResponseHeaders().set("Location", store.baseUrl + "/pay/Return?YeePay_RechargeSuccess=1&OrderNo=" + order);
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
				return;
			}
			html = "<h3>订单无效或已支付</h3>";
		} else if (path.equals("/pay/Return")) {
			html = "<h3>支付成功</h3>";
		} else {
			send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "text/html; charset=utf-8",
				("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				params.put(key, value);
			} catch (Exception e) {
				// a malformed pair is skipped
			}
		}
	}
}
