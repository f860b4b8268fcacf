/*
 * Routes taps on MoreFragment's menu rows to the screen each row opens, switching on the clicked
 * view's id. One instance serves every row. It starts each activity through the fragment, so any
 * result comes back to MoreFragment.onActivityResult. Only the settings row asks for a result,
 * with request code 1001, which MoreFragment pairs with result 1002 to finish its host activity.
 */
package com.mm.more;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;
import com.mm.more.account.AccountActivity;
import com.mm.more.fans.FansActivity;
import com.mm.more.focus.FocusActivity;
import com.mm.more.mine.MineActivity;
import com.mm.more.record.RecordActivity;
import com.mm.more.setting.AdviceActivity;
import com.mm.more.setting.SettingActivity;
import com.mm.more.star_friend.StarFriendActivity;
import com.mm.more.zan.ZanActivity;

class MoreClickListener implements View.OnClickListener {

	final MoreFragment fragment;
	
	MoreClickListener(MoreFragment fragmentParam){
		
		this.fragment = fragmentParam;
	}
	@Override
	public void onClick(View v) {
	      // An id with no case here falls through the switch and does nothing, so a new row needs
	      // both a case here and a setOnClickListener call in MoreFragment.initViews().
	      switch(v.getId()){
          case R.id.more_fragment_mine_layout:         //自己的信息
		        Intent mineIntent = new Intent(this.fragment.getActivity(), MineActivity.class);
		        this.fragment.startActivity(mineIntent);
		     break;  
            case R.id.more_fragment_account_layout:    //账户
                 Intent accountIntent = new Intent(this.fragment.getActivity(), AccountActivity.class);
                 this.fragment.startActivity(accountIntent);
             break; 	
            case R.id.more_fragment_record_layout:       //记录
                 
		         Intent recordIntent = new Intent(this.fragment.getActivity(), RecordActivity.class);
		         this.fragment.startActivity(recordIntent);
		         break;  
            case R.id.more_fragment_starfriend_layout:       //星好友列表
				 
		         Intent starfriendIntent = new Intent(fragment.getActivity(),StarFriendActivity.class);
		         this.fragment.startActivity(starfriendIntent);
		         break;        
            case R.id.more_fragment_focus_layout:       //关注
            	
            	 Intent focusIntent = new Intent(this.fragment.getActivity(),FocusActivity.class);
		           this.fragment.startActivity(focusIntent); 
		        break;
            case R.id.more_fragment_fans_layout:       //粉丝
            	
            	 Intent fansIntent = new Intent(this.fragment.getActivity(),FansActivity.class);
		         this.fragment.startActivity(fansIntent); 
		     break;		
             case R.id.more_fragment_zan_layout:       //赞
            	
            	 Intent zanIntent = new Intent(this.fragment.getActivity(),ZanActivity.class);
		         this.fragment.startActivity(zanIntent); 
		   break;	
		      // Started for a result so a 1002 reply from settings reaches
		      // MoreFragment.onActivityResult; the 1001 used here must match the code checked
		      // there.
		      case R.id.more_fragment_setting_layout:       //设置
            	  Intent settingnIntent = new Intent();
                 settingnIntent.setClass(this.fragment.getActivity(),SettingActivity.class);
                 this.fragment.startActivityForResult(settingnIntent,1001);
		   break;			
		 case R.id.more_fragment_advice_layout:       //意见反馈
            	
            	 Intent adviceIntent = new Intent(this.fragment.getActivity(),AdviceActivity.class);
		        this.fragment.startActivity(adviceIntent); 
		    break;	
		}
	}
}
