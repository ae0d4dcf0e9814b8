// Plain stand-in for Minecraft's RenderPipelines.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    public static final RenderPipeline.Snippet field_56859 = new RenderPipeline.Snippet();
}
