// Stand-in for Protégé 3's Cls: a class frame.
package edu.stanford.smi.protege.model;

public interface Cls extends Instance {
}
