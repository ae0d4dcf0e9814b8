// Plain stand-in for Minecraft's RenderSetup.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_12247 {
    private final RenderPipeline pipeline;
    private final class_12245 layeringTransform;
    public final class_12246 field_63989;

    private class_12247(RenderPipeline pipeline, class_12245 layeringTransform, class_12246 outputTarget) {
        this.pipeline = pipeline;
        this.layeringTransform = layeringTransform;
        this.field_63989 = outputTarget;
    }

    public static class_12248 method_75927(RenderPipeline pipeline) {
        return new class_12248(pipeline);
    }

    public static final class class_12248 {
        private final RenderPipeline pipeline;
        private class_12245 layeringTransform;
        private class_12246 outputTarget;

        class_12248(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public class_12248 method_75930(class_12245 layeringTransform) {
            this.layeringTransform = layeringTransform;
            return this;
        }

        public class_12248 method_75931(class_12246 outputTarget) {
            this.outputTarget = outputTarget;
            return this;
        }

        public class_12247 method_75938() {
            return new class_12247(pipeline, layeringTransform, outputTarget);
        }
    }
}
