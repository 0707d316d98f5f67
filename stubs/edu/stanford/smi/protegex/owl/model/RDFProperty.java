// Stand-in for Protégé 3's RDFProperty.
package edu.stanford.smi.protegex.owl.model;

public interface RDFProperty extends RDFResource {
}
