package com.galvimex.utils.anims;

/**
 * A damped spring moving a value toward a target. Call update with the current animation time
 * until isAtRest.
 */
public class Dynamics {

    /**
     * Under this distance (and this speed, per second) the value counts as arrived.
     */
    private static final float TOLERANCE = 0.5f;

    /**
     * Longest step integrated at once, so a late frame does not overshoot wildly.
     */
    private static final long MAX_STEP = 50;

    private final float mSpringiness;
    private final float mDamping;

    private float mPosition;
    private float mVelocity;
    private float mTargetPosition;
    private long mLastTime;

    /**
     * @param springiness  stiffness of the spring; higher moves faster
     * @param dampingRatio 1 reaches the target without bouncing, lower bounces
     */
    public Dynamics(final float springiness, final float dampingRatio) {
        mSpringiness = springiness;
        mDamping = dampingRatio * 2f * (float) Math.sqrt(springiness);
    }

    public void setPosition(final float position, final long now) {
        mVelocity = 0;
        mPosition = position;
        mLastTime = now;
    }

    public void setTargetPosition(final float targetPosition, final long now) {
        mTargetPosition = targetPosition;
        mLastTime = now;
    }

    public float getPosition() {
        return mPosition;
    }

    public float getTargetPosition() {
        return mTargetPosition;
    }

    public void update(final long now) {
        long dt = now - mLastTime;
        mLastTime = now;
        while (dt > 0) {
            final long step = Math.min(dt, MAX_STEP);
            dt -= step;
            final float seconds = step / 1000f;
            final float acceleration = mSpringiness * (mTargetPosition - mPosition) - mDamping * mVelocity;
            mVelocity += acceleration * seconds;
            mPosition += mVelocity * seconds;
        }
        if (isAtRest()) {
            mPosition = mTargetPosition;
            mVelocity = 0;
        }
    }

    public boolean isAtRest() {
        return Math.abs(mVelocity) < TOLERANCE && Math.abs(mTargetPosition - mPosition) < TOLERANCE;
    }
}
