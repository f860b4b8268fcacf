// Stand-in for the backend's star endpoints: the star list in batches, auctions a star opens with an end time, viewers' bids on held beans, the ranking, the result once the time is over.
//
// Tables read and written (rows as loaded from the data file):
//   auctions  {aid, uid, sr, bp (int), time (int), et (long), tm, etime, state (int), wid, wp (int), key, fetched (int), del (int)}
//               the star uid auctions the goods sr from base price bp for time seconds, ending at et (ms since 1970;
//               a row without et may give lt, the seconds left when it is first read); tm start, etime end ("yyyy-MM-dd HH:mm:ss");
//               state 0 running / 1 cancelled by the star / 2 over; wid winner, wp winning bid, key the result call's key;
//               fetched 1 once the star took the result, del 1 once the record was deleted from the star's list
//   bids      {aid, uid, bi (int), tm, ex (int)}  one per bid: uid bid bi beans in aid (its total, not the step); ex 1 once uid left the auction
// User fields read: ulev ("2" a star), nick, sex (int), upic1, upic2, cntry, pro, city, vdu, cl (the star's rating, int; without it,
//   the number of the star's auctions won by someone, at most 5), tc, mark, stun; written: bean (int).
// Beans: a bid holds its beans (taken from bean, a raise takes the difference); leaving or a cancelled auction gives them back;
//   when the time is over the highest bid (the earlier of equal ones) goes to the star, the others are given back,
//   and the winner and the star become star friends (Social.addStarFriend).
// GET_STAR_LIST: the stars (ulev "2") of the other sex than the one sent, those with a running auction first, in batches of pr;
//   a pg past the last batch starts over ("换一批"). STAR_ENTER_BIDING opens a star's auction (uid, time, bp, sr); sent with aid and nbu
//   and no time it is a viewer's bid like BID.
// rt: 2 refused (rd says why), 33 not enough beans, 99 no (more) data, 226 no result will come (no bid, cancelled, unknown auction).
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class Stars {

	static void register(Backend b) {
		Store s = b.store;

		b.on("GET_STAR_LIST", (r, out) -> {
			settle(s);
			String me = s.user(r.get("uid")).getString("uid");
			int sex = r.getInt("sex", -1);
			List<JSONObject> rows = new ArrayList<>(), idle = new ArrayList<>();
			for (JSONObject u : s.users.values()) {
				String uid = u.getString("uid");
				if (!u.optString("ulev").equals("2") || uid.equals(me) || u.optInt("sex") == sex) continue;
				JSONObject a = running(s, uid);
				JSONObject row = new JSONObject().put("aid", a == null ? "" : a.optString("aid")).put("uid", uid)
						.put("nick", u.optString("nick")).put("sex", u.optInt("sex")).put("pic1", u.optString("upic1"))
						.put("pic2", u.optString("upic2")).put("ji", a != null && bidOf(s, a.optString("aid"), me) > 0 ? "1" : "0")
						.put("ac", a == null ? "0" : "1").put("vdu", u.optString("vdu"));
				(a == null ? idle : rows).add(row);
			}
			rows.addAll(idle);
			if (rows.isEmpty()) throw new Backend.Refusal("99", "暂无明星");
			// "换一批": page pg of pr stars, starting over after the last batch
			int pr = Social.pageRows(r);
			int batch = (Math.max(1, r.getInt("pg", 1)) - 1) % ((rows.size() + pr - 1) / pr);
			out.put("dl", Backend.array(rows.subList(batch * pr, Math.min(rows.size(), batch * pr + pr))));
		});
		b.on("GET_STAR_DETAIL_INFO", (r, out) -> {
			settle(s);
			JSONObject star = s.user(r.get("uid"));
			JSONObject a = auction(s, r.get("aid"), "2");
			if (!a.optString("uid").equals(star.getString("uid"))) throw new Backend.Refusal("2", "竞拍不存在");
			out.put("time", String.valueOf(left(a))).put("bp", String.valueOf(a.optInt("bp"))).put("cntry", star.optString("cntry"))
					.put("pro", star.optString("pro")).put("city", star.optString("city")).put("cl", rating(s, star))
					.put("vdu", star.optString("vdu"));
		});
		b.on("GET_STAR_MY", (r, out) -> {
			settle(s);
			JSONObject u = s.user(r.get("uid"));
			String uid = u.getString("uid"), aid = auction(s, r.get("aid"), "2").optString("aid");
			int count = 0, wins = 0;
			for (JSONObject x : s.table("bids"))
				if (x.optString("aid").equals(aid) && x.optString("uid").equals(uid)) count++;
			for (JSONObject a : auctions(s))
				if (a.optInt("state") == 2 && a.optString("wid").equals(uid)) wins++;
			out.put("bt", u.optInt("bean")).put("nbu", bidOf(s, aid, uid)).put("nbc", count).put("wc", wins);
		});
		b.on("BID", (r, out) -> bid(s, r));
		b.on("EXIT_BID", (r, out) -> {
			settle(s);
			JSONObject u = s.user(r.get("uid2"));
			String uid = u.getString("uid");
			JSONObject a = auction(s, r.get("aid"), "2");
			if (!a.optString("uid").equals(r.get("uid1"))) throw new Backend.Refusal("2", "竞拍不存在");
			if (a.optInt("state") != 0) throw new Backend.Refusal("2", "竞拍已结束");
			int mine = bidOf(s, a.optString("aid"), uid);
			if (mine == 0) throw new Backend.Refusal("2", "您没有参与此次竞拍");
			if (ranking(s, a.optString("aid")).get(0).getString("uid").equals(uid)) throw new Backend.Refusal("2", "当前为第一名，不可以退出竞拍！");
			for (JSONObject x : s.table("bids"))
				if (x.optString("aid").equals(a.optString("aid")) && x.optString("uid").equals(uid)) x.put("ex", 1);
			u.put("bean", u.optInt("bean") + mine);
		});
		b.on("GET_STAR_OPPORNENT_LIST", (r, out) -> {
			settle(s);
			String aid = auction(s, r.get("aid"), "2").optString("aid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject x : ranking(s, aid)) {
				JSONObject u = s.users.get(x.getString("uid"));
				if (u != null) rows.add(new JSONObject().put("uid", x.getString("uid")).put("nick", u.optString("nick"))
						.put("bi", String.valueOf(x.getInt("bi"))).put("pro", u.optString("pro")).put("city", u.optString("city")));
			}
			if (rows.isEmpty()) throw new Backend.Refusal("99", "暂无出价");
			out.put("nbu", rows.get(0).getString("bi")).put("dl", Backend.array(rows));
		});
		b.on("STAR_ENTER_BIDING", (r, out) -> {
			// a viewer's bid (uid, aid, nbu) has no time: it is a bid
			if (!r.params.containsKey("time") && !r.params.containsKey("atime") && r.params.containsKey("aid")) {
				bid(s, r);
				return;
			}
			settle(s);
			JSONObject u = s.user(r.get("uid"));
			String uid = u.getString("uid");
			if (!u.optString("ulev").equals("2")) throw new Backend.Refusal("2", "您还不是明星，不能发起竞拍");
			if (running(s, uid) != null) throw new Backend.Refusal("2", "您已有正在进行的竞拍");
			int time = r.getInt("time", r.getInt("atime", 0)), bp = r.getInt("bp", 0);
			String sr = r.get("sr").trim();
			if (time < 1 || bp < 1 || sr.isEmpty()) throw new Backend.Refusal("2", "竞拍信息不完整");
			int aid = 1000;
			for (JSONObject a : auctions(s))
				aid = Math.max(aid, a.optInt("aid"));
			long now = System.currentTimeMillis();
			s.table("auctions").add(new JSONObject().put("aid", String.valueOf(aid + 1)).put("uid", uid).put("sr", sr).put("bp", bp)
					.put("time", time).put("et", now + time * 1000L).put("tm", text(now)).put("etime", text(now + time * 1000L))
					.put("state", 0).put("wid", "").put("wp", 0).put("key", "").put("fetched", 0).put("del", 0));
			out.put("aid", String.valueOf(aid + 1));
		});
		b.on("STAR_IS_BIDED", (r, out) -> {
			settle(s);
			String uid = s.user(r.get("uid")).getString("uid");
			JSONObject a = running(s, uid);
			// an auction over whose result the star has not taken yet is still shown, with no time left
			for (JSONObject x : auctions(s))
				if (a == null && x.optString("uid").equals(uid) && x.optInt("state") == 2 && !x.optString("wid").isEmpty() && x.optInt("fetched") == 0) a = x;
			out.put("ia", a == null ? "0" : "1");
			if (a != null) out.put("aid", a.optString("aid")).put("bp", String.valueOf(a.optInt("bp"))).put("sr", a.optString("sr"))
					.put("lt", String.valueOf(left(a)));
		});
		b.on("STAR_EXIT_BID", (r, out) -> {
			settle(s);
			JSONObject a = auction(s, r.get("aid"), "2");
			if (a.optInt("state") == 2) a.put("fetched", 1);
			if (a.optInt("state") != 0) return;
			a.put("state", 1).put("etime", Social.now());
			String star = s.user(a.optString("uid")).optString("nick");
			for (JSONObject x : ranking(s, a.optString("aid"))) {
				JSONObject u = s.users.get(x.getString("uid"));
				if (u == null) continue;
				u.put("bean", u.optInt("bean") + x.getInt("bi"));
				Messages.notice(s, u.getString("uid"), star + "取消了竞拍「" + a.optString("sr") + "」，您出价的" + x.getInt("bi") + "面豆已退还");
			}
		});
		b.on("GET_STAR_BIDED_LIST", (r, out) -> {
			settle(s);
			String uid = s.user(r.get("uid")).getString("uid");
			List<JSONObject> done = new ArrayList<>();
			for (JSONObject a : auctions(s))
				if (a.optString("uid").equals(uid) && a.optInt("state") == 2 && !a.optString("wid").isEmpty() && a.optInt("del") == 0
						&& s.users.containsKey(a.optString("wid"))) done.add(a);
			done.sort((x, y) -> Long.compare(y.optLong("et"), x.optLong("et")));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : done) {
				JSONObject w = s.user(a.optString("wid"));
				rows.add(new JSONObject().put("uid", w.getString("uid")).put("aid", a.optString("aid")).put("nick", w.optString("nick"))
						.put("etime", a.optString("etime")).put("upic1", w.optString("upic1")).put("upic2", w.optString("upic2"))
						.put("tc", w.optString("tc")));
			}
			Social.page(rows, r, out);
		});
		b.on("DELETE_STAR_BIDED_RECORD", (r, out) -> {
			JSONObject a = auction(s, r.get("aid"), "2");
			String uid = r.get("uid");
			if (a.optInt("state") != 2 || a.optInt("del") == 1 || !(uid.equals(a.optString("wid")) || uid.equals(a.optString("uid"))))
				throw new Backend.Refusal("2", "竞拍记录不存在");
			a.put("del", 1);
		});
		b.on("BID_SUCC_GET_INFO_STAR", (r, out) -> {
			settle(s);
			JSONObject a = auction(s, r.get("aid"), "226");
			if (!a.optString("uid").equals(r.get("uid1"))) throw new Backend.Refusal("226", "竞拍不存在");
			if (a.optInt("state") == 0) throw new Backend.Refusal("2", "竞拍尚未结束，请稍候");
			if (a.optInt("state") == 1) throw new Backend.Refusal("226", "竞拍已取消");
			if (a.optString("wid").isEmpty() || !s.users.containsKey(a.optString("wid"))) throw new Backend.Refusal("226", "本次竞拍无人出价");
			JSONObject star = s.user(a.optString("uid"));
			a.put("fetched", 1);
			out.put("di", "0").put("key", a.optString("key")).put("sipip", s.settings.optString("sipip", "127.0.0.1"))
					.put("stun", star.optString("stun")).put("time", a.optString("etime")).put("uid", a.optString("wid"));
			party(s, a.optString("wid"), a, out);
		});
		b.on("BID_SUCC_GET_INFO_USER", (r, out) -> {
			settle(s);
			String star = s.user(r.get("uid")).getString("uid");
			// the auction the winner saved; else the star's latest one someone won
			JSONObject a = null, latest = null;
			for (JSONObject x : auctions(s)) {
				if (!x.optString("uid").equals(star) || x.optInt("state") != 2 || !s.users.containsKey(x.optString("wid"))) continue;
				if (x.optString("aid").equals(r.get("aid"))) a = x;
				if (latest == null || x.optLong("et") > latest.optLong("et")) latest = x;
			}
			if (a == null) a = latest;
			if (a == null) throw new Backend.Refusal("2", "没有竞拍结果");
			out.put("uid", star);
			party(s, star, a, out);
		});
	}

	/** A bid: uid offers nbu beans in total in auction aid; more than the top bid and at least the base price. */
	static void bid(Store s, Backend.Req r) throws Exception {
		settle(s);
		JSONObject u = s.user(r.get("uid"));
		String uid = u.getString("uid");
		JSONObject a = auction(s, r.get("aid"), "2");
		String aid = a.optString("aid");
		if (a.optInt("state") != 0) throw new Backend.Refusal("2", "竞拍已结束");
		if (a.optString("uid").equals(uid)) throw new Backend.Refusal("2", "不能参与自己的竞拍");
		int nbu = r.getInt("nbu", 0);
		List<JSONObject> rank = ranking(s, aid);
		int top = rank.isEmpty() ? 0 : rank.get(0).getInt("bi");
		if (nbu < a.optInt("bp")) throw new Backend.Refusal("2", "出价不能低于底价" + a.optInt("bp") + "面豆");
		if (nbu <= top) throw new Backend.Refusal("2", "出价需高于当前最高价" + top + "面豆");
		int cost = nbu - bidOf(s, aid, uid);
		if (u.optInt("bean") < cost) throw new Backend.Refusal("33", "面豆不足");
		u.put("bean", u.optInt("bean") - cost);
		s.table("bids").add(new JSONObject().put("aid", aid).put("uid", uid).put("bi", nbu).put("tm", Social.now()).put("ex", 0));
		if (!rank.isEmpty() && !rank.get(0).getString("uid").equals(uid))
			Messages.notice(s, rank.get(0).getString("uid"), "您在" + s.user(a.optString("uid")).optString("nick") + "的竞拍中的出价已被超过，当前最高价" + nbu + "面豆");
	}

	/** Ends the auctions whose time is over: the top bid goes to the star, the other bids go back, the winner and the star become star friends. */
	static void settle(Store s) throws Exception {
		long now = System.currentTimeMillis();
		for (JSONObject a : auctions(s)) {
			if (a.optInt("state") != 0 || a.optLong("et") > now) continue;
			a.put("state", 2).put("etime", text(a.optLong("et")));
			JSONObject star = s.users.get(a.optString("uid"));
			String goods = a.optString("sr"), name = star == null ? "" : star.optString("nick");
			for (JSONObject x : ranking(s, a.optString("aid"))) {
				JSONObject u = s.users.get(x.getString("uid"));
				int bi = x.getInt("bi");
				if (u == null) continue;
				if (a.optString("wid").isEmpty() && star != null) {
					a.put("wid", u.getString("uid")).put("wp", bi).put("key", UUID.randomUUID().toString());
					star.put("bean", star.optInt("bean") + bi);
					Social.addStarFriend(s, u.getString("uid"), star.getString("uid"));
					Messages.notice(s, u.getString("uid"), "恭喜您以" + bi + "面豆拍得" + name + "的「" + goods + "」，你们已成为明星好友");
					Messages.notice(s, star.getString("uid"), "您的竞拍「" + goods + "」已结束，" + u.optString("nick") + "以" + bi + "面豆拍得");
				} else {
					u.put("bean", u.optInt("bean") + bi);
					Messages.notice(s, u.getString("uid"), name + "的竞拍「" + goods + "」已结束，您出价的" + bi + "面豆已退还");
				}
			}
		}
	}

	/** The auctions table; a row loaded without et gets it from lt (seconds left), without aid a fresh one. */
	static List<JSONObject> auctions(Store s) throws Exception {
		List<JSONObject> list = s.table("auctions");
		int max = 1000;
		for (JSONObject a : list)
			max = Math.max(max, a.optInt("aid"));
		for (JSONObject a : list) {
			if (a.optString("aid").isEmpty()) a.put("aid", String.valueOf(++max));
			if (!a.has("et")) {
				long et = System.currentTimeMillis() + a.optInt("lt", a.optInt("time")) * 1000L;
				a.put("et", et).put("etime", text(et));
				if (!a.has("tm")) a.put("tm", text(et - a.optInt("time") * 1000L));
			}
		}
		return list;
	}

	static JSONObject auction(Store s, String aid, String rt) throws Exception {
		for (JSONObject a : auctions(s))
			if (!aid.isEmpty() && a.optString("aid").equals(aid)) return a;
		throw new Backend.Refusal(rt, "竞拍不存在");
	}

	/** The star's auction still running, or null. */
	static JSONObject running(Store s, String star) throws Exception {
		for (JSONObject a : auctions(s))
			if (a.optString("uid").equals(star) && a.optInt("state") == 0) return a;
		return null;
	}

	/** Seconds left of a running auction, 0 once it is over. */
	static int left(JSONObject a) {
		long ms = a.optLong("et") - System.currentTimeMillis();
		return a.optInt("state") != 0 || ms <= 0 ? 0 : (int) ((ms + 999) / 1000);
	}

	/** A user's standing bid in an auction (the beans held), 0 if none. */
	static int bidOf(Store s, String aid, String uid) {
		int bi = 0;
		for (JSONObject x : s.table("bids"))
			if (x.optString("aid").equals(aid) && x.optString("uid").equals(uid) && x.optInt("ex") == 0) bi = Math.max(bi, x.optInt("bi"));
		return bi;
	}

	/** The standing bids of an auction, highest first (of equal ones the earlier): {uid, bi}. */
	static List<JSONObject> ranking(Store s, String aid) throws Exception {
		List<JSONObject> rank = new ArrayList<>();
		List<Integer> order = new ArrayList<>();
		List<JSONObject> bids = s.table("bids");
		for (int i = 0; i < bids.size(); i++) {
			JSONObject x = bids.get(i);
			if (!x.optString("aid").equals(aid) || x.optInt("ex") != 0) continue;
			JSONObject row = null;
			for (JSONObject y : rank)
				if (y.getString("uid").equals(x.optString("uid"))) row = y;
			if (row == null) rank.add(row = new JSONObject().put("uid", x.optString("uid")).put("bi", -1).put("at", i));
			if (x.optInt("bi") > row.getInt("bi")) row.put("bi", x.optInt("bi")).put("at", i);
		}
		rank.sort((x, y) -> x.optInt("bi") != y.optInt("bi") ? y.optInt("bi") - x.optInt("bi") : x.optInt("at") - y.optInt("at"));
		return rank;
	}

	/** The star's rating: cl if set, else the auctions someone won, at most 5. */
	static int rating(Store s, JSONObject star) throws Exception {
		if (star.has("cl")) return star.optInt("cl");
		int n = 0;
		for (JSONObject a : auctions(s))
			if (a.optString("uid").equals(star.getString("uid")) && a.optInt("state") == 2 && !a.optString("wid").isEmpty()) n++;
		return Math.min(5, n);
	}

	/**
	 * The other side of the result call as the app reads it: nick, sex, upic1, ad (pro and city), tags (labels, comma list),
	 * tc (the other's topics), tc1 (the asking side's topics), sta1 (relation me to other), sta2 (other to me), nbu (winning bid), ac (goods).
	 */
	static void party(Store s, String other, JSONObject a, JSONObject out) throws Exception {
		String me = other.equals(a.optString("wid")) ? a.optString("uid") : a.optString("wid");
		JSONObject u = s.user(other);
		List<String> tags = new ArrayList<>();
		JSONArray mark = u.optJSONArray("mark");
		for (int i = 0; mark != null && i < mark.length(); i++)
			tags.add(mark.getJSONObject(i).optString("tag"));
		out.put("nick", u.optString("nick")).put("sex", String.valueOf(u.optInt("sex"))).put("upic1", u.optString("upic1"))
				.put("ad", (u.optString("pro") + " " + u.optString("city")).trim()).put("tags", String.join(",", tags))
				.put("tc", u.optString("tc")).put("tc1", s.users.containsKey(me) ? s.user(me).optString("tc") : "")
				.put("sta1", Social.relation(s, me, other)).put("sta2", Social.relation(s, other, me))
				.put("nbu", String.valueOf(a.optInt("wp"))).put("ac", a.optString("sr"));
	}

	static String text(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}
}
