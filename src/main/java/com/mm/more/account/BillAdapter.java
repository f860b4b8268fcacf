/*
 * Backs a list of bill rows, each showing an icon, a title, an amount text, a status text and a
 * time taken from the BillItem at that position. The list is held as given, not copied. getView
 * reuses recycled rows through a BillItemHolder stored as the view's tag, so the findViewById
 * lookups run only when a row is first inflated. The icon, title and amount come from the item's
 * type string, and for type "2" also from its gift type string; the status text comes from the
 * type together with the integer state.
 */
package com.mm.more.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.BillItem;

import java.util.List;

public class BillAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list: getView casts every element to BillItem, so an element of any other class throws
	 * ClassCastException when its row is drawn.
	 */
	private List bills;

	public BillAdapter(Context context, List bills) {
		this.context = context;
		this.bills = bills;
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id keeps pointing at the same item only while the
		// list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillItemHolder vh;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// child views are looked up once; otherwise the holder saved on the recycled row is
		// reused.
		if (convertView == null) {
			vh = new BillItemHolder();
			View view = View.inflate(context, R.layout.more_fragment_account_bill_item, null);
			vh.headIcon = (ImageView) view.findViewById(R.id.more_fragment_account_bill_item_head);
			vh.nameView = (TextView) view.findViewById(R.id.more_fragment_account_bill_item_name);
			vh.timeView = (TextView) view.findViewById(R.id.more_fragment_account_bill_item_time);
			vh.priceView = (TextView) view.findViewById(R.id.more_fragment_account_bill_item_price);
			vh.stateView = (TextView) view.findViewById(R.id.more_fragment_account_bill_item_result);
			// The else branch relies on this tag, so any convertView passed back here must have
			// come from this branch.
			view.setTag(vh);
			convertView = view;
		} else {
			vh = (BillItemHolder) convertView.getTag();
		}

		// 设置图片、名字、价格
		if (((BillItem) bills.get(position)).getType().equals("0")) { // 提现
			vh.headIcon.setImageResource(R.drawable.more_fragment_account_bill_withdraw);
			vh.nameView.setText(context.getString(R.string.more_fragment_account_bill_withdraw));
			vh.priceView.setText("-" + ((BillItem) bills.get(position)).getAmount());
		} else if (((BillItem) bills.get(position)).getType().equals("3")) { // VIP
			vh.headIcon.setImageResource(R.drawable.more_fragment_account_bill_bean);
			vh.nameView.setText(context.getString(R.string.more_fragment_account_bill_vip));
			// The month count is placed between two fixed strings; for example, getMonths()
			// returning 6 gives "续费6个月".
			vh.priceView.setText("续费" + ((BillItem) bills.get(position)).getMonths() + "个月");
		} else if (((BillItem) bills.get(position)).getType().equals("4")) { // 购买面豆
			vh.headIcon.setImageResource(R.drawable.more_fragment_account_bill_bean);
			vh.nameView.setText(context.getString(R.string.more_fragment_account_bill_buy_bean));
			vh.priceView.setText("");
		} else if (((BillItem) bills.get(position)).getType().equals("2")) { // 超级礼物
			// Gift types "1" and "2" get their own icon and name; any other value, including an
			// unexpected one, falls through to the third icon and name. A null gift type throws
			// here.
			if (((BillItem) bills.get(position)).getGiftType().equals("1")) {
				vh.headIcon.setImageResource(R.drawable.more_fragment_account_bill_watch);
				vh.nameView.setText(context.getString(R.string.more_fragment_account_bean_gift_super_gift)
						+ context.getString(R.string.more_fragment_account_bean_1_gift_name));
			} else if (((BillItem) bills.get(position)).getGiftType().equals("2")) {
				vh.headIcon.setImageResource(R.drawable.more_fragment_account_bill_ip6);
				vh.nameView.setText(context.getString(R.string.more_fragment_account_bean_gift_super_gift)
						+ context.getString(R.string.more_fragment_account_bean_2_gift_name));
			} else {
				vh.headIcon.setImageResource(R.drawable.more_fragment_account_bill_ip6_plus);
				vh.nameView.setText(context.getString(R.string.more_fragment_account_bean_gift_super_gift)
						+ context.getString(R.string.more_fragment_account_bean_3_gift_name));
			}
			vh.priceView.setText("-" + ((BillItem) bills.get(position)).getAmount());
		}

		// 设置状态
		if (((BillItem) bills.get(position)).getType().equals("0") // 提现
				|| ((BillItem) bills.get(position)).getType().equals("2")) { // 超级礼物
			// For types "0" and "2", state 0, 1 and any other value select state_0, state_1 and
			// state_2.
			if (((BillItem) bills.get(position)).getState() == 0) {
				vh.stateView.setText(context.getString(R.string.more_fragment_account_bill_state_0));
			} else if (((BillItem) bills.get(position)).getState() == 1) {
				vh.stateView.setText(context.getString(R.string.more_fragment_account_bill_state_1));
			} else {
				vh.stateView.setText(context.getString(R.string.more_fragment_account_bill_state_2));
			}
		} else { // 其他类型（VIP、购买面豆）
			// Every other type, including unmatched ones, maps state 1 to state_2 and any other
			// value to state_3, so the same number reads differently by type; for example, state 1
			// shows state_1 for type "0" but state_2 for type "3".
			if (((BillItem) bills.get(position)).getState() == 0) {
				vh.stateView.setText(context.getString(R.string.more_fragment_account_bill_state_0));
			} else if (((BillItem) bills.get(position)).getState() == 1) {
				vh.stateView.setText(context.getString(R.string.more_fragment_account_bill_state_2));
			} else {
				vh.stateView.setText(context.getString(R.string.more_fragment_account_bill_state_3));
			}
		}

		// 设置时间
		vh.timeView.setText(((BillItem) bills.get(position)).getTime());

		// Returns either the row inflated above or the recycled one, now filled for this position.
		return convertView;
	}
}
