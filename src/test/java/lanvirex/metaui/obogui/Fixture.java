package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

import java.awt.Component;
import java.awt.Container;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Models made from small RDF/XML texts, and look-ups in a panel's component tree.
 */
public class Fixture {

    /**
     * The default namespace of the fixture documents. Because of the xml:base, a relative
     * reference such as '#GO_1' resolves to this same namespace plus GO_1.
     */
    public static String NS = "http://test.org/t#";

    /**
     * Holds one ontology header with a distinct value for each OBO header row (v1, d1, s1 and so
     * on). It also has one subset 'slim', one synonym type 'sys' with scope exact, the Subset and
     * SynonymType classes, and one term GO_1 labelled 'cell part'. Tests assert these exact
     * values, so any edit here means editing their expectations too.
     */
    public static String HEADER =
        "<owl:Ontology rdf:about='http://test.org/t'>"
        + "<oboInOwl:hasVersion>v1</oboInOwl:hasVersion>"
        + "<oboInOwl:hasDate>d1</oboInOwl:hasDate>"
        + "<oboInOwl:savedBy>s1</oboInOwl:savedBy>"
        + "<oboInOwl:hasIdSpace>i1</oboInOwl:hasIdSpace>"
        + "<oboInOwl:hasDefaultRelationshipIdPrefix>r1</oboInOwl:hasDefaultRelationshipIdPrefix>"
        + "<oboInOwl:hasIdMapping>m1</oboInOwl:hasIdMapping>"
        + "<oboInOwl:hasDefaultNamespace>n1</oboInOwl:hasDefaultNamespace>"
        + "<oboInOwl:hasOBONamespace>o1</oboInOwl:hasOBONamespace>"
        + "<rdfs:comment>c1</rdfs:comment>"
        + "<oboInOwl:hasSubset><oboInOwl:Subset rdf:about='#slim'><rdfs:comment>a slim</rdfs:comment></oboInOwl:Subset></oboInOwl:hasSubset>"
        + "<oboInOwl:hasSynonymType><oboInOwl:SynonymType rdf:about='#sys'><rdfs:label>systematic</rdfs:label>"
        + "<oboInOwl:restrictedToScope>exact</oboInOwl:restrictedToScope></oboInOwl:SynonymType></oboInOwl:hasSynonymType>"
        + "</owl:Ontology>"
        + "<owl:Class rdf:about='http://www.bioontologies.org/2006/02/obo#Subset'/>"
        + "<owl:Class rdf:about='http://www.bioontologies.org/2006/02/obo#SynonymType'/>"
        + "<owl:Class rdf:about='#GO_1'><rdfs:label>cell part</rdfs:label></owl:Class>";

    /**
     * Uses NS as the default namespace; passing "" to the two-argument form leaves the document
     * without a default xmlns.
     */
    public static JenaOWLModel load(String body) throws Exception {
        return load("xmlns='" + NS + "' ", body);
    }

    public static JenaOWLModel load(String defaultNamespace, String body) throws Exception {
        return ProtegeOWL.createJenaOWLModelFromReader(new StringReader(
            "<rdf:RDF " + defaultNamespace + "xml:base='http://test.org/t'"
            + " xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
            + " xmlns:rdfs='http://www.w3.org/2000/01/rdf-schema#'"
            + " xmlns:owl='http://www.w3.org/2002/07/owl#'"
            + " xmlns:oboInOwl='http://www.bioontologies.org/2006/02/obo#'>"
            + body + "</rdf:RDF>"));
    }

    /**
     * Searches depth-first in pre-order: each child is tested before its own descendants, so
     * get(0) is the first match in that order. It also searches inside matching components, so
     * nested matches are returned as well.
     */
    public static List find(Container root, Class type) {
        List found = new ArrayList();
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) found.add(children[i]);
            if (children[i] instanceof Container) found.addAll(find((Container)children[i], type));
        }
        return found;
    }

    public static SimpleTextEditor row(Container root, String title) {
        for (Iterator it = find(root, SimpleTextEditor.class).iterator(); it.hasNext(); ) {
            SimpleTextEditor ste = (SimpleTextEditor)it.next();
            // Assumes every SimpleTextEditor carries a TitledBorder, otherwise the cast throws.
            // The title must match exactly, trailing colon included.
            if (((TitledBorder)ste.getBorder()).getTitle().equals(title)) return ste;
        }
        // Returns null when no row has the title, and text then fails with a NullPointerException.
        return null;
    }

    public static String text(Container root, String title) {
        // Reads the text the row displays, not the model value behind it.
        return row(root, title).textPane.getText();
    }

    public static AbstractButton button(Container root, String text) {
        for (Iterator it = find(root, AbstractButton.class).iterator(); it.hasNext(); ) {
            AbstractButton b = (AbstractButton)it.next();
            // Calling equals on the given text skips buttons whose label is null; the first match
            // in find's order wins.
            if (text.equals(b.getText())) return b;
        }
        return null;
    }

    /**
     * Runs what the panels left for the event dispatch thread.
     */
    public static void flush() throws Exception {
        // invokeAndWait runs this empty task only after everything queued before it, so returning
        // means those tasks have run. If called on the event dispatch thread itself, it throws an
        // Error.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
