// Plain stand-in for blaze3d's RenderPipeline: nothing is drawn here, so its draw states are not kept.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import net.minecraft.class_2960;

public final class RenderPipeline {
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    public static final class Snippet {
    }

    /**
     * Settings are dropped here; blaze3d keeps them.
     */
    public static final class Builder {
        public Builder withLocation(class_2960 location) {
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline();
        }
    }
}
