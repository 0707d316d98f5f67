// Stand-in for Protégé 3's OWLIndividual.
package edu.stanford.smi.protegex.owl.model;

public interface OWLIndividual extends RDFResource {
}
