// Stand-in for the game's BuiltBuffer (class_9801): only the members this mod calls, written from its callers.
package net.minecraft;

import java.util.List;

public record class_9801(class_293.class_5596 drawMode, class_293 format, List<class_287.Vertex> vertices) {
}
