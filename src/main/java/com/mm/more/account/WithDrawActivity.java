/*
 * Screen for withdrawing beans, built in code according to the withdraw_method extra. "alipay",
 * "weixin" or "bank" chooses one of three layouts, each with an action bar and account, phone and
 * name fields; the bank form adds bank and area fields. Each builder wires a back listener and a
 * submit listener. The alipay submit listener uses validateAccountForm and starts PasswordActivity
 * for a result, and onActivityResult finishes this screen when result code 10000 comes back. The
 * launching intent is kept in a field so listeners can read extras such as beanNum.
 */
package com.mm.more.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WithDrawActivity extends MyActivity {

	Intent intent;

	/**
	 * Builds the alipay form. setActionbarMaleStyle is applied only when the user's sex is 0;
	 * otherwise the layout's own action bar style stays.
	 */
	private View createAlipayView() {
		View view = View.inflate(this,
				R.layout.more_fragment_account_bean_withdraw_airpay, null);
		if (SharedState.userModel.getSex() == 0) {
			this.setActionbarMaleStyle(view);
		}
		TextView title = (TextView) view.findViewById(R.id.actionbar_title);
		ImageView back = (ImageView) view.findViewById(R.id.actionbar_back);
		EditText account = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_airpay_account);
		EditText phone = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_airpay_phone);
		EditText name = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_airpay_name);
		title.setText(this
				.getString(R.string.more_fragment_account_bean_bean_popup_alipay));
		back.setOnClickListener(new WithDrawBackListener(this));
		View submit = view
				.findViewById(R.id.more_fragment_account_bean_withdraw_airpay_btn);
		submit.setOnClickListener(new WithDrawSubmitListener(this, account,
				phone, name));
		return view;
	}

	/**
	 * Checks the three fields in order and toasts only the first problem found, returning true
	 * only when all of them pass. The account must have 11 to 19 characters, the phone exactly 11
	 * characters matching the pattern, and the name 1 to 50 characters. Example: "13000000000"
	 * passes the length test and the pattern, while "12000000000" has 11 digits but fails the
	 * pattern's second-character class.
	 */
	final boolean validateAccountForm(final EditText account,
			final EditText phone, final EditText name) {
		if (account.getText() == null || ("" + account.getText()).equals("")
				|| account.length() < 11 || account.length() > 19) {
			Toast.makeText(this, "支付宝账号是11-19位的字母或数字，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else if (phone.getText() == null || ("" + phone.getText()).equals("")
				|| ("" + phone.getText()).length() != 11) {
			Toast.makeText(this, "手机格式填写错误，请重新输入", Toast.LENGTH_SHORT)
					.show();
		} else {
			Pattern pt = Pattern.compile("^1[3|5|7|8|][0-9]{9}$");
			Matcher mc = pt.matcher("" + phone.getText());
			if (!mc.matches()) {
				Toast.makeText(this, "手机格式填写错误，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else if (name.getText() == null
					|| ("" + name.getText()).equals("")
					|| name.length() < 1 || name.length() > 50) {
				Toast.makeText(this, "用户名的格式或字数(1-50)不对，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the weixin form with the same three fields as the alipay form, but wires it to
	 * WithDrawBackClickListener and WithDrawPasswordClickListener.
	 */
	private View createWeixinView() {
		View view = View.inflate(this,
				R.layout.more_fragment_account_bean_withdraw_weixin, null);
		if (SharedState.userModel.getSex() == 0) {
			this.setActionbarMaleStyle(view);
		}
		TextView title = (TextView) view.findViewById(R.id.actionbar_title);
		ImageView back = (ImageView) view.findViewById(R.id.actionbar_back);
		EditText account = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_wx_account);
		EditText phone = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_wx_phone);
		EditText name = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_wx_name);
		title.setText(this
				.getString(R.string.more_fragment_account_bean_bean_popup_weixin));
		back.setOnClickListener(new WithDrawBackClickListener(this));
		View submit = view
				.findViewById(R.id.more_fragment_account_bean_withdraw_wx_btn);
		submit.setOnClickListener(new WithDrawPasswordClickListener(this,
				account, phone, name));
		return view;
	}

	/**
	 * 创建银行卡提现界面
	 */
	private View createBankView() {
		View view = View.inflate(this,
				R.layout.more_fragment_account_bean_withdraw_bank, null);
		if (SharedState.userModel.getSex() == 0) {
			this.setActionbarMaleStyle(view);
		}
		TextView title = (TextView) view.findViewById(R.id.actionbar_title);
		ImageView back = (ImageView) view.findViewById(R.id.actionbar_back);
		EditText account = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_bank_account);
		EditText phone = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_bank_phone);
		EditText name = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_bank_name);
		EditText bank = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_bank_bank);
		EditText area = (EditText) view
				.findViewById(R.id.more_fragment_account_bean_withdraw_bank_area);
		title.setText(this
				.getString(R.string.more_fragment_account_bean_bean_popup_bank));
		back.setOnClickListener(new WithDrawCloseClickListener(this));
		View submit = view
				.findViewById(R.id.more_fragment_account_bean_withdraw_bank_btn);
		// Only this form passes bank and area fields to its submit listener.
		submit.setOnClickListener(new BankWithDrawClickListener(this, account,
				phone, name, bank, area));
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 is the same code that ResultFinishListener and BillRedirectListener set before
		// finishing. requestCode is not checked, so any child activity returning 10000 closes this
		// screen.
		if (resultCode == 10000) {
			WithDrawActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.intent = this.getIntent();
		// The extra must be present, because a null type throws on equals. An unknown value leaves
		// the activity with no content view.
		String type = this.intent.getStringExtra("withdraw_method");
		if (type.equals("alipay")) {
			View view = this.createAlipayView();
			this.setContentView(view);
		} else if (type.equals("weixin")) {
			View view = this.createWeixinView();
			this.setContentView(view);
		} else if (type.equals("bank")) {
			View view = this.createBankView();
			this.setContentView(view);
		}
	}
}
