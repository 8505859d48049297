// Stand-in for the game's ServerInfo (class_642): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_642 {
    public String field_3761;

    public class_642(String address) {
        this.field_3761 = address;
    }
}
