// Stand-in for Protégé 3's RDFUntypedResource.
package edu.stanford.smi.protegex.owl.model;

public interface RDFUntypedResource extends RDFResource {
}
