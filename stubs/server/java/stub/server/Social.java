// Stand-in for the backend's social endpoints: follows and fans, likes, star friends, video-call records, users by label, topic or nickname.
//
// Tables read and written (rows as loaded from the data file):
//   follows      {uid1, uid2, tm}  uid1 follows uid2
//   zans         {uid1, uid2, tm}  uid1 liked uid2
//   starFriends  {uid1, uid2, tm}  uid1 and the star uid2 are star friends (the star endpoints add rows through addStarFriend)
//   videoRecords {uid1, uid2, tm}  a video call from uid1 to uid2 (the call endpoints add rows through addVideoRecord)
// User fields read: nick, upic1, upic2, tc (topics, comma list), mark (labels [{tag, x, y}]).
// Relation "sta" as the app reads it, from the asking user to the other: 0 follows, 1 both follow, 2 none, 3 followed by.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Social {

	static void register(Backend b) {
		Store s = b.store;

		b.on("FOCUS", (r, out) -> {
			String uid1 = r.get("uid1"), uid2 = r.get("uid2");
			s.user(uid1);
			s.user(uid2);
			if (uid1.equals(uid2)) throw new Backend.Refusal("2", "不能关注自己");
			boolean follow = r.params.containsKey("cr") ? r.getInt("cr", 0) == 0 : !follows(s, uid1, uid2);
			if (follow && !follows(s, uid1, uid2))
				s.table("follows").add(new JSONObject().put("uid1", uid1).put("uid2", uid2).put("tm", now()));
			if (!follow) s.table("follows").removeIf(f -> f.optString("uid1").equals(uid1) && f.optString("uid2").equals(uid2));
			out.put("rd", follow ? "关注成功" : "取消关注成功");
		});
		b.on("GET_FOCUS_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject f : newestFirst(s.table("follows")))
				if (f.optString("uid1").equals(me)) rows.add(row(s, me, f.optString("uid2")));
			page(rows, r, out);
		});
		b.on("GET_FANS_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject f : newestFirst(s.table("follows")))
				if (f.optString("uid2").equals(me)) rows.add(row(s, me, f.optString("uid1")));
			page(rows, r, out);
		});
		b.on("ZAN", (r, out) -> {
			String uid1 = r.get("uid1"), uid2 = r.get("uid2");
			s.user(uid1);
			s.user(uid2);
			if (uid1.equals(uid2)) throw new Backend.Refusal("2", "不能给自己点赞");
			if (!linked(s.table("zans"), uid1, uid2))
				s.table("zans").add(new JSONObject().put("uid1", uid1).put("uid2", uid2).put("tm", now()));
		});
		b.on("GET_ZAN_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject z : newestFirst(s.table("zans")))
				if (z.optString("uid2").equals(me)) rows.add(row(s, me, z.optString("uid1")));
			page(rows, r, out);
			int pr = pageRows(r);
			out.put("ps", (rows.size() + pr - 1) / pr);
		});
		b.on("GET_STAR_FRIEND_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (String other : others(s.table("starFriends"), me)) {
				if (s.users.containsKey(other)) rows.add(row(s, me, other));
			}
			page(rows, r, out);
		});
		b.on("GET_VEDIO_RECORD_LIST", (r, out) -> {
			String me = s.user(r.get("uid")).getString("uid");
			List<JSONObject> records = newestFirst(s.table("videoRecords"));
			if (r.get("ad").equalsIgnoreCase("a")) Collections.reverse(records);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject v : records) {
				String other = v.optString("uid1").equals(me) ? v.optString("uid2") : v.optString("uid2").equals(me) ? v.optString("uid1") : null;
				if (other == null || !s.users.containsKey(other)) continue;
				JSONObject row = row(s, me, other);
				rows.add(row.put("uid", other).put("tm", v.optString("tm")));
			}
			page(rows, r, out);
		});
		b.on("GET_LABLE_SAME_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			String tag = r.get("tag");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject u : s.users.values()) {
				if (u.getString("uid").equals(me)) continue;
				JSONArray mark = u.optJSONArray("mark");
				for (int i = 0; mark != null && i < mark.length(); i++)
					if (mark.getJSONObject(i).optString("tag").equals(tag)) {
						rows.add(row(s, me, u.getString("uid")));
						break;
					}
			}
			page(rows, r, out);
		});
		b.on("GET_SAME_TOPIC_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			String topic = r.get("tc");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject u : s.users.values())
				if (!u.getString("uid").equals(me) && Arrays.asList(u.optString("tc").split(",")).contains(topic))
					rows.add(row(s, me, u.getString("uid")));
			page(rows, r, out);
		});
		b.on("SEARCH_USER_LIST", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			String nk = r.get("nk").trim();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject u : s.users.values())
				if (!nk.isEmpty() && !u.getString("uid").equals(me) && (u.optString("nick").contains(nk) || u.getString("uid").equals(nk)))
					rows.add(row(s, me, u.getString("uid")));
			page(rows, r, out);
		});
	}

	/** Writes a video-call record between two users (for the call endpoints). */
	static void addVideoRecord(Store s, String caller, String callee) throws Exception {
		s.table("videoRecords").add(new JSONObject().put("uid1", caller).put("uid2", callee).put("tm", now()));
	}

	/** Makes a user and a star friends (for the star endpoints); once per pair. */
	static void addStarFriend(Store s, String uid, String star) throws Exception {
		if (!linked(s.table("starFriends"), uid, star) && !linked(s.table("starFriends"), star, uid))
			s.table("starFriends").add(new JSONObject().put("uid1", uid).put("uid2", star).put("tm", now()));
	}

	static boolean follows(Store s, String uid1, String uid2) {
		return linked(s.table("follows"), uid1, uid2);
	}

	static boolean linked(List<JSONObject> table, String uid1, String uid2) {
		for (JSONObject f : table)
			if (f.optString("uid1").equals(uid1) && f.optString("uid2").equals(uid2)) return true;
		return false;
	}

	static int count(List<JSONObject> table, String field, String uid) {
		int n = 0;
		for (JSONObject f : table)
			if (f.optString(field).equals(uid)) n++;
		return n;
	}

	/** The users linked to a user in a table either way (uid1 or uid2), newest first, once each. */
	static List<String> others(List<JSONObject> table, String me) {
		List<String> list = new ArrayList<>();
		for (JSONObject f : newestFirst(table)) {
			String other = f.optString("uid1").equals(me) ? f.optString("uid2") : f.optString("uid2").equals(me) ? f.optString("uid1") : null;
			if (other != null && !list.contains(other)) list.add(other);
		}
		return list;
	}

	/** The relation code the app reads as sta, from me to other. */
	static String relation(Store s, String me, String other) {
		boolean a = follows(s, me, other), b = follows(s, other, me);
		return a && b ? "1" : a ? "0" : b ? "3" : "2";
	}

	/** A list row about another user: uid2, nick, upic1, upic2, sta, tc. */
	static JSONObject row(Store s, String me, String uid) throws Exception {
		JSONObject u = s.user(uid);
		return new JSONObject().put("uid2", uid).put("nick", u.optString("nick")).put("upic1", u.optString("upic1"))
				.put("upic2", u.optString("upic2")).put("sta", relation(s, me, uid)).put("tc", u.optString("tc"));
	}

	static int pageRows(Backend.Req r) {
		int pr = r.getInt("pr", 20);
		return pr > 0 ? pr : 20;
	}

	/** Answers page pg (from 1) of pr rows as dl; rt 99 when that page is empty. */
	static void page(List<JSONObject> rows, Backend.Req r, JSONObject out) throws Exception {
		int pr = pageRows(r);
		int from = (Math.max(1, r.getInt("pg", 1)) - 1) * pr;
		if (from >= rows.size()) throw new Backend.Refusal("99", rows.isEmpty() ? "暂无数据" : "没有更多数据了");
		out.put("dl", Backend.array(rows.subList(from, Math.min(rows.size(), from + pr))));
	}

	/** Rows newest first by tm ("yyyy-MM-dd HH:mm:ss"); of equal times the later written first. */
	static List<JSONObject> newestFirst(List<JSONObject> table) {
		List<JSONObject> list = new ArrayList<>(table);
		Collections.reverse(list);
		list.sort((x, y) -> y.optString("tm").compareTo(x.optString("tm")));
		return list;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
