// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): a slot and what it shows.
package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.spine.attachments.Attachment;

/** A slot of a skeleton and the attachment it shows (none at first). */
public class Slot {

    final SkeletonData.SlotData data;
    private Attachment attachment;

    Slot(SkeletonData.SlotData data) {
        this.data = data;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}
