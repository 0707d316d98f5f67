// Stand-in for Protégé 3's RDFSClass: a class resource.
package edu.stanford.smi.protegex.owl.model;

import edu.stanford.smi.protege.model.Cls;

public interface RDFSClass extends RDFResource, Cls {
}
