/*
 * Names View properties that ObjectAnimator drives through their setters, so callers avoid literal
 * strings. A misspelled name would match no setter.
 */
package com.normedor.increase.booster.animation;

/**
 * Property names that callers pass to ObjectAnimator.ofFloat(target, name, values).
 */
public class BaseObjectAnimator {
    public static final String ALPHA = "alpha";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
}
