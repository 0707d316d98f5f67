// Stand-in for Protégé 3's PropertyValueAdapter: told of renames, does nothing by itself.
package edu.stanford.smi.protegex.owl.model.event;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public class PropertyValueAdapter {
    public void nameChanged(RDFResource resource, String oldName) {
    }

    public void browserTextChanged(RDFResource resource) {
    }
}
