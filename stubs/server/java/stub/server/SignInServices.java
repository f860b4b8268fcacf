// Stand-in for the QQ and WeChat sign-in services the app calls at fixed addresses (graph.qq.com, api.weixin.qq.com): a small HTTPS server on a loopback address, port 443.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The test JVM reaches it through the build's hosts file (-Djdk.net.hosts.file: both names are one loopback address,
 * made from MM_SERVER's port, where it listens) and trusts its certificate, made by the build for both names, through
 * -Djavax.net.ssl.trustStore; the server presents the key of that same file. It runs only where a sign-in setting is
 * given (MM_QQ_OPENID or MM_WX_CODE: system property, then environment variable), once per JVM. Answers are worked out
 * from the request alone: the WeChat open id from the app id and the code, tokens from the open id (QQ's as the QQ SDK
 * stand-in makes it), the nickname from the setting MM_QQ_NICK / MM_WX_NICK, else "QQ用户" / "微信用户" and the open
 * id's last four characters.
 */
public class SignInServices {

	private static HttpsServer server;

	static String setting(String name) {
		String v = System.getProperty(name);
		return v != null ? v : System.getenv(name);
	}

	/** Starts the services when this run signs in with QQ or WeChat. */
	public static synchronized void startIfSet() {
		if (server != null || (setting("MM_QQ_OPENID") == null && setting("MM_WX_CODE") == null)) return;
		try {
			char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("graph.qq.com"), 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", SignInServices::serve);
			server.start();
			Backend.log("sign-in services listening on " + server.getAddress());
		} catch (Exception e) {
			Backend.log("sign-in services not started: " + e);
		}
	}

	static String token(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
	}

	static String nick(String setting, String prefix, String openid) {
		String nick = setting(setting);
		return nick != null && !nick.isEmpty() ? nick : prefix + openid.substring(Math.max(0, openid.length() - 4));
	}

	private static void serve(HttpExchange ex) {
		try {
			Backend.Req r = new Backend.Req(ex.getRequestURI().getPath());
			Backend.parseForm(ex.getRequestURI().getRawQuery(), r);
			try (InputStream in = ex.getRequestBody()) {
				Backend.parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), r);
			}
			JSONObject out = answer(r);
			Backend.log("sign-in " + r.key + " " + r.params + " -> " + out);
			byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static JSONObject answer(Backend.Req r) throws Exception {
		String openid = r.get("openid");
		switch (r.key) {
		case "/sns/oauth2/access_token":
			if (r.get("appid").isEmpty() || r.get("code").isEmpty() || !r.get("grant_type").equals("authorization_code"))
				return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
			openid = "o" + token(r.get("appid") + "/" + r.get("code")).substring(0, 27);
			return new JSONObject().put("access_token", token("wx/" + openid)).put("expires_in", 7200)
					.put("refresh_token", token("wx-refresh/" + openid)).put("openid", openid).put("scope", "snsapi_userinfo");
		case "/sns/userinfo":
			if (openid.isEmpty() || !r.get("access_token").equals(token("wx/" + openid)))
				return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
			return new JSONObject().put("openid", openid).put("nickname", nick("MM_WX_NICK", "微信用户", openid)).put("sex", 0)
					.put("province", "").put("city", "").put("country", "").put("headimgurl", "");
		case "/user/get_user_info":
			if (openid.isEmpty() || !r.get("access_token").equals(token(r.get("oauth_consumer_key") + "/" + openid)))
				return new JSONObject().put("ret", 100013).put("msg", "access token非法");
			return new JSONObject().put("ret", 0).put("msg", "").put("nickname", nick("MM_QQ_NICK", "QQ用户", openid))
					.put("gender", "男").put("figureurl_qq_1", "");
		default:
			return new JSONObject().put("errcode", 404).put("errmsg", "no such path: " + r.key);
		}
	}
}
