/*
 * Checks the class-level host panel that wraps the OBO header editor. It covers four things: the
 * panel tracks the class it is given; it re-reads the ontology header when that class is renamed,
 * until it is disposed; it judges candidate names against the model's other frames; and separate
 * panels stay bound to separate models. Each test builds its own model from Fixture's header text,
 * so the tests share no state.
 */
package lanvirex.metaui.cls;

import static org.junit.Assert.*;

import lanvirex.metaui.obogui.Fixture;
import lanvirex.metaui.obogui.OBOPanel;
import lanvirex.metaui.obogui.Util;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Color;
import java.util.Collections;

import org.junit.Test;

public class OBOMetaClsPanelTest {

    /**
     * Replaces every hasVersion literal on the fixture ontology with one value. The delete comes
     * first because adding alone would keep the old value as well, and getAllLiteralValues would
     * then return both joined by a space.
     */
    private static void setVersion(JenaOWLModel model, String version) {
        RDFResource ontology = model.getOWLOntologyByURI("http://test.org/t");
        RDFProperty property = Util.getOrCreateRDFProperty(model, OBOPanel.HASVERSION);
        Util.deleteAllLiteralValues(ontology, property);
        Util.addLiteralValue(ontology, property, version);
    }

    @Test
    public void hostCallsShowRefreshOnRenameAndStopAfterDispose() throws Exception {
        JenaOWLModel model = Fixture.load(Fixture.HEADER);
        OWLNamedClass term = model.getOWLNamedClass("GO_1");
        OBOMetaClsPanel panel = new OBOMetaClsPanel();
        // Before any instance is set the selection is empty.
        assertTrue(panel.getSelection().isEmpty());
        panel.setInstance(term);
        assertSame(term, panel.getResource());
        assertEquals(Collections.singleton(term), panel.getSelection());
        // The header is changed before the rename, so the refresh that the rename triggers finds
        // v2 to show.
        setVersion(model, "v2");
        term.setName("GO_9");
        assertEquals("v2", Fixture.text(panel, "Has Version:"));
        // After dispose the panel must no longer react to renames, so v3 stays unseen after the
        // next rename and the row keeps v2.
        panel.dispose();
        setVersion(model, "v3");
        term.setName("GO_10");
        assertEquals("v2", Fixture.text(panel, "Has Version:"));
    }

    @Test
    public void namesMustBeNonEmptyUnspacedAndNotAnotherFrames() throws Exception {
        OBOMetaClsPanel panel = new OBOMetaClsPanel();
        // With no resource there is nothing to check against, so any text passes, spaces included.
        assertTrue(panel.isValidName("anything at all"));
        panel.setResource(Fixture.load(Fixture.HEADER).getOWLNamedClass("GO_1"));
        assertTrue(panel.isValidName("GO_1"));
        assertTrue(panel.isValidName("GO_2"));
        // slim is the fixture's subset individual, another frame, so it is refused; the panel's
        // own name GO_1 and the unused GO_2 pass.
        assertFalse(panel.isValidName("slim"));
        assertFalse(panel.isValidName(""));
        assertFalse(panel.isValidName("GO 2"));
        // validateText also marks the panel: red with an "Invalid name" tooltip on failure, and
        // black with no tooltip on success.
        assertFalse(panel.validateText("slim"));
        assertEquals(Color.red, panel.getForeground());
        assertEquals("Invalid name", panel.getToolTipText());
        assertTrue(panel.validateText("GO_2"));
        assertEquals(Color.black, panel.getForeground());
        assertNull(panel.getToolTipText());
    }

    @Test
    public void twoPanelsEachShowTheirOwnOntology() throws Exception {
        OBOMetaClsPanel first = new OBOMetaClsPanel();
        OBOMetaClsPanel second = new OBOMetaClsPanel();
        first.setResource(Fixture.load(Fixture.HEADER).getOWLNamedClass("GO_1"));
        // replaceAll swaps each v1 in the header for v2; only the version literal contains it, so
        // the second model differs only in its version.
        second.setResource(Fixture.load(Fixture.HEADER.replaceAll("v1", "v2")).getOWLNamedClass("GO_1"));
        // Each panel reads the model of its own resource, so the two show different versions.
        assertEquals("v1", Fixture.text(first, "Has Version:"));
        assertEquals("v2", Fixture.text(second, "Has Version:"));
    }
}
