/*
 * Tracks one emission: a configured count and source, and the SpriteParticles nodes created from
 * that source. canCreateNode, createNode and processedCount cap creations at count, where -1 means
 * no cap, and resetProcessedCount starts that cap over. update prunes nodes in two passes: a node
 * found inactive on one call is removed on the next. paint, pause and resume forward to each
 * current node in list order.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.collections.TinyStack;

import java.util.ArrayList;
import java.util.List;

public class Emission {

    /**
     * -1 means no cap on created nodes; together with a missing or empty source it also makes the
     * emission count as empty.
     */
    private int count = -1;
    private JMObject<JMNode> source;

    /**
     * Both lists are created lazily, so read them through nodes() and inactiveNodes() rather than
     * the fields.
     */
    private List<SpriteParticles> nodes;
    private List<SpriteParticles> inactiveNodes;

    private Emission parent;
    /**
     * Reusable work stack for isInactive, kept as a field so a check does not allocate; it is
     * cleared at the start of every check.
     */
    private TinyStack<Emission> emissionStack = new TinyStack<Emission>() {
        @Override
        protected Emission[] createBuffer(int capacity) {
            return new Emission[capacity];
        }
    };

    /**
     * Nodes created since the last resetProcessedCount, compared against count in canCreateNode.
     */
    private int processedCount;

    /**
     * Only keys present in the config overwrite current values, so a config without count keeps
     * the previous count.
     */
    public void setup(JMObject<JMNode> emission) {
        if (emission.contains(CFG.COUNT)) {
            setCount(emission.getInt(CFG.COUNT, -1));
        }
        if (emission.contains(CFG.SOURCE)) {
            setSource(JMM.toObject(emission.get(CFG.SOURCE)));
        }
    }

    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> emission = new JMBasicObject<>();

        emission.put(CFG.COUNT, getCount());
        emission.put(CFG.SOURCE, getSource());

        return emission;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    void resetProcessedCount() {
        processedCount = 0;
    }

    public JMObject<JMNode> getSource() {
        return source;
    }

    public void setSource(JMObject<JMNode> source) {
        this.source = source;
    }

    public boolean isEmpty() {
        return count == -1 && (source == null || source.isEmpty());
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }


    private List<SpriteParticles> nodes() {
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        return nodes;
    }

    private List<SpriteParticles> inactiveNodes() {
        if (inactiveNodes == null) {
            inactiveNodes = new ArrayList<>();
        }

        return inactiveNodes;
    }

    private SpriteParticles createAndSetupSpriteParticles() {
        SpriteParticles spriteParticles = new SpriteParticles();
        spriteParticles.setup(getSource());
        spriteParticles.init();
        return spriteParticles;
    }

    /**
     * Depth-first walk over the node's emission and the emissions of its nested nodes; the node
     * counts as inactive only if no emission reached has a parent set. Nodes of empty emissions
     * are not expanded.
     */
    private boolean isInactive(SpriteParticles spps) {
        emissionStack.clearFast();
        emissionStack.push(spps.getEmission());
        while (!emissionStack.isEmpty()) {
            Emission emission = emissionStack.pop();
            if (emission.getParent() != null) {
                return false;
            }
            if (emission.isNotEmpty()) {
                for (SpriteParticles p : emission.nodes()) {
                    Emission subEmission = p.getEmission();
                    if (subEmission.getParent() != null) {
                        return false;
                    }
                    emissionStack.push(subEmission);
                }
            }

        }
        return true;
    }

    boolean canCreateNode() {
        if (isEmpty()) {
            return false;
        }
        // Example: count 3 allows creation while processedCount is 0, 1 or 2; after the third
        // createNode, 3 > 3 fails.
        int c = getCount();
        return c == -1 || c > processedCount;
    }

    SpriteParticles createNode() {
        SpriteParticles pss = createAndSetupSpriteParticles();
        nodes().add(pss);
        ++processedCount;

        return pss;
    }

    void clearNodes() {
        nodes().clear();
    }

    void update() {
        List<SpriteParticles> nodes = nodes();

        if (nodes.isEmpty()) return;

        List<SpriteParticles> inactiveNodes = inactiveNodes();

        // Nodes flagged on the previous call are dropped first, then the flags are recomputed, so
        // a node found inactive now stays until the next update.
        nodes.removeAll(inactiveNodes);
        inactiveNodes.clear();

        for (int i = 0, len = nodes.size(); i < len; i++) {
            SpriteParticles spps = nodes.get(i);
            if (isInactive(spps)) {
                inactiveNodes.add(spps);
            }
        }

    }


    void paint(G2D g) {
        List<SpriteParticles> nodes = nodes();
        for (int i = 0, len = nodes.size(); i < len; i++) {
            nodes.get(i).paint(g);
        }
    }


    void pause() {
        List<SpriteParticles> nodes = nodes();
        for (int i = 0, len = nodes.size(); i < len; i++) {
            nodes.get(i).pause();
        }

    }

    void resume() {
        List<SpriteParticles> nodes = nodes();

        for (int i = 0, len = nodes.size(); i < len; i++) {
            nodes.get(i).resume();
        }
    }


    void setParent(Emission parent) {
        this.parent = parent;
    }

    Emission getParent() {
        return parent;
    }


    /**
     * Config keys read by setup and written by getConfig.
     */
    interface CFG {
        String COUNT = "count";
        String SOURCE = "source";
    }
}
