// Stand-in for the backend's money endpoints: Alipay orders and their notices (VIP months, beans), bills, cash-out, super gifts, the withdraw key.
//
// Tables read and written (rows as loaded from the data file):
//   bills       {odid (int), uid, tp2, st (int), tm1, tm2, tm3, be, ...}  one per purchase, cash-out and super-gift exchange, by tp2:
//                 "3" VIP / "4" beans: be (price in yuan), ch ("0" Alipay), tp1, pn, bd, mt (VIP months), vt1/vt2 (VIP from/to),
//                     vl (beans bought), st 0 ordered / 1 paid / 2 failed
//                 "0" cash-out: be (beans), tp1 (0 Alipay, 1 WeChat, 2 bank), bn (account), ph, nm, ob (bank), br (branch), st 0 submitted
//                 "2" super gift: be (beans), sgid, gn, num, add1, add2, ph, pc, nm, st 0 submitted / 1 shipped / 2 done
//   superGifts  {sgid, gn, be}  the super gifts beans buy: id, name, price in beans
// User fields read and written: bean (int), vt1 (VIP status "0" none / "1" VIP / "2" star), vt2 (VIP end date), key (withdraw key), kpn (its phone).
// An order is granted once, only when its notice comes back with the order's own sign and the success="true" the payment stand-in adds for a paid order.
// rt: 57 no key set, 45 wrong key, 33 not enough beans, 14 phone not checked by SMS, 2 bad request, 99 no (more) data;
// a refused payment notice answers rt 1 with rs "fail" (the app's "支付失败").
package stub.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Money {

	/** What each price (tf, yuan) buys: tp "3" VIP months, tp "4" beans; the products the app offers. */
	static final Map<String, Map<String, Integer>> PRODUCTS = new HashMap<>();

	static {
		PRODUCTS.put("3", Map.of("488", 12, "298", 6, "198", 3, "98", 1));
		PRODUCTS.put("4", Map.of("488", 4880, "198", 1980, "30", 300, "12", 120, "10", 100));
	}

	static void register(Backend b) {
		Store s = b.store;
		byte[] secret = new byte[32];
		new java.security.SecureRandom().nextBytes(secret);
		Map<String, String> checked = Accounts.checked(s);

		b.on("GET_PAY_ALI_INFO", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			String tp = r.get("tp"), tf = r.get("tf");
			if (!PRODUCTS.containsKey(tp) || !PRODUCTS.get(tp).containsKey(tf)) throw new Backend.Refusal("2", "商品不存在");
			int amount = PRODUCTS.get(tp).get(tf);
			JSONObject bill = bill(s, u, tp).put("be", tf).put("ch", "0").put("tp1", "0").put("pn", clean(r.get("pn")))
					.put("bd", clean(r.get("bd"))).put("mt", tp.equals("3") ? String.valueOf(amount) : "")
					.put("vl", tp.equals("4") ? amount : 0).put("vt1", "").put("vt2", "");
			String order = "out_trade_no=\"" + bill.get("odid") + "\"&subject=\"" + bill.getString("pn") + "\"&body=\"" + bill.getString("bd")
					+ "\"&total_fee=\"" + tf + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
			out.put("rs", order + "&sign=\"" + sign(secret, bill) + "\"&sign_type=\"HMAC\"");
		});
		b.on("NOTICE_BG_RESULT_PAY_ALI", (r, out) -> {
			JSONObject bill = null;
			for (JSONObject o : s.table("bills"))
				if (o.optString("odid").equals(r.get("out_trade_no")) && (o.optString("tp2").equals("3") || o.optString("tp2").equals("4"))) bill = o;
			String refusal = bill == null ? "订单不存在"
					: !sign(secret, bill).equals(r.get("sign")) || !bill.optString("be").equals(r.get("total_fee")) ? "订单校验失败"
					: !r.get("success").equals("true") || bill.optInt("st") == 2 ? "订单未支付" : null;
			if (refusal != null) {
				out.put("rs", "fail").put("rd", refusal);
				return;
			}
			JSONObject u = s.user(bill.optString("uid"));
			if (bill.optInt("st") == 0) {
				String now = Social.now();
				if (bill.optString("tp2").equals("3")) {
					SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c = Calendar.getInstance();
					String today = day.format(c.getTime());
					String from = u.optString("vt2").compareTo(today) > 0 ? u.optString("vt2") : today;
					c.setTime(day.parse(from));
					c.add(Calendar.MONTH, bill.optInt("mt"));
					u.put("vt2", day.format(c.getTime()));
					if (u.optString("vt1").isEmpty() || u.optString("vt1").equals("0")) u.put("vt1", "1");
					bill.put("vt1", from).put("vt2", u.getString("vt2"));
				} else u.put("bean", u.optInt("bean") + bill.optInt("vl"));
				bill.put("st", 1).put("tm2", now).put("tm3", now);
			}
			out.put("rs", "success").put("tp", bill.optString("tp2")).put("vt2", u.optString("vt2")).put("vl", String.valueOf(u.optInt("bean")));
		});
		b.on("GET_BILL_LIST", (r, out) -> {
			String uid = s.user(r.get("uid1")).getString("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : Social.newestFirst(s.table("bills"))) {
				if (!o.optString("uid").equals(uid)) continue;
				JSONObject row = new JSONObject().put("tp2", o.optString("tp2")).put("tm1", o.optString("tm1")).put("st", o.optInt("st"))
						.put("odid", o.optString("odid")).put("be", o.optString("be"));
				if (o.optString("tp2").equals("3")) row.put("mt", o.optString("mt"));
				if (o.optString("tp2").equals("2")) row.put("gn", o.optString("gn")).put("spgfid", o.optString("sgid")).put("pc", o.optString("pc"));
				rows.add(row);
			}
			Social.page(rows, r, out);
		});
		b.on("GET_BILL_DETAIL_INFO", (r, out) -> {
			JSONObject bill = null;
			for (JSONObject o : s.table("bills"))
				if (o.optString("odid").equals(r.get("odid"))) bill = o;
			if (bill == null) throw new Backend.Refusal("2", "订单不存在");
			String tp = bill.optString("tp2");
			String[] fields = tp.equals("0") ? new String[] {"bn", "tm1", "tm2", "tm3", "ph", "nm", "tp2", "ob", "br"}
					: tp.equals("2") ? new String[] {"add1", "add2", "tm1", "tm2", "tm3", "gn", "ph", "pc", "nm", "tp2"}
					: new String[] {"be", "ch", "tp2", "bd", "pn", "tp1", "mt", "uid", "vt1", "vt2", "odid", "st", "tm1", "tm2", "tm3"};
			for (String f : fields)
				out.put(f, bill.optString(f));
			for (String f : tp.equals("0") ? new String[] {"be", "odid", "st", "tp1"} : tp.equals("2") ? new String[] {"be", "odid", "st", "num", "sgid"} : new String[0])
				out.put(f, bill.optInt(f));
		});
		b.on("WITHDRAW_CASH", (r, out) -> {
			JSONObject u = s.user(r.get("uid1"));
			checkKey(u, r.get("key"));
			int beans = r.getInt("be", 0);
			int tp1 = r.getInt("tp1", -1);
			if (beans < 1 || tp1 < 0 || tp1 > 2 || r.get("bn").isEmpty() || r.get("nm").isEmpty()) throw new Backend.Refusal("2", "提现信息不完整");
			if (u.optInt("bean") < beans) throw new Backend.Refusal("33", "面豆不足");
			u.put("bean", u.optInt("bean") - beans);
			bill(s, u, "0").put("be", beans).put("tp1", tp1).put("bn", r.get("bn")).put("ph", r.get("ph")).put("nm", r.get("nm"))
					.put("ob", r.get("ob")).put("br", r.get("br"));
			out.put("rd", "提现申请已提交");
		});
		b.on("EXCHANGE_SUPER_GIFT", (r, out) -> {
			JSONObject u = s.user(r.get("uid1"));
			checkKey(u, r.get("key"));
			JSONObject gift = null;
			for (JSONObject g : s.table("superGifts"))
				if (g.optString("sgid").equals(r.get("sgid"))) gift = g;
			if (gift == null) throw new Backend.Refusal("2", "礼品不存在");
			int num = r.getInt("num", 1);
			if (num < 1 || r.get("add2").isEmpty() || r.get("nm").isEmpty() || r.get("ph").isEmpty()) throw new Backend.Refusal("2", "收货信息不完整");
			int cost = gift.optInt("be") * num;
			if (u.optInt("bean") < cost) throw new Backend.Refusal("33", "面豆不足");
			u.put("bean", u.optInt("bean") - cost);
			bill(s, u, "2").put("be", cost).put("sgid", gift.optInt("sgid")).put("gn", gift.optString("gn")).put("num", num)
					.put("add1", r.get("add1")).put("add2", r.get("add2")).put("ph", r.get("ph")).put("pc", r.get("pc")).put("nm", r.get("nm"));
			out.put("rd", "兑换成功");
		});
		b.on("GET_HAS_PW", (r, out) -> out.put("rs", s.user(r.get("uid")).optString("key").isEmpty() ? "0" : "1"));
		b.on("ADD_KEY", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			String pn = r.get("pn");
			if (!checked.containsKey(pn)) throw new Backend.Refusal("14", "手机号未验证");
			if (!u.optString("key").isEmpty()) throw new Backend.Refusal("2", "已设置过密钥，请修改密钥");
			validKey(r.get("key"));
			checked.remove(pn);
			u.put("key", r.get("key")).put("kpn", pn);
			out.put("rd", "密钥设置成功");
		});
		b.on("MODIFY_KEY", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			String pn = r.get("pn");
			if (!checked.containsKey(pn)) throw new Backend.Refusal("14", "手机号未验证");
			if (u.optString("key").isEmpty()) throw new Backend.Refusal("57", "您还没有设置密钥");
			if (!u.optString("kpn").isEmpty() && !u.optString("kpn").equals(pn)) throw new Backend.Refusal("2", "手机号与设置密钥时的不一致");
			validKey(r.get("key"));
			checked.remove(pn);
			u.put("key", r.get("key")).put("kpn", pn);
			out.put("rd", "密钥修改成功");
		});
		b.on("CHANGE_PW", (r, out) -> {
			JSONObject u = s.user(r.get("uid1"));
			if (!u.optString("key").isEmpty() && !u.optString("key").equals(r.get("key1"))) throw new Backend.Refusal("45", "原密钥错误");
			validKey(r.get("key2"));
			u.put("key", r.get("key2"));
			out.put("rd", "密钥设置成功");
		});
	}

	/** Writes a new bill of a user, numbered after the highest order id so far. */
	static JSONObject bill(Store s, JSONObject u, String tp2) throws Exception {
		int odid = 100000;
		for (JSONObject o : s.table("bills"))
			odid = Math.max(odid, o.optInt("odid"));
		JSONObject bill = new JSONObject().put("odid", odid + 1).put("uid", u.getString("uid")).put("tp2", tp2).put("st", 0)
				.put("tm1", Social.now()).put("tm2", "").put("tm3", "");
		s.table("bills").add(bill);
		return bill;
	}

	static void checkKey(JSONObject u, String key) {
		if (u.optString("key").isEmpty()) throw new Backend.Refusal("57", "您还没有设置密钥");
		if (!u.optString("key").equals(key)) throw new Backend.Refusal("45", "密钥错误");
	}

	static void validKey(String key) {
		if (key.length() < 6 || key.length() > 18) throw new Backend.Refusal("2", "密钥需是6-18位的字母或数字");
	}

	/** The backend's own sign of an order: what the notice must bring back unchanged. */
	static String sign(byte[] secret, JSONObject bill) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secret, "HmacSHA256"));
		String content = bill.optString("odid") + "|" + bill.optString("uid") + "|" + bill.optString("tp2") + "|" + bill.optString("be");
		return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
	}

	/** Text fit for the order string: no quote, separator or brace the Alipay result format uses. */
	static String clean(String v) {
		return v.replaceAll("[\"&;{}=]", "");
	}
}
