// Stand-in for Protégé 3's OWLOntology.
package edu.stanford.smi.protegex.owl.model;

public interface OWLOntology extends RDFResource {
}
