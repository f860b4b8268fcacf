// Stand-in for the backend's account endpoints: phone and password, open ids, sessions, SMS codes (written to the log), sign-in answers, feedback.
package stub.server;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

class Accounts {

	/** Fields of a user record the app's sign-in answer reads. */
	static final String[] LOGIN_FIELDS = {"nick", "sex", "cntry", "pro", "city", "upic1", "upic2", "bpic1", "bpic2",
			"bean", "ulev", "stun", "tc", "fc", "uu", "vt1", "vt2", "lt"};

	/** Phones that passed RIGISTER_CHECK_SMS, per store; the step each check allows uses it up. */
	private static final Map<Store, Map<String, String>> CHECKED = Collections.synchronizedMap(new WeakHashMap<>());

	static Map<String, String> checked(Store s) {
		return CHECKED.computeIfAbsent(s, k -> new HashMap<>());
	}

	static void register(Backend b) {
		Store s = b.store;
		Map<String, String> checked = checked(s);

		b.on("RIGISTER_SEND_SMS", (r, out) -> {
			String pn = r.get("pn");
			boolean known = s.findUser("pn", pn) != null;
			if (r.get("tp").equals("1") && known) throw new Backend.Refusal("11", "该手机号已注册");
			if (r.get("tp").equals("2") && !known) throw new Backend.Refusal("12", "该手机号未注册");
			// the app takes a 4-digit code; the latest one sent to a phone is the one that counts (settings smsCode: a run's fixed code)
			String code = s.settings.optString("smsCode", String.valueOf(1000 + (int) (Math.random() * 9000)));
			s.table("sms").removeIf(m -> m.optString("pn").equals(pn));
			s.table("sms").add(new JSONObject().put("pn", pn).put("vcd", code).put("tp", r.get("tp")));
			Backend.log("SMS to " + pn + ": code " + code);
		});
		b.on("RIGISTER_CHECK_SMS", (r, out) -> {
			String pn = r.get("pn");
			if (!s.table("sms").removeIf(m -> m.optString("pn").equals(pn) && m.optString("vcd").equals(r.get("vcd"))))
				throw new Backend.Refusal("14", "验证码错误");
			checked.put(pn, "1");
		});
		b.on("LOGIN1_BY_PHONE", (r, out) -> {
			String pn = r.get("oid");
			if (checked.remove(pn) == null) throw new Backend.Refusal("14", "手机号未验证");
			if (s.findUser("pn", pn) != null) throw new Backend.Refusal("11", "该手机号已注册");
			JSONObject u = s.newUser().put("pn", pn).put("pd", r.get("pd")).put("sex", r.getInt("sex", 1))
					.put("cntry", r.get("cntry")).put("pro", r.get("pro")).put("city", r.get("city")).put("lt", r.getInt("lt", 0));
			session(u, out);
		});
		b.on("LOGIN1", (r, out) -> {
			JSONObject u = s.findUser("oid", r.get("oid"));
			if (u == null) u = s.newUser().put("oid", r.get("oid"));
			u.put("nick", r.get("nick")).put("sex", r.getInt("sex", 1)).put("lt", r.getInt("lt", 0));
			session(u, out);
		});
		b.on("IS_USER_REGISTERED", (r, out) -> {
			JSONObject u = s.findUser("oid", r.get("oid"));
			if (u == null) throw new Backend.Refusal("12", "用户未注册");
			session(u, out);
		});
		b.on("IS_USER_REGISTERED_BY_PHONE", (r, out) -> {
			JSONObject u = s.findUser("pn", r.get("oid"));
			if (u == null) throw new Backend.Refusal("12", "该用户不存在");
			if (!u.optString("pd").equals(r.get("pd"))) throw new Backend.Refusal("13", "密码错误");
			session(u, out);
		});
		b.on("MIDIFY_LOGIN_PW", (r, out) -> {
			JSONObject u = s.findUser("pn", r.get("pn"));
			if (u == null || checked.remove(r.get("pn")) == null) throw new Backend.Refusal("14", "手机号未验证");
			u.put("pd", r.get("pd"));
			out.put("rd", "密码修改成功");
		});
		b.on("LOGIN2", (r, out) -> {
			JSONObject u = s.users.get(r.get("uid"));
			if (u == null) throw new Backend.Refusal("22", "请重新登录");
			u.put("sd", UUID.randomUUID().toString());
			out.put("sd", u.getString("sd"));
			for (String f : LOGIN_FIELDS) out.put(f, u.get(f));
			// settings: version (newest), minVersion (oldest still allowed), url (where to get the newest)
			String cv = r.get("cv");
			out.put("nv", newer(s.settings.optString("version", cv), cv) ? "2" : "1")
					.put("ncv", newer(s.settings.optString("minVersion", cv), cv) ? "0" : "1");
			if (s.settings.has("url")) out.put("uu", s.settings.getString("url"));
		});
		b.on("LOGOUT", (r, out) -> s.user(r.get("uid")).put("sd", ""));
		b.on("ADVICE", (r, out) -> {
			s.user(r.get("uid"));
			s.table("advice").add(new JSONObject().put("uid", r.get("uid")).put("ct", r.get("ct")));
		});
	}

	/** True when version a is later than version b (dotted numbers). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) return d > 0;
		}
		return false;
	}

	/** Opens a session for a user and answers with its uid, sd and sex. */
	static void session(JSONObject u, JSONObject out) throws Exception {
		u.put("sd", UUID.randomUUID().toString());
		out.put("uid", u.getString("uid")).put("sd", u.getString("sd")).put("sex", u.getInt("sex"));
	}

}
