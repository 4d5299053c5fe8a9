/*
 * Exposes a ViewGroup used as the regulations container, together with an integer id.
 */
package com.bralevo.gameplatform.interfaces

import android.view.ViewGroup

interface RegulationsContainerProvider {
    val regulationsContainerId: Int

    val regulationsContainer: ViewGroup
}
