// Stand-in for the backend's matching and call endpoints and its call relay: random matching, calls to a user, the caller's card, mask-off payments, reports, and the SIP relay under Sip_Server_Addr.
//
// Random matching: SEND_RANDOM_AND_GET_INFO puts the asking user in a waiting queue (dropped after WAIT_FRESH_MS without asking
//   again) unless a waiting user fits; the two are paired under one key: the one who asked last calls (di "0"), the other answers
//   (di "1") and learns the pair on its next ask. Filters, as the request's tp says: "0" anyone; "1" (own position) and "2" (a picked
//   city) only users whose request names the same country, province and city. A user's pair holds for its request id until it
//   confirms it (NOTICE_BG_MATCHING_SUCCESS, op 1, with its session sd) or leaves (EXIT_RANDOM, which also undoes a pair not yet confirmed).
// Relay (endpoint Sip_Server_Addr, field op; accounts are uids):
//   register {account}; unregister {account}; call {account, peer, type "0" normal / "1" random / "4" star};
//   answer {account, peer} (the callee takes the call); message {account, peer, data (Base64)}; hangup {account, peer};
//   poll {account, wait (ms)}: answers ev [{op "call"|"confirm"|"message"|"hangup", from, type, data}] once something waits, or
//   after wait with none. An account not heard from for ONLINE_MS is offline: it is dropped and its peer hung up.
// Tables written: reports {uid1, uid2, tp, ct, fntp, fn (stored file path), tm}; through Messages.videoRequest who asked whom for a
//   video call (CAN_SEND_VIDOE_NORMAL, also when the callee is offline or busy); through Social.addVideoRecord each call once answered.
// User fields read: nick, sex, upic1, pro, city, tc, mark, stun, sd; written: bean (MASKOFF moves beans from uid1 to uid2).
// rt: 2 no pair yet / pair gone / bad request, 22 session not current, 86 not enough beans, 480 peer offline, 486 peer in a call.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Calls {

	static final long WAIT_FRESH_MS = 5000;
	static final long ONLINE_MS = 30000;
	static final long POLL_MAX_MS = 20000;

	/** A user waiting for a random match, with the filter of its last request. */
	static class Waiting {
		String uid, id, tp, cntry, pro, city;
		long seen;
	}

	/** Two users paired by the matching: caller (di 0) and callee (di 1), each with its request id. */
	static class Match {
		String key, caller, callee, callerId, calleeId, time;
		boolean cancelled;
		final Set<String> noticed = new HashSet<>();

		String peer(String uid) {
			return uid.equals(caller) ? callee : caller;
		}

		String id(String uid) {
			return uid.equals(caller) ? callerId : calleeId;
		}

		boolean has(String uid) {
			return uid.equals(caller) || uid.equals(callee);
		}
	}

	static void register(Backend b) {
		Store s = b.store;
		Map<String, Waiting> waiting = new LinkedHashMap<>();
		Map<String, Match> matches = new HashMap<>();
		Map<String, Match> matchOf = new HashMap<>();
		Relay relay = new Relay(b);

		b.on("CAN_SEND_VIDOE_RANDOM", (r, out) -> {
			String uid = s.user(r.get("uid")).getString("uid");
			dropStale(waiting);
			int num = 0;
			for (String w : waiting.keySet())
				if (!w.equals(uid)) num++;
			out.put("num", String.valueOf(num));
		});
		b.on("SEND_RANDOM_AND_GET_INFO", (r, out) -> {
			JSONObject me = s.user(r.get("uid"));
			String uid = me.getString("uid");
			Match m = matchOf.get(uid);
			if (m != null && (m.cancelled || !m.id(uid).equals(r.get("id")))) {
				matchOf.remove(uid);
				m = null;
			}
			if (m == null) {
				dropStale(waiting);
				waiting.remove(uid);
				Waiting w = new Waiting();
				w.uid = uid;
				w.id = r.get("id");
				w.tp = r.get("tp");
				w.cntry = r.get("cntry");
				w.pro = r.get("pro");
				w.city = r.get("city");
				w.seen = System.currentTimeMillis();
				for (Waiting other : waiting.values())
					if (s.users.containsKey(other.uid) && accepts(w, other) && accepts(other, w)) {
						m = new Match();
						m.key = UUID.randomUUID().toString().replace("-", "");
						m.caller = uid;
						m.callerId = w.id;
						m.callee = other.uid;
						m.calleeId = other.id;
						m.time = Social.now();
						break;
					}
				if (m == null) {
					waiting.put(uid, w);
					throw new Backend.Refusal("2", "正在为您匹配，请稍候");
				}
				waiting.remove(m.callee);
				matches.put(m.key, m);
				matchOf.put(m.caller, m);
				matchOf.put(m.callee, m);
			}
			card(s, uid, s.user(m.peer(uid)), out);
			out.put("di", uid.equals(m.caller) ? "0" : "1").put("key", m.key).put("stun", me.optString("stun"))
					.put("sipip", relayAddress()).put("time", m.time);
		});
		b.on("NOTICE_BG_MATCHING_SUCCESS", (r, out) -> {
			JSONObject me = s.user(r.get("uid"));
			String uid = me.getString("uid");
			if (me.optString("sd").isEmpty() || !me.optString("sd").equals(r.get("sd"))) throw new Backend.Refusal("22", "请重新登录");
			if (r.getInt("op", 0) != 1) throw new Backend.Refusal("2", "操作不正确");
			Match m = matches.get(r.get("key"));
			if (m == null || !m.has(uid) || m.cancelled) throw new Backend.Refusal("2", "对方已离开，请重新匹配");
			m.noticed.add(uid);
			matchOf.remove(uid);
			if (m.noticed.size() == 2) matches.remove(m.key);
		});
		b.on("EXIT_RANDOM", (r, out) -> {
			String uid = s.user(r.get("uid")).getString("uid");
			waiting.remove(uid);
			Match m = matchOf.remove(uid);
			if (m != null) {
				m.cancelled = true;
				matches.remove(m.key);
			}
		});
		b.on("VIDEO_RANDOM_INFO", (r, out) -> {
			JSONObject caller = s.user(r.get("uid1"));
			String me = s.user(r.get("uid2")).getString("uid");
			if (!me.equals(relay.peerOf(caller.getString("uid")))) throw new Backend.Refusal("2", "对方已挂断");
			card(s, me, caller, out);
		});
		b.on("CAN_SEND_VIDOE_NORMAL", (r, out) -> {
			JSONObject me = s.user(r.get("uid"));
			JSONObject callee = s.user(r.get("uid1"));
			String uid = me.getString("uid"), other = callee.getString("uid");
			if (uid.equals(other)) throw new Backend.Refusal("2", "不能和自己视频");
			Messages.videoRequest(s, uid, other);
			if (!relay.online(other)) throw new Backend.Refusal("480", "对方不在线");
			if (relay.busy(other, uid)) throw new Backend.Refusal("486", "对方正在通话中");
			card(s, uid, callee, out);
			out.put("di", "0").put("key", UUID.randomUUID().toString().replace("-", "")).put("stun", me.optString("stun"))
					.put("sipip", relayAddress()).put("time", Social.now());
		});
		b.on("MASKOFF", (r, out) -> {
			JSONObject from = s.user(r.get("uid1"));
			JSONObject to = s.user(r.get("uid2"));
			if (from == to) throw new Backend.Refusal("2", "不能给自己拆面具");
			if (!to.getString("uid").equals(relay.peerOf(from.getString("uid")))) throw new Backend.Refusal("2", "只能在视频中拆面具");
			int be = r.getInt("be", 0);
			if (be < 1) throw new Backend.Refusal("2", "面豆数量不正确");
			if (from.optInt("bean") < be) throw new Backend.Refusal("86", "面豆不足");
			from.put("bean", from.optInt("bean") - be);
			to.put("bean", to.optInt("bean") + be);
			out.put("be", from.getInt("bean"));
		});
		b.on("REPORT", (r, out) -> {
			String uid1 = s.user(r.get("uid1")).getString("uid");
			String uid2 = s.user(r.get("uid2")).getString("uid");
			if (uid1.equals(uid2)) throw new Backend.Refusal("2", "不能举报自己");
			if (r.get("tp").isEmpty()) throw new Backend.Refusal("2", "请选择举报原因");
			byte[] file = r.files.get("fn");
			String fn = file == null ? "" : b.storeFile("report", r.fileNames.get("fn"), file);
			s.table("reports").add(new JSONObject().put("uid1", uid1).put("uid2", uid2).put("tp", r.get("tp")).put("ct", r.get("ct"))
					.put("fntp", r.get("fntp")).put("fn", fn).put("tm", Social.now()));
			out.put("rd", "举报成功");
		});
		b.on("Sip_Server_Addr", (r, out) -> {
			String op = r.get("op"), account = r.get("account"), peer = r.get("peer");
			relay.sweep();
			if (op.equals("register")) relay.register(s.user(account).getString("uid"));
			else if (op.equals("unregister")) relay.unregister(account);
			else if (op.equals("call")) relay.call(account, peer, r.get("type"));
			else if (op.equals("answer")) relay.answer(account, peer);
			else if (op.equals("message")) relay.pass(account, peer, new JSONObject().put("op", "message").put("data", r.get("data")));
			else if (op.equals("hangup")) relay.hangup(account, peer);
			else if (op.equals("poll")) out.put("ev", relay.poll(account, Math.min(POLL_MAX_MS, r.getInt("wait", 0))));
			else throw new Backend.Refusal("2", "未知操作");
		});
	}

	/** A waiting user takes another as its filter says. */
	static boolean accepts(Waiting w, Waiting other) {
		return w.tp.equals("0") || w.tp.isEmpty()
				|| (w.cntry.equals(other.cntry) && w.pro.equals(other.pro) && w.city.equals(other.city));
	}

	static void dropStale(Map<String, Waiting> waiting) {
		long now = System.currentTimeMillis();
		waiting.values().removeIf(w -> now - w.seen > WAIT_FRESH_MS);
	}

	/** The other user as the call screens read it: uid, nick, sex, upic1, ad, tags, tc, tc1, sta1 (me to them), sta2 (them to me). */
	static void card(Store s, String me, JSONObject u, JSONObject out) throws Exception {
		String uid = u.getString("uid");
		List<String> tags = new ArrayList<>();
		JSONArray mark = u.optJSONArray("mark");
		for (int i = 0; mark != null && i < mark.length(); i++)
			tags.add(mark.getJSONObject(i).optString("tag"));
		String tc = u.optString("tc");
		out.put("uid", uid).put("nick", u.optString("nick")).put("sex", String.valueOf(u.optInt("sex")))
				.put("upic1", u.optString("upic1")).put("ad", u.optString("pro") + u.optString("city")).put("tags", String.join(",", tags))
				.put("tc", tc).put("tc1", tc.split(",")[0]).put("sta1", Social.relation(s, me, uid)).put("sta2", Social.relation(s, uid, me));
	}

	/** The relay's address, as libwebMethod names it. */
	static String relayAddress() {
		return System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080").replaceAll("/+$", "") + "/Sip_Server_Addr";
	}

	/** One relay account: what waits for it, when it was last heard from, the other side of its call. */
	static class Account {
		final List<JSONObject> events = new ArrayList<>();
		long seen;
		int polling;
		String peer;
		boolean answered;
	}

	/** The call relay. Runs under the store's lock (as every endpoint); a poll waits on it. */
	static class Relay {
		final Backend b;
		final Store s;
		final Map<String, Account> accounts = new HashMap<>();

		Relay(Backend b) {
			this.b = b;
			this.s = b.store;
		}

		boolean online(String uid) {
			Account a = accounts.get(uid);
			return a != null && (a.polling > 0 || System.currentTimeMillis() - a.seen < ONLINE_MS);
		}

		String peerOf(String uid) {
			Account a = accounts.get(uid);
			return a == null ? null : a.peer;
		}

		/** In a call with someone other than caller. */
		boolean busy(String uid, String caller) {
			String p = peerOf(uid);
			return p != null && !p.equals(caller) && uid.equals(peerOf(p));
		}

		/** Drops the accounts gone offline, hanging up their calls. */
		void sweep() throws Exception {
			for (String uid : new ArrayList<>(accounts.keySet()))
				if (!online(uid)) unregister(uid);
		}

		void register(String uid) {
			accounts.computeIfAbsent(uid, k -> new Account()).seen = System.currentTimeMillis();
		}

		void unregister(String uid) throws Exception {
			Account a = accounts.remove(uid);
			if (a != null && a.peer != null && uid.equals(peerOf(a.peer))) {
				accounts.get(a.peer).peer = null;
				send(a.peer, new JSONObject().put("op", "hangup").put("from", uid));
			}
			s.notifyAll();
		}

		Account registered(String uid) {
			Account a = accounts.get(uid);
			if (a == null) throw new Backend.Refusal("2", "未注册");
			a.seen = System.currentTimeMillis();
			return a;
		}

		void call(String from, String to, String type) throws Exception {
			Account f = registered(from);
			if (!online(to)) throw new Backend.Refusal("480", "对方不在线");
			if (busy(to, from)) throw new Backend.Refusal("486", "对方正在通话中");
			if (f.peer != null && !f.peer.equals(to) && from.equals(peerOf(f.peer))) hangup(from, f.peer);
			Account t = accounts.get(to);
			f.peer = to;
			t.peer = from;
			f.answered = false;
			t.answered = false;
			send(to, new JSONObject().put("op", "call").put("from", from).put("type", type));
		}

		/** The callee takes the call: the caller is told, and the call is recorded once. */
		void answer(String from, String to) throws Exception {
			Account f = inCall(from, to);
			if (!f.answered) {
				f.answered = true;
				accounts.get(to).answered = true;
				Social.addVideoRecord(s, to, from);
			}
			send(to, new JSONObject().put("op", "confirm").put("from", from));
		}

		void pass(String from, String to, JSONObject event) throws Exception {
			inCall(from, to);
			send(to, event.put("from", from));
		}

		void hangup(String from, String to) throws Exception {
			Account f = inCall(from, to);
			f.peer = null;
			accounts.get(to).peer = null;
			send(to, new JSONObject().put("op", "hangup").put("from", from));
		}

		Account inCall(String from, String to) {
			Account f = registered(from);
			if (to == null || !to.equals(f.peer) || !from.equals(peerOf(to))) throw new Backend.Refusal("2", "没有这个通话");
			return f;
		}

		void send(String to, JSONObject event) {
			Account a = accounts.get(to);
			if (a == null) return;
			a.events.add(event);
			s.notifyAll();
		}

		/** What waits for an account, waiting up to wait ms for something; the wait does not count as the backend being busy. */
		JSONArray poll(String uid, long wait) throws Exception {
			Account a = registered(uid);
			long end = System.currentTimeMillis() + wait;
			while (a.events.isEmpty() && accounts.get(uid) == a && System.currentTimeMillis() < end) {
				a.polling++;
				b.count(-1);
				try {
					s.wait(Math.max(1, end - System.currentTimeMillis()));
				} finally {
					b.count(1);
					a.polling--;
				}
			}
			if (accounts.get(uid) != a) throw new Backend.Refusal("2", "未注册");
			a.seen = System.currentTimeMillis();
			JSONArray ev = new JSONArray();
			for (JSONObject e : a.events)
				ev.put(e);
			a.events.clear();
			return ev;
		}
	}
}
