package com.normedor.increase.booster.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * An animator set that collects animators with addAnimator and plays them all at once with
 * startAnimationTogether. A duration set here applies to every animator when the set starts.
 */
public class BaseCreative {
    private AnimatorSet animatorSet = new AnimatorSet();
    private ArrayList<Animator> animators = new ArrayList<>();
    private boolean started;

    public void addAnimator(Animator animator) {
        animators.add(animator);
    }

    public void setDuration(long duration) {
        animatorSet.setDuration(duration);
    }

    public void startAnimationTogether() {
        animatorSet.playTogether(animators);
        started = true;
        animatorSet.start();
    }

    /**
     * Callers add their listeners after startAnimationTogether. A set that has already ended by
     * then tells the new listener at once, so its onAnimationEnd still runs.
     */
    public void addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        if (started && !animatorSet.isStarted()) {
            listener.onAnimationEnd(animatorSet);
        }
    }
}
