// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): what a slot shows; the engine's
// attachments are set up from their config.
package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

/** What a slot shows. */
public abstract class Attachment implements Configurable<JMObject<JMNode>> {
}
