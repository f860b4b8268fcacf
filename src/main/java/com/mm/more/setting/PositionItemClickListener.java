/*
 * Drives a two-step province-then-city choice over PositionSelectActivity's shared items list,
 * using hasSelected to tell the steps apart. Each ending returns the province, plus the city when
 * one is set, with result code 10001 and finishes the activity.
 */
package com.mm.more.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 省市选择点击监听
 * 
 */
class PositionItemClickListener implements AdapterView.OnItemClickListener
{

    final PositionSelectActivity activity;
    private final PositionAdapter positionAdapter;

    PositionItemClickListener( PositionSelectActivity activity, PositionAdapter positionAdapter )
    {
        super();
        this.activity = activity;
        this.positionAdapter = positionAdapter;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        // Province step: the tapped name is kept, then the list is replaced by that province's
        // city names.
        if ( !activity.hasSelected )
        {
            activity.selectedProvince = activity.items.get( position );
            activity.items = activity.cityLoader.getCityNames( position );
            // A single city ends the choice at once, and the city extra is added only when that
            // sole entry differs from the province name.
            if ( activity.items.size() == 1 )
            {
                Intent intent = new Intent();
                intent.putExtra( "province", activity.selectedProvince );
                if ( !activity.items.get( 0 ).equals( activity.selectedProvince ) )
                    intent.putExtra( "city", activity.items.get( 0 ) );
                activity.setResult( 10001, intent );
                activity.finish();
            }
            else
            {
                // With several cities, the list is refreshed and hasSelected switches the next tap
                // to the city step.
                positionAdapter.notifyDataSetChanged();
                activity.hasSelected = true;
            }
        }
        else
        {
            activity.selectedCity = activity.items.get( position );

            Intent intent = new Intent();
            intent.putExtra( "province", activity.selectedProvince );
            intent.putExtra( "city", activity.selectedCity );
            activity.setResult( 10001, intent );
            activity.finish();
        }

    }
}
