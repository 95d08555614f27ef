/*
 * Hosts a VisualizerSurfaceView. onCreateView inflates the layout and finds the visualizer and the
 * player_visualizerspace view. initForVisualizer then makes the visualizer visible, calls c(), and
 * then calls a() with that view and true. onPause, onStop and onDestroy each call b(), so a single
 * teardown can reach it three times.
 */
package com.normedor.increase.booster.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normedor.increase.booster.R;

import iplay.visualplayer.views.VisualizerSurfaceView;

public class FragmentVisualizer extends  Fragment {

    private VisualizerSurfaceView mVisualizer;

    private View player_visualizerspace;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       View convertView = inflater.inflate(R.layout.fragment_visualizer,container,false);
        mVisualizer = convertView.findViewById(R.id.visualizer_view);

        // This must be looked up before initForVisualizer, which passes it to the visualizer.
        player_visualizerspace = convertView.findViewById(R.id.player_visualizerspace);
        initForVisualizer();
        return convertView;
    }

    public void initForVisualizer() {
        mVisualizer.setVisibility(View.VISIBLE);
        mVisualizer.c();
        mVisualizer.a(player_visualizerspace, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the visibility and c() steps from initForVisualizer each time the fragment
        // resumes.
        mVisualizer.setVisibility(View.VISIBLE);
        mVisualizer.c();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause; a later onResume calls c() again.
        mVisualizer.b();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVisualizer.b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVisualizer.b();
    }
}
