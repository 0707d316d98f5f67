// Stand-in for Protégé 3's Instance: a frame with types.
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface Instance extends Frame {
    public Collection getDirectTypes();
}
