// Plain stand-in for Minecraft's VertexConsumerProvider; its Immediate keeps one recording buffer.
package net.minecraft;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    class class_4598 implements class_4597 {
        private final class_4588 buffer = new class_4588();

        /**
         * One buffer for every layer, and nothing is ever flushed.
         */
        @Override
        public class_4588 method_73477(class_1921 layer) {
            return buffer;
        }

        public void method_22993() {
        }
    }
}
