package com.normedor.increase.booster.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

/**
 * Mode tab: picks which streams the home-screen shortcut boosts. The list position is the mode
 * number stored under CURRENT_MODE and read by ShortcutActivity.
 */
public class FragmentMode extends Fragment implements AdapterView.OnItemClickListener {
    private ListView lvMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The Mode tab's index in Constant.currentPos; MainActivity compares against it.
        Constant.currentPos = 3;

        View view = inflater.inflate(R.layout.fragment_mode, container, false);
        lvMode = view.findViewById(R.id.lv_mode);
        // Same order as ShortcutActivity's modes: 0 music, 1 system, 2 notification, 3 ring,
        // 4 alarm, 5 all. With nothing stored the shortcut boosts all (5).
        lvMode.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.bst_shortcut_modes)));
        lvMode.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvMode.setItemChecked(SharedPreferencesUtil.getTagValueInt(getActivity(), "CURRENT_MODE", 5), true);
        lvMode.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferencesUtil.setTagValueInt(getActivity(), "CURRENT_MODE", position);
    }
}
