// A small working replacement of the fusion server, which can't be had here: not the real server.
// It serves every request that worker.RequestManager sends (a POST of a JSON object to
// /<request>), keeps its state in memory and computes each answer from the request.
// Start it by hand: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=fusionserver.FusionServer
package fusionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.util.MkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FusionServer implements HttpHandler {
	private final HttpServer server;
	private final int latestVersion;
	private final String versionName;
	private final String size;
	private final String downloadUrl;

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Set<String> loggedIn = new HashSet<String>();
	private final Map<String, JSONObject> roles = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final List<JSONObject> reports = new ArrayList<JSONObject>();
	private final List<JSONObject> biEvents = new ArrayList<JSONObject>();
	private int nextBillNo = 1;

	/**
	 * Listens on 127.0.0.1:port. A client whose buildVersion is below latestVersion is told to
	 * update to versionName (size, downloadUrl).
	 */
	public FusionServer(int port, int latestVersion, String versionName, String size, String downloadUrl)
			throws IOException {
		this.latestVersion = latestVersion;
		this.versionName = versionName;
		this.size = size;
		this.downloadUrl = downloadUrl;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: port, latest version code, its name, its size, its download URL. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		int latest = args.length > 1 ? Integer.parseInt(args[1]) : 1;
		String name = args.length > 2 ? args[2] : "1.0";
		String size = args.length > 3 ? args[3] : "0MB";
		String url = args.length > 4 ? args[4] : "http://127.0.0.1:" + port + "/download";
		new FusionServer(port, latest, name, size, url).start();
		System.out.println("fusion server on 127.0.0.1:" + port + ", latest version " + latest);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			JSONObject request = new JSONObject(MkUtil.readString(exchange.getRequestBody()));
			JSONObject answer = answer(exchange.getRequestURI().getPath().substring(1), request);
			if (answer == null) {
				status = 404;
				body = "";
			} else {
				body = answer.toString();
			}
		} catch (JSONException e) {
			status = 400;
			body = e.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
		String accountId = request.optString("accountId");
		if (path.equals("init")) {
			if (request.optInt("buildVersion") < latestVersion) {
				return ok().put("versionStatus", 1).put("downloadUrl", downloadUrl)
						.put("version_name", versionName).put("size", size);
			}
			String channelId = request.optString("channelId");
			return ok().put("versionStatus", 0).put("channelName", "channel-" + channelId)
					.put("creative", "creative-" + request.optString("gameId") + "-" + channelId);
		} else if (path.equals("login")) {
			String uid = request.has("userId") ? request.optString("userId") : request.optString("accountID");
			if (request.optString("token").isEmpty() || uid.isEmpty()) {
				return refuse("token and user id required");
			}
			boolean isNew = !accounts.containsKey(uid);
			if (isNew) {
				accounts.put(uid, String.valueOf(100000 + accounts.size() + 1));
			}
			loggedIn.add(accounts.get(uid));
			JSONObject exts = new JSONObject().put("channelUid", uid).put("isNew", isNew);
			return ok().put("accountId", accounts.get(uid)).put("loginExts", exts);
		} else if (path.equals("submitData")) {
			if (request.optString("roleID").isEmpty()) {
				return refuse("roleID required");
			}
			roles.put(request.optString("roleID"), request);
			return ok();
		} else if (path.equals("order")) {
			if (!loggedIn.contains(accountId)) {
				return refuse("not logged in");
			}
			if (request.optDouble("payMoney", 0) <= 0) {
				return refuse("payMoney must be above 0");
			}
			String billNo = "FS" + request.optString("gameId") + "-" + (nextBillNo++);
			orders.put(billNo, request);
			JSONObject payArgs = new JSONObject().put("accountId", accountId)
					.put("goodsId", request.optString("goodsId")).put("createTime", System.currentTimeMillis());
			return ok().put("billNo", billNo).put("payMoney", request.optString("payMoney")).put("payArgs", payArgs);
		} else if (path.equals("payNotify")) {
			JSONObject order = orders.get(request.optString("billNo"));
			if (order == null) {
				return refuse("unknown billNo");
			}
			order.put("notify", request.optString("notify"));
			return ok();
		} else if (path.equals("report")) {
			reports.add(request);
			return ok().put("already_login", loggedIn.contains(accountId) ? "1" : "0");
		} else if (path.equals("bi")) {
			biEvents.add(request);
			return ok();
		}
		return null;
	}

	public synchronized Map<String, JSONObject> getRoles() {
		return new HashMap<String, JSONObject>(roles);
	}

	public synchronized Map<String, JSONObject> getOrders() {
		return new HashMap<String, JSONObject>(orders);
	}

	public synchronized List<JSONObject> getReports() {
		return new ArrayList<JSONObject>(reports);
	}

	public synchronized List<JSONObject> getBiEvents() {
		return new ArrayList<JSONObject>(biEvents);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", 0).put("msg", "ok");
	}

	private static JSONObject refuse(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg);
	}
}
