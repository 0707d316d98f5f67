// Stand-in for Protégé 3's SelectionListener: only passed through here.
package edu.stanford.smi.protege.util;

public interface SelectionListener {
}
