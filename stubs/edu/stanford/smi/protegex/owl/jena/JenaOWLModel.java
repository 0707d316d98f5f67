// Stand-in for Protégé 3's JenaOWLModel: an OWL model whose data all lives in one Jena OntModel.
// One object stands for each resource, of a class that implements every resource kind.
package edu.stanford.smi.protegex.owl.jena;

import com.hp.hpl.jena.ontology.EnumeratedClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.ResourceUtils;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import edu.stanford.smi.protege.event.FrameEvent;
import edu.stanford.smi.protege.event.FrameListener;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.model.NamespaceManager;
import edu.stanford.smi.protegex.owl.model.OWLEnumeratedClass;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;
import edu.stanford.smi.protegex.owl.model.RDFUntypedResource;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class JenaOWLModel implements OWLModel {

    private static List PROPERTY_TYPES = Arrays.asList(new Resource[] {RDF.Property, OWL.ObjectProperty,
        OWL.DatatypeProperty, OWL.AnnotationProperty});

    private OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
    private Project project = new Project(this);

    /**
     * Jena node to the one object standing for it, so listeners and equals hold across look-ups.
     */
    private HashMap resources = new HashMap();

    private NamespaceManager namespaceManager = new NamespaceManager() {
        /**
         * The file's default xmlns, else the URI of its owl:Ontology followed by '#'.
         */
        public String getDefaultNamespace() {
            String namespace = ontModel.getNsPrefixURI("");
            if (namespace == null) {
                ResIterator it = ontModel.listSubjectsWithProperty(RDF.type, OWL.Ontology);
                if (it.hasNext()) namespace = it.nextResource().getURI() + "#";
                it.close();
            }
            return namespace;
        }

        public void setPrefix(String namespace, String prefix) {
            ontModel.setNsPrefix(prefix, namespace);
        }
    };

    public JenaOWLModel() {
        ontModel.setNsPrefix("rdf", RDF.getURI());
        ontModel.setNsPrefix("rdfs", RDFS.getURI());
        ontModel.setNsPrefix("owl", OWL.getURI());
        ontModel.setNsPrefix("xsd", XSD.getURI());
    }

    public OntModel getOntModel() {
        return ontModel;
    }

    public Model getJenaModel() {
        return ontModel;
    }

    public Project getProject() {
        return project;
    }

    public NamespaceManager getNamespaceManager() {
        return namespaceManager;
    }

    /**
     * A full URI stays as it is; prefix:local takes a known prefix; anything else is a local name in
     * the default namespace.
     */
    private String toURI(String name) {
        if (name.indexOf("://") >= 0) return name;
        int colon = name.indexOf(':');
        String namespace = (colon >= 0) ? ontModel.getNsPrefixURI(name.substring(0, colon)) : null;
        if (namespace != null) return namespace + name.substring(colon + 1);
        return namespaceManager.getDefaultNamespace() + name;
    }

    private static String toURI(Resource r) {
        return r.isAnon() ? r.getId().toString() : r.getURI();
    }

    /**
     * Where the local name starts: after the last '#' or '/'.
     */
    private static int localStart(String uri) {
        return Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/')) + 1;
    }

    private ResourceImpl wrap(Resource r) {
        ResourceImpl object = (ResourceImpl)resources.get(r.asNode());
        if (object == null) {
            object = new ResourceImpl((Resource)r.inModel(ontModel));
            resources.put(r.asNode(), object);
        }
        return object;
    }

    private Collection wrapAll(Iterator it) {
        Collection objects = new ArrayList();
        while (it.hasNext()) {
            objects.add(wrap((Resource)it.next()));
        }
        return objects;
    }

    private Object toValue(RDFNode node) {
        if (node instanceof Literal) {
            Literal literal = (Literal)node;
            if (literal.getDatatypeURI() == null && literal.getLanguage().length() == 0) {
                return literal.getLexicalForm();
            }
            // Every typed or language-tagged literal comes back as an RDFSLiteral in this stub,
            // whereas Protégé returns Integer, Float and Boolean objects for xsd:int, xsd:float
            // and xsd:boolean values.
            return new RDFSLiteral(literal);
        }
        return wrap((Resource)node);
    }

    private static Resource res(Object resource) {
        return ((ResourceImpl)resource).res;
    }

    private boolean hasType(Resource r, Resource type) {
        return ontModel.contains(r, RDF.type, type);
    }

    /**
     * A resource exists when a statement names it or this model made it; owl:Thing always does.
     */
    public RDFResource getRDFResource(String name) {
        Resource r = ontModel.getResource(toURI(name));
        if (resources.containsKey(r.asNode()) || ontModel.containsResource(r) || OWL.Thing.equals(r)) {
            return wrap(r);
        }
        return null;
    }

    public Frame getFrame(String name) {
        return getRDFResource(name);
    }

    public boolean isValidFrameName(String name, Frame frame) {
        return name.matches("\\S+");
    }

    public OWLNamedClass getOWLNamedClass(String name) {
        RDFResource r = getRDFResource(name);
        return (r != null && hasType(res(r), OWL.Class)) ? (OWLNamedClass)r : null;
    }

    public OWLIndividual getOWLIndividual(String name) {
        RDFResource r = getRDFResource(name);
        if (r != null) {
            for (StmtIterator it = res(r).listProperties(RDF.type); it.hasNext(); ) {
                if (hasType(it.nextStatement().getResource(), OWL.Class)) {
                    return (OWLIndividual)r;
                }
            }
        }
        return null;
    }

    public OWLOntology getOWLOntologyByURI(String uri) {
        if (uri == null) return null;
        String[] uris = {uri, uri.endsWith("#") ? uri.substring(0, uri.length() - 1) : uri};
        for (int i = 0; i < uris.length; i++) {
            Resource r = ontModel.getResource(uris[i]);
            if (hasType(r, OWL.Ontology)) return wrap(r);
        }
        return null;
    }

    public RDFProperty getRDFSCommentProperty() {
        return wrap(RDFS.comment);
    }

    public RDFProperty getRDFTypeProperty() {
        return wrap(RDF.type);
    }

    /**
     * Resources typed as a property, and every predicate that a statement uses.
     */
    public Collection getRDFProperties() {
        LinkedHashSet found = new LinkedHashSet();
        for (StmtIterator it = ontModel.listStatements(); it.hasNext(); ) {
            Statement s = it.nextStatement();
            found.add(s.getPredicate());
            if (s.getPredicate().equals(RDF.type) && PROPERTY_TYPES.contains(s.getObject())) {
                found.add(s.getSubject());
            }
        }
        return wrapAll(found.iterator());
    }

    public Collection getRDFSClasses() {
        LinkedHashSet classes = new LinkedHashSet(wrapAll(ontModel.listSubjectsWithProperty(RDF.type, OWL.Class)));
        classes.addAll(wrapAll(ontModel.listSubjectsWithProperty(RDF.type, RDFS.Class)));
        return new ArrayList(classes);
    }

    public RDFProperty createAnnotationOWLDatatypeProperty(String name) {
        Resource p = ontModel.createDatatypeProperty(toURI(name));
        p.addProperty(RDF.type, OWL.AnnotationProperty);
        return wrap(p);
    }

    public OWLNamedClass createOWLNamedClass(String name) {
        return wrap(ontModel.createClass(toURI(name)));
    }

    public OWLNamedClass createOWLNamedSubclass(String name, OWLNamedClass superclass) {
        OWLNamedClass cls = createOWLNamedClass(name);
        res(cls).addProperty(RDFS.subClassOf, res(superclass));
        return cls;
    }

    public OWLEnumeratedClass createOWLEnumeratedClass() {
        return wrap(ontModel.createEnumeratedClass(null, ontModel.createList()));
    }

    public RDFUntypedResource createRDFUntypedResource(String name) {
        return wrap(ontModel.createResource(toURI(name)));
    }

    private class ResourceImpl implements RDFProperty, OWLOntology, OWLIndividual, RDFUntypedResource,
        OWLNamedClass, OWLEnumeratedClass {

        private Resource res;
        private ArrayList frameListeners = new ArrayList();
        private ArrayList valueListeners = new ArrayList();

        ResourceImpl(Resource res) {
            this.res = res;
        }

        public KnowledgeBase getKnowledgeBase() {
            return JenaOWLModel.this;
        }

        public OWLModel getOWLModel() {
            return JenaOWLModel.this;
        }

        public String getBrowserText() {
            String text = null;
            for (Iterator it = getLabels().iterator(); it.hasNext(); ) {
                Object label = it.next();
                label = (label instanceof RDFSLiteral) ? ((RDFSLiteral)label).getString() : label;
                text = (text == null) ? (String)label : text + ", " + label;
            }
            return (text == null) ? getName() : text;
        }

        public void addFrameListener(FrameListener listener) {
            frameListeners.add(listener);
        }

        public void removeFrameListener(FrameListener listener) {
            frameListeners.remove(listener);
        }

        public Collection getDirectTypes() {
            return values(RDF.type);
        }

        /**
         * The bare local name in the default namespace, prefix:local for a known prefix, else the URI.
         */
        public String getName() {
            String namespace = getNamespace();
            if (namespace.equals(namespaceManager.getDefaultNamespace())) {
                return getLocalName();
            }
            String prefix = ontModel.getNsURIPrefix(namespace);
            return (prefix == null) ? toURI(res) : prefix + ":" + getLocalName();
        }

        /**
         * Gives this object the new URI, every statement moving with it, then tells its listeners.
         */
        public void setName(String name) {
            String oldName = getName();
            resources.remove(res.asNode());
            res = ResourceUtils.renameResource(res, toURI(name));
            resources.put(res.asNode(), this);
            for (Iterator it = new ArrayList(frameListeners).iterator(); it.hasNext(); ) {
                ((FrameListener)it.next()).nameChanged(new FrameEvent(this));
            }
            for (Iterator it = new ArrayList(valueListeners).iterator(); it.hasNext(); ) {
                PropertyValueAdapter listener = (PropertyValueAdapter)it.next();
                listener.nameChanged(this, oldName);
                listener.browserTextChanged(this);
            }
        }

        public String getLocalName() {
            return toURI(res).substring(localStart(toURI(res)));
        }

        public String getNamespace() {
            return toURI(res).substring(0, localStart(toURI(res)));
        }

        private Property property(RDFProperty property) {
            return ontModel.getProperty(res(property).getURI());
        }

        /**
         * A new collection each call: a plain literal as String, another literal as RDFSLiteral,
         * a resource as its object.
         */
        private Collection values(Property property) {
            Collection values = new ArrayList();
            for (StmtIterator it = res.listProperties(property); it.hasNext(); ) {
                values.add(toValue(it.nextStatement().getObject()));
            }
            return values;
        }

        public Object getPropertyValue(RDFProperty property) {
            Collection values = getPropertyValues(property);
            return values.isEmpty() ? null : values.iterator().next();
        }

        public Collection getPropertyValues(RDFProperty property) {
            return values(property(property));
        }

        public void addPropertyValue(RDFProperty property, Object value) {
            if (value instanceof ResourceImpl) {
                res.addProperty(property(property), res(value));
            } else {
                // Any value that is not a resource of this model is cast to String, so an
                // RDFSLiteral, Integer or Boolean value throws ClassCastException here, unlike
                // Protégé, which stores such values as typed literals.
                res.addProperty(property(property), (String)value);
            }
        }

        public void removePropertyValue(RDFProperty property, Object value) {
            List matches = new ArrayList();
            for (StmtIterator it = res.listProperties(property(property)); it.hasNext(); ) {
                Statement s = it.nextStatement();
                if (toValue(s.getObject()).equals(value)) matches.add(s);
            }
            ontModel.remove(matches);
        }

        public Collection getLabels() {
            return values(RDFS.label);
        }

        public void addLabel(String label, String language) {
            res.addProperty(RDFS.label, ontModel.createLiteral(label, (language == null) ? "" : language));
        }

        public Collection getComments() {
            return values(RDFS.comment);
        }

        public void addComment(String comment) {
            res.addProperty(RDFS.comment, comment);
        }

        public void delete() {
            ontModel.removeAll(res, null, null);
            ontModel.removeAll(null, null, res);
            resources.remove(res.asNode());
        }

        public void addPropertyValueListener(PropertyValueAdapter listener) {
            valueListeners.add(listener);
        }

        public void removePropertyValueListener(PropertyValueAdapter listener) {
            valueListeners.remove(listener);
        }

        public OWLIndividual createOWLIndividual(String name) {
            return wrap(ontModel.createIndividual(toURI(name), res));
        }

        /**
         * The direct instances, whatever is asked.
         */
        public Collection getInstances(boolean includingSubclasses) {
            // The includingSubclasses flag is ignored in this stub, unlike Protégé, where true
            // also returns the instances of subclasses.
            return wrapAll(ontModel.listSubjectsWithProperty(RDF.type, res));
        }

        public void setDefinition(RDFSClass definition) {
            res.addProperty(OWL.equivalentClass, res(definition));
        }

        public void addOneOf(OWLIndividual individual) {
            ((EnumeratedClass)res.as(EnumeratedClass.class)).addOneOf(res(individual));
        }
    }
}
