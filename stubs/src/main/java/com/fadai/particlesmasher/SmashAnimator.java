// Stand-in for ParticleSmasher (com.fadai.particlesmasher): fades the view out while it grows (style 1,
// explosion) or shrinks, hides it at the end, and tells the listeners when it starts and ends.
package com.fadai.particlesmasher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SmashAnimator {
    public abstract static class OnAnimatorListener {
        public void onAnimatorStart() {
        }

        public void onAnimatorEnd() {
        }
    }

    private final View view;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final List<OnAnimatorListener> listeners = new ArrayList<>();
    private int style;

    SmashAnimator(View view) {
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    public SmashAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public SmashAnimator setStartDelay(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public SmashAnimator addAnimatorListener(OnAnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Unlike ParticleSmasher, which bursts the view into drawn particles, this stub only changes
     * the view's own alpha and scale.
     */
    public void start() {
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            float scale = style == 1 ? 1 + f : 1 - f;
            view.setAlpha(1 - f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (OnAnimatorListener l : listeners) l.onAnimatorStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                for (OnAnimatorListener l : listeners) l.onAnimatorEnd();
            }
        });
        animator.start();
    }
}
