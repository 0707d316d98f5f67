// Stand-in for Protégé 3's FrameEvent: made for the renamed frame, its source.
package edu.stanford.smi.protege.event;

import edu.stanford.smi.protege.model.Frame;

import java.util.EventObject;

public class FrameEvent extends EventObject {
    public FrameEvent(Frame frame) {
        super(frame);
    }
}
