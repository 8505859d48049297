// Stand-in for the game's ResourceManager (class_3300): only the members this mod calls, written from its callers.
// Resources are read from the classpath under /assets/<namespace>/<path>.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        String text = id.toString();
        int colon = text.indexOf(':');
        URL url = class_3300.class.getResource("/assets/" + text.substring(0, colon) + "/" + text.substring(colon + 1));
        return url == null ? Optional.empty() : Optional.of(new class_3298(url));
    }
}
