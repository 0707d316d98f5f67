// Stand-in for Protégé 3's ResourcePanel: the calls a host makes on a resource panel.
package edu.stanford.smi.protegex.owl.ui.resourcedisplay;

import edu.stanford.smi.protege.util.SelectionListener;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;

public interface ResourcePanel {
    public RDFResource getResource();
    public void setResource(RDFResource resource);
    public Collection getSelection();
    public void clearSelection();
    public void addSelectionListener(SelectionListener listener);
    public void removeSelectionListener(SelectionListener listener);
    public void setInferredMode(boolean inferred);
    public void dispose();
}
