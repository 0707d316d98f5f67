// Stand-in for Protégé 3's KnowledgeBase: looks frames up by name.
package edu.stanford.smi.protege.model;

public interface KnowledgeBase {
    public Frame getFrame(String name);
    public boolean isValidFrameName(String name, Frame frame);
}
