// Stand-in for the backend's database: users by uid and named tables of records, all in memory.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** Users by uid; a user record uses the field names the app reads (nick, sex, pro, upic1 ...). */
	public final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** Other records by table name (advice, follows, bills ...). */
	public final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
	/** Server-wide settings (nv: newest version, ...). */
	public JSONObject settings = new JSONObject();
	private int nextUid = 10001;
	/** A user's ICE servers as the call screen parses them (stun, handed out at sign-in and with each call). */
	static final String ICE = "{\"iceServers\":[{\"urls\":\"stun:127.0.0.1:3478\"}]}";

	public List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public JSONObject user(String uid) {
		JSONObject u = users.get(uid);
		if (u == null) throw new Backend.Refusal("12", "用户不存在");
		return u;
	}

	public JSONObject findUser(String field, String value) {
		for (JSONObject u : users.values())
			if (value != null && !value.isEmpty() && value.equals(u.optString(field))) return u;
		return null;
	}

	/** A new user with the defaults every profile answer carries. */
	public JSONObject newUser() throws Exception {
		while (users.containsKey(String.valueOf(nextUid))) nextUid++;
		String uid = String.valueOf(nextUid++);
		JSONObject u = new JSONObject().put("uid", uid).put("nick", "用户" + uid).put("sex", 1)
				.put("cntry", "").put("pro", "").put("city", "").put("upic1", "").put("upic2", "")
				.put("bpic1", "").put("bpic2", "").put("bean", 0).put("ulev", "0").put("stun", ICE)
				.put("tc", "").put("fc", "").put("uu", "0").put("vt1", "0").put("vt2", "").put("lt", 0)
				.put("lvst", "").put("lvsex", "").put("lks", "").put("lst", "").put("est", "").put("lgg", "")
				.put("pa", "photo/").put("pic1", "").put("pic2", "").put("vdu", "").put("vst", "1")
				.put("mark", new JSONArray()).put("sexc", 0).put("key", "").put("kpn", "");
		users.put(uid, u);
		return u;
	}

	void load(JSONObject data) throws Exception {
		for (Iterator<String> it = data.keys(); it.hasNext();) {
			String name = it.next();
			if (name.equals("settings")) {
				settings = data.getJSONObject(name);
				continue;
			}
			JSONArray rows = data.getJSONArray(name);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				if (name.equals("users")) {
					JSONObject u = newUser();
					users.remove(u.getString("uid"));
					for (Iterator<String> k = row.keys(); k.hasNext();) {
						String f = k.next();
						u.put(f, row.get(f));
					}
					users.put(u.getString("uid"), u);
				} else table(name).add(row);
			}
		}
	}
}
