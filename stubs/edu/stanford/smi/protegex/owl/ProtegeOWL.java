// Stand-in for Protégé 3's ProtegeOWL: loads OWL files into a Jena OWL model.
package edu.stanford.smi.protegex.owl;

import com.hp.hpl.jena.util.FileManager;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

import java.io.Reader;

public class ProtegeOWL {

    /**
     * Reads RDF/XML into a new model.
     */
    public static JenaOWLModel createJenaOWLModelFromReader(Reader reader) throws Exception {
        JenaOWLModel owlModel = new JenaOWLModel();
        owlModel.getOntModel().read(reader, null);
        return owlModel;
    }

    /**
     * Loads the file, in the given language, into the project's knowledge base.
     */
    public static void initProject(Project project, String file, String language) {
        FileManager.get().readModel(((JenaOWLModel)project.getKnowledgeBase()).getOntModel(), file, language);
    }
}
