/*
 * Holds a name, display text, image reference and a deliver_id, all as plain strings set and read
 * through accessor pairs.
 */
package com.velleren.alzaeem.Beans;

public class Paymentt {
    private String name;
    private String deliver_id;
    private String display;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String image;

    /**
     * The section-id accessors read and write deliver_id; there is no separate section field, so
     * setting a section id replaces the deliver id and vice versa.
     */
    public String getSection_id() {
        return deliver_id;
    }

    public String getName() {
        return name;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public String getDisplay() {
        return display;
    }

    public void setSection_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

}
