package lanvirex.metaui.obogui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/* Styled document that accepts at most a given number of characters.
 */
public class LimitedStyledDocument extends DefaultStyledDocument {

    /**
     * Counts characters across the whole document, not per insertion.
     */
    int maxCharacters;

    public LimitedStyledDocument(int max) {
            maxCharacters = max;
    }

    /**
     * Rejection is all or nothing, so a paste that would pass the limit inserts no part of it;
     * with a limit of 50 and 45 characters present, a 6-character paste is refused and beeps.
     */
    @Override
    public void insertString (int offset, String str, AttributeSet a) throws BadLocationException {
            // This rejects the entire insertion if it would make
            // the contents too long.

            if ((getLength() + str.length()) <= maxCharacters)
                    super.insertString(offset, str, a);
            else
                    Toolkit.getDefaultToolkit().beep();


    }

}
