// Plain stand-in for blaze3d's RenderPipeline: a named set of draw states, built from snippets.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import net.minecraft.class_2960;

public final class RenderPipeline {
    private final class_2960 location;
    private final DepthTestFunction depthTest;
    private final boolean depthWrite;

    private RenderPipeline(class_2960 location, DepthTestFunction depthTest, boolean depthWrite) {
        this.location = location;
        this.depthTest = depthTest;
        this.depthWrite = depthWrite;
    }

    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    public static final class Snippet {
    }

    public static final class Builder {
        private class_2960 location;
        private DepthTestFunction depthTest;
        private boolean depthWrite = true;

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            this.depthTest = depthTest;
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            this.depthWrite = depthWrite;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, depthTest, depthWrite);
        }
    }
}
