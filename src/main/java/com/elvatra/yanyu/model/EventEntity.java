/*
 * Event message carrying a type, id, state and payload, tagged with the hash of a posting class's
 * name.
 */
package com.elvatra.yanyu.model;

public class EventEntity {
    public int type;
    public int id;
    public String state;
    public Object data;
    public int hashCode;

    public EventEntity() {
    }

    public <T> T getData() {
        return (T) data;
    }

    /**
     * Keeps only the name's hash; isEqual compares against it.
     */
    public void setPostClass(Class classz) {
        hashCode = classz.getName().hashCode();
    }

    public boolean isEqual(Class classz) {
        int classzHashCode = classz.getName().hashCode();
        return hashCode == classzHashCode;
    }
}
