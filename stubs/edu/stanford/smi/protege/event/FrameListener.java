// Stand-in for Protégé 3's FrameListener: told when a frame is renamed.
package edu.stanford.smi.protege.event;

public interface FrameListener {
    public void nameChanged(FrameEvent event);
}
