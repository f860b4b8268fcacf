/*
 * Handles the reply to the query of whether a key has been set, and chooses which PasswordActivity
 * layout to show. When "rt" is "1", it reveals firstLayout or nofirstLayout depending on "rs",
 * hides the progress bar and initializes that layout's views. Failures and other codes show the
 * failure view instead, and the loading dialog is dismissed in each case.
 */
package com.mm.more.setting;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询是否有设定过密钥数据信息响应处理等等
 * 
 */
class QueryKeyResponseHandler extends JsonHttpResponseHandler
{
 
    final PasswordActivity activity;

    QueryKeyResponseHandler( PasswordActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Called by the loopj client when the error body is not JSON; it does the same as the
     * JSONObject overload.
     */
    @Override
    public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable )
    {
        super.onFailure( statusCode, headers, responseString, throwable );
        Log.d( activity.TAG, "查询是否有设定过密钥失败 statusCode=" + statusCode );
        activity.loadingDialog.dismiss();
        // Shows the failure view and hides the progress bar, the opposite of what
        // PasswordToggleClickListener sets when retrying.
        activity.loadFailView.setVisibility( View.VISIBLE );
        activity.progressBar.setVisibility( View.GONE );
    }

    @Override
    public void onFailure( int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse )
    {
        super.onFailure( statusCode, headers, throwable, errorResponse );
        Log.d( activity.TAG, "查询是否有设定过密钥失败 statusCode=" + statusCode );
        activity.loadingDialog.dismiss();
        activity.loadFailView.setVisibility( View.VISIBLE );
        activity.progressBar.setVisibility( View.GONE );
    }

    @Override
    public void onSuccess( int statusCode, Header[] headers, JSONObject response )
    {
        super.onSuccess( statusCode, headers, response );
        Log.d( activity.TAG, "查询是否有设定过密钥:----" + response );
        try
        {
            String rt = response.getString( "rt" );
            if ( rt.equals( "1" ) )
            {
                Log.d( activity.TAG, "查询是否有设定过密钥成功" );
                // An "rs" of "0" selects the first-time layout; any other value selects the change
                // layout.
                if ( "0".equals( response.getString( "rs" ) ) )
                {
                    activity.firstLayout.setVisibility( View.VISIBLE );
                    activity.progressBar.setVisibility( View.GONE );
                    activity.initFirstViews();
                }
                else
                {
                    activity.nofirstLayout.setVisibility( View.VISIBLE );
                    activity.progressBar.setVisibility( View.GONE );
                    activity.initNofirstViews();
                }
            }
            else
            {
                activity.progressBar.setVisibility( View.GONE );
                activity.loadFailView.setVisibility( View.VISIBLE );
                // Click handling is switched off and the text replaced, so this error state reads
                // as final rather than as a retry prompt.
                activity.loadFailView.setClickable( false );
                activity.loadFailView.setText( "发生未知错误...请返回重试。" );
                Toast.makeText( activity, response.getString( "rd" ), Toast.LENGTH_SHORT ).show();
            }

        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
        // Runs after the catch as well, so a parse failure still closes the dialog.
        activity.loadingDialog.dismiss();
    }
}
