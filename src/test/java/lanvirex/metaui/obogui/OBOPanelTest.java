/*
 * Drives the OBO header editor through the class host panel. It covers the header rows bound to
 * ontology literals, their save triggers, undo and length limits, and the subset and synonym type
 * lists with their Add, Remove and Delete buttons. Before each test a fresh model is loaded from
 * Fixture.HEADER and the OBOPanel is taken from a new host showing GO_1. Tests then edit through
 * the editors' documents or buttons and check both the widgets and the model through Util.
 */
package lanvirex.metaui.obogui;

import static org.junit.Assert.*;

import lanvirex.metaui.cls.OBOMetaClsPanel;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

public class OBOPanelTest {

    private JenaOWLModel model;
    private OBOPanel panel;

    @Before
    public void show() throws Exception {
        model = Fixture.load(Fixture.HEADER);
        OBOMetaClsPanel host = new OBOMetaClsPanel();
        host.setResource(model.getOWLNamedClass("GO_1"));
        // The host builds its OBOPanel as a child; index 0 is the first one in Fixture.find's
        // depth-first order.
        panel = (OBOPanel)Fixture.find(host, OBOPanel.class).get(0);
    }

    private RDFResource ontology() {
        return model.getOWLOntologyByURI("http://test.org/t");
    }

    /**
     * Gives every literal value of the named property on the ontology, joined by spaces, or null
     * when there is none.
     */
    private String value(String property) {
        return Util.getAllLiteralValues(ontology(), Util.getOrCreateRDFProperty(model, property));
    }

