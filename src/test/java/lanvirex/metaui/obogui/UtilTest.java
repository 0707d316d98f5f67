/*
 * Covers Util's model helpers against the fixture model. These include literal, label and comment
 * access; lookup-or-create of classes, properties and individuals; marked blank nodes and how copy
 * turns them into real ones; synonym scope values; the class-name map and its reversal; save and
 * statement printing; and the command-line round trip on the example file. Each test starts from a
 * freshly loaded model and ontology. Tests that write files leave them in the working directory.
 */
package lanvirex.metaui.obogui;

import static org.junit.Assert.*;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;

public class UtilTest {

    /**
     * The OBO namespace URI, prefixed to local names to reach OBO resources in the Jena model
     * directly.
     */
    private static String OBO = OBOPanel.OBONamespace;

    private JenaOWLModel model;
    private RDFResource ontology;

    @Before
    public void load() throws Exception {
        model = Fixture.load(Fixture.HEADER);
        ontology = model.getOWLOntologyByURI("http://test.org/t");
    }

    private static Model read(String filename) throws Exception {
        // Reads into a plain Jena model with no OWL inference, so isomorphism compares exactly the
        // triples in the file.
        return ModelFactory.createDefaultModel().read(new FileReader(filename), null);
    }

    /**
     * Captures System.out while run executes, and restores it in finally even if run throws.
     */
    private static String printed(Runnable run) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out));
        try {
            run.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void roundTripSavesReloadsAndWritesBothDiffs() throws Exception {
        final String example = new File(System.getProperty("basedir"), "example/obo-example.owl").getPath();
        // Old diff files are removed so that the emptiness checks below reflect this run only.
        new File("diff_original_saved.owl").delete();
        new File("diff_saved_original.owl").delete();
        String out = printed(new Runnable() {
            public void run() {
                // main takes an input path and an output path, and reports whether the original
                // and saved models are isomorphic.
                Util.main(new String[] {example, "roundtrip.owl"});
            }
        });
        assertTrue(out.contains("original and saved models are isomorphic"));
        // The saved file must hold the same triples as the input, and the diff files in both
        // directions must be empty.
        assertTrue(read("roundtrip.owl").isIsomorphicWith(read(example)));
        assertTrue(read("diff_original_saved.owl").isEmpty());
        assertTrue(read("diff_saved_original.owl").isEmpty());
    }

    @Test
    public void modelHelpersReadWriteAndFindValues() throws Exception {
        RDFProperty version = Util.getOrCreateRDFProperty(model, OBOPanel.HASVERSION);
        // An empty string is not stored, so the value stays v1.
        Util.addLiteralValue(ontology, version, "");
        assertEquals("v1", Util.getAllLiteralValues(ontology, version));
        Util.addLiteralValue(ontology, version, "v2");
        String both = Util.getAllLiteralValues(ontology, version);
        // Several values are joined by spaces in no fixed order.
        assertTrue(both.equals("v1 v2") || both.equals("v2 v1"));
        Util.deleteAllLiteralValues(ontology, version);
        // With no values left, the result is null rather than "".
        assertNull(Util.getAllLiteralValues(ontology, version));
        assertEquals("cell part", Util.getAllLabels(model.getOWLNamedClass("GO_1")));
        assertEquals("c1", Util.getAllComments(ontology));

        // Lookup is by local name: Subset is found in the OBO namespace and GO_1 in the default
        // one. An unknown name such as Term is created as oboInOwl:Term.
        assertSame(model.getRDFResource(OBO + "Subset"), Util.getOrCreateClass(model, "Subset"));
        assertSame(model.getOWLNamedClass("GO_1"), Util.getOrCreateClass(model, "GO_1"));
        assertEquals("oboInOwl:Term", Util.getOrCreateClass(model, "Term").getName());
        // An existing individual is returned as it is; a missing one is created with the given
        // class as its type.
        assertSame(model.getRDFResource("slim"), Util.getOrCreateOWLIndividualInClass(model, "slim", OBOPanel.SUBSETCLASS));
        RDFResource made = Util.getOrCreateOWLIndividualInClass(model, "xref1", OBOPanel.DBXREFCLASS);
        assertTrue(made.getDirectTypes().contains(model.getOWLNamedClass("oboInOwl:DbXref")));

        RDFResource term = model.getOWLNamedClass("GO_1");
        assertNull(Util.getNamespace(null));
        // The namespace is added through Jena as a language-tagged literal, and getNamespace
        // returns its plain text. getSubsetdef gives "" when the term has none.
        model.getOntModel().getResource(Fixture.NS + "GO_1").addProperty(
            model.getOntModel().getProperty(OBO + OBOPanel.NAMESPACE), "cellular_component", "en");
        assertEquals("cellular_component", Util.getNamespace(term));
        assertEquals("", Util.getSubsetdef(term));
        // getSubset gives the local name of the linked subset individual.
        term.addPropertyValue(Util.getOrCreateRDFProperty(model, OBOPanel.SUBSET), model.getRDFResource("slim"));
        assertEquals("slim", Util.getSubset(term));
    }

    @Test
    public void rdfPropertyIsFoundByLocalNameInAnyNamespaceElseMadeUnderOBO() {
        // comment is found as rdfs:comment, so an existing property in any namespace is used.
        // hasURI does not exist, so it is created in the OBO namespace as an annotation property,
        // and the next call returns that same one.
        assertEquals("rdfs:comment", Util.getOrCreateRDFProperty(model, "comment").getName());
        RDFProperty made = Util.getOrCreateRDFProperty(model, OBOPanel.HASURI);
        assertEquals(OBO, made.getNamespace());
        Resource p = model.getOntModel().getResource(OBO + OBOPanel.HASURI);
        assertTrue(p.hasProperty(RDF.type, OWL.AnnotationProperty));
        assertSame(made, Util.getOrCreateRDFProperty(model, OBOPanel.HASURI));
    }

    @Test
    public void markedBlankNodesBecomeRealBlankNodesOnCopy() {
        // A typed blank node is a named resource ending in _bnode; each genBlankNode call gives a
        // new one.
        RDFResource synonym = Util.genTypedBlankNode(model, OBOPanel.SYNONYMCLASS);
        assertTrue(synonym.getName().endsWith("_bnode"));
        assertNotSame(synonym, Util.genBlankNode(model));
        RDFResource xref = Util.genIndexedTypedBlankNode(model, "GO_1 xref", OBOPanel.DBXREFCLASS);
        // The index key alone picks the node, so a second call with another class returns the
        // first node.
        assertSame(xref, Util.genIndexedTypedBlankNode(model, "GO_1 xref", OBOPanel.SYNONYMCLASS));
        ontology.addPropertyValue(Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYM), synonym);
        // copy makes every _bnode resource a real anonymous node, keeping its type and the
        // statements that point to it.
        OntModel copy = Util.copy(model);
        Statement link = copy.getResource("http://test.org/t").getProperty(copy.getProperty(OBO + OBOPanel.HASSYNONYM));
        assertTrue(link.getResource().isAnon());
        assertTrue(link.getResource().hasProperty(RDF.type, copy.getResource(OBO + OBOPanel.SYNONYMCLASS)));
        for (Iterator it = copy.listSubjects(); it.hasNext(); ) {
            assertFalse(it.next().toString().endsWith("_bnode"));
        }
    }

    @Test
    public void synonymScopeValuesAreTheFourScopesMadeOnce() {
        // The first call creates the scope class as an enumeration of exact, narrow, broad and
        // related. Later calls add no triples, and an unknown scope gives null.
        OWLIndividual exact = Util.getOrCreateSynonymValue(model, OBOPanel.SYNONYMSCOPE_EXACT);
        OWLNamedClass scope = model.getOWLNamedClass(OBOPanel.SYNONYMSCOPEVALUE);
        assertTrue(exact.getDirectTypes().contains(scope));
        long size = model.getOntModel().size();
        OWLIndividual narrow = Util.getOrCreateSynonymValue(model, OBOPanel.SYNONYMSCOPE_NARROW);
        assertNotNull(narrow);
        assertNotSame(exact, narrow);
        assertEquals(size, model.getOntModel().size());
        assertNull(Util.getOrCreateSynonymValue(model, "other"));
        assertEquals(size, model.getOntModel().size());
        HashSet members = new HashSet();
        Iterator it = model.getOntModel().getOntClass(Fixture.NS + OBOPanel.SYNONYMSCOPEVALUE)
            .getEquivalentClass().asEnumeratedClass().getOneOf().iterator();
        while (it.hasNext()) members.add(((Resource)it.next()).getLocalName());
        assertEquals(new HashSet(Arrays.asList(new String[] {"exact", "narrow", "broad", "related"})), members);
    }

    @Test
    public void classNamesTakeTheirLabelsOtherRenamesAreUndoneAndAllComeBack() throws Exception {
        model = Fixture.load(Fixture.HEADER + "<owl:Class rdf:about='#plain'><rdfs:label>p</rdfs:label></owl:Class>"
                             + "<owl:Class rdf:about='#GO_2'/>");
        HashMap names = new HashMap();
        // Only GO_1 is renamed here, to cell_part_GO_1, and is mapped back to GO_1; plain keeps
        // its name although it has a label, and GO_2 has none.
        ClassLstnr listener = Util.makeClassNameHashMap(names, model, Fixture.NS);
        OWLNamedClass cls = model.getOWLNamedClass("cell_part_GO_1");
        assertEquals("GO_1", names.get("cell_part_GO_1"));
        assertEquals(1, names.size());
        assertNotNull(model.getOWLNamedClass("plain"));
        // While the listener is registered, renaming a mapped class is undone.
        cls.setName("renamed");
        assertEquals("cell_part_GO_1", cls.getName());
        // Reversal restores the original names, keeps the labels and empties the map.
        Util.reverseClassNameHashMap(names, listener, model, Fixture.NS);
        assertEquals("GO_1", cls.getName());
        assertEquals("cell part", Util.getAllLabels(model.getOWLNamedClass("GO_1")));
        assertTrue(names.isEmpty());
    }

    @Test
    public void saveWritesACopyThatLoadsBackAndPrintStmtsListsEveryStatement() throws Exception {
        Util.save(model, "saved.owl");
        assertTrue(read("saved.owl").isIsomorphicWith(model.getOntModel()));
        String out = printed(new Runnable() {
            public void run() {
                Util.printStmts(model, null, null);
            }
        });
        // Printing with null arguments gives one line per statement, made of subject, predicate
        // with a trailing space, and object, separated by tabs.
        assertEquals(model.getOntModel().size(), out.split("\n").length);
        assertTrue(out.contains("http://test.org/t\t" + OBO + "hasVersion \t\"v1\""));
        // After these calls the Jena model maps the prefix obo to the OBO namespace.
        assertEquals(OBO, model.getJenaModel().getNsPrefixURI("obo"));
    }

    @Test
    public void cleanUpDropsPropertyTypingButAnAnnotationPropertyKeepsItsAnnotationType() {
        // In the copy, the annotation property keeps owl:AnnotationProperty but loses
        // DatatypeProperty, while the plain datatype property keeps DatatypeProperty, and no
        // rdf:Property typing is left.
        model.createAnnotationOWLDatatypeProperty("oboInOwl:hasURI");
        model.getOntModel().createDatatypeProperty(OBO + "plainData");
        OntModel copy = Util.copy(model);
        Resource annotation = copy.getResource(OBO + "hasURI");
        assertTrue(annotation.hasProperty(RDF.type, OWL.AnnotationProperty));
        assertFalse(annotation.hasProperty(RDF.type, OWL.DatatypeProperty));
        assertTrue(copy.getResource(OBO + "plainData").hasProperty(RDF.type, OWL.DatatypeProperty));
        assertFalse(copy.contains(null, RDF.type, RDF.Property));
    }
}
