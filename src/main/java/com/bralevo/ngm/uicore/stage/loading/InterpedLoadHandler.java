/*
 * Wraps another LoadHandler and passes it a smoothed, timer-driven progress value instead of the
 * raw loading reports. Each onProgress updates the real fraction and an average speed, and the
 * first call starts a repeating task. That task advances a displayed value at that speed and
 * forwards it. The displayed value may run ahead of real progress only up to the interruptionsFrom
 * threshold. onFinish is held back until the displayed value reaches 1, then the task delivers it
 * and cancels itself.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

public class InterpedLoadHandler<T> implements LoadHandler<T> {

    public static final int DEFAULT_UPDATE_INTERVAL = 20;
    public static final float DEFAULT_SPEED_RATIO = 0.8f;
    public static final float DEFAULT_MAX_SPEED = 1f;
    public static final float DEFAULT_INTERRUPTIONS_FROM = 0.95f;

    /**
     * updateInterval is read only when the repeating task is created, so changing it after the
     * first onProgress has no effect; speedRatio and maxSpeed are read on every report or tick.
     */
    private int updateInterval = DEFAULT_UPDATE_INTERVAL;
    private float speedRatio = DEFAULT_SPEED_RATIO;
    private float maxSpeed = DEFAULT_MAX_SPEED;
    private float interruptionsFrom = DEFAULT_INTERRUPTIONS_FROM;

    private LoadHandler<T> realHandler;

    /**
     * fakeProgress is the displayed fraction forwarded to the wrapped handler; realProgress is
     * loaded divided by total from the latest report.
     */
    private float fakeProgress, realProgress, averageSpeed;
    private boolean finished;
    private double startTime, lastTickTime;
    private Timer.Handle animatorHandle;


    public InterpedLoadHandler(LoadHandler<T> realHandler) {
        this.realHandler = realHandler;
    }

    public InterpedLoadHandler(LoadHandler<T> realHandler, int updateInterval, float speedRatio) {
        this(realHandler);
        this.updateInterval = updateInterval;
        this.speedRatio = speedRatio;
    }

    public float getSpeedRatio() {
        return speedRatio;
    }

    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getInterruptionsFrom() {
        return interruptionsFrom;
    }

    public void setInterruptionsFrom(float interruptionsFrom) {
        this.interruptionsFrom = interruptionsFrom;
    }

    @Override
    public void onStart(T item) {
        realHandler.onStart(item);
        startTime = Project.now();
    }

    @Override
    public void onProgress(final T item, float loaded, final float total) {
        realProgress = loaded / total;
        final float time = (float) (Project.now() - startTime);

        if (time != 0) {
            // The speed is real progress per elapsed time, capped at maxSpeed / 1000: with the
            // defaults, a half-finished load after 2000 time units gives min(0.5 / 2000, 0.001) =
            // 0.00025.
            averageSpeed = Math.min(realProgress / time, maxSpeed / 1000f);
        } else {
            averageSpeed = maxSpeed / 1000f;
        }

        // Only the first report starts the task; later reports just refresh realProgress and
        // averageSpeed, which the running task reads.
        if (animatorHandle == null) {
            lastTickTime = Project.now();
            animatorHandle = Project.runEvery(updateInterval, new Runnable() {
                @Override
                public void run() {
                    double now = Project.now();
                    float deltaTime = (float) (now - lastTickTime);
                    // With averageSpeed 0.00025, a 20-unit tick and the default ratio 0.8, each
                    // tick adds 0.004.
                    float deltaProgress = averageSpeed * deltaTime * speedRatio;
                    // lastTickTime is updated before any early return, so time spent holding is
                    // not added to a later step.
                    lastTickTime = now;
                    float rawProgress = fakeProgress + deltaProgress;
                    float calcProgress = Math.min(1f, rawProgress);

                    // Ahead of real progress the display keeps moving only while at or below
                    // interruptionsFrom, so by default it waits at 0.95 until real progress
                    // catches up.
                    if (calcProgress > realProgress && calcProgress > interruptionsFrom) {
                        return;
                    }

                    fakeProgress = calcProgress;

                    // Finishing needs the displayed and real values both at 1 and a prior onFinish
                    // call; the code then falls through, so the wrapped handler also gets a final
                    // progress report of total after onFinish.
                    if (fakeProgress == 1f && realProgress == 1f && finished) {
                        animatorHandle.cancel();
                        realHandler.onFinish(item);
                    }

                    realHandler.onProgress(item, fakeProgress * total, total);
                }
            });
        }

    }

    @Override
    public void onFinish(final T item) {
        // With no task started, meaning onProgress never ran, finishing is forwarded at once;
        // otherwise the task delivers it later.
        if (animatorHandle == null) {
            realHandler.onFinish(item);
        } else {
            finished = true;
        }
    }

    @Override
    public void onCancel(T item) {
    }

}
