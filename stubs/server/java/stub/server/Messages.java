// Stand-in for the backend's message centre: who sent me video, single recommendations, notifications, and the counts and badges of the three.
//
// Tables read and written (rows as loaded from the data file; a row without id gets one when first read, without seen counts as unread):
//   videoRequests  {id, uid1, uid2, tm, seen (int)}     uid1 asked uid2 for a video call (the call endpoints add rows through videoRequest)
//   recommends     {id, uid1, uid2, tm, seen (int)}     uid2 was recommended to uid1 (recommend; at most 5 new ones a day are picked
//                                                     when uid1 asks: users of the other sex, lvst "单身" or not given, not followed, not recommended before)
//   notices        {id, uid, notice, updtime, seen (int)}  a notification to uid (other modules add rows through notice)
// seen turns 1 once the user opened that list. User fields read: nick, sex (int), lvst, upic1, upic2, bpic1, tc.
// GET_MSG, per list: vid/vt/vd/vsta (video), ret/red/resta (recommendations), nid/nt/nd/nsta (notices): newest id, text, time,
//   and "0" while something is unread ("1" else).
// rt: 99 no (more) data.
package stub.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Messages {

	static final int RECOMMENDS_A_DAY = 5;

	static void register(Backend b) {
		Store s = b.store;

		b.on("GET_MSG", (r, out) -> {
			Stars.settle(s);
			String uid = s.user(r.get("uid")).getString("uid");
			recommendFor(s, uid);
			List<JSONObject> videos = mine(s, "videoRequests", "uid2", uid), recs = mine(s, "recommends", "uid1", uid),
					notices = mine(s, "notices", "uid", uid);
			int unread = unread(videos);
			JSONObject v = videos.isEmpty() ? null : videos.get(0);
			out.put("uid", uid).put("vid", v == null ? "" : v.optString("id")).put("vd", v == null ? "" : v.optString("tm"))
					.put("vt", unread > 0 ? "有" + unread + "条新的视频请求" : v == null ? "暂无视频请求" : nick(s, v.optString("uid1")) + "给您发起过视频")
					.put("vsta", unread > 0 ? "0" : "1");
			unread = unread(recs);
			out.put("red", recs.isEmpty() ? "" : recs.get(0).optString("tm"))
					.put("ret", unread > 0 ? "为您推荐了" + unread + "位单身用户" : recs.isEmpty() ? "暂无推荐" : "查看为您推荐的单身用户")
					.put("resta", unread > 0 ? "0" : "1");
			JSONObject n = notices.isEmpty() ? null : notices.get(0);
			out.put("nid", n == null ? "" : n.optString("id")).put("nd", n == null ? "" : n.optString("updtime"))
					.put("nt", n == null ? "暂无通知" : n.optString("notice")).put("nsta", unread(notices) > 0 ? "0" : "1");
		});
		b.on("GET_MSG_VIDEO_LIST", (r, out) -> {
			String uid = s.user(r.get("uid")).getString("uid");
			List<JSONObject> requests = mine(s, "videoRequests", "uid2", uid);
			List<String> senders = new ArrayList<>();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject v : requests) {
				v.put("seen", 1);
				String from = v.optString("uid1");
				if (senders.contains(from) || !s.users.containsKey(from)) continue;
				senders.add(from);
				JSONObject u = s.user(from);
				rows.add(new JSONObject().put("uid", from).put("nick", u.optString("nick")).put("tm", v.optString("tm"))
						.put("upic1", u.optString("upic1")).put("upic2", u.optString("upic2")).put("tc", u.optString("tc")));
			}
			if (r.get("ad").equalsIgnoreCase("a")) Collections.reverse(rows);
			Social.page(rows, r, out);
		});
		b.on("GET_MSG_SINGLE_LIST", (r, out) -> {
			String uid = s.user(r.get("uid")).getString("uid");
			recommendFor(s, uid);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject x : mine(s, "recommends", "uid1", uid)) {
				x.put("seen", 1);
				JSONObject u = s.users.get(x.optString("uid2"));
				if (u != null) rows.add(new JSONObject().put("uid", u.getString("uid")).put("nick", u.optString("nick")).put("tm", x.optString("tm"))
						.put("upic1", u.optString("upic1")).put("upic2", u.optString("upic2")).put("bpic1", u.optString("bpic1"))
						.put("tc", u.optString("tc")));
			}
			if (rows.isEmpty()) throw new Backend.Refusal("99", "暂无推荐");
			out.put("dl", Backend.array(rows));
		});
		b.on("GET_MSG_NOTI_LIST", (r, out) -> {
			Stars.settle(s);
			String uid = s.user(r.get("uid")).getString("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject n : mine(s, "notices", "uid", uid)) {
				n.put("seen", 1);
				rows.add(new JSONObject().put("id", n.optString("id")).put("notice", n.optString("notice")).put("updtime", n.optString("updtime")));
			}
			Social.page(rows, r, out);
		});
	}

	/** Writes a who-sent-video record: fromUid asked toUid for a video call (for the call endpoints). */
	static void videoRequest(Store s, String fromUid, String toUid) throws Exception {
		add(s, "videoRequests", new JSONObject().put("uid1", fromUid).put("uid2", toUid).put("tm", Social.now()));
	}

	/** Writes a notification to a user. */
	static void notice(Store s, String uid, String text) throws Exception {
		add(s, "notices", new JSONObject().put("uid", uid).put("notice", text).put("updtime", Social.now()));
	}

	/** Recommends the user other to the user uid. */
	static void recommend(Store s, String uid, String other) throws Exception {
		add(s, "recommends", new JSONObject().put("uid1", uid).put("uid2", other).put("tm", Social.now()));
	}

	/** Picks today's recommendations for a user once a day: singles of the other sex not followed nor recommended before. */
	static void recommendFor(Store s, String uid) throws Exception {
		String today = Social.now().substring(0, 10);
		List<JSONObject> recs = rows(s, "recommends");
		for (JSONObject x : recs)
			if (x.optString("uid1").equals(uid) && x.optString("tm").startsWith(today)) return;
		JSONObject me = s.user(uid);
		int n = 0;
		for (JSONObject u : new ArrayList<>(s.users.values())) {
			String other = u.getString("uid");
			String lvst = u.optString("lvst");
			if (n == RECOMMENDS_A_DAY) break;
			if (other.equals(uid) || u.optInt("sex") == me.optInt("sex") || !(lvst.isEmpty() || lvst.equals("单身"))
					|| Social.follows(s, uid, other) || Social.linked(recs, uid, other)) continue;
			recommend(s, uid, other);
			n++;
		}
	}

	/** A table's rows, each with an id (rows loaded without one get the next free one). */
	static List<JSONObject> rows(Store s, String table) throws Exception {
		List<JSONObject> list = s.table(table);
		int max = 0;
		for (JSONObject x : list)
			max = Math.max(max, x.optInt("id"));
		for (JSONObject x : list)
			if (x.optString("id").isEmpty()) x.put("id", String.valueOf(++max));
		return list;
	}

	static void add(Store s, String table, JSONObject row) throws Exception {
		int max = 0;
		for (JSONObject x : rows(s, table))
			max = Math.max(max, x.optInt("id"));
		s.table(table).add(row.put("id", String.valueOf(max + 1)).put("seen", 0));
	}

	/** A user's rows of a table (field names the user), newest first. */
	static List<JSONObject> mine(Store s, String table, String field, String uid) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject x : rows(s, table))
			if (x.optString(field).equals(uid)) list.add(x);
		Collections.reverse(list);
		String time = table.equals("notices") ? "updtime" : "tm";
		list.sort((x, y) -> y.optString(time).compareTo(x.optString(time)));
		return list;
	}

	static int unread(List<JSONObject> rows) {
		int n = 0;
		for (JSONObject x : rows)
			if (x.optInt("seen") == 0) n++;
		return n;
	}

	static String nick(Store s, String uid) {
		JSONObject u = s.users.get(uid);
		return u == null ? "" : u.optString("nick");
	}
}
