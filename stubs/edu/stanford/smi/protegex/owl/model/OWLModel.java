// Stand-in for Protégé 3's OWLModel: the knowledge base of an OWL ontology.
package edu.stanford.smi.protegex.owl.model;

import com.hp.hpl.jena.rdf.model.Model;

import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;

import java.util.Collection;

/**
 * Declares only a small part of Protégé's OWLModel, which has many more methods.
 */
public interface OWLModel extends KnowledgeBase {
    public NamespaceManager getNamespaceManager();
    public OWLOntology getOWLOntologyByURI(String uri);
    public RDFProperty getRDFSCommentProperty();
    public RDFProperty getRDFTypeProperty();
    public Collection getRDFProperties();
    public Collection getRDFSClasses();
    public RDFResource getRDFResource(String name);
    public OWLNamedClass getOWLNamedClass(String name);
    public OWLIndividual getOWLIndividual(String name);
    public RDFProperty createAnnotationOWLDatatypeProperty(String name);
    public OWLNamedClass createOWLNamedClass(String name);
    public OWLNamedClass createOWLNamedSubclass(String name, OWLNamedClass superclass);
    public OWLEnumeratedClass createOWLEnumeratedClass();
    public RDFUntypedResource createRDFUntypedResource(String name);
    public Model getJenaModel();
    public Project getProject();
}