    /**
     * One insertion a character, as typing gives.
     */
    private static void type(SimpleTextEditor ste, String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // Each character is appended at the end as its own insertion, so the editor can react
            // to a '.' or '\n' the moment it arrives, as with typing.
            ste.lsd.insertString(ste.lsd.getLength(), text.substring(i, i + 1), null);
        }
    }

    private static JList list(Container c) {
        // Takes the first JList in depth-first order; over a whole host that is the subset list,
        // and the second is the synonym type list.
        return (JList)Fixture.find(c, JList.class).get(0);
    }

    private static String entry(Container c, int i) {
        return list(c).getModel().getElementAt(i).toString();
    }

    private void addSubset(String name, String description) throws Exception {
        panel.subsetdefpanel.entrypanel.nameText.setText(name);
        panel.subsetdefpanel.entrypanel.descriptionText.setText(description);
        // flush runs whatever the fields queued on the event dispatch thread for these setText
        // calls before Add is clicked.
        Fixture.flush();
        Fixture.button(panel.subsetdefpanel, "Add").doClick();
    }

    @Test
    public void startShowsTheExampleFile() throws Exception {
        // basedir names the project root; if it is unset, File takes the path relative to the
        // working directory.
        OWLModel example = ProtegeOWL.createJenaOWLModelFromReader(
            new FileReader(new File(System.getProperty("basedir"), "example/obo-example.owl")));
        OBOMetaClsPanel host = new OBOMetaClsPanel();
        host.setResource(example.getOWLNamedClass("GO_3"));
        // The example file gives version 1.2, one subset and one synonym type. List entries show
        // the name, the quoted description and, for synonym types, the scope in brackets.
        assertEquals("1.2", Fixture.text(host, "Has Version:"));
        assertEquals("goslim_example \"Example slim\"", entry(host, 0));
        List lists = Fixture.find(host, JList.class);
        assertEquals("systematic_synonym \"Systematic synonym\" [exact]",
            ((JList)lists.get(1)).getModel().getElementAt(0).toString());
    }

    @Test
    public void panelAloneBuildsItsRowsAndListsAndSavesWithNoModel() {
        // Even with no resource, the panel still builds nine header rows and two lists, and saving
        // a row must not fail though there is no model to write to.
        OBOPanel alone = new OBOPanel();
        assertEquals(9, Fixture.find(alone, SimpleTextEditor.class).size());
        assertEquals(2, Fixture.find(alone, ListPanel.class).size());
        SimpleTextEditor version = Fixture.row(alone, "Has Version:");
        version.textPane.setText("1.0");
        version.saveAction.actionPerformed(null);
        assertEquals(Color.black, version.textPane.getForeground());
        NamedTextField name = alone.subsetdefpanel.entrypanel.nameText;
        name.setText("a");
        // setText on NamedTextField reaches its inner nameText field.
        assertEquals("a", name.nameText.getText());
    }

    @Test
    public void aListPanelTakesGivenValuesAndAVeryLightBackground() {
        // Sets Panel.background to near-white just for this test and resets it in finally so later
        // tests see the default; the list must still be plain white.
        UIManager.put("Panel.background", new Color(250, 250, 250));
        try {
            ListPanel given = new ListPanel(null, new Vector(Arrays.asList(new String[] {"a", "b"})));
            assertEquals(2, list(given).getModel().getSize());
            assertEquals(Color.white, list(given).getBackground());
        } finally {
            UIManager.put("Panel.background", null);
        }
    }

    @Test
    public void showsEachHeaderRowAndBothLists() {
        String[] titles = {"Has Version:", "Date:", "Saved By:", "Id Space:", "Default Relationship Id Prefix:",
            "Id Mapping:", "Default Namespace:", "OBO Namespace:", "Comment:"};
        String[] values = {"v1", "d1", "s1", "i1", "r1", "m1", "n1", "o1", "c1"};
        for (int i = 0; i < titles.length; i++) {
            // The title is passed as the assertion message, so a failure names its row.
            assertEquals(titles[i], values[i], Fixture.text(panel, titles[i]));
        }
        assertEquals("slim \"a slim\"", entry(panel.subsetdefpanel, 0));
        assertEquals("sys \"systematic\" [exact]", entry(panel.syntypepanel, 0));
    }

    @Test
    public void headerComesFromTheOntologyNamedByTheDefaultNamespace() throws Exception {
        // Without a default xmlns the ontology's URI and '#' is the default namespace.
        panel.updateAll(Fixture.load("", Fixture.HEADER).getOWLNamedClass("GO_1"));
        assertEquals("v1", Fixture.text(panel, "Has Version:"));
        // With another default namespace, the class has to be looked up by its full URI. No
        // ontology is named by that namespace, so every row shows empty text and the subset list
        // is empty.
        JenaOWLModel other = Fixture.load("xmlns='http://other.org/o#' ", Fixture.HEADER);
        panel.updateAll(other.getOWLNamedClass(Fixture.NS + "GO_1"));
        assertEquals("", Fixture.text(panel, "Has Version:"));
        assertEquals(0, list(panel.subsetdefpanel).getModel().getSize());
    }

    @Test
    public void typingTurnsARowBlueAndEnterWritesItTrimmed() throws Exception {
        SimpleTextEditor version = Fixture.row(panel, "Has Version:");
        // '2 ' contains no save trigger, so the row turns blue for unsaved text and the model
        // still holds v1.
        type(version, "2 ");
        assertEquals(Color.blue, version.textPane.getForeground());
        assertEquals("v1", value(OBOPanel.HASVERSION));
        // An Enter KEY_PRESSED event goes straight to the pane's first key listener. The saved
        // value drops the trailing space, so v1 plus "2 " becomes v12.
        KeyEvent enter = new KeyEvent(version.textPane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        version.textPane.getKeyListeners()[0].keyPressed(enter);
        assertEquals("v12", value(OBOPanel.HASVERSION));
        assertEquals(Color.black, version.textPane.getForeground());
    }

    @Test
    public void periodNewlineCtrlSAndEditSaveWriteButAPasteDoesNot() throws Exception {
        // A typed period saves at once, so d1 becomes d1.
        type(Fixture.row(panel, "Date:"), ".");
        assertEquals("d1.", value(OBOPanel.HASDATE));
        SimpleTextEditor comment = Fixture.row(panel, "Comment:");
        // A typed newline saves too, and the newline itself is not stored, giving c1x.
        type(comment, "x\n");
        assertEquals("c1x", Util.getAllComments(ontology()));
        SimpleTextEditor savedBy = Fixture.row(panel, "Saved By:");
        // Inserting the same two characters at once, as a paste does, saves nothing: the value
        // stays s1 and the row stays blue. Position 2 is the end of s1.
        savedBy.lsd.insertString(2, ".\n", null);
        assertEquals("s1", value(OBOPanel.SAVEDBY));
        assertEquals(Color.blue, savedBy.textPane.getForeground());
        // Ctrl+S from the pane's keymap saves, and the newline is dropped, giving s1.
        savedBy.textPane.getKeymap().getAction(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK))
            .actionPerformed(null);
        assertEquals("s1.", value(OBOPanel.SAVEDBY));
        // Item 3 of the row's first menu saves the row, writing GO c1x.
        comment.lsd.insertString(0, "GO ", null);
        ((JMenuBar)Fixture.find(comment, JMenuBar.class).get(0)).getMenu(0).getItem(3).doClick();
        assertEquals("GO c1x", Util.getAllComments(ontology()));
    }

    @Test
    public void editMenuUndoesAndRedoesTyping() throws Exception {
        SimpleTextEditor version = Fixture.row(panel, "Has Version:");
        // Menu 0 of the row's own menu bar holds undo at item 0 and redo at item 1.
        JMenu edit = ((JMenuBar)Fixture.find(version, JMenuBar.class).get(0)).getMenu(0);
        type(version, "9");
        // One undo removes the single typed character, and redo puts it back.
        edit.getItem(0).doClick();
        assertEquals("v1", version.textPane.getText());
        edit.getItem(1).doClick();
        assertEquals("v19", version.textPane.getText());
    }

    @Test
    public void rowsTakeAtMost100CharactersAndNamesAtMost50() throws Exception {
        // fifty is 50 letters, the name limit; twice that is 100, the row limit.
        String fifty = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwx";
        SimpleTextEditor date = Fixture.row(panel, "Date:");
        date.textPane.setText(fifty + fifty);
        // An insertion that would pass 100 characters is refused whole, leaving the text
        // unchanged.
        date.lsd.insertString(0, "y", null);
        assertEquals(fifty + fifty, date.textPane.getText());
        NamedTextField name = panel.subsetdefpanel.entrypanel.nameText;
        // A 51-character name is refused entirely and leaves the field empty, while exactly 50
        // characters are kept.
        name.setText(fifty + "y");
        assertEquals("", name.nameText.getText());
        name.setText(fifty);
        assertEquals(fifty, name.nameText.getText());
    }

    @Test
    public void subsetsAreAddedRemovedIntoTheFormAndDeleted() throws Exception {
        SubsetdefEntryPanel form = panel.subsetdefpanel.entrypanel;
        // The space in "new slim" becomes an underscore, giving an individual new_slim. It is
        // typed oboInOwl:Subset, gets the description as its comment and is linked from the
        // ontology by hasSubset.
        addSubset("new slim", "a new one");
        RDFResource added = model.getRDFResource("new_slim");
        assertTrue(added.getDirectTypes().contains(model.getOWLNamedClass("oboInOwl:Subset")));
        assertEquals("a new one", Util.getAllComments(added));
        assertTrue(ontology().getPropertyValues(Util.getOrCreateRDFProperty(model, OBOPanel.HASSUBSET)).contains(added));
        // The entry is appended after slim at index 1, and the name field is cleared.
        assertEquals("new_slim \"a new one\"", entry(panel.subsetdefpanel, 1));
        assertEquals("", form.nameText.nameText.getText());

        // Remove takes new_slim out: it copies the name and description back into the form and
        // deletes the individual, leaving one entry.
        Fixture.button(panel.subsetdefpanel, "Remove").doClick();
        assertEquals("new_slim", form.nameText.nameText.getText());
        assertEquals("a new one", form.descriptionText.getText());
        assertNull(model.getRDFResource("new_slim"));
        assertEquals(1, list(panel.subsetdefpanel).getModel().getSize());

        list(panel.subsetdefpanel).setSelectedIndex(0);
        // Deleting slim removes the last hasSubset value, so the literal lookup returns null.
        Fixture.button(panel.subsetdefpanel, "Delete").doClick();
        assertNull(model.getRDFResource("slim"));
        assertEquals(null, Util.getAllLiteralValues(ontology(), Util.getOrCreateRDFProperty(model, OBOPanel.HASSUBSET)));
    }

    @Test
    public void nameFieldFlagsTakenAndMalformedNamesAndAddSkipsThem() throws Exception {
        NamedTextField name = panel.subsetdefpanel.entrypanel.nameText;
        // A name already in use turns the field red with a tooltip. A name starting with a digit
        // is not a valid OWL name. Add creates neither, so the list keeps its one entry.
        addSubset("slim", "");
        assertEquals(Color.red, name.nameText.getForeground());
        assertEquals("This name is in use already", name.nameText.getToolTipText());
        addSubset("1st", "");
        assertEquals("This is not a valid OWL name", name.nameText.getToolTipText());
        assertNull(model.getRDFResource("1st"));
        assertEquals(1, list(panel.subsetdefpanel).getModel().getSize());
        // A hyphen is allowed, and valid text clears both the colour and the tooltip.
        name.setText("fine-name");
        assertEquals(Color.black, name.nameText.getForeground());
        assertNull(name.nameText.getToolTipText());
    }

    @Test
    public void removalKeepsThePositionOrSelectsTheNewLastRow() throws Exception {
        // The list now holds slim, b and c.
        addSubset("b", "");
        addSubset("c", "");
        JList list = list(panel.subsetdefpanel);
        list.setSelectedIndex(2);
        // Deleting the last row selects the new last row, index 1.
        Fixture.button(panel.subsetdefpanel, "Delete").doClick();
        assertEquals(1, list.getSelectedIndex());
        list.setSelectedIndex(0);
        // Removing row 0 (slim) keeps the selection at 0, which is now b.
        Fixture.button(panel.subsetdefpanel, "Remove").doClick();
        assertEquals(0, list.getSelectedIndex());
        assertEquals("b", entry(panel.subsetdefpanel, 0));
        // Deleting b empties the list, and with nothing left both Delete and Remove are disabled.
        Fixture.button(panel.subsetdefpanel, "Delete").doClick();
        assertFalse(Fixture.button(panel.subsetdefpanel, "Delete").isEnabled());
        assertFalse(Fixture.button(panel.subsetdefpanel, "Remove").isEnabled());
    }

    @Test
    public void synonymTypesAreAddedWithLabelAndScopeAndRemovedIntoTheForm() throws Exception {
        SynTypeEntryPanel form = panel.syntypepanel.entrypanel;
        // Without a name Add does nothing, so only sys is listed.
        form.descriptionText.setText("Broad");
        form.scopeText.setText("broad");
        Fixture.button(panel.syntypepanel, "Add").doClick();
        assertEquals(1, list(panel.syntypepanel).getModel().getSize());

        form.nameText.setText("broad_type");
        Fixture.button(panel.syntypepanel, "Add").doClick();
        // With a name the type is created as oboInOwl:SynonymType, linked by hasSynonymType and
        // listed with its label and scope.
        RDFResource added = model.getRDFResource("broad_type");
        assertTrue(added.getDirectTypes().contains(model.getOWLNamedClass("oboInOwl:SynonymType")));
        assertTrue(ontology().getPropertyValues(Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYMTYPE)).contains(added));
        assertEquals("broad_type \"Broad\" [broad]", entry(panel.syntypepanel, 1));

        // Remove restores the name, description and scope to the form and deletes the individual.
        Fixture.button(panel.syntypepanel, "Remove").doClick();
        assertEquals("broad_type", form.nameText.nameText.getText());
        assertEquals("Broad", form.descriptionText.getText());
        assertEquals("broad", form.scopeText.getText());
        assertNull(model.getRDFResource("broad_type"));
    }
}
