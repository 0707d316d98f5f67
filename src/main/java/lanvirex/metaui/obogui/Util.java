/*
 * Static helpers for an OBO editing panel that works on a Protégé OWL model and the Jena RDF model
 * beneath it. The copy path rebuilds any Jena model, statement by statement, into a fresh
 * in-memory OWL ontology model, giving new blank nodes to anonymous or bnode-named resources.
 * cleanUp then strips generated property typings, save writes the result as RDF/XML, and roundTrip
 * loads, saves, reloads and writes both difference models. The other helpers look up or create
 * classes, individuals, properties and generated blank nodes; they share a static counter, a
 * static string-to-node map and the static OBO namespace prefix and URI. makeClassNameHashMap and
 * reverseClassNameHashMap must be called as a pair with the same map and listener: the first
 * renames classes and records their old names, and the second restores them.
 */
package lanvirex.metaui.obogui;

import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLEnumeratedClass;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;
import edu.stanford.smi.protegex.owl.model.RDFUntypedResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class Util {
    static Model lastModel;
    static Model beforeLastModel;
    /**
     * Read from OBOPanel once, when this class is initialized; afterwards only
     * setOBONamespacePREFIX changes it, and every later lookup or creation that builds a prefixed
     * name uses the new value.
     */
    public static String obonamespacePREFIX = OBOPanel.OBONamespacePrefix;

    public static String obonamespaceURI = OBOPanel.OBONamespace;
    /**
     * Source of the numbers in generated blank-node names; it is static and is never reset here,
     * so numbers keep rising across models for the life of the class.
     */
    private static int count = 0;
    /**
     * When true, copy, cleanUp and roundTrip print every step to standard output.
     */
    private static boolean DEBUG = true;
    /**
     * Generated names are this prefix, the counter and "_bnode"; isAnon recognises that suffix, so
     * copy treats these named resources as blank nodes.
     */
    public static String BNODE_PREFIX = "OBOM";
    /**
     * Maps an original string to the typed blank node made for it; entries are only ever added, so
     * the same string returns the same node for as long as the class is loaded.
     */
    private static HashMap bnodemap = new HashMap();

    /**
     * With exactly two arguments they are the input and output files; with any other count a fixed
     * input path and ./save.owl are used.
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            roundTrip("/Users/jdoe/Work/COBrA-CT/OBO-OWL-GO/llm_060910_edit.owl", "./save.owl");
        } else {
            roundTrip(args[0], args[1]);
        }
    }

    public static void roundTrip(String inputFilename, String outputFilename) {
        File loadFile = new File(inputFilename);
        File saveFile = new File(outputFilename);


        Collection errors = new ArrayList();
        // createNewProject reports problems by filling errors; the round trip runs only when that
        // collection is still empty.
        Project p = Project.createNewProject(null, errors);
        if (errors.isEmpty()) {

            ProtegeOWL.initProject(p, inputFilename, "RDF/XML");
            try {

                Reader reader = new BufferedReader(new FileReader(loadFile));
                // The model is built from the file contents through the reader, so the reader can
                // be closed straight after.
                JenaOWLModel owlModel = ProtegeOWL.createJenaOWLModelFromReader(reader);
                reader.close();

                OntModel loadedModel = owlModel.getOntModel();
                // save writes a copy that has passed through copy and cleanUp, so the saved file
                // differs from the loaded one by design: its blank nodes are new and it lacks the
                // triples that cleanUp removes.
                save(loadedModel, outputFilename);

                //check
                reader = new BufferedReader(new FileReader(saveFile));
                owlModel = ProtegeOWL.createJenaOWLModelFromReader(reader);
                reader.close();

                OntModel savedModel = owlModel.getOntModel();
                // The result is only printed; both difference files are written whichever branch
                // runs.
                if (loadedModel.isIsomorphicWith(savedModel)) {
                    if (DEBUG) System.out.println("original and saved models are isomorphic (ignoring blank nodes)");
                    if (DEBUG) System.out.println("write difference models: diff_original_saved.owl and diff_saved_original.owl");
                } else {
                    if (DEBUG) System.out.println("original and saved models are NOT isomorphic (ignoring blank nodes)");
                    if (DEBUG) System.out.println("write difference models: diff_original_saved.owl and diff_saved_original.owl");
                }
                
                // difference compares statements exactly, and blank nodes from two separate parses
                // are distinct, so statements with blank nodes show up in both files even when the
                // graphs are isomorphic; each diff is itself passed through save, and so through
                // copy and cleanUp.
                save(loadedModel.difference(savedModel),"./diff_original_saved.owl");
                save(savedModel.difference(loadedModel),"./diff_saved_original.owl");



            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            System.out.println("errors creating project");
        }
    }

    /**
     * Writes the cleaned copy of the Protégé model's Jena model; try-with-resources closes the
     * writer even when writing fails, and errors are printed, not rethrown, so callers cannot
     * detect failure.
     */
    public static void save(JenaOWLModel jenaOwlModel, String filename) {
        try {
            OntModel tmpModel = copy(jenaOwlModel);

            try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(filename)))) {
                tmpModel.write(writer, "RDF/XML");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the overload above for a plain Jena model, which lets roundTrip save difference
     * models.
     */
    public static void save(Model model, String filename) {
        try {
            OntModel tmpModel = copy(model);
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(filename)))) {
                tmpModel.write(writer, "RDF/XML");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static OntModel copy(JenaOWLModel jenaOwlModel) {
        return copy(jenaOwlModel.getOntModel());
    }

    /**
     * Builds the new model from strings alone, so the result shares no nodes with modelOld.
     */
    public static OntModel copy(Model modelOld) {        // create an empty model
        // A private document manager keeps import handling for this copy apart from the shared
        // default one.
        OntDocumentManager ontDocMgr = new OntDocumentManager();
        // The copy constructor gives a separate spec, so setting its document manager leaves the
        // shared OWL_MEM spec unchanged.
        OntModelSpec ontModelSpec = new OntModelSpec(OntModelSpec.OWL_MEM);
        ontModelSpec.setDocumentManager(ontDocMgr);
        OntModel modelNew = ModelFactory.createOntologyModel(ontModelSpec, null);

        // Both maps are keyed by toString: a blank node in the old model yields its anonymous id,
        // so every statement that mentions that blank node reaches the same new blank node.
        StmtIterator stmtsnew = modelOld.listStatements();
        HashMap resourcemap = new HashMap();
        HashMap propertymap = new HashMap();

        while (stmtsnew.hasNext()) {
            Statement stmt = stmtsnew.next();
            Resource s = stmt.getSubject();
            Property p = stmt.getPredicate();
            RDFNode o = stmt.getObject();

            String pString = p.toString();
            if (propertymap.containsKey(pString) == false) {
                // Every predicate becomes an ontology property, which also adds an rdf:type
                // rdf:Property triple to the new model; cleanUp removes those triples at the end.
                propertymap.put(pString, modelNew.createOntProperty(pString));
                if (DEBUG) System.out.println("added property:"+pString);
            }

            String sString = s.toString();
            if (resourcemap.containsKey(sString) == false) {
                // A subject counts as blank if it is really anonymous or only looks like one by
                // name, so generated nodes such as OBOM3_bnode lose their names and become true
                // blank nodes.
                if (Util.isAnon(s)) {
                    if (DEBUG) System.out.println("added subject bnode:"+sString);
                    resourcemap.put(sString, modelNew.createResource());
                } else {
                    if (DEBUG) System.out.println("added subject:"+sString);
                    resourcemap.put(sString, modelNew.createResource(sString));
                }
            }
            // The string key matters only for resource objects; literal objects are never stored
            // in resourcemap.
            String oString = o.toString();
            if (o instanceof Resource) {
                if (resourcemap.containsKey(oString) == false) {
                    if (Util.isAnon((Resource)o)) {
                        if (DEBUG) System.out.println("added object bnode:"+oString);
                        resourcemap.put(oString, modelNew.createResource());
                    } else {
                        if (DEBUG) System.out.println("added object:"+oString);
                        resourcemap.put(oString, modelNew.createResource(oString));
                    }
                }
                ( (Resource)resourcemap.get(sString)).addProperty( (Property)propertymap.get(pString), (RDFNode)resourcemap.get(oString));
            } else if (o instanceof Literal) {
                // The literal keeps its lexical string, datatype and language tag.
                Literal l = (Literal)o.inModel(modelNew);
                if (DEBUG) System.out.println("object is literal:"+l.toString());
                ( (Resource)resourcemap.get(sString)).addProperty( (Property)propertymap.get(pString), l);
            }

        }
        // cleanUp changes modelNew in place and returns the same model.
        return cleanUp(modelNew);
    }

    /**
     * True for real blank nodes, for strings that begin with "null", and for names ending in
     * "_bnode"; for example "OBOM12_bnode" gives true, while a normal URI gives false.
     */
    public static boolean isAnon(Resource r) {
        String n = r.toString();
        if (r.isAnon() || n.startsWith("null") || n.endsWith("_bnode")) return true;
        return false;
    }


    /**
     * Statements are gathered first and removed only after every listing ends, since changing the
     * model while its statement iterator is open would break the iteration.
     */
    public static OntModel cleanUp(OntModel modelNew) {

        // Selects every rdf:type rdf:Property statement, so all such typings are removed,
        // including any that were in the source model.
        StmtIterator stmts = modelNew.listStatements(new SimpleSelector(null, RDF.type, RDF.Property));
        //RDF.type RDF.Property
        Vector deleteStmts = new Vector();
        while (stmts.hasNext()) {
            Statement stmt = stmts.next();
            if (DEBUG) System.out.println("delete:"+stmt.toString());
            deleteStmts.addElement(stmt);
        }

        // For each annotation property, the anonymous selector below keeps only that subject's
        // type statements whose object is owl:DatatypeProperty or owl:ObjectProperty; a property
        // typed both as annotation and as datatype therefore keeps only its annotation type.
        stmts = modelNew.listStatements(new SimpleSelector(null, RDF.type, OWL.AnnotationProperty));
        while (stmts.hasNext()) {
            Resource s = stmts.next().getSubject();
            StmtIterator stmt2 = modelNew.listStatements(new SimpleSelector(s, RDF.type, (RDFNode)null) {
                public boolean selects(com.hp.hpl.jena.rdf.model.Statement s) {
                    RDFNode object = s.getObject();
                    return
                        (OWL.DatatypeProperty.equals(object)
                         || OWL.ObjectProperty.equals(object));
                    }
                }
            );
            while (stmt2.hasNext()) {
              Statement st = stmt2.next();
              if (DEBUG) System.out.println("delete:"+st.toString());
              deleteStmts.addElement(st);
            }
        }
        for (int i = 0; i < deleteStmts.size(); i++) {
            modelNew.remove( ( (Statement)deleteStmts.elementAt(i)));
        }

        return modelNew;



    }


    /**
     * Returns the individual named value, creating the descriptor class, the synonym-scope class
     * and its members on first use. Members are the scope values at the odd indexes of
     * OBOPanel.synonymTypes_as_instances (1, 3, 5 ...); a value not among them still gives null.
     */
    public static OWLIndividual getOrCreateSynonymValue(OWLModel owlModel, String value) {
        // Fast path: once the members exist, known values return here without touching the
        // classes.
        OWLIndividual item = owlModel.getOWLIndividual(value);
        if (item != null) return item;

        OWLNamedClass desc = owlModel.getOWLNamedClass(OBOPanel.OBODESCRIPTOR);
        if (desc == null) {
            // Creation is followed by a fresh lookup, so desc is always read back from the model.
            owlModel.createOWLNamedClass(OBOPanel.OBODESCRIPTOR);
            desc = owlModel.getOWLNamedClass(OBOPanel.OBODESCRIPTOR);
        }

        OWLNamedClass cls = owlModel.getOWLNamedClass(OBOPanel.SYNONYMSCOPEVALUE);

        if (cls == null) {
            // The scope class is made a subclass of the descriptor class that was just ensured.
            owlModel.createOWLNamedSubclass(OBOPanel.SYNONYMSCOPEVALUE, desc);
            cls = owlModel.getOWLNamedClass(OBOPanel.SYNONYMSCOPEVALUE);
        }
        // The members and the definition are made once; after that a value not among them gives
        // null.
        if (!cls.getInstances(false).isEmpty()) return null;

        // Collects the new individuals so they can become the members of the enumeration below.
        Vector enumMembers = new Vector();
        // Starts at 1 and steps by 2: with eight entries it creates the individuals at indexes 1,
        // 3, 5 and 7.
        for (int i = 1; i < OBOPanel.synonymTypes_as_instances.length; i += 2)
            enumMembers.addElement(cls.createOWLIndividual(OBOPanel.synonymTypes_as_instances[i]));

        // An anonymous enumerated class listing exactly the created individuals becomes the scope
        // class's definition, limiting it to those values.
        OWLEnumeratedClass enumCls = owlModel.createOWLEnumeratedClass();
        for (int i = 0; i < enumMembers.size(); i++) {
            enumCls.addOneOf( (OWLIndividual)enumMembers.elementAt(i));
        }
        cls.setDefinition(enumCls);

        // Looked up again, so a value that is not one of the created names still gives null on
        // this first call.
        return owlModel.getOWLIndividual(value);
    }

    /**
     * Tries the full URI in the OBO namespace, then the bare name as a named class, and only then
     * creates an untyped resource, not an OWL class; for name "X" the created URI is
     * getOBONamespaceURI() + "X".
     */
    public static RDFResource getOrCreateClass(OWLModel owlModel, String name) {
        RDFResource rdfr = owlModel.getRDFResource(getOBONamespaceURI() + name);
        if (rdfr == null)
            rdfr = owlModel.getOWLNamedClass(name);
        if (rdfr == null)
            rdfr = owlModel.createRDFUntypedResource(getOBONamespaceURI() + name);
        return rdfr;
    }

    /**
     * The class is looked up by prefixed name, then by bare name, and created with the prefix if
     * both fail; only direct instances are searched, the first one whose local name equals
     * fullname wins, and a new individual is created under the unprefixed fullname.
     */
    public static RDFResource getOrCreateOWLIndividualInClass(OWLModel owlModel, String fullname, String clsname) {
        RDFResource spec = null;
        OWLNamedClass spectypes = owlModel.getOWLNamedClass(getOBONamespacePREFIX() + clsname);
        if (spectypes == null) {
            spectypes = owlModel.getOWLNamedClass(clsname);
        }
        if (spectypes == null) {
            spectypes = owlModel.createOWLNamedClass(getOBONamespacePREFIX() + clsname);
        }
        Collection instances = spectypes.getInstances(false);
        for (Iterator it = instances.iterator(); it.hasNext(); ) {
            RDFResource ins = (RDFResource)it.next();
            if (ins.getLocalName().equals(fullname)) {
                spec = ins;
                break;
            }
        }
        if (spec == null) {
            spec = spectypes.createOWLIndividual(fullname);
        }
        return spec;
    }

    /**
     * Makes a named untyped resource, not a real blank node; the first call gives "OBOM0_bnode"
     * and each call uses up one counter value.
     */
    public static RDFResource genBlankNode(OWLModel owlModel) {
        return owlModel.createRDFUntypedResource(BNODE_PREFIX + Util.getCount() + "_bnode");
    }

    /**
     * The type is resolved in the same order as getOrCreateClass; when neither lookup finds it, a
     * new untyped resource in the OBO namespace is made and used as the rdf:type.
     */
    public static RDFResource genTypedBlankNode(OWLModel owlModel, String typename) {
        RDFResource r = genBlankNode(owlModel);
        RDFResource typeC = owlModel.getRDFResource(getOBONamespaceURI() + typename);
        if (typeC == null) {
            typeC = owlModel.getOWLNamedClass(typename);
        }
        if (typeC == null) {
            RDFUntypedResource typeU = owlModel.createRDFUntypedResource(getOBONamespaceURI() + typename);
            r.addPropertyValue(owlModel.getRDFTypeProperty(), typeU);
        } else {
            r.addPropertyValue(owlModel.getRDFTypeProperty(), typeC);
        }
        return r;
    }

    /**
     * Memoised by origstring: a later call with the same string returns the first node unchanged,
     * whatever typename it passes.
     */
    public static RDFResource genIndexedTypedBlankNode(OWLModel owlModel, String origstring, String typename) {
        if (bnodemap.containsKey(origstring) == false) {
            bnodemap.put(origstring, genTypedBlankNode(owlModel, typename));
        }
        return (RDFResource)bnodemap.get(origstring);
    }

    /**
     * Post-increment: returns the current value and then adds one, so the first call returns 0.
     */
    public static int getCount() {
        return count++;
    }

    public static String getOBONamespacePREFIX() {
        return obonamespacePREFIX;
    }

    /**
     * Affects only names built after the call; resources already created keep their names.
     */
    public static void setOBONamespacePREFIX(String obonamespacePREFIX) {
        Util.obonamespacePREFIX = obonamespacePREFIX;
    }

    public static String getOBONamespaceURI() {
        return obonamespaceURI;
    }

    /**
     * Affects only URIs built after the call; existing resources keep theirs.
     */
    public static void setOBONamespaceURI(String obonamespaceURI) {
        Util.obonamespaceURI = obonamespaceURI;
    }

    /**
     * A linear scan over all properties compares local names only, so a property in any namespace
     * with that local name is returned; prop is reset on each mismatch so that a full scan without
     * a match leaves it null.
     */
    public static RDFProperty getOrCreateRDFProperty(OWLModel owlModel, String name) {
        RDFProperty prop = null;
        for (Iterator it = owlModel.getRDFProperties().iterator(); it.hasNext(); ) {
            prop = (RDFProperty)it.next();
            if (prop.getLocalName().equals(name)) {
                break;
            } else {
                prop = null;
            }
        }
        if (prop == null) {
            // A missing property is created as an annotation datatype property under the current
            // OBO prefix.
            prop = owlModel.createAnnotationOWLDatatypeProperty(getOBONamespacePREFIX() + name);
        }
        return prop;
    }

    /**
     * Adds nothing when either target is null or value is empty; value itself must not be null,
     * since it is compared before the checks can skip it.
     */
    public static void addLiteralValue(RDFResource rdfr, RDFProperty prop, String value) {
        if (rdfr != null && prop != null && value.equals("") == false) {
            rdfr.addPropertyValue(prop, value);
        }
    }

    /**
     * Removes every value of prop from rdfr; with a null resource or property it does nothing.
     */
    public static void deleteAllLiteralValues(RDFResource rdfr, RDFProperty prop) {
        if (rdfr != null && prop != null) {
            for (Iterator it = rdfr.getPropertyValues(prop).iterator(); it.hasNext(); ) {
                rdfr.removePropertyValue(prop, it.next());
            }
        }
    }

    /**
     * Joins String and RDFSLiteral values with single spaces in iteration order and skips other
     * types; for example "a" then a literal "b" gives "a b". It returns null when there is no such
     * value or either argument is null.
     */
    public static String getAllLiteralValues(RDFResource rdfr, RDFProperty prop) {
        if (rdfr != null && prop != null) {
            String out = null;
            for (Iterator it = rdfr.getPropertyValues(prop).iterator(); it.hasNext(); ) {
                Object value = it.next();
                if (value instanceof String) {
                    if (out == null) {
                        out = (String)value;
                    } else {
                        out += " " + value;
                    }
                }
                if (value instanceof RDFSLiteral) {
                    if (out == null) {
                        out = ( (RDFSLiteral)value).getString();
                    } else {
                        out += " " + ( (RDFSLiteral)value).getString();
                    }
                }
            }
            return out;
        }
        return null;
    }

    /**
     * Joins labels with the same rules as getAllLiteralValues.
     */
    public static String getAllLabels(RDFResource rdfr) {
        if (rdfr != null) {
            String out = null;
            for (Iterator it = rdfr.getLabels().iterator(); it.hasNext(); ) {
                Object value = it.next();
                if (value instanceof String) {
                    if (out == null) {
                        out = (String)value;
                    } else {
                        out += " " + value;
                    }
                }
                if (value instanceof RDFSLiteral) {
                    if (out == null) {
                        out = ( (RDFSLiteral)value).getString();
                    } else {
                        out += " " + ( (RDFSLiteral)value).getString();
                    }
                }
            }
            return out;
        }
        return null;
    }

    /**
     * Joins comments with the same rules as getAllLiteralValues.
     */
    public static String getAllComments(RDFResource rdfr) {
        if (rdfr != null) {
            String out = null;
            for (Iterator it = rdfr.getComments().iterator(); it.hasNext(); ) {
                Object value = it.next();
                if (value instanceof String) {
                    if (out == null) {
                        out = (String)value;
                    } else {
                        out += " " + value;
                    }
                }
                if (value instanceof RDFSLiteral) {
                    if (out == null) {
                        out = ( (RDFSLiteral)value).getString();
                    } else {
                        out += " " + ( (RDFSLiteral)value).getString();
                    }
                }
            }
            return out;
        }
        return null;
    }

    /**
     * Returns the text only when the single value read is an RDFSLiteral; a plain String value or
     * none gives null. The lookup creates the namespace property in the model if it is missing.
     */
    public static String getNamespace(RDFResource rdfres) {
        if (rdfres != null) {
            Object value = rdfres.getPropertyValue(getOrCreateRDFProperty(rdfres.getOWLModel(), OBOPanel.NAMESPACE));
            if (value != null && value instanceof RDFSLiteral) {
                return ( (RDFSLiteral)value).getString();
            }
        }
        return null;
    }

    /**
     * Gives the value's local name when it is a resource, "" when the value is missing or not a
     * resource, and null only for a null rdfres; the property is created if missing.
     */
    public static String getSubsetdef(RDFResource rdfres) {
        if (rdfres != null) {
            Object value = rdfres.getPropertyValue(getOrCreateRDFProperty(rdfres.getOWLModel(), OBOPanel.SUBSETDEF));

            if (value != null && value instanceof RDFResource) {
                return ( (RDFResource)value).getLocalName();
            }
            return "";
        }
        return null;
    }

    /**
     * Same rules as getSubsetdef, for the subset property.
     */
    public static String getSubset(RDFResource rdfres) {
        if (rdfres != null) {
            Object value = rdfres.getPropertyValue(getOrCreateRDFProperty(rdfres.getOWLModel(), OBOPanel.SUBSET));

            if (value != null && value instanceof RDFResource) {
                return ( (RDFResource)value).getLocalName();
            }
            return "";
        }
        return null;
    }

    /**
     * Clears oldnames, then renames each class in nameSpace that has labels and an underscore in
     * its name to makeQname(labels + " " + name); for example labels "cell part" and name "X_1"
     * give "cell_part_X_1". It records new name to old name and attaches the listener only when
     * the rename succeeds.
     */
    public static ClassLstnr makeClassNameHashMap(HashMap oldnames, OWLModel owlModel, String nameSpace) {
        Iterator _cls = owlModel.getRDFSClasses().iterator();
        ClassLstnr clsLstnr = new ClassLstnr();
        RDFSClass cls;
        oldnames.clear();
        while (_cls.hasNext()) {
            cls = (RDFSClass)_cls.next();
            if (nameSpace.equals(cls.getNamespace())) {
                String alllabels = getAllLabels(cls);
                String oldname = cls.getName();
                if (alllabels != null && oldname.indexOf('_') >= 0) {
                    String newname = makeQname(alllabels + " " + oldname);
                    try {
                        cls.setName(newname);
                        oldnames.put(newname, oldname);
                        cls.addPropertyValueListener(clsLstnr);
                    } catch (Exception ex) {
                        System.out.println("Util: make name map: fail to assign " + newname + " to " + oldname);
                    }
                }
            }
        }
        return clsLstnr;
    }

    /**
     * Restores each class whose current name is a key in oldnames, removing the listener before
     * renaming back; the map is cleared at the end even when some restores fail, so those classes
     * keep their new names.
     */
    public static void reverseClassNameHashMap(HashMap oldnames, ClassLstnr clsLstnr, OWLModel owlModel, String nameSpace) {
        Iterator it = owlModel.getRDFSClasses().iterator();
        while (it.hasNext()) {
            RDFSClass cls = (RDFSClass)it.next();
            if (nameSpace.equals(cls.getNamespace())) {
                String curname = cls.getName();
                if (oldnames.containsKey(curname)) {
                    String oldname = (String)oldnames.get(curname);
                    cls.removePropertyValueListener(clsLstnr);
                    try {
                        cls.setName(oldname);
                    } catch (Exception ex) {
                        System.out.println("Util: reverse name map: fail to reverse rename " + curname + " as " + oldname);

                    }
                }
            }
        }
        oldnames.clear();
    }

    /**
     * Each character outside letters, digits and underscore becomes one underscore: "a-b c" gives
     * "a_b_c".
     */
    public static String makeQname(String value) {
        return value.replaceAll("\\W", "_");
    }

    public static void test(OWLModel owlModel, RDFProperty prop, RDFResource rdfr) {

    }
  public static void diff(OWLModel owlModel, RDFProperty prop, RDFResource rdfr) {
  }

  /**
   * Adds the "obo" prefix to the Jena model's own prefix map, then prints every statement.
   */
  public static void printStmts(OWLModel owlModel, RDFProperty prop, RDFResource rdfr) {
    Model model = owlModel.getJenaModel ();
    model.setNsPrefix("obo", OBOPanel.OBONamespace);
    StmtIterator stmts = model.listStatements();
    
    while (stmts.hasNext()) {
      Statement st = stmts.next();
      printSPO(st);
    }
  }
  public static void printSPO(Statement st) {
    printSPO(st.getSubject(), st.getPredicate(), st.getObject());
  }
  /**
   * Writes subject, predicate and object separated by tabs, with literal objects in double quotes,
   * one statement per line.
   */
  public static void printSPO(Resource s, Property p, RDFNode o) {
    System.out.print(s.toString());
    System.out.print("\t" + p.toString() + " ");
    if (o instanceof Resource) {
      System.out.print("\t" + ((Resource)o).toString());
    } else {
      System.out.print("\t\"" + o.toString() + "\"");
    }
    System.out.print("\n");
  }
}
