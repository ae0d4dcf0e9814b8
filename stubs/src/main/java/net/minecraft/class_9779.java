// Plain stand-in for Minecraft's RenderTickCounter.
package net.minecraft;

public class class_9779 {
}
