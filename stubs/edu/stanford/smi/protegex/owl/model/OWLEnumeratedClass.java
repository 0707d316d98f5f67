// Stand-in for Protégé 3's OWLEnumeratedClass: a class given by owl:oneOf.
package edu.stanford.smi.protegex.owl.model;

public interface OWLEnumeratedClass extends RDFSClass {
    public void addOneOf(OWLIndividual individual);
}
