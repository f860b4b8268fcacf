/*
 * Validates the key fields of PasswordActivity before calling its submitPassword, showing a toast
 * for the first rule broken. The first-time button needs one field. The change button needs the
 * old, new and confirm fields and submits the old and new values. Back closes the screen.
 */
package com.mm.more.setting;

import android.view.View;
import android.widget.Toast;

import com.mianmian.R;

/**
 * 密码修改、重置密钥提交按钮
 * 
 */
class PasswordSubmitClickListener implements View.OnClickListener
{

    final PasswordActivity activity;

    PasswordSubmitClickListener( PasswordActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        switch ( view.getId() )
        {
        case R.id.actionbar_back:
            activity.finish();
            break;
        case R.id.more_fragment_account_bean_gift_pw_first_btn:
            // Only presence and a length of 6 to 18 characters inclusive are checked: 5 characters
            // fails, 6 and 18 pass, and 19 fails.
            if ( activity.firstPwEdit.getText() == null
                    || ( activity.firstPwEdit.getText() + "" ).equals( "" )
                    || activity.firstPwEdit.length() < 6 || activity.firstPwEdit.length() > 18 )
            {
                Toast.makeText( activity, "密钥必须是6-18位的字母或数字", Toast.LENGTH_SHORT ).show();
            }
            else
            {
                // An empty string fills the old-key argument on this first-time path.
                activity.submitPassword( "", activity.firstPwEdit.getText().toString() );
            }
            break;
        case R.id.more_fragment_account_bean_gift_pw_nofirst_btn:
            // Checks run in a fixed order: new equals confirm, then old key length, then new key
            // length, then old differs from new. Only the first failure is reported.
            if ( !activity.newPwEdit.getText().toString().equals( activity.confirmPwEdit.getText().toString() ) )
            {
                Toast.makeText( activity, "密钥输入不一致，请重新输入!", Toast.LENGTH_SHORT ).show();
            }
            else
            {
                if ( activity.oldPwEdit.getText() == null
                        || ( activity.oldPwEdit.getText() + "" ).equals( "" )
                        || activity.oldPwEdit.length() < 6 || activity.oldPwEdit.length() > 18 )
                {
                    Toast.makeText( activity, "旧密钥必须是6-18位的字母或数字", Toast.LENGTH_SHORT ).show();
                }
                else
                {
                    if ( activity.newPwEdit.getText() == null
                            || ( activity.newPwEdit.getText() + "" ).equals( "" )
                            || activity.newPwEdit.length() < 6 || activity.newPwEdit.length() > 18 )
                    {
                        Toast.makeText( activity, "新密钥必须是6-18位的字母或数字", Toast.LENGTH_SHORT ).show();
                    }
                    else
                    {
                        // Example: old "abc123" and new "abc123", with a matching confirm, pass
                        // every earlier check and stop here.
                        if ( activity.oldPwEdit.getText().toString()
                                .equals( activity.newPwEdit.getText().toString() ) )
                        {
                            Toast.makeText( activity, "新旧密钥一致，请重新填写", Toast.LENGTH_SHORT ).show();
                        }
                        else
                        {
                            // Appending "" turns each Editable into a String for submission.
                            activity.submitPassword( activity.oldPwEdit.getText() + "", activity.newPwEdit.getText()
                                    + "" );
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
