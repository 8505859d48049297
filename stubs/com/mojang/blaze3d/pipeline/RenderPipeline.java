// Stand-in for the game's RenderPipeline: a named handle only, written from its callers.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
    public final String name;

    public RenderPipeline(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
