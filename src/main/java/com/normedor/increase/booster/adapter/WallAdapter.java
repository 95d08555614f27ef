/*
 * Fills the bonus wall from MoreApp entries. Each cell loads its icon asynchronously with Picasso,
 * and a tap opens the entry's store page through Common.goToMarket. Cells are recycled, so every
 * field and the click listener are set again for each position.
 */
package com.normedor.increase.booster.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.librate.Common;
import com.normedor.increase.booster.object.MoreApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Cells of the bonus wall: the app's icon, loaded from its link, and its name; a tap opens its
 * store page.
 */
public class WallAdapter extends BaseAdapter {
    /**
     * This is an Activity rather than a plain Context, because Common.goToMarket takes an Activity
     * to start the store intent.
     */
    private Activity mContext;
    private ArrayList<MoreApp> arrMoreApp;

    public WallAdapter(Activity mContext, ArrayList<MoreApp> arrMoreApp) {
        this.mContext = mContext;
        this.arrMoreApp = arrMoreApp;
    }

    @Override
    public int getCount() {
        return arrMoreApp.size();
    }

    @Override
    public Object getItem(int i) {
        return arrMoreApp.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // When a recycled cell is given, the icon, name and listener below overwrite what it
        // showed for its earlier position.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_wall, viewGroup, false);
        }
        final MoreApp moreApp = arrMoreApp.get(i);
        ImageView imvIcon = view.findViewById(R.id.imv_icon_wall);
        TextView txvName = view.findViewById(R.id.txv_name_wall);
        // The same drawable serves as the placeholder while loading and as the replacement when
        // loading fails. Loading into a reused ImageView cancels its earlier request, so an old
        // icon cannot land in the new cell.
        Picasso.with(mContext).load(Uri.parse(moreApp.getLinkIcon())).placeholder(R.drawable.ic_more_app)
                .error(R.drawable.ic_more_app).into(imvIcon);
        txvName.setText(moreApp.getName());
        // Because moreApp is final, the listener captures this position's entry, and it replaces
        // the listener from the cell's previous use.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.goToMarket(mContext, moreApp.getPackageName());
            }
        });
        return view;
    }
}
