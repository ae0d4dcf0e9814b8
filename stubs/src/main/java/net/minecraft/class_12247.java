// Plain stand-in for Minecraft's RenderSetup: nothing is drawn here, so its settings are not kept.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_12247 {
    public static class_12248 method_75927(RenderPipeline pipeline) {
        return new class_12248();
    }

    public static final class class_12248 {
        public class_12248 method_75930(class_12245 layeringTransform) {
            return this;
        }

        public class_12248 method_75931(class_12246 outputTarget) {
            return this;
        }

        public class_12247 method_75938() {
            return new class_12247();
        }
    }
}
