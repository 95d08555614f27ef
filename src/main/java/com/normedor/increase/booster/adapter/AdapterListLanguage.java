/*
 * Feeds a ListView from a list of MyLanguage entries, one row per entry showing its display name.
 * The constructor keeps the caller's list itself, so later changes to it appear once
 * notifyDataSetChanged is called.
 */
package com.normedor.increase.booster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.object.MyLanguage;

import java.util.ArrayList;

/**
 * Rows of the language list, one name each.
 */
public class AdapterListLanguage extends BaseAdapter {
    private ArrayList<MyLanguage> arrLanguage;
    private Context mContext;

    public AdapterListLanguage(ArrayList<MyLanguage> arrLanguage, Context mContext) {
        this.arrLanguage = arrLanguage;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return arrLanguage.size();
    }

    @Override
    public Object getItem(int i) {
        return arrLanguage.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids only stay stable while the list order does.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when the ListView passes one. Otherwise the row is inflated
        // with attachToRoot false, because the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_language, viewGroup, false);
        }
        // The text is set on every call, because a reused row still shows the name from its
        // previous position.
        TextView txvName = view.findViewById(R.id.txv_language_name);
        txvName.setText(arrLanguage.get(i).getStrName());
        return view;
    }
}
