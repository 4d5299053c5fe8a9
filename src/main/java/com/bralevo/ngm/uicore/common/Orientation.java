package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * Related 3D orientation presentation by Euler angles (heading, pitch, roll) and quaternion (x,y,z,w).
 */
public class Orientation {

    /**
     * Both representations live for the lifetime of this object, and the getters hand out these
     * same instances, so edits through either one stay in sync.
     */
    private Quaternion quaternion = new Quaternion();
    private EulerAngles eulerAngles = new EulerAngles();

    public Orientation() {
        // Each listener rewrites the other representation. The setters are called with false, so
        // the update presumably does not notify back, which keeps the two listeners from
        // triggering each other endlessly.
        quaternion.addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                // update eulerAngles from quaternion
                eulerAngles.setFromQuaternion(quaternion, false);
            }
        });

        eulerAngles.addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                // update quaternion from eulerAngles
                quaternion.setFromEuler(eulerAngles, false);
            }
        });
    }

    public Quaternion getQuaternion() {
        return quaternion;
    }

    public EulerAngles getEulerAngles() {
        return eulerAngles;
    }

}
