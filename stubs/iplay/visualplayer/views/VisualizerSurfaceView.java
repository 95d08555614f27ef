package iplay.visualplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 * Stand-in for the visualizer renderer, which is not served here: a plain SurfaceView. c() starts
 * it, b() stops it and a(View, boolean) takes the view that holds its space.
 */
public class VisualizerSurfaceView extends SurfaceView {
    private View space;
    private boolean running;

    public VisualizerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(View spaceView, boolean show) {
        space = spaceView;
        space.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void b() {
        running = false;
    }

    public void c() {
        running = true;
    }
}
