// Stand-in for Protégé 3's FrameAdapter: a FrameListener that does nothing.
package edu.stanford.smi.protege.event;

public class FrameAdapter implements FrameListener {
    public void nameChanged(FrameEvent event) {
    }
}
