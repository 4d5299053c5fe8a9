/*
 * Spins a wheel widget of ten equal sectors frame by frame, clicking on each sector change. start
 * resets the run state; stopAt then names a target sector, and once the wheel enters it the wheel
 * makes one more full turn, slowing in proportion to the angle left, playing rising notes over the
 * last seven sectors, then snaps to the sector centre and runs the stop handler. reset positions
 * the wheel between runs.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.ui;

import com.bralevo.ngm.games.common4.jackpot.dragon.audio.DragonJackpotSounds;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class DragonJackpotWheelAnimator extends Animation {

    private final int TOTAL_SECTORS = 10;
    private final int TOTAL_NOTES = 7;
    private final float INITIAL_SPEED = 0.007f; // rad per ms
    /**
     * One thirtieth of INITIAL_SPEED, so the final creep never drops below about 0.23 rad per
     * second.
     */
    private final float MINIMAL_SPEED = 0.00023333334f; // rad per ms
    private final float SECTOR_ANGLE = (float) (Math.PI / 5);

    private Widget wheel;
    private float angle; // rad
    private float prevTime;

    /**
     * Physical sector index, already reversed by reverseWheelStop; -1 means stopAt has not been
     * called since start.
     */
    private int wheelStop;
    private int activeSector;
    /**
     * Set to TOTAL_SECTORS on entering the target and decremented on each sector change, so 0
     * means one full extra turn is done and the wheel is back in the target sector.
     */
    private int sectorsLeftCounter;
    private boolean isStopping;
    private float beginningStopPoint;
    private Runnable stopHandler;
    private float speed;
    private List<Sound> notes;
    private boolean isNeedAnticipationSound;

    public DragonJackpotWheelAnimator(Widget wheel) {
        this.wheel = wheel;

        notes = new ArrayList<Sound>(TOTAL_NOTES);
        for (int i = 0; i < TOTAL_NOTES;) {
            // The index i is read before ++i runs, so slot 0 holds "drgj.note1" and slot 6 holds
            // "drgj.note7".
            notes.add(i, new Sound.Ref("drgj.note" + ++i));
        }
        isNeedAnticipationSound = false;
    }

    @Override
    public void start() {
        // Marks the first frame; activeSector -1 likewise makes that first frame play a click.
        prevTime = -1;
        wheelStop = -1;
        activeSector = -1;
        sectorsLeftCounter = -1;
        isStopping = false;
        speed = INITIAL_SPEED;
        super.start();
    }

    @Override
    protected float apply(float durTime) {
        if (prevTime == -1) {
            // Back-dates prevTime by one frame period at the display's maximum frame rate, so the
            // first delta is one frame, not the whole elapsed time.
            prevTime = durTime - 1000 / Device.getDisplay().getMaxFrameRate();
        }
        float deltaTime = durTime - prevTime;
        prevTime = durTime;

        if (getCurrentSector() != activeSector) {
            activeSector = getCurrentSector();
            DragonJackpotSounds.Click.play();

            if (isStopping) {
                sectorsLeftCounter--;

                if (sectorsLeftCounter >= 0 && sectorsLeftCounter < TOTAL_NOTES) {
                    // Counter 6 plays notes[0] and counter 0 plays notes[6], so the note index
                    // rises as the wheel nears its stop.
                    notes.get(TOTAL_NOTES - sectorsLeftCounter - 1).play();
                }
            }

            // Checked only on a sector change, so if stopAt arrives while the wheel is already
            // inside the target, stopping waits until it next enters.
            if (wheelStop != -1 && (!isStopping) && (activeSector == wheelStop)) {
                isStopping = true;

                beginningStopPoint = getStopAngle(wheelStop);
                sectorsLeftCounter = TOTAL_SECTORS;
            }
        }

        // Skipped on the frame stopping begins: the wheel is then short of the target centre, d
        // would wrap to nearly 2*pi and speed would drop to the minimum at once.
        if (isStopping && sectorsLeftCounter < TOTAL_SECTORS) {
            float factor, d;
            d = angle - beginningStopPoint;
            if (d < 0) {
                d = d + (float) (2 * Math.PI);
            }
            // Falls linearly from 1 to 0 over one turn; e.g. d = pi gives 0.5, so speed 0.0035 rad
            // per ms.
            factor = 1 - d / (float) (2 * Math.PI);
            speed = INITIAL_SPEED * factor;

            if (speed < MINIMAL_SPEED) {
                speed = MINIMAL_SPEED;
            }
        }

        float addAngle = speed * deltaTime;
        // Capping the step at one sector keeps a long frame from jumping several sectors and
        // skipping counter decrements.
        if (addAngle > SECTOR_ANGLE) {
            addAngle = SECTOR_ANGLE;
        }

        // Snaps only after the extra turn and when this step would pass the target centre;
        // stopHandler is set here because stopAt sets it together with wheelStop.
        if ((sectorsLeftCounter == 0) && (angle + addAngle > getStopAngle(wheelStop))) {
            setWheelRotation(getStopAngle(wheelStop));
            stopHandler.run();
            return 0;
        }
        angle += addAngle;
        // Keeps angle in [0, 2*pi), so getCurrentSector yields 0 to 9.
        angle = angle % (float) (2 * Math.PI);
        setWheelRotation(angle);
        return 1;
    }

    private int getCurrentSector() {
        // E.g. angle 2.2 rad gives 2.2 / 6.283 * 10 = 3.5, truncated to sector 3.
        return (int) (angle / (float) (2 * Math.PI) * TOTAL_SECTORS);
    }

    private void setWheelRotation(float angle){
        wheel.transform().setRotation(angle, wheel.width()/2f, wheel.width()/2f);
    }

    /**
     * @param stopPoint is an index of the stop sector
     * @return angle of wheel at the middle of the stopPoint sector
     */
    private float getStopAngle(int stopPoint) {
        // E.g. stopPoint 3 gives pi/10 + 3*pi/5 = 0.7*pi, about 2.2 rad, the middle of sector 3.
        return (float) (SECTOR_ANGLE / 2 + stopPoint * SECTOR_ANGLE);
    }

    private int reverseWheelStop(int wheelStop){
        // Logical 0 maps to physical 9 and 9 to 0; anything outside 0 to 9 throws.
        if ((wheelStop < 0) || (wheelStop >= TOTAL_SECTORS)){
            throw new IllegalArgumentException("Wheel stop must be between 0 and " + (TOTAL_SECTORS - 1) + " inclusively");
        }

        //back and normalize
        return TOTAL_SECTORS - wheelStop - 1;
    }

    /**
     * @param wheelStop is a logical (i.e. back) number of the stop sector
     * @param stopHandler is performed after animation is finished
     */
    public void stopAt(int wheelStop, Runnable stopHandler) {
        // The sound plays before reverseWheelStop validates, so an invalid index still plays it,
        // then throws with wheelStop and stopHandler left unchanged.
        if (isNeedAnticipationSound) {
            DragonJackpotSounds.Anticipation.play();
        }
        this.wheelStop = reverseWheelStop(wheelStop);
        this.stopHandler = stopHandler;
    }

    /**
     * Reset wheel settings to some default
     * @param wheelStop is a logical (i.e. back) number of sector. If this number is
     *                  invalid, it is reset to zero wheel angle
     */
    public void reset(int wheelStop){
        if ((wheelStop >= 0) && (wheelStop < TOTAL_SECTORS)){
            angle = getStopAngle(reverseWheelStop(wheelStop));
            setWheelRotation(angle);
        }else{
            angle = 0;
            setWheelRotation(angle);
        }
        // Clearing the flag here means setNeedAnticipationSound must be called after reset to
        // affect the next stopAt.
        isNeedAnticipationSound = false;
    }

    /**
     * @param isNeedAnticipationSound should animator play anticipation sound after stop was defined
     */
    public void setNeedAnticipationSound(boolean isNeedAnticipationSound) {
        this.isNeedAnticipationSound = isNeedAnticipationSound;
    }
}
