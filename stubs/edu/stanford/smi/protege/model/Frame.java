// Stand-in for Protégé 3's Frame: a named thing of a knowledge base.
package edu.stanford.smi.protege.model;

import edu.stanford.smi.protege.event.FrameListener;

public interface Frame {
    public KnowledgeBase getKnowledgeBase();
    public String getBrowserText();
    public void addFrameListener(FrameListener listener);
    public void removeFrameListener(FrameListener listener);
}
