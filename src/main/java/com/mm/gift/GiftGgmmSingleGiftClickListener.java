/*
 * Dispatches taps on the single-gift screen. The bean button opens AccountActivity. The arrow
 * opens a dialog with a NumberPicker seeded from numEdit, whose confirm writes the value back
 * through GiftNumberPickerConfirmListener. The send button checks the count and the balance, then
 * shows a confirm dialog whose GiftSendConfirmListener calls sendGift. The back button finishes
 * the activity.
 */
package com.mm.gift;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.more.account.AccountActivity;
import com.mm.utils.SharedState;

import net.simonvt.numberpicker.NumberPicker;

class GiftGgmmSingleGiftClickListener implements View.OnClickListener {
    final GiftGgmmSingleGiftActivity activity;

    GiftGgmmSingleGiftClickListener(GiftGgmmSingleGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gift_ggmm_single_gift_2_bean:
                this.activity.startActivity(new Intent(this.activity, AccountActivity.class));
                break;
            case R.id.gift_ggmm_single_gift_arrow_down:
                View view = View.inflate(this.activity, R.layout.gift_ggmm_single_gift_num_popup, null);
                NumberPicker picker = (NumberPicker) view.findViewById(R.id.numberPicker);
                // The picker allows 1 to 99.
                picker.setMaxValue(99);
                picker.setMinValue(1);
                // an empty field keeps the picker's minimum
                if (!(this.activity.numEdit.getText() + "").equals("")) {
                    picker.setValue(Integer.parseInt(this.activity.numEdit.getText() + ""));
                }
                picker.setFocusable(true);
                picker.setFocusableInTouchMode(true);

                // The confirm listener keeps the picker and reads its value only when the button
                // is pressed; cancel just closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this.activity)
                        .setPositiveButton(this.activity.getString(R.string.sure), new GiftNumberPickerConfirmListener(this, picker))
                        .setNegativeButton(R.string.cancel, null)
                        .setView(view)
                        .create();
                dialog.show();
                break;
            case R.id.gift_ggmm_single_gift_1_send:
                if (this.activity.numEdit.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "请输入具体要送的礼物数量", Toast.LENGTH_SHORT).show();
                } else {
                    int num = Integer.parseInt(this.activity.numEdit.getText() + "");
                    // Zero is rejected here, before the balance check.
                    if (num == 0) {
                        Toast.makeText(this.activity, "礼物数量不能为0，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        // For example, price 10 and num 5 give 50. With a balance of 40 the
                        // shortage toast shows and no dialog opens.
                        int sumBean = this.activity.gift.getPrice() * num;
                        // A total equal to the balance passes, so 50 against 50 goes on to the
                        // dialog.
                        if (sumBean > SharedState.userModel.getBean()) {
                            Toast.makeText(this.activity, "哈豆数不足，请及时充值", Toast.LENGTH_SHORT).show();
                        } else {

                            // The count is fixed in the listener now, so editing numEdit while the
                            // dialog is open does not change what is sent.
                            AlertDialog dialog2 = new AlertDialog.Builder(this.activity).setTitle("送礼物")
                                    .setMessage("礼物总的哈豆数为 " + sumBean + " 哈豆,是否立即送出礼物？")
                                    .setPositiveButton(this.activity.getString(R.string.sure), new GiftSendConfirmListener(this, num))
                                    .setNegativeButton(this.activity.getString(R.string.cancel), null)
                                    .create();
                            dialog2.show();
                        }
                    }
                }
                break;
            case R.id.actionbar_back:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
