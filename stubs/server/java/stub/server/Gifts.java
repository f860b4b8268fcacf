// Stand-in for the backend's gift endpoints: sending gifts for beans, received gifts, exchanging them back to beans, the givers ranked.
//
// Tables read and written (rows as loaded from the data file):
//   gifts      {gid, gn, eb}  the gift catalogue: id, name, price in beans (a gift sent is exchanged back at the same price)
//   giftsSent  {uid1, uid2, gid, gn, eb, num, tm, ex}  uid1 sent num gifts gid to uid2 at eb beans each; ex 1 once uid2 exchanged them
// User fields read and written: bean (balance, int).
// rt: 33 not enough beans, 2 unknown gift or nothing to exchange, 99 no (more) data.
package stub.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Gifts {

	static void register(Backend b) {
		Store s = b.store;

		b.on("SENT_GIFT", (r, out) -> {
			JSONObject from = s.user(r.get("uid1"));
			JSONObject to = s.user(r.get("uid2"));
			if (from == to) throw new Backend.Refusal("2", "不能给自己送礼物");
			JSONObject gift = gift(s, r.get("gid"));
			int num = r.getInt("num", 0);
			if (num < 1) throw new Backend.Refusal("2", "礼物数量不正确");
			int cost = gift.optInt("eb") * num;
			if (from.optInt("bean") < cost) throw new Backend.Refusal("33", "面豆不足");
			from.put("bean", from.optInt("bean") - cost);
			s.table("giftsSent").add(new JSONObject().put("uid1", from.getString("uid")).put("uid2", to.getString("uid"))
					.put("gid", gift.optInt("gid")).put("gn", gift.optString("gn")).put("eb", gift.optInt("eb"))
					.put("num", num).put("tm", Social.now()).put("ex", 0));
			out.put("be", from.getInt("bean"));
		});
		b.on("GET_GIFT_LIST", (r, out) -> {
			String uid = s.user(r.get("uid2")).getString("uid");
			Map<Integer, JSONObject> byGift = new LinkedHashMap<>();
			for (JSONObject g : received(s, uid)) {
				JSONObject row = byGift.get(g.optInt("gid"));
				if (row == null) byGift.put(g.optInt("gid"), row = new JSONObject().put("gid", g.optInt("gid"))
						.put("gn", g.optString("gn")).put("eb", g.optInt("eb")).put("num", 0));
				row.put("num", row.getInt("num") + g.optInt("num"));
			}
			if (byGift.isEmpty()) throw new Backend.Refusal("99", "还没有收到礼物");
			out.put("dl", Backend.array(byGift.values()));
		});
		b.on("EXCHANGE_GIFT_TO_BEAN", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			int beans = 0;
			for (JSONObject g : received(s, u.getString("uid")))
				if (g.optString("gid").equals(r.get("gid"))) {
					beans += g.optInt("eb") * g.optInt("num");
					g.put("ex", 1);
				}
			if (beans == 0) throw new Backend.Refusal("2", "没有可兑换的礼物");
			u.put("bean", u.optInt("bean") + beans);
			out.put("be", u.getInt("bean"));
		});
		b.on("GET_MY_GIFT_FANS_LIST", (r, out) -> {
			String me = s.user(r.get("uid2")).getString("uid");
			Map<String, Integer> total = new LinkedHashMap<>();
			for (JSONObject g : s.table("giftsSent"))
				if (g.optString("uid2").equals(me) && s.users.containsKey(g.optString("uid1")))
					total.merge(g.optString("uid1"), g.optInt("eb") * g.optInt("num"), Integer::sum);
			List<String> givers = new ArrayList<>(total.keySet());
			givers.sort((x, y) -> total.get(y) - total.get(x));
			List<JSONObject> rows = new ArrayList<>();
			for (String uid : givers) {
				JSONObject u = s.user(uid);
				rows.add(new JSONObject().put("uid1", uid).put("nick", u.optString("nick")).put("upic1", u.optString("upic1"))
						.put("tb", (int) total.get(uid)).put("sta", Integer.parseInt(Social.relation(s, me, uid))).put("tc", u.optString("tc")));
			}
			Social.page(rows, r, out);
		});
	}

	static JSONObject gift(Store s, String gid) {
		for (JSONObject g : s.table("gifts"))
			if (g.optString("gid").equals(gid)) return g;
		throw new Backend.Refusal("2", "礼物不存在");
	}

	/** The gifts a user received and has not exchanged yet. */
	static List<JSONObject> received(Store s, String uid) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject g : s.table("giftsSent"))
			if (g.optString("uid2").equals(uid) && g.optInt("ex") == 0) list.add(g);
		return list;
	}
}
