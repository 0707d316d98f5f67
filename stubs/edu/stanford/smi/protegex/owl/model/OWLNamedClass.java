// Stand-in for Protégé 3's OWLNamedClass: an owl:Class with a name.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface OWLNamedClass extends RDFSClass {
    public OWLIndividual createOWLIndividual(String name);
    public Collection getInstances(boolean includingSubclasses);
    public void setDefinition(RDFSClass definition);
}
