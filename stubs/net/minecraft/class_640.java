// Stand-in for the game's PlayerListEntry (class_640): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_640 {
    public int latency;

    public class_640(int latency) {
        this.latency = latency;
    }

    public int method_2959() {
        return latency;
    }
}
