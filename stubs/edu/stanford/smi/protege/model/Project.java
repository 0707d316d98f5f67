// Stand-in for Protégé 3's Project: holds one knowledge base, an OWL model on Jena.
package edu.stanford.smi.protege.model;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

import java.util.Collection;

public class Project {
    private KnowledgeBase knowledgeBase;

    public Project(KnowledgeBase knowledgeBase) {
        this.knowledgeBase = knowledgeBase;
    }

    /**
     * A project with an empty OWL model; the factory is not used.
     */
    public static Project createNewProject(Object factory, Collection errors) {
        return new JenaOWLModel().getProject();
    }

    public KnowledgeBase getKnowledgeBase() {
        return knowledgeBase;
    }
}
