/*
 * Handles the server reply to a key submission from PasswordActivity. It reports the outcome
 * through toasts and closes the activity's loading dialog on every path. Transport failures arrive
 * through one of two onFailure overloads. A parsed JSON reply goes to onSuccess, which branches on
 * the "rt" field and finishes the activity only when it equals "1".
 */
package com.mm.more.setting;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加、重置密钥数据信息响应处理等等
 * 
 */
class AddKeyResponseHandler extends JsonHttpResponseHandler
{
 
    /**
     * Owning screen, which supplies the log tag, the loading dialog and the context for toasts and
     * string lookups.
     */
    final PasswordActivity activity;

    AddKeyResponseHandler( PasswordActivity activity )
    {
        this.activity = activity;
    }

    /**
     * The loopj client calls this overload when the error body could not be read as JSON; it does
     * the same work as the JSONObject overload below.
     */
    @Override
    public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable )
    {
        super.onFailure( statusCode, headers, responseString, throwable );
        Log.d( activity.TAG, "增加密钥失败 statusCode=" + statusCode );
        activity.loadingDialog.dismiss();
        Toast.makeText( activity, activity.getString( R.string.web_update_fail ), Toast.LENGTH_SHORT ).show();
    }

    @Override
    public void onFailure( int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse )
    {
        super.onFailure( statusCode, headers, throwable, errorResponse );
        Log.d( activity.TAG, "增加密钥失败 statusCode=" + statusCode );
        activity.loadingDialog.dismiss();
        Toast.makeText( activity, activity.getString( R.string.web_update_fail ), Toast.LENGTH_SHORT ).show();
    }

    @Override
    public void onSuccess( int statusCode, Header[] headers, JSONObject response )
    {
        super.onSuccess( statusCode, headers, response );
        Log.d( activity.TAG, "增加密钥:----" + response );
        try
        {
            // getString throws JSONException when "rt" is absent, which skips every toast and goes
            // straight to the dialog dismissal at the end.
            String rt = response.getString( "rt" );
            if ( rt.equals( "1" ) )
            {
                Log.d( activity.TAG, "修改密钥成功" );
                Toast.makeText( activity, "增加密钥成功", Toast.LENGTH_SHORT ).show();
                activity.finish();
            }
            else if ( rt.equals( "45" ) )
            {
                Toast.makeText( activity, "旧密钥匹配错误", Toast.LENGTH_SHORT ).show();
            }
            else
            {
                // Any other code shows the server's "rd" text as the message, and the screen stays
                // open.
                Toast.makeText( activity, response.getString( "rd" ), Toast.LENGTH_SHORT ).show();
            }

        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
        // Placed after the try/catch so the dialog closes on every success path, including a parse
        // failure.
        activity.loadingDialog.dismiss();
    }
}
