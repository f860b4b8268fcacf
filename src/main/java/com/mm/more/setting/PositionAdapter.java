/*
 * Feeds the position picker's list from PositionSelectActivity.items. The list is read afresh on
 * every call, so after the item listener replaces provinces with cities, notifyDataSetChanged
 * shows the new list. Rows are recycled, each with a PositionViewHolder stored as its tag.
 */
package com.mm.more.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mianmian.R;

class PositionAdapter extends BaseAdapter
{
    /**
     * Scratch reference reassigned on each getView call; nothing in it is kept between rows.
     */
    private PositionViewHolder viewHolder;
    final PositionSelectActivity activity;

    PositionAdapter( PositionSelectActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.items.size();
    }

    @Override
    public Object getItem( int position )
    {
        return activity.items.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // A new row is inflated and its text view looked up once; a recycled row gets the cached
        // holder from its tag instead.
        if ( convertView == null )
        {
            convertView = View.inflate( activity, R.layout.more_fragment_mine_edit_info_position_select_item, null );
            viewHolder = new PositionViewHolder( this );
            viewHolder.positionText = ( TextView ) convertView
                    .findViewById( R.id.more_fragment_mine_edit_info_position_select_item_txt );
            convertView.setTag( viewHolder );
        }
        else
        {
            viewHolder = ( PositionViewHolder ) convertView.getTag();
        }
        viewHolder.positionText.setText( activity.items.get( position ) );
        return convertView;
    }

}
